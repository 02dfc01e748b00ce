package com.galveza.fileimage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import uk.co.senab.photoview.PhotoView;

/**
 * Pictures one a page, each in a zoomable PhotoView that the loader fills (the gallery preview and
 * the picture viewer).
 */
public class PhotoPageAdapter extends PagerAdapter {

    /** Puts picture index into its page. */
    public interface Loader {
        /**
         * Called each time a page is created, before it is attached. A page rebuilt after
         * scrolling away is loaded again.
         */
        void load(PhotoView page, int index);
    }

    private final int count;
    private final Loader loader;

    public PhotoPageAdapter(int count, Loader loader) {
        this.count = count;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object instantiateItem returns is the PhotoView itself, so identity is the test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int index) {
        PhotoView page = new PhotoView(container.getContext());
        loader.load(page, index);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
        container.removeView((View) object);
    }
}
