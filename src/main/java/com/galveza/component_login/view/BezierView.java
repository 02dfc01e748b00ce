/*
 * Animates a white wave filling the bottom of the view, drawn as four stacked translucent copies
 * of one curve. The first onSizeChanged builds a row of points, four per view width. After
 * start(), a Timer fires every 28 ms following a 500 ms delay and posts to updateHandler, which
 * slides the points right, varies crest height, raises the fade-in alpha and invalidates. onDraw
 * joins the points with quadratic curves; cancel() stops the Timer.
 */
package com.galveza.component_login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.altano.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BezierView extends View {

    private int mViewHeight;
    private int mViewWidth;
    private Paint mPaint;

    private float mLeftSide;
    private Path mWavePath;
    private float offset_base_value = 0;
    private float offset = 0;
    private Timer timer;
    public float speed = 0;
    public boolean trend = true;
    private float mMoveLen;
    private int alpha = 0;
    private boolean isMeasured = false;

    /**
     * Built with the no-argument constructor, this Handler runs on the looper of the thread that
     * created the view, so the Timer thread only posts messages and all point changes happen here.
     */
    public Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            mMoveLen += speed;
            mLeftSide += speed;

            // Even indices are curve ends kept on mLevelLine; odd ones are control points, below
            // it at 1 mod 4 and above at 3 mod 4, pushed further out by twice the current offset.
            for (int i = 0; i < mPointsList.size(); i++) {
                mPointsList.get(i).setX(mPointsList.get(i).getX() + speed);
                if (i % 4 == 0) {
                    mPointsList.get(i).setY(mLevelLine);
                } else if (i % 4 == 1) {
                    mPointsList.get(i).setY(mLevelLine + mWaveHeight + offset * 2);
                } else if (i % 4 == 2) {
                    mPointsList.get(i).setY(mLevelLine);
                } else if (i % 4 == 3) {
                    mPointsList.get(i).setY(mLevelLine - mWaveHeight - offset * 2);
                }
            }

            // Four points span one mWaveWidth, so after moving a full width the points jump back
            // to their starting x and the drawn shape looks unchanged.
            if (mMoveLen >= mWaveWidth) {
                mMoveLen = 0;
                resetPoints();
            }
            if (trend) {
                offset += 0.1f;
            } else {
                offset -= 0.1f;
            }

            // offset steps by 0.1 per tick and reverses at plus or minus offset_base_value, so
            // crest height swings back and forth.
            if (offset <= -offset_base_value) {
                trend = true;
            }
            if (offset >= offset_base_value) {
                trend = false;
            }
            // Alpha rises by 3 per tick from 0 and stops at exactly 255 after 85 ticks, about 2.4
            // s at 28 ms each.
            if (alpha < 255) {
                alpha = alpha + 3;
            }
            invalidate();
        }
    };
    private float mWaveWidth;
    private float mWaveHeight;
    private float mLevelLine;

    private void resetPoints() {

        // Point i goes back to i*W/4 - W; with W = 400 the 13 points run from -400 to 800.
        mLeftSide = -mWaveWidth;
        for (int i = 0; i < mPointsList.size(); i++) {
            mPointsList.get(i).setX(i * mWaveWidth / 4 - mWaveWidth);
        }
    }

    private List<Point> mPointsList;

    public BezierView(Context context) {
        super(context);
        init();
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPointsList = new ArrayList<Point>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);
        mWavePath = new Path();
    }


    public void cancel() {

        if(timer!=null){
            timer.cancel();
        }
    }


    public class Point {

        private float x;
        private float y;

        public Point(float x, float y) {

            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        mWavePath.reset();
        // Each quadTo uses an odd point as control and the next even point as end; with 13 points
        // i takes 0, 2, ..., 10 and leaves the loop at 12, the last point.
        mWavePath.moveTo(mPointsList.get(0).getX(), mPointsList.get(0).getY());
        int i = 0;
        while (i < mPointsList.size() - 2) {
            mWavePath.quadTo(mPointsList.get(i + 1).getX(), mPointsList.get(i + 1).getY(), mPointsList.get
                    (i + 2).getX(), mPointsList.get(i + 2).getY());
            i = i + 2;
        }

        // Drops from the last point to the bottom edge, runs back to mLeftSide, which moves with
        // the points, and closes, so the area under the curve is filled.
        mWavePath.lineTo(mPointsList.get(i).getX(), mViewHeight);
        mWavePath.lineTo(mLeftSide, mViewHeight);
        mWavePath.close();

        // Each layer's alpha is the fade-in value capped at its own ceiling: 85, 160, 102 and 144
        // in drawing order.
        if (alpha <= 85) {
            mPaint.setAlpha(alpha);
        } else {
            mPaint.setAlpha(85);
        }
        canvas.drawPath(mWavePath, mPaint);
        if (alpha <= 160) {
            mPaint.setAlpha(alpha);
        } else {
            mPaint.setAlpha(160);
        }
        // Path.offset moves the path in place, so shifts add up: layers two to four sit W/4, W/2
        // and 3W/4 left of the first, shifted down by offset+base, 2*base and offset+3*base.
        mWavePath.offset(-mWaveWidth / 4, offset + offset_base_value);
        canvas.drawPath(mWavePath, mPaint);
        if (alpha <= 102) {
            mPaint.setAlpha(alpha);
        } else {
            mPaint.setAlpha(102);
        }
        mWavePath.offset(-mWaveWidth / 4, -offset + offset_base_value);
        canvas.drawPath(mWavePath, mPaint);
        if (alpha <= 144) {
            mPaint.setAlpha(alpha);
        } else {
            mPaint.setAlpha(144);
        }
        mWavePath.offset(-mWaveWidth / 4, offset + offset_base_value);
        canvas.drawPath(mWavePath, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is set only on the first size change; later resizes keep the first width and
        // height.
        if (!isMeasured) {
            isMeasured = true;
            mViewHeight = getMeasuredHeight();
            mViewWidth = getMeasuredWidth();
            offset_base_value = DensityUtil.dip2px(getContext(), 2);
            speed = DensityUtil.dip2px(getContext(), 1) / 2.0f;
            mLevelLine = mViewHeight - DensityUtil.dip2px(getContext(), 75);
            mWaveHeight = DensityUtil.dip2px(getContext(), 40);
            mWaveWidth = mViewWidth;
            mLeftSide = -mWaveWidth;
            double l = mLeftSide;
            // mLeftSide equals -mWaveWidth here, so w_count is round(1.5) = 2 and 2*4+5 = 13
            // points are built, from one width left of the view to one width past its right edge.
            int w_count = (int) Math.round(-l / mWaveWidth + 0.5);
            for (int i = 0; i < w_count * 4 + 5; i++) {
                float x = i * mWaveWidth / 4 - mWaveWidth;
                float y = 0;
                if (i % 4 == 0) {
                    y = mLevelLine;
                } else if (i % 4 == 1) {
                    y = mLevelLine + mWaveHeight;
                } else if (i % 4 == 2) {
                    y = mLevelLine;
                } else if (i % 4 == 3) {
                    y = mLevelLine - mWaveHeight;
                }
                mPointsList.add(new Point(x, y));
            }
        }
    }

    public void start() {
        try {
            timer = new Timer();
            // Each call makes a new Timer and the field keeps only the latest, which is the one
            // cancel() stops.
            timer.schedule(new MyTimerTask(updateHandler), 500, 28);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class MyTimerTask extends TimerTask {

        public Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }
}
