package com.altano.appresource.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-time guide tips: a dimmed cover over the screen with the tip text beside a marked rectangle;
 * a tap takes it away, and the same tip is never shown again (remembered by its text).
 */
public class TipsUtils {

    private static final String PREFS = "once_tips";

    /** Shows the tip once over the screen rectangle (left, top, right, bottom), in screen pixels. */
    public static void showOnceTipsRect(Context context, int left, int top, int right, int bottom, String tips) {
        if (!(context instanceof Activity)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(tips, false)) {
            return;
        }
        prefs.edit().putBoolean(tips, true).apply();

        final ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final FrameLayout cover = new FrameLayout(context);
        cover.setBackgroundColor(Color.parseColor("#99000000"));

        View rect = new View(context);
        rect.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        FrameLayout.LayoutParams rectParams = new FrameLayout.LayoutParams(Math.max(right - left, 0), Math.max(bottom - top, 0));
        rectParams.leftMargin = left;
        rectParams.topMargin = top;
        cover.addView(rect, rectParams);

        TextView text = new TextView(context);
        text.setText(tips);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Math.max(top - 120, 0);
        cover.addView(text, textParams);

        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(cover);
            }
        });
        decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
