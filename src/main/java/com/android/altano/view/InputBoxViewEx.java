/*
 * Provides a bottom-aligned message input bar made of a face icon, an at icon, a text field and a
 * send button. All four are inflated from one layout and routed through a single click handler,
 * which turns taps into calls on three optional listener interfaces set by the host. A text
 * watcher keeps the send button enabled only while the field holds text. On send, the text length
 * is recomputed with each face tag counted as one character, and the result is handed to the send
 * listener.
 */
package com.android.altano.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.altano.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputBoxViewEx extends LinearLayout implements View.OnClickListener {

    /**
     * Host callbacks set through the setters below; each may stay null, and onClick then ignores
     * the matching tap.
     */
    private SendMsgInterface sendMsgListener;
    private FaceImgClickInterface faceImgClickListener;
    private AtImgClickInterface atImgClickListener;

    /**
     * Last length produced by computeTextLength; it is only updated when a send is dispatched to a
     * non-null send listener.
     */
    private int textLength = 0;

    private final static int BASE_OFFSET = 300;

    private ImageView faceImage;
    private ImageView atImage;
    private Button sendButton;
    private AYEditText inputEdit;

    public InputBoxViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.input_box_view_ex, this);
        this.setGravity(Gravity.BOTTOM);
        faceImage = (ImageView) findViewById(R.id.input_box_view_image_face);
        atImage = (ImageView) findViewById(R.id.input_box_view_at);

        inputEdit = (AYEditText) findViewById(R.id.input_box_view_input_sms);
        sendButton = (Button) findViewById(R.id.input_box_view_send_sms);
        faceImage.setOnClickListener(this);
        atImage.setOnClickListener(this);

        inputEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addTextWatcher();
    }


    /**
     * The watcher acts only after each edit: an empty field disables the send button, and any
     * other content enables it.
     */
    private void addTextWatcher() {
        inputEdit.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * 计算文本长度，每个表情标记按1个字符计算
     *
     * @param s 获取文本内容
     */
    private int computeTextLength(String s) {


        // Matches face tags of the form #[face/png/f_static_NNN.png]#, where NNN is exactly three
        // digits; such a tag is 29 characters long.
        Pattern p = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
        Matcher match = p.matcher(s);
        int iPos;
        int iCount = 0;
        while (match.find()) {
            iCount++;
        }
        // Removes each tag's 29 characters and adds one back, e.g. a 31-character text holding one
        // tag gives 31 - 29 + 1 = 3.
        iPos = s.length() - iCount * 29 + iCount;

        textLength = iPos;
        return iPos;
    }


    public void setFaceState(boolean faceState) {
        this.faceImage.setSelected(faceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the face icon reports true and tapping the input field reports false, both
            // to the same face callback.
            case R.id.input_box_view_image_face:
                if (this.faceImgClickListener != null) {
                    this.faceImgClickListener.faceImgClick(true);
                }
                break;
            case R.id.input_box_view_input_sms:
                if (this.faceImgClickListener != null) {
                    this.faceImgClickListener.faceImgClick(false);
                }
                break;

            case R.id.input_box_view_send_sms:
                if (this.sendMsgListener != null) {
                    // The length is computed only when a send listener exists. The listener gets
                    // this length minus BASE_OFFSET first and the unshifted length second, e.g. a
                    // length of 3 is sent as -297 and 3.
                    int iPos = computeTextLength(inputEdit.getText().toString());
                    iPos = iPos - BASE_OFFSET;
                    this.sendMsgListener.sendMsg(iPos, textLength);
                }
                break;
            case R.id.input_box_view_at:
                if (this.atImgClickListener != null) {
                    this.atImgClickListener.atImgClick();
                }
                break;
        }
    }

    public AYEditText getInput() {
        return inputEdit;
    }

    public interface FaceImgClickInterface {
        public void faceImgClick(boolean faceImageClicked);
    }

    public interface AtImgClickInterface {
        public void atImgClick();
    }

    public void setFaceImgClick(FaceImgClickInterface listener) {
        this.faceImgClickListener = listener;
    }

    public void setAtImgClick(AtImgClickInterface listener) {
        this.atImgClickListener = listener;
    }

    public void setSmsg(SendMsgInterface listener) {
        this.sendMsgListener = listener;
    }

    public ImageView getFaceImg() {
        return faceImage;
    }

    /**
     * Changes only clickability; the enabled state driven by the text watcher is separate.
     */
    public void setButtonClickState(boolean state) {
        sendButton.setClickable(state);
    }

    public interface SendMsgInterface {
        public void sendMsg(int _len, int old_len);
    }
}
