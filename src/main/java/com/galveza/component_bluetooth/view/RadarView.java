/*
 * Draws a radar face: three concentric rings sized from the view width and, while scanning, a
 * translucent sweep gradient that turns about the center and fades in. startScan posts
 * scanRunnable, which advances the rotation matrix one step, invalidates and reposts itself every
 * 20 ms until stopScan clears scanning. Each tick also feeds the ScanListener: one onScanItem per
 * slot up to the count from setMaxScanItemCount, then onScanFinished. onMeasure must run before
 * drawing, since it sets the dimensions and builds the shader drawSweep uses.
 */
package com.galveza.component_bluetooth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

    private Paint ringPaint;
    private Paint linePaint;
    private Paint sweepPaint;
    private int viewWidth, viewHeight;

    /**
     * Ring radii as fractions of the view width; at 300 px they come to about 64, 129 and 185 px.
     */
    private static float[] RING_RATIOS = new float[]{0.21428572f, 0.42857143f, 0.61538464f};

    private Matrix rotateMatrix = new Matrix();

    private int angle;

    /**
     * Degrees added per tick; at one tick every 20 ms the sweep turns about 50 degrees a second.
     */
    private int rotateStep = 1;

    private boolean scanning = false;

    private Shader shader;

    private ScanListener scanListener;

    private int scanCount;
    private int scannedCount;

    public static final int SCAN_SLICES = 20;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public void setScanningListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Paint.Style.STROKE);


        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);

        sweepPaint = new Paint();
        sweepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Rebuilt on each measure so the gradient stays centered on the current size; its colors
        // run from fully transparent to translucent white around the circle.
        shader = new SweepGradient(viewWidth / 2, viewHeight / 2, new int[]{0, Color.parseColor("#60ffffff")},
                null);
    }

    /**
     * Keeps an exact size, caps an at-most size at 300 px and uses 300 px when the size is
     * unspecified.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(300, size);
                break;
            default:
                size = 300;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRings(canvas);

        if (scanning) {
            drawSweep(canvas);
        }
    }

    private void drawRings(Canvas canvas) {
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth * RING_RATIOS[0], ringPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth * RING_RATIOS[1], ringPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth * RING_RATIOS[2], ringPaint);
    }

    /**
     * Sweep alpha during the fade-in; stopScan resets it so each new scan fades in again.
     */
    int alpha = 0;

    private void drawSweep(Canvas canvas) {
        canvas.save();
        sweepPaint.setShader(shader);

        // Fade the sweep in gradually after scanning starts
        if (alpha < 255) {
            sweepPaint.setAlpha(alpha);
            // Steps of 6 reach 252 after 43 frames; the next step overshoots to 258, after which
            // the else branch pins it at 255.
            alpha = alpha + 6;
        } else {
            sweepPaint.setAlpha(255);
        }

        // The accumulated rotation is applied between save and restore so it turns only the sweep
        // and does not stay on the canvas.
        canvas.concat(rotateMatrix);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth * RING_RATIOS[1], sweepPaint);

        canvas.restore();
    }

    public interface ScanListener {
        void onScanItem(int index, float angle);

        void onScanFinished();
    }

    public void setMaxScanItemCount(int count) {
        scanCount = count;
    }

    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            angle = (angle + rotateStep) % 360;
            rotateMatrix.postRotate(rotateStep, viewWidth / 2, viewHeight / 2);
            invalidate();

            if (scanning) {
                // Reposts only while scanning, so after stopScan the run already queued still
                // advances one step and then the loop ends.
                postDelayed(this, 1000 / 50);

                if (scanListener != null && scannedCount < scanCount) {
                    // A random slice 0 to 19, times 360 and divided by 20 in integer math, gives a
                    // multiple of 18 degrees; slice 7 gives 126.
                    scanListener.onScanItem(scannedCount, ((int)(Math.random() * SCAN_SLICES)) * 360 / SCAN_SLICES);
                    scannedCount++;
                } else if (scanListener != null && scannedCount == scanCount) {
                    scanListener.onScanFinished();
                }
            }
        }
    };

    public void startScan() {
        scanning = true;
        post(scanRunnable);
    }

    public void stopScan() {
        scanning = false;
        alpha = 0;
    }
}
