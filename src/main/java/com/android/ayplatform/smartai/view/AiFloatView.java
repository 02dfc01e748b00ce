/*
 * A draggable floating image button for an assistant that is shown or hidden according to a remote
 * config. fetchAiConfig loads that config off the main thread and, when the robot status is
 * "open", calls show, which fades and scales the view in; hide runs the reverse and ends with
 * GONE. onTouchEvent moves the view with layout() while clamping it inside the display bounds. It
 * turns short touches into click or long-click callbacks and, on release, works out snapOffset
 * toward the nearer side. slideToEdge animates that offset, then verifyLayout commits the side as
 * RelativeLayout rules, so the parent must be a RelativeLayout.
 */
package com.android.ayplatform.smartai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.ayplatform.smartai.R;
import com.android.ayplatform.smartai.data.AiConfig;
import com.android.ayplatform.smartai.net.AiNetService;
import com.altano.callback.ResponseCallback;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.utils.DensityUtil;

public class AiFloatView extends AppCompatImageView {
    private static final String TAG = "DragView";

    /**
     * 是否吸边
     */
    private boolean snapToEdge;

    /**
     * 动画时间
     */
    private long animDuration = 500;

    /**
     * Full display size in pixels, read once in init. Drag clamping and the left/right snap choice
     * measure against it rather than against the parent.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * 边界间距
     */
    private int boundLeft;
    private int boundTop;
    /**
     * Right and bottom gaps kept from the display edges while dragging. Like boundLeft and
     * boundTop, they default to 12 dp in init.
     */
    private int marginRight;
    private int marginBottom;

    private int lastOffset;

    /**
     * Touch-down point relative to the view, not the screen; downTime is used to tell a long press
     * from a click.
     */
    private int downX;
    private int downY;
    private long downTime;
    /**
     * 点击标志
     */
    private boolean moved;

    /**
     * 是否在显示
     */
    private boolean shown = false;

    /**
     * Empty until a config with status "open" arrives.
     */
    private String robotName = "";

    /**
     * 吸边偏移量
     */
    private int snapOffset;

    /**
     * Both animate alpha and scale together, one from 0 to 1 and the other from 1 to 0, over 400
     * ms. They are built once in init and reused by every show and hide.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private onDragViewClickListener clickListener;
    private onDragViewLongClickListener longClickListener;

    private Context context;

    /**
     * 单击事件回调
     */
    public interface onDragViewClickListener {
        void onClick();
    }

    /**
     * 长按事件事件回调
     */
    public interface onDragViewLongClickListener {
        void onLongClick();
    }

    public AiFloatView(Context context) {
        super(context);
        init(context);
    }

