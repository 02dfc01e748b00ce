/*
 * Captures a finger-drawn signature and writes it out as a PNG. Touch events build a smoothed Path
 * for the stroke in progress. When the finger lifts, the stroke is drawn permanently onto an
 * offscreen RGB_565 bitmap, and onDraw paints that bitmap plus the current stroke. The bitmap and
 * its canvas are created in onSizeChanged, so they exist only after the first layout, and clear,
 * save and saveToFile rely on them. saveToFile can crop the image to the inked region plus a
 * margin and rotate it by 270 degrees before compressing.
 */
package com.altano.coreflow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandwrittenSignatureView extends View {

    /**
     * 手绘路径
     */
    private final Path path = new Path();

    /**
     * 最后触摸点的坐标
     */
    private float lastX, lastY;

    /**
     * 手绘画笔
     */
    private final Paint paint = new Paint();

    /**
     * 临时画布
     */
    private Canvas canvas;

    /**
     * 临时画布绑定的bitmap
     */
    private Bitmap bitmap;

    /**
     * 是否手绘过
     */
    private boolean touched = false;

    /**
     * 笔画大小
     */
    private int paintWidth = 12;

    /**
     * 笔画颜色
     */
    private int penColor = Color.BLACK;

    /**
     * 背景颜色
     */
    private int backColor = Color.WHITE;

    private Context context;

    public HandwrittenSignatureView(Context context) {
        super(context);
        init(context);
    }

    public HandwrittenSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandwrittenSignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Copies the current width and colour fields into the paint. The setters below keep the paint
     * in sync with those fields later on.
     */
    public void init(Context context) {
        this.context = context;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreating the bitmap at the new size discards any earlier drawing, which is why touched
        // is reset. RGB_565 has no alpha channel, so the background fill is opaque.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        touched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener gets true on every event. Each move then also sends false, so a move
        // produces true followed by false.
        if (touchListener != null) {
            touchListener.onTouchChanged(true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // touched is set only on movement, so a tap with no movement does not count as
                // drawing.
                touched = true;
                if (touchListener != null) {
                    touchListener.onTouchChanged(false);
                }
                touchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                // The finished stroke is committed to the bitmap and then the path is cleared, so
                // onDraw does not paint the stroke twice.
                canvas.drawPath(path, paint);
                path.reset();
                break;
        }

        invalidate();
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap holds the committed strokes, and the path drawn over it is the live stroke.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    private void touchDown(MotionEvent event) {
        path.reset();
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    private void touchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Moves of less than 3 px on both axes are ignored to reduce jitter. quadTo uses the last
        // point as its control point and ends at the midpoint. For example, moving from (10,10) to
        // (20,14) draws a curve ending at (15,12).
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 3 || dy >= 3) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * 清除
     */
    public void clear() {
        // This does nothing before the first size change, because the canvas does not exist yet.
        if (canvas != null) {
            touched = false;
            paint.setColor(penColor);
            // CLEAR mode wipes every pixel. The fill that follows restores the opaque background
            // colour.
            canvas.drawColor(backColor, PorterDuff.Mode.CLEAR);
            paint.setColor(penColor);
            canvas.drawColor(backColor);
            // This leaves the pen in the colour chosen by setPenColor.
            paint.setColor(penColor);
            invalidate();
        }
    }

    private TouchListener touchListener;

    public TouchListener getTouch() {
        return touchListener;
    }

    public void setTouch(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onTouchChanged(boolean isTouchDown);
    }

    /**
     * Writes the whole bitmap without cropping or rotating it.
     */
    public void save(String path) throws IOException {
        saveToFile(path, false, 0);
    }

/**
 * 保存截取需要的区域的图像
 *
 * @param path 保存的路径
 * @param clearBlank 是否清理空白区域
 * @param blank 空白区域的补偿值
 */
public void saveToFile(String path, boolean clearBlank, int blank)
throws IOException {
        // The bitmap holds only committed strokes, so a stroke still in progress is not saved. Any
        // existing file at the path is deleted and then rewritten.
        Bitmap bmp = bitmap;
        if (clearBlank) {
        bmp = cropBitmap(bmp, blank);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();
        if (bytes != null) {
        File file = new File(path);
        if (file.exists()) {
        file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes);
        fos.close();
        }
        }

/**
 * Returns a copy of the drawing cache taken while caching is briefly enabled.
 */
public Bitmap getBitMap() {
    // The copy is taken before caching is turned off, because disabling the drawing cache discards
    // the cached bitmap.
    Bitmap bitmap = null;
    setDrawingCacheEnabled(true);
    buildDrawingCache();
    Bitmap cache = getDrawingCache();
    if (cache != null) {
        bitmap = cache.copy(cache.getConfig(), false);
    }
    setDrawingCacheEnabled(false);
    return bitmap;
}

/**
 * 裁剪图片, 清理多余的空白区域, 并旋转270度
 */
private Bitmap cropBitmap(Bitmap bitmap, int blank) {
        // Four scans find the first and last rows and columns that contain a pixel different from
        // backColor. Each scan stops at the first such pixel.
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        boolean flag = false;
        // This buffer holds one row for the vertical scans. It is reallocated at h entries for the
        // column scans.
        int[] pixels = new int[w];
        // A bound that no scan sets stays at 0.
        int startY = 0, startX = 0, endY = 0, endX = 0;
// 从上到下扫描
        for (int y = 0; y < h; y++) {
        bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
        for (int x = 0; x < w; x++) {
        if (pixels[x] != backColor) {
        startY = y;
        flag = true;
        break;
        }
        }
        if (flag) {
        break;
        }
        }
        flag = false;
// 从下到上扫描
        for (int y = h - 1; y >= 0; --y) {
        bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
        for (int x = 0; x < w; x++) {
        if (pixels[x] != backColor) {
        endY = y;
        flag = true;
        break;
        }
        }
        if (flag) {
        break;
        }
        }
        flag = false;
        pixels = new int[h];
// 从左到右扫描
        for (int x = 0; x < w; x++) {
        bitmap.getPixels(pixels, 0, 1, x, 0, 1, h);
        for (int y = 0; y < h; y++) {
        if (pixels[y] != backColor) {
        startX = x; // 获取左边界
        flag = true;
        break;
        }
        }
        if (flag) {
        break;
        }
        }
        flag = false;
// 从右到左扫描
        for (int x = w - 1; x > 0; --x) {
        bitmap.getPixels(pixels, 0, 1, x, 0, 1, h);
        for (int y = 0; y < h; y++) {
        if (pixels[y] != backColor) {
        endX = x; // 获取右边界
        flag = true;
        break;
        }
        }
        if (flag) {
        break;
        }
        }
// 排除一些异常情况
        if (blank < 0) {
        blank = 0;
        }
        // The margin widens the bounds and is clamped to the image. For example, with w of 800 and
        // blank of 10, a startX of 40 becomes 30, and an endX of 795 would become 805, so it is
        // clamped to 799.
        startX = startX - blank > 0 ? startX - blank : 0;
        startY = startY - blank > 0 ? startY - blank : 0;
        endX = endX + blank <= w - 1 ? endX + blank : w - 1;
        endY = endY + blank <= h - 1 ? endY + blank : h - 1;
        bitmap = Bitmap
        .createBitmap(bitmap, startX, startY, endX - startX, endY - startY);
        // The cropped region is rotated by 270 degrees before it is returned.
        bitmap = rotateBitmap(bitmap, 270);
        return bitmap;
        }

    /**
     * 旋转图像bitmap
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap rotated;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // createBitmap can hand back the same instance, so the source is recycled only when a new
        // bitmap was produced.
        if (!rotated.equals(bitmap)) {
            bitmap.recycle();
        }
        return rotated;
    }

    public void setPaintWidth(int paintWidth) {
        // Zero or negative widths become 10, not the default of 12.
        if (paintWidth <= 0) {
            paintWidth = 10;
        }
        this.paintWidth = paintWidth;
        paint.setStrokeWidth(paintWidth);
    }

    /**
     * The new colour takes effect only on the next fill in onSizeChanged or clear, and in crop
     * comparisons. The current bitmap is not repainted.
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
        paint.setColor(penColor);
    }

    public boolean getTouched() {
        return touched;
    }
}
