/*
 * Runs a tool's save in three steps: onPreExecute shows progress on the UI thread, doInBackground
 * copies the picture, has the subclass draw its layer through the inverted display matrix and
 * writes the file, and onPostExecute hides progress and passes on the path or null. Subclasses
 * supply the drawing, the progress display and the result handling; a cancelled task only hides
 * progress.
 */
package com.xinlan.imageeditlibrary.editimage.simple.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a tool's layer onto a copy of the picture and saves it to savePath (JPEG), off the UI
 * thread. The layer was drawn over the picture as shown, so the shown picture's matrix is inverted
 * to bring it back to the picture's own pixels. The result is the saved path, or null on failure.
 */
public abstract class StickerTask extends AsyncTask<Bitmap, Void, String> {
    private final Matrix imageMatrix;
    private final String savePath;

    public StickerTask(Matrix imageMatrix, String savePath) {
        // Copied so that zooming the view later can't change the matrix the background thread
        // uses.
        this.imageMatrix = new Matrix(imageMatrix);
        this.savePath = savePath;
    }

    @Override
    protected void onPreExecute() {
        onProgressDialogSow(true);
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        Bitmap src = params.length > 0 ? params[0] : null;
        if (src == null || savePath == null) {
            return null;
        }
        // The Canvas needs a mutable bitmap; drawing on an ARGB_8888 copy leaves the source
        // picture untouched.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        // With a display scale of 0.5 and an x offset of 100, the inverse maps view x to 2x − 200,
        // so a point at view x 300 lands on picture pixel 400; a matrix that can't be inverted
        // leaves inverse as the identity.
        imageMatrix.invert(inverse);
        handleImage(canvas, inverse);
        File out = new File(savePath);
        // A bare file name has no parent, so there is nothing to create.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 95; the return value of compress is not checked, so only an
            // IOException yields null.
            result.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            return null;
        }
        return savePath;
    }

    @Override
    protected void onPostExecute(String result) {
        onProgressDialogSow(false);
        onPostResult(result);
    }

    @Override
    protected void onCancelled() {
        onProgressDialogSow(false);
    }

    /** Draws the tool's layer; inverse maps the shown picture back to the picture's pixels. */
    public abstract void handleImage(Canvas canvas, Matrix inverse);

    public abstract void onProgressDialogSow(boolean isShow);

    public abstract void onPostResult(String result);
}
