/*
 * Shows one image file full-screen with no header. onCreate reads the AyFile from the launching
 * intent and has Glide load its file path into a zoomable PhotoView. Tapping the image, or going
 * back, closes the screen. The overridden finish replaces the closing transition with a fade-out,
 * and the status bar is set up so the content does not fit the system window insets.
 */
package com.galveza.fileimage.activity;

import android.os.Bundle;
import android.view.View;

import com.altano.appresource.BaseActivity;
import uk.co.senab.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.bumptech.glide.Glide;
import com.galveza.db.entity.AyFile;
import com.galveza.fileimage.FileImageLayoutIds;
import com.galveza.fileimage.FileImageViewIds;

@Deprecated
public class SimplePicViewActivity extends BaseActivity {
    public AyFile ayFile;

    @Override
    public void Back() {
        finish();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the "ayFile" extra; if it is missing, ayFile is null and the load below throws.
        ayFile = (AyFile)getIntent().getSerializableExtra("ayFile");

        setContentView(FileImageLayoutIds.simple_pic_view);
        // The lookup must come after setContentView; before it, findViewById finds no view to load
        // into.
        PhotoView photoView = findViewById(FileImageViewIds.photo_view);
        Glide.with(this).load(ayFile.getFilePath()).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void finish() {
        finishWithNoAnim();
        // Runs right after finishWithNoAnim so the exit is a fade-out, and the screen underneath
        // appears with no enter animation (0).
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
