/*
 * Dialog with a single text field for a barrage message. Pressing the keyboard's done action
 * passes non-empty text to a SendBarrageCallBack and closes the dialog; empty text shows a long
 * toast and the dialog stays open. The constructor asks for the keyboard to stay visible. onCreate
 * looks up and focuses the field, then attaches the editor listener. dismiss hides the keyboard
 * before closing, and clearInput empties the field so the dialog can be reused.
 */
package com.android.ayplatform.videolive.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ayplatform.videolive.R;

public class SendMessageDialog extends Dialog {

    private EditText messageInput;
    private SendBarrageCallBack callback;
    private Context context;

    public SendMessageDialog(Context context, SendBarrageCallBack callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        this.context = context;
        // Asks for the keyboard to be shown whenever the dialog window gets focus, so the user can
        // type without tapping the field first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_message_dialog);
        // initInput must run first: the editor listener is attached to messageInput, which stays
        // null until initInput looks it up.
        initInput();
        setupEditorListener();

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while messageInput is still attached to
        // the dialog window and its window token can be passed to the input method manager.
        hideSoftInput();
        super.dismiss();
    }

    private void setupEditorListener() {
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the done action is consumed. It returns true even when the callback is null
                // or the text is empty. Any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (callback != null) {
                        if (!TextUtils.isEmpty(messageInput.getText().toString())) {
                            callback.sendBarrage(messageInput.getText().toString());
                            dismiss();
                        } else
                            Toast.makeText(context, "输入的留言不能为空", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }
    }

    private void initInput() {
        messageInput = findViewById(R.id.ed_barrage_message);
        messageInput.requestFocus();
    }


    /**
     * Works only after onCreate has run, since messageInput is assigned there.
     */
    public void clearInput() {
        messageInput.setText("");
    }

    public interface SendBarrageCallBack {
        void sendBarrage(String message);
    }
}