    public AiFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AiFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors: it enables snapping, sets the icon, caches the display
     * size and 12 dp bounds, and builds the two animators.
     */
    private void init(Context context) {
        this.context = context;
        snapToEdge = true;
        setBackgroundResource(R.drawable.icon_ai);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        int bound = DensityUtil.dp2px(context, 12.0F);
        setEdgeBounds(bound, bound, bound, bound);

        showAnimator = new ValueAnimator().setDuration(400);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.setFloatValues(0.0f, 1.0f);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
                setScaleX(value);
                setScaleY(value);

            }

        });

        hideAnimator = new ValueAnimator().setDuration(400);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.setFloatValues(1.0f, 0.0f);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
                setScaleX(value);
                setScaleY(value);
                // The final frame of hideAnimator lands exactly on 0, so GONE is set only once the
                // fade has finished.
                if (value == 0.0f) {
                    setVisibility(GONE);
                }

            }

        });
    }

    /**
     * 设置是否吸边
     */
    public AiFloatView setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        return this;
    }

    /**
     * 设置自动吸边动画时间
     */
    public AiFloatView setAnimDuration(long dur) {
        this.animDuration = dur;
        return this;
    }

    /**
     * 获取机器人配置
     */
    public void fetchAiConfig() {
        // The enterprise id comes from the shared cache. The request runs on the io scheduler and
        // results arrive on the main thread, because the callbacks change the view.
        RetrofitManager.create(AiNetService.class).getAiConfig((String) CacheManager.get("CacheKey_USER_ENT_ID"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<AiConfig>(getContext()) {
                    @Override
                    public void onSuccess(AiConfig res) {
                        super.onSuccess(res);
                        // Only the status "open" stores the name and shows the button; any other
                        // status hides it at once, without animation.
                        if (res.getRobotStatus().equals("open")) {
                            AiFloatView.this.robotName = res.getRobotName();
                            AiFloatView.this.show();
                        } else {
                            AiFloatView.this.setVisibility(View.GONE);
                        }
                        // The group flags are cached only when present, so a response without them
                        // keeps whatever was cached before.
                        if (res.getNeedCrossSpaceGroup() != null) {
                            CacheManager.put("needCrossSpaceGroup", res.getNeedCrossSpaceGroup());
                        }
                        if (res.getNeedOrgGroup() != null) {
                            CacheManager.put("needOrgGroup", res.getNeedOrgGroup());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // A failed request hides the button outright.
                        AiFloatView.this.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取机器人名称
     */
    public String getRobotName() {
        return robotName;
    }

    /**
     * 显示浮动框
     */
    public void show() {
        // The shown flag makes repeated calls harmless, so a second show does not restart the
        // animation. Alpha is zeroed before start so the view does not appear at full opacity
        // before the first frame.
        if (!shown) {
            shown = true;
            setVisibility(View.VISIBLE);
            setAlpha(0);
            showAnimator.start();
        }

    }

    /**
     * 隐藏浮动框
     */
    public void hide() {
        // Does nothing unless shown; visibility becomes GONE only when hideAnimator reaches 0.
        if (shown) {
            shown = false;
            hideAnimator.start();
        }
    }

    /**
     * 浮动框是否显示
     */
    public boolean isFloatShown() {
        return shown;
    }

    /**
     * 设置吸边后的边界间距
     */
    public AiFloatView setEdgeBounds(int left, int top, int right, int bottom) {
        this.boundLeft = left;
        this.boundTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    /**
     * 设置点击回调
     */
    public AiFloatView setOnDragViewClickListener(onDragViewClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 设置长按回调
     */
    public AiFloatView setOnDragViewLongClickListener(onDragViewLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to the view's own left and top, matching downX and downY.
        int rawX = (int) event.getX();
        int rawY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX(); //注意为什么不用getRawX？
                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // On the previous MOVE the view was laid out under the finger, so getX minus downX
                // is only the drag since then. Raw screen coordinates here would add the whole
                // drag again on every event.
                int offsetX = rawX - downX;
                int offsetY = rawY - downY;

                // Example of the clamping below: take screenWidth 1080, marginRight 36, a view
                // spanning 900 to 1000 and offsetX 100. Right would be 1100, which is more than
                // 1044, so the view is placed at 944 to 1044.
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                int right = getRight() + offsetX;
                int bottom = getBottom() + offsetY;

                //边界检查
                if (getLeft() + offsetX < boundLeft) {
                    left = boundLeft;
                    right = boundLeft + getWidth();
                }

                if (getTop() + offsetY < boundTop) {
                    top = boundTop;
                    bottom = top + getHeight();
                }

                if (getRight() + offsetX > (screenWidth - marginRight)) {
                    left = screenWidth - marginRight - getWidth();
                    right = screenWidth - marginRight;
                }

                if (getBottom() + offsetY > (screenHeight - marginBottom)) {
                    top = screenHeight - marginBottom - getHeight();
                    bottom = screenHeight - marginBottom;
                }
                // layout() moves the view without changing its layout params, so a later layout
                // pass of the parent could put it back. verifyLayout on release writes the final
                // side into the params.
                layout(left, top, right, bottom);

                //判断是否移动过
                if (Math.abs(rawX - downX) > 3 || Math.abs(rawY - downY) > 3) {
                    // Once set, moved stays true for the rest of the gesture, so drifting away and
                    // back does not count as a click.
                    moved = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                //移动小于3为点击或长按事件
                if (Math.abs(rawX - downX) < 3 && Math.abs(rawY - downY) < 3 && !moved) {
                    // A tap held longer than 1200 ms is delivered as a long click on release, not
                    // while the finger is still down.
                    if (System.currentTimeMillis() - downTime > 1200) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick();
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }
                }
                moved = false;

                //计算吸边偏移量
                int centerX = getRight() - (getRight() - getLeft()) / 2;
                // centerX is the view's horizontal middle. For example, left 600 and right 750
                // give 675, which is past 540 on a 1080-wide display, so the right branch gives
                // snapOffset 1080 - 36 - 750 = 294.
                if (centerX <= (screenWidth / 2)) {
                    // The left offset is zero or negative, so a view already resting at the left
                    // bound gets 0 and verifyLayout still pins it to the left.
                    snapOffset = -(getLeft() - boundLeft);
                } else {
                    snapOffset = (screenWidth - marginRight - getRight());
                }
                // Without snapToEdge the view jumps straight to the chosen side through
                // verifyLayout, with no slide.
                if (snapToEdge) {
                    slideToEdge();
                } else {
                    verifyLayout();
                }
                break;

            default:
                break;
        }
        // Every event is consumed, so View's own click handling in super.onTouchEvent never runs
        // for this view.
        return true;
    }

    /**
     * 吸边动画
     */
    private void slideToEdge() {
        // 超过屏幕中线吸右边，否则吸左边
        TranslateAnimation transAnim = new TranslateAnimation(0, snapOffset, 0, 0);

        // The translation only moves what is drawn. setFillAfter holds the final frame until
        // onAnimationEnd replaces it with a real layout change.
        transAnim.setDuration(animDuration);
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the params change so that the drawn shift is not
                // applied on top of the new edge position.
                clearAnimation();
                verifyLayout();
            }

        });
        startAnimation(transAnim);
    }

    /**
     * 动画后复位right及leftMargin及bottom
     */
    private void verifyLayout() {
        android.util.Log.i(TAG, "vertifyLayout: " + screenHeight + " " + getBottom() + " " + marginBottom);
        // A positive offset pins the view to the parent's right edge, a negative one (or zero at
        // the left bound) to the left;
        // the current top is kept as the top margin, with a fixed 12 dp side margin.
        if (snapOffset > 0) {
            // The cast requires the parent to be a RelativeLayout. Left and bottom rules are
            // removed so they cannot conflict with right alignment, and the current top becomes
            // the top margin so the vertical drop position is kept.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_TOP);
            lp.setMargins(0, getTop(), DensityUtil.dp2px(getContext(), 12.0F), 0);
            setLayoutParams(lp);
        } else if (snapOffset < 0 || getLeft() == boundLeft) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(DensityUtil.dp2px(getContext(), 12.0F), getTop(), 0, 0);
            setLayoutParams(lp);

        }
    }
}
