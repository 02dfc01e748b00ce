/*
 * Shows a bottom-anchored comment input made of an input box and an emoji panel, and hands the
 * typed text to a listener. newInstance stores the hint in the arguments, onCreateDialog builds
 * the window and wires the views, and onResume posts a delayed message that toggles the soft
 * keyboard through a handler holding the fragment softly. Opening the emoji panel hides the
 * keyboard first; sending checks for blank and over-long text before dismissing and calling the
 * listener.
 */
package com.galveza.work_world.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.altano.base.utils.Utils;
import com.galveza.util.ToastUtil;
import com.galveza.work_world.R;

import java.lang.ref.SoftReference;

public class CommentDialogFragment extends DialogFragment{

    InputBoxView inputBox;
    InputFaceView inputFace;  //用来显示表情的键盘

    private SendMsgListener sendMsgListener;
    private android.os.Handler handler;

    /**
     * Create instances through this: initView reads the hint from the arguments bundle, which is
     * only set here.
     */
    public static CommentDialogFragment newInstance(String hint) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("hint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.WorkWorldBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.work_world_dialog_workworld_comment_input);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of 0 leaves the screen behind the sheet undimmed, and width MATCH_PARENT
        // stretches it edge to edge.
        layoutParams.dimAmount = 0.0F;
        window.setAttributes(layoutParams);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog){
        inputBox   = (InputBoxView) dialog.findViewById(R.id.dialog_workworld_comment_inputbox);
        inputFace = (InputFaceView) dialog.findViewById(R.id.dialog_workworld_comment_inputface);
        ////设置inputbox表情点击事件
        inputBox.setFaceImgClick(new InputBoxView.FaceImgClickInterface() {
            @Override
            public void faceImgClick(boolean facechoose) {
                // true toggles the emoji panel, hiding the keyboard before opening it so both are
                // not shown at once; false always closes the panel.
                if(facechoose){
                    if(inputFace.getVisibility() != View.VISIBLE){
                        hideSoftInputView();
                        inputFace.setVisibility(View.VISIBLE);
                    }else{
                        inputFace.setVisibility(View.GONE);
                    }
                }
                else
                    inputFace.setVisibility(View.GONE);
            }
        });
        //设置发送按钮事件
        inputBox.setSmsg(new InputBoxView.SendMsgInterface() {
            @Override
            public void sendMsg(int difference, int count) {
                //---难免不小心按了发送键，没有输入任何字符就发送了，先判断评论内容不能为空
                if(Utils.SpacesEnterLimit(inputBox.getInput().getText().toString()))
                {
                    ToastUtil.getInstance().showToast("评论内容不能为空!", ToastUtil.TOAST_TYPE.WARNING);
                }else if(difference > 0) {
                    ToastUtil.getInstance().showToast("您输入内容已超出" + difference + "个字符(" + count + "/300)", ToastUtil.TOAST_TYPE.WARNING);
                }
                else{
                    // Without a listener nothing happens and the dialog stays open. Dismissal
                    // comes first, and the listener gets the untrimmed text read from the view
                    // after that.
                    if (sendMsgListener != null) {
                        CommentDialogFragment.this.dismiss();
                        sendMsgListener.sendMsg(inputBox.getInput().getText().toString());
                    }
                }
            }
        });

        //设置inputface表情键盘点击事件
        inputFace.setFaceclickinterface(new InputFaceView.FaceClickInterface() {
            public void onFaceClick(CharSequence msg, boolean add_or_del) {
                // true inserts the tapped face text into the input; false calls the input's
                // delete.
                if(add_or_del){
                    inputBox.getInput().insert(msg);
                }else{
                    inputBox.getInput().delete();
                }
            }
        });
        String hint = getArguments().getString("hint");
        inputBox.getInput().setHint(hint);
        // onResume uses this handler, so it relies on onCreateDialog having run before the
        // fragment resumes, as the DialogFragment lifecycle does.
        handler = new MyHandler(this);
    }

    /**
     * Holds the fragment through a SoftReference so a pending message does not keep it strongly
     * reachable; both the fragment and its context are checked before use.
     */
    private static class MyHandler extends android.os.Handler {
        private SoftReference<CommentDialogFragment> fragment= null;
        MyHandler(CommentDialogFragment fragment) {
            this.fragment = new SoftReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://启动软键盘
                    if (fragment.get() != null && fragment.get().getContext() != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) fragment.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current keyboard state, so if the keyboard is
                        // already open this closes it.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume posts message 0 again; the 100 ms delay runs the toggle after resume has
        // returned.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    public void hideSoftInputView() {
        FragmentActivity activity = getActivity();
        // This does nothing once the fragment is detached, when there is no focused view, or when
        // the dialog's keyboard mode is already hidden.
        if (activity == null) return;
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if(window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if (window.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Must be set before the user taps send, since send is ignored while this is null.
     */
    public void setSendMsgListener(SendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }


    public interface SendMsgListener {
        void sendMsg(String input);
    }

}
