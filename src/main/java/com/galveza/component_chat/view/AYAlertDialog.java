/*
 * Builds an input dialog that is already visible when the constructor returns, with a custom
 * layout holding a title, an editable text field and a row of buttons. Callers set the title,
 * hint, length limit and text afterwards, and each change shows up on the visible dialog. Buttons
 * are appended to the row in call order and share its width equally. The positive button adds a
 * one-pixel divider after itself, so adding it before a negative button gives a separated pair.
 * Button clicks only run the given listener, so listeners must call dismiss() to close the dialog.
 */
package com.galveza.component_chat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.component_chat.R;

public class AYAlertDialog {
    private TextView dialogTitle;
    private AppCompatEditText dialogContent;
    private LinearLayout buttonLayout;
    private Context context;
    private AlertDialog ad;

    public AYAlertDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
        // placeholder input view so the dialog window can show the soft keyboard
        EditText editText = new EditText(context);
        ad.setView(editText);
        // The window's content is swapped for the custom layout only after show(), and the title,
        // field and button row below are then looked up in that layout.
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.ay_alert_dialog_layout);
        dialogTitle = (TextView)window.findViewById(R.id.tv_dialog_title);
        dialogContent = (AppCompatEditText) window.findViewById(R.id.et_dialog_content);
        buttonLayout = (LinearLayout)window.findViewById(R.id.buttonLayout);
    }

    public void setTitle(String title){
        dialogTitle.setText(title);
    }
    public void setMaxLength(int maxLength){
        // setFilters replaces any earlier filters, so a later call overrides an earlier one; with
        // 20, typed or pasted input stops at 20 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        dialogContent.setFilters(filters);
    }
    public void setHint(String hint) {
        this.dialogContent.setHint(hint);
    }
    public String getMsg() {
        // Surrounding whitespace is stripped, so "  hi " returns "hi" and an all-space entry
        // returns "".
        return this.dialogContent.getText().toString().trim();
    }
    public void setMsg(String msg){
        dialogContent.setText(msg);
        // The cursor moves to the end of the new text; a null msg throws at length().
        dialogContent.setSelection(msg.length());
    }
    public void setPositiveButton(String text, final View.OnClickListener onClickListener){

        Button button = new Button(context);
        // Zero width with weight 1 makes every added button take an equal share of the row, e.g.
        // half each for two buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(0, 0, 10, 0);
        button.setLayoutParams(layoutParams);
        button.setBackground(null);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClickListener);

        buttonLayout.addView(button);

        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        // The divider is 1 pixel wide and as tall as the button row.
        ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        dividerView.setLayoutParams(dividerParams);

        buttonLayout.addView(dividerView);
    }

    public void setNegativeButton(String text, final View.OnClickListener onClickListener){

        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(10, 0, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setBackground(null);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClickListener);
        button.setLayoutParams(layoutParams);

        buttonLayout.addView(button);
    }


    /**
     * The color string goes through Color.parseColor, so "#ff0000" gives red and an unparsable
     * string throws IllegalArgumentException.
     */
    public void setNegativeButton(String text, String color, final View.OnClickListener onClickListener){

        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(10, 0, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setBackground(null);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClickListener);
        button.setLayoutParams(layoutParams);

        buttonLayout.addView(button);
    }


    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }
}
