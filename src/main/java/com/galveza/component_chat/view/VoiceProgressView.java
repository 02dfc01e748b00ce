/*
 * Draws a voice-message progress bar whose width grows with the clip length, and lets the user
 * drag a thumb to seek. setData sets the duration and highlight, then recomputes colors and sizes.
 * setCurrentTime moves the progress. draw paints the background track, and it adds the filled part
 * and thumb while playing or while progress is nonzero. Drags turn horizontal movement into time
 * and report start, change and end to the ProgressChangeListener. onMeasure uses the computed
 * width and height.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class VoiceProgressView extends View {

    public Paint paint;
    /**
     * Defaults to 5000 ms so the constructor can size the bar before setData runs.
     */
    public int duration = 5 * 1000;
    public int progress = 0;
    public int width = 0;//背景条的宽
    public int height= 0;//背景条的高
    public int trackHeight = 0;//进度条轨道的高度
    public int padding = 0;
    public int thumbSize = 0;//滑块的尺寸
    public int backgroundColor = 0;
    public int progressColor = 0;
    /**
     * The thumb color stays fixed; only the track colors change with highlight.
     */
    public int thumbColor = Color.parseColor("#FF333333");

    public ProgressChangeListener callback;
    public boolean playing=false;
    public boolean highlight=false;

    public float touchDownX = 0;//down时鼠标的偏移量
    public float startProgress = 0;//down时进度条的偏移量

    public VoiceProgressView(Context context) {
        super(context);
        initColorsAndSizes();
    }

    public VoiceProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColorsAndSizes();
    }

    public VoiceProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColorsAndSizes();
    }

    /**
     * The clip length is capped at 60 s, and whole seconds are mapped onto 0–90° of a sine curve.
     * For example, 10000 ms gives 10 s, and sin(15°) ≈ 0.259. At density 1 that yields 40 + 120 ×
     * 0.259 ≈ 71 px. At 60 s or more the width reaches the 160 dp maximum, and under 1 s it stays
     * at 40 dp.
     */
    public final int computeProgressWidth() {
        int min = dpToPx(40);
        int max = dpToPx(160);
        int totalSecond = duration >= 60 * 1000 ? 60 : duration / 1000;
        //正弦函数 b + (a-b) * sin(x * 3.0 / 2.0) -- 其中 a 和 b 表示最大最小值
        return (int) (min + ((max - min + 0.0) * Math.sin(Math.toRadians(totalSecond * 3.0 / 2.0))));
    }

    public void updateLayoutParams() {
        // The view must already have layout params, or this throws a NullPointerException.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
    }

    public int dpToPx(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating.
        return (int) ((dp * density) + 0.5f);
    }

    public final void drawThumb(Canvas canvas) {
        // The thumb's x position is the progress fraction of the inner width plus padding. For
        // example, 2500 of 5000 ms with width 100 and padding 5 gives 0.5 × 90 + 5 = 50.
        float scale = (progress + 0.0f) / duration;
        int x = (int) (scale * (width - padding * 2)) + padding;//根据百分比算出滑块在进度条的位置
        if (x < trackHeight + padding) {
            x = trackHeight + padding;
        }
        // A circle of diameter thumbSize, centered on x and on the vertical middle of the view.
        RectF rectF = new RectF(
                x - thumbSize / 2,
                (height / 2 - thumbSize / 2),
                x + thumbSize / 2,
                (height / 2 + thumbSize / 2));
        paint.setColor(thumbColor);
        canvas.drawOval(rectF, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The paint is rebuilt on every draw, and the draw helpers use it. Calling them before the
        // first draw would fail on a null paint.
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL); //充满
        paint.setTextSize(28);

        //画背景
        drawBackground(canvas);

        //画进度条
        if(playing || progress!=0){
            // Not playing and progress 0 shows only the empty track.
            drawProgress(canvas);

            //画滑块
            drawThumb(canvas);
        }
    }


    public final void drawProgress(Canvas canvas) {
        float scale = (progress + 0.0f) / duration; //保证是浮点数
        // Clamped to at least trackHeight + padding, so the filled part never gets shorter than
        // the track is tall.
        int x = (int) (scale * (width - padding * 2)) + padding;//根据百分比算出滑块在进度条的位置
        if (x < trackHeight + padding) {
            x = trackHeight + padding;
        }
        // The corner radius is half the track height, which gives the filled part pill-shaped
        // ends.
        RectF progressRect = new RectF(padding, (height - trackHeight) / 2, x, (height + trackHeight) / 2);
        paint.setColor(progressColor);
        canvas.drawRoundRect(progressRect,trackHeight /2, trackHeight /2, paint);
    }

    public final void drawBackground(Canvas canvas) {
        // Spans the full inner width and is centered vertically.
        RectF bkRect = new RectF(padding, (height - trackHeight) / 2, width - padding, (height + trackHeight) / 2);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bkRect,trackHeight /2, trackHeight /2, paint);
    }

    public final void initColorsAndSizes() {
        //判断是否下一次绘制
        if (this.duration == 0) {
            return;
        }
        this.backgroundColor = Color.parseColor(highlight? "#BFDBF2" : "#F1F1F1");
        this.progressColor = Color.parseColor(highlight ? "#A3C1D9" : "#C1C1C1");
        this.trackHeight = dpToPx(4);
        this.thumbSize = dpToPx(8);
        this.padding = dpToPx(5);
        this.width = computeProgressWidth();
        this.height = dpToPx(40);
        // postInvalidate also works when called from a thread other than the UI thread.
        this.postInvalidate(); // 请求绘制
    }

    public void setData(boolean highlight, int duration) {
        this.highlight = highlight;
        this.duration = duration;
        this.initColorsAndSizes();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the sizes are computed, the view takes them as its fixed size and ignores the
        // parent's measure specs.
        if (this.width != 0 && this.height != 0) {
            this.setMeasuredDimension(this.width, this.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before playback starts, with progress still 0, touches go to the default handling and no
        // seek happens.
        if(!playing && progress==0){
            return super.onTouchEvent(ev);
        }
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            touchDownX = ev.getX();
            startProgress = progress;

            ProgressChangeListener listener = this.callback;
            if (listener != null) {
                listener.onStartChange(progress, duration);
            }
            // Stops the parent from intercepting the rest of the drag gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if(ev.getAction()==MotionEvent.ACTION_UP){
            touchDownX = 0;
            ProgressChangeListener listener = this.callback;
            if (listener != null) {
                listener.onEndChange(progress, duration);
            }
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if(ev.getAction()==MotionEvent.ACTION_MOVE){
            // The offset is measured from the down point and divided by the full width. For
            // example, dragging 50 px on a 100 px bar with duration 10000 adds 5000 ms to the
            // starting progress.
            float offsetPercent = (ev.getX() - touchDownX) / width;
            float newProgress = startProgress + (duration *offsetPercent);
            // Clamps the new progress to the range [0, duration].
            if(newProgress<0){
                progress = 0;
            } else if(newProgress > duration){
                progress = duration;
            } else {
                progress = (int)newProgress;
            }

            ProgressChangeListener listener = callback;
            if (listener != null) {
                listener.onChange(progress, duration);
            }
        }

        // Redraws after every event, including ACTION_CANCEL, which is otherwise not handled.
        postInvalidate();

        return true;
    }

    public void setCallBack(ProgressChangeListener callback) {
        this.callback = callback;
    }

    public interface ProgressChangeListener {

        void onStartChange(int progress, int duration);

        void onChange(int progress, int duration);

        void onEndChange(int progress, int duration);
    }

    public void setCurrentTime(int progress) {
        // Progress is capped at the duration, but negative values pass through unchanged.
        this.progress = Math.min(progress, duration);
        this.width = computeProgressWidth();

        postInvalidate();
    }

    public void setPlay(boolean play) {
        // Only stores the flag. draw and onTouchEvent read it the next time they run.
        playing = play;
    }
}
