/*
 * Comment input bar that wires an InputEditText, a face toggle and a send button to two caller
 * callbacks. faceChoose tracks whether the face panel should be open. The face button flips it, a
 * tap on the input closes it, and each change is reported through FaceImgClickInterface. On send,
 * the bar reports count minus MAX_LENGTH together with the count, and checks neither value itself.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.galveza.work_world.R;

/**
 * 评论输入条：输入框、表情按钮、发送按钮。发送时告诉使用者超出 300 字多少（不超出为 0 或负数）和已输入字数。
 */
public class InputBoxView extends LinearLayout {

    public static final int MAX_LENGTH = 300;

    private InputEditText input;
    private View faceView;
    private View sendView;
    /**
     * Changed only by the face and input click handlers below.
     */
    private boolean faceChoose = false;
    private FaceImgClickInterface faceImgClick;
    private SendMsgInterface smsg;

    public InputBoxView(Context context) {
        this(context, null);
    }

    public InputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.work_world_view_input_box, this);
        input = (InputEditText) findViewById(R.id.workworld_inputbox_input);
        faceView = findViewById(R.id.workworld_inputbox_face);
        sendView = findViewById(R.id.workworld_inputbox_send);
        faceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                faceChoose = !faceChoose;
                if (faceImgClick != null) {
                    faceImgClick.faceImgClick(faceChoose);
                }
            }
        });
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text always reports false, closing the face panel whatever its
                // state was.
                faceChoose = false;
                if (faceImgClick != null) {
                    faceImgClick.faceImgClick(false);
                }
            }
        });
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smsg != null) {
                    // For example, 320 characters report (20, 320) and 300 characters report (0,
                    // 300). Nothing is sent when no SendMsgInterface is set.
                    int count = input.getText() == null ? 0 : input.getText().length();
                    smsg.sendMsg(count - MAX_LENGTH, count);
                }
            }
        });
    }

    public InputEditText getInput() {
        return input;
    }

    public void setFaceImgClick(FaceImgClickInterface faceImgClick) {
        this.faceImgClick = faceImgClick;
    }

    public void setSmsg(SendMsgInterface smsg) {
        this.smsg = smsg;
    }

    public interface FaceImgClickInterface {
        void faceImgClick(boolean facechoose);
    }

    public interface SendMsgInterface {
        void sendMsg(int difference, int count);
    }

    /**
     * 输入框：在光标处插入表情，或删去光标前的一个字（表情整段删去）。
     */
    public static class InputEditText extends AppCompatEditText {

        public InputEditText(Context context) {
            super(context);
        }

        public InputEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Inserts at the cursor, or at 0 when there is no selection.
         */
        public void insert(CharSequence text) {
            Editable editable = getText();
            int start = Math.max(getSelectionStart(), 0);
            editable.insert(start, text);
        }

        /**
         * Does nothing when the cursor is at the start. If the text before the cursor ends with
         * "]#", it deletes back to the last "#[" so a face is removed in one step; for example,
         * "a#[x]#" loses "#[x]#". Otherwise it removes one character.
         */
        public void delete() {
            Editable editable = getText();
            int end = Math.max(getSelectionStart(), 0);
            if (end == 0) {
                return;
            }
            String before = editable.subSequence(0, end).toString();
            int start = end - 1;
            if (before.endsWith("]#")) {
                int open = before.lastIndexOf("#[");
                if (open >= 0) {
                    start = open;
                }
            }
            editable.delete(start, end);
        }
    }
}
