/*
 * Feeds a ViewPager one ImageView per path. Each file is decoded at a reduced sample size so the
 * bitmap is not much larger than the screen. Views are created and removed as pages come and go,
 * and getItemPosition makes every page rebuild when the list changes.
 */
package com.android.ayplatform.activity.picedit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pictures being previewed, one page each, read from their file paths. The list is the
 * screen's own (an edited picture replaces its path there), so every change redraws the pages.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;

    public PhotoPreviewAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag holds the path the page was built from.
        image.setTag(paths.get(position));
        image.setImageBitmap(decodeScaled(paths.get(position)));
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image size is read into options; no bitmap is
        // allocated.
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sample = 1;
        // Doubles the sample while half the current scaled size still reaches the screen in either
        // dimension. A 4000x3000 file on a 1080x1920 screen stops at 2 and is decoded at about
        // 2000x1500.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                || options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded, which leaves the page without an image.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on notifyDataSetChanged, so an edited picture shows at once. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
