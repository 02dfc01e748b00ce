/*
 * Loads the image file named by the "photoUrl" extra into the crop view. On confirm it saves the
 * clipped bitmap next to the source and returns the new path as RESULT_OK. A missing path, an
 * undecodable file or a failed save ends with RESULT_CANCELED instead.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.altano.appresource.BaseActivity;
import com.altano.base.utils.BitmapUtils;
import com.galveza.component_ayprivate.view.crop.CropImageView;

import java.io.File;

/**
 * Clips the picked avatar ("photoUrl") to a centred square, saves it beside the source as
 * clip_<name> and returns its path under "bitmap" (AccountInfoActivity uploads it).
 */
public class ClipImageActivity extends BaseActivity {
    public CropImageView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_clip_image, getString(R.string.avatar_label));
        new ClipImageActivity_ViewBinding(this);
        String photoUrl = getIntent().getStringExtra("photoUrl");
        // A null or empty extra skips decoding; decodeFile itself returns null for a file it
        // cannot read as an image.
        Bitmap bitmap = TextUtils.isEmpty(photoUrl) ? null : BitmapFactory.decodeFile(photoUrl);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            // Returns so no click listener is set on an activity that is already finishing.
            return;
        }
        cropView.setSourceBitmap(bitmap);
        findViewById(R.id.activity_ayprivate_clopimage_ok).setOnClickListener(v -> {
            File source = new File(photoUrl);
            // E.g. /x/y/a.jpg gives /x/y/clip_a.jpg, in the source's own directory.
            String path = new File(source.getParentFile(), "clip_" + source.getName()).getPath();
            if (BitmapUtils.saveImage(cropView.clip(), path)) {
                // The path, not the bitmap, goes back under the "bitmap" key.
                setResult(RESULT_OK, new Intent().putExtra("bitmap", path));
            } else {
                // If the save fails, the caller gets a cancel and no path, as if the user had
                // backed out.
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }
}
