/*
 * Shows a custom-laid-out AlertDialog for a fingerprint check, with an optional image, a message
 * and buttons added at run time. The constructor shows the dialog at once and then takes its views
 * from the dialog_finger_check layout. The button setters create a button on their first call and
 * only change its text and listener after that. shakeImage plays a combined scale and wobble
 * animation on the image while the dialog is visible.
 */
package com.android.ayplatform.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.galveza.view.ScaleImageView.FbImageView;

/**
 * 描述：自定义Dialog
 */
public class FingerCheckDialog {

    Context context;
    AlertDialog ad;
    TextView tv_text;
    FbImageView iv_image;
    Button positiveButton;
    Button negativeButton;
    LinearLayout buttonLayout;

    public FingerCheckDialog(Context context) {
        this.context = context;
        //构建自定义AlertDialog
        // 先得到构造器
        ad = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
        ad.setView(new View(context));
        // The content view is replaced after show, so the custom layout takes the place of the
        // content AlertDialog sets up when shown; the findViewById calls need that layout in
        // place.
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_finger_check);
        iv_image = window.findViewById(R.id.iv_image);
        tv_text = window.findViewById(R.id.tv_text);
        buttonLayout = window.findViewById(R.id.buttonLayout);
    }

    public void setMessage(int id) {
        tv_text.setText(id);
    }

    public void setMessage(String text) {
        tv_text.setText(text);
    }

    public void setImage(Uri uri) {
        // A null uri hides the image and frees its space; shakeImage then does nothing.
        if (uri != null) {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageURI(uri);
        } else {
            iv_image.setVisibility(View.GONE);
        }
    }

    public void shakeImage() {
        if (ad != null && ad.isShowing()) {
            if (iv_image.getVisibility() == View.VISIBLE) {
                // The image grows to 110% around the halfway point and returns to normal size.
                // Meanwhile it swings between -6 and +6 degrees every tenth of the 500 ms, about
                // every 50 ms, ending at 0.
                startShakeByPropertyAnim(iv_image, 1.00f, 1.1f, 6, 500);
            }
        }
    }

    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {

        if (view == null) return;

        //first scale large to a point , then scale to normal in one interpolator.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f));

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f));


        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -shakeDegrees),
                Keyframe.ofFloat(.20f, shakeDegrees),
                Keyframe.ofFloat(.30f, -shakeDegrees),
                Keyframe.ofFloat(.40f, shakeDegrees),
                Keyframe.ofFloat(.50f, -shakeDegrees),
                Keyframe.ofFloat(.60f, shakeDegrees),
                Keyframe.ofFloat(.70f, -shakeDegrees),
                Keyframe.ofFloat(.80f, shakeDegrees),
                Keyframe.ofFloat(.90f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0)
        );

        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(duration).start();

    }

    public void setPositiveButton(String text, View.OnClickListener onClickListener) {
        // Buttons are added to buttonLayout in call order. This setter stores its button in
        // negativeButton, gives it a 10-pixel right margin and follows it with a one-pixel
        // divider.
        if (negativeButton != null) {
            negativeButton.setText(text);
            negativeButton.setOnClickListener(onClickListener);
        } else {
            negativeButton = new Button(context);

            // Zero width with weight 1 splits the row evenly among the buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.weight = 1;
            params.setMargins(0, 0, 10, 0);
            negativeButton.setLayoutParams(params);
            negativeButton.setBackground(null);
            negativeButton.setText(text);
            negativeButton.setTextColor(context.getResources().getColor(R.color.head_bg));
            negativeButton.setTextSize(16f);
            negativeButton.setGravity(Gravity.CENTER);
            negativeButton.setOnClickListener(onClickListener);

            buttonLayout.addView(negativeButton);

            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#e6e6e6"));
            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lineParams);
            buttonLayout.addView(view);
        }
    }

    public void setNegativeButton(String text, View.OnClickListener onClickListener) {
        // This setter keeps its button in positiveButton, gives it a 10-pixel left margin and adds
        // no divider after it.
        if (positiveButton != null) {
            positiveButton.setText(text);
            positiveButton.setOnClickListener(onClickListener);
        } else {
            positiveButton = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.setMargins(10, 0 , 0,0);
            positiveButton.setLayoutParams(params);
            positiveButton.setBackground(null);
            positiveButton.setText(text);
            positiveButton.setTextColor(context.getResources().getColor(R.color.head_bg));
            // setTextSize with a bare number is in sp, so both buttons use 16sp.
            positiveButton.setTextSize(16);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setOnClickListener(onClickListener);
            positiveButton.setLayoutParams(params);
            buttonLayout.addView(positiveButton);
        }
    }

    public void dismiss() {
        ad.dismiss();
    }

    public boolean isShow() {
        return ad.isShowing();
    }
}
