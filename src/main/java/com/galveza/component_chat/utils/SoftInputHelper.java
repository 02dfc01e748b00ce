/*
 * Detects whether the soft keyboard is showing by listening to global layout passes on the
 * activity's content view. The constructor registers the listener. On each pass, the helper
 * subtracts the visible frame's bottom and the navigation bar height from the decor view height.
 * It reports any nonzero remainder as showing. Call onStop to unregister.
 */
package com.galveza.component_chat.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

/**
 * <p>
 * SoftInputHelper 监听键盘显示或隐藏的工具类
 * 使用 setOnSoftInputListener 监听键盘更新
 * 在 activity onStop()方法中调用 SoftInputHelper.onStop 移除监听回调
 */
public class SoftInputHelper implements ViewTreeObserver.OnGlobalLayoutListener
{
    public FragmentActivity context;

    public boolean visible;

    public SoftInputHelper.OnSoftInputListener onSoftInputListener;

    public SoftInputHelper(FragmentActivity context)
    {
        this.context = context;
        visible = false;
        // Registers only when the content view exists and its observer is alive. Otherwise no
        // callbacks ever arrive.
        ViewTreeObserver observer = getViewTreeObserver(context);
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    private boolean isSoftShowing() {
        int screenHeight = context.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Any nonzero gap counts as showing. For example, decor 2400 − bottom 1500 − bar 120 =
        // 780, so the keyboard is reported as showing.
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }

    public View getView(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public ViewTreeObserver getViewTreeObserver(Activity activity) {
        View view = getView(activity);
        if(view == null){
            return null;
        }
        return view.getViewTreeObserver();
    }



    @Override
    public void onGlobalLayout() {
        boolean isShowing;
        // Reports on every layout pass, even when the state has not changed, and only once a
        // listener has been set.
        if (getView(context) != null && onSoftInputListener != null) {
            isShowing = isSoftShowing();
            onSoftInputListener.onSoftInputChanged(this, isShowing);
        }
    }

    public void onStop() {
        // Fetches the observer again from the content view rather than keeping the one from the
        // constructor. Removal needs this same listener instance.
        ViewTreeObserver observer = getViewTreeObserver(context);
        if(observer != null && observer.isAlive()){
            observer.removeOnGlobalLayoutListener(this);
        }
    }

    public void setOnSoftInputListener(SoftInputHelper.OnSoftInputListener onSoftInputListener) {
        this.onSoftInputListener = onSoftInputListener;
    }

    public interface OnSoftInputListener {
        void onSoftInputChanged(SoftInputHelper softInput, boolean isShowing);
    }
}
