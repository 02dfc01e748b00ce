/*
 * Shows a dialog for picking at most one card field from groups of fields, with the dialog
 * appearing as soon as the object is built. All groups start expanded and cannot be collapsed. A
 * tap on a field selects it, or clears the selection if it is already selected. The adapter is
 * updated to show the current choice. Callers add buttons afterwards and read the result through
 * getCheckedItem.
 */
package com.altano.coreflow.info.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.CardFieldChooseAdapter;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.ArrayList;
import java.util.List;

public class ListAlertDialog implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {


    private List<CardFieldBean> data = new ArrayList<>();

    LinearLayout buttonLayout;
    ExpandableListView listView;
    Context context;

    /**
     * The current choice, or null when nothing is selected. It starts from the caller's value and
     * is replaced on each child tap.
     */
    private CardFieldSelectBean checkedItem;

    AlertDialog ad;
    private CardFieldChooseAdapter adapter;

    public ListAlertDialog(Context context, List<CardFieldBean> data, CardFieldSelectBean checkedItem) {
        this.context = context;
        this.data = data;
        this.checkedItem = checkedItem;
        // The dialog is shown inside the constructor. The EditText view is replaced by the layout
        // set right after show(), so it never remains as the content.
        ad = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
        EditText et = new EditText(context);
        ad.setView(et);
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.view_list_alert_dialog);
        listView = (ExpandableListView) window.findViewById(R.id.field_expListView);
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        adapter = new CardFieldChooseAdapter(context, data);
        adapter.setCheckedItem(checkedItem);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        // Expands every group up front; onGroupClick then keeps them expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public CardFieldSelectBean getCheckedItem() {
        return checkedItem;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //点击同一个再次点击取消
        if (data == null || data.size() == 0) {
            // A null or empty list consumes the tap without changing the selection.
            return true;
        }
        CardFieldSelectBean choice = data.get(groupPosition).getChild().get(childPosition);
        // Two fields count as the same when both table and field are equal. For example, tapping
        // the already selected field of table A sets checkedItem to null, while tapping any other
        // field selects that one.
        if (checkedItem != null && choice.getTable().equals(checkedItem.getTable()) && choice.getField().equals(checkedItem.getField())) {
            checkedItem = null;
        } else {
            checkedItem = choice;
        }
        adapter.setCheckedItem(checkedItem);
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Buttons appear in buttonLayout in call order and share the width through weight 1. This one
     * adds a 1 px divider after itself, so calling it before setNegativeButton puts the divider
     * between the two.
     */
    public void setPositiveButton(String text, View.OnClickListener onClickListener) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(0, 0, 10, 0);
        button.setLayoutParams(params);
        button.setBackground(null);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClickListener);
        buttonLayout.addView(button);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e6e6e6"));
        line.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonLayout.addView(line);

    }

    /**
     * Same style as the positive button, but with a left margin and no divider.
     */
    public void setNegativeButton(String text, View.OnClickListener onClickListener) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(10, 0, 0, 0);
        button.setLayoutParams(params);
        button.setBackground(null);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClickListener);
        button.setLayoutParams(params);
        buttonLayout.addView(button);

    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

    /**
     * Returning true consumes the group tap, so the groups expanded in the constructor stay open.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
