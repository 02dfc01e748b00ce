/*
 * Builds and at once shows a transparent dialog with an image, a message and up to two text
 * buttons, exposing its views as public fields. Creating the object shows the dialog, so setters
 * update a visible dialog in place. Buttons are made on first use and appended to buttonLayout in
 * call order. shakeImage plays a scale-and-wobble animation on the image, and dismiss closes the
 * dialog unless it is already hidden or its Activity fails ContextUtil's check.
 */
package com.galveza.component_login.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;

import com.altano.base.utils.ContextUtil;
import com.galveza.component_login.R;

import f.e.a.c_2;
import f.e.a.k_2;

public class FingerCheckDialog {
    public AlertDialog ad;
    public Context context;
    public ImageView iv_image;
    public TextView tv_text;
    public LinearLayout buttonLayout;
    public Button positiveButton;
    public Button negativeButton;

    public FingerCheckDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
        ad.setView(new View(context));
        ad.show();                       //显示对话框
        Window window = ad.getWindow();  //得到对话框窗口
        // The layout is set after show(), since showing an AlertDialog installs its own content,
        // which would replace a layout set earlier; the lookups below need this layout.
        window.setContentView(R.layout.qy_login_dialog_finger_check); //为窗口设置布局
        iv_image = window.findViewById(R.id.iv_image);
        tv_text =  window.findViewById(R.id.tv_text);
        buttonLayout = window.findViewById(R.id.buttonLayout);
    }

    /**
     * Does nothing for a null view. Scale keyframes fall on quarters of the duration and rotation
     * flips sign every tenth, ending at 0; with shakeImage's values (1, 1.1, 6 degrees, 500 ms)
     * the image keeps its size for 125 ms, grows 10% by 250 ms, holds until 375 ms, shrinks back
     * by 500 ms, and swings 6 degrees each way every 50 ms.
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (null == view) {
            return;
        }
        //缩放：1 -> scaleSmall -> scaleLarge -> 1
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge), Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge), Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1.0f, 1.0f));
        //左右来回摆动，最后回到 0 度
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -shakeDegrees);
        Keyframe kf2 = Keyframe.ofFloat(.2f, shakeDegrees);
        Keyframe kf3 = Keyframe.ofFloat(.3f, -shakeDegrees);
        Keyframe kf4 = Keyframe.ofFloat(.4f, shakeDegrees);
        Keyframe kf5 = Keyframe.ofFloat(.5f, -shakeDegrees);
        Keyframe kf6 = Keyframe.ofFloat(.6f, shakeDegrees);
        Keyframe kf7 = Keyframe.ofFloat(.7f, -shakeDegrees);
        Keyframe kf8 = Keyframe.ofFloat(.8f, shakeDegrees);
        Keyframe kf9 = Keyframe.ofFloat(.9f, -shakeDegrees);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public void dismiss() {
        // Returns early when not showing, so a second call does nothing.
        if (!ad.isShowing()) {
            return;
        }

        // For an Activity context, dismissal is skipped when ContextUtil.activityAvaliable returns
        // false; other contexts are dismissed directly.
        if (context instanceof Activity) {
            if (!ContextUtil.activityAvaliable((Activity) context)) return;
        }
        ad.dismiss();
    }

    public boolean isShow() {
        return ad.isShowing();
    }

    public void setImage(@ColorInt int resource) {
        // Only a positive value shows and loads the image; zero or negative hides iv_image.
        if (resource > 0) {
            iv_image.setVisibility(View.VISIBLE);
            ((k_2) c_2.v(context).o(resource).d()).C0(iv_image);
        } else {
            iv_image.setVisibility(View.GONE);
        }
    }

    public void setImage(Uri uri) {
        // A null Uri hides the image instead of loading.
        if (uri != null) {
            iv_image.setVisibility(View.VISIBLE);
            ((k_2) c_2.v(context).m(uri).d()).C0(iv_image);
        } else {
            iv_image.setVisibility(View.GONE);
        }
    }

    public void setMessage(int message) {
        tv_text.setText(message);
    }

    public void setMessage(String message) {
        tv_text.setText(message);
    }

    public void setNegativeButton(String str,final View.OnClickListener listener) {
        // The button is built once; later calls only replace its text and click listener, so it
        // keeps its place in buttonLayout.
        if (positiveButton != null){
            positiveButton.setText(str);
            positiveButton.setOnClickListener(listener);
        }else {
            positiveButton = new Button(context);
            // Width 0 with weight 1 lets the buttons share buttonLayout's width by weight; margins
            // are raw pixels and text size 16 is in sp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.setMargins(10, 0, 0, 0);
            positiveButton.setLayoutParams(params);
            positiveButton.setBackground(null);
            positiveButton.setText(str);
            positiveButton.setTextColor(context.getResources().getColor(R.color.theme_value));
            positiveButton.setTextSize(16);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setOnClickListener(listener);
            positiveButton.setLayoutParams(params);
            buttonLayout.addView(positiveButton);
        }
    }

    public void setPositiveButton(String str,final View.OnClickListener listener) {
        // Same once-only construction as above; whichever setter runs first puts its button first
        // in buttonLayout.
        if (negativeButton != null){
            negativeButton.setText(str);
            negativeButton.setOnClickListener(listener);
        }else {
            negativeButton = new Button(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.setMargins(0, 0, 10, 0);
            negativeButton.setLayoutParams(params);
            negativeButton.setBackground(null);
            negativeButton.setText(str);
            negativeButton.setTextColor(context.getResources().getColor(R.color.theme_value));
            negativeButton.setTextSize(16);
            negativeButton.setGravity(Gravity.CENTER);

            negativeButton.setOnClickListener(listener);

            buttonLayout.addView(negativeButton);
        }
    }

    public void shakeImage() {
        // Animates only while the dialog is showing and the image is visible, such as after
        // setImage with a positive resource or a non-null Uri.
        if (ad != null && ad.isShowing() && iv_image.getVisibility() == View.VISIBLE)
            startShakeByPropertyAnim(iv_image, 1, 1.1f, 6, 500);
    }
}
