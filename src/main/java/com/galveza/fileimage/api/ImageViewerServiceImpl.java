/*
 * showPicViewer builds a fullscreen Dialog in code: a black FrameLayout that holds a ViewPager and
 * a counter at the bottom, with PhotoPageAdapter's loader setting up each page. Every page's
 * listeners capture the dialog, so a tap on any page dismisses it. Saving takes whatever drawable
 * Glide has put into the page at that moment.
 */
package com.galveza.fileimage.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.galveza.db.entity.PictureEntity;
import com.galveza.export.fileimage.ImageViewerService;
import com.galveza.fileimage.adapter.PhotoPageAdapter;

import java.util.List;


/**
 * Shows pictures full screen over the screen of the view that was tapped: one zoomable page a
 * picture (the original, else the thumbnail), the place "2/3" at the bottom, a tap closes; when
 * canSave, a long press saves the picture shown to the gallery.
 */
@Route(path = "/fileImagePath/api/imageViewer")
public class ImageViewerServiceImpl implements ImageViewerService {

    /**
     * Holds no state, so init has nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void showPicViewer(View from, final List<PictureEntity> pictures, int position, final boolean canSave) {
        // With no view, or a null or empty list, nothing is shown.
        if (from == null || pictures == null || pictures.isEmpty()) {
            return;
        }
        final Context context = from.getContext();
        // The dialog uses the context of the tapped view.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        final TextView indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        pager.setAdapter(new PhotoPageAdapter(pictures.size(), (photoView, index) -> {
            PictureEntity picture = pictures.get(index);
            // Uses the original when it is not empty, otherwise the thumbnail, even if the
            // thumbnail is empty too.
            String url = TextUtils.isEmpty(picture.getOriginal()) ? picture.getThumbnail() : picture.getOriginal();
            Glide.with(context).load(url).into(photoView);
            photoView.setOnClickListener(v -> dialog.dismiss());
            if (canSave) {
                photoView.setOnLongClickListener(v -> {
                    // Saves the drawable the page holds now, which is null until Glide has loaded
                    // the picture; save then shows the failure toast.
                    save(context, photoView.getDrawable());
                    return true;
                });
            }
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The counter is 1-based, so index 0 of 3 reads "1/3".
                indexView.setText((index + 1) + "/" + pictures.size());
            }
        });
        // Clamps the start page: position 5 with 2 pictures starts at index 1, shown as "2/2".
        int start = Math.max(0, Math.min(position, pictures.size() - 1));
        pager.setCurrentItem(start, false);
        // Set directly because opening on page 0 reports no page change.
        indexView.setText((start + 1) + "/" + pictures.size());
        // A single picture hides the counter.
        indexView.setVisibility(pictures.size() > 1 ? View.VISIBLE : View.GONE);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The margin is 48 pixels rather than dp, so the gap changes with screen density.
        indexParams.bottomMargin = 48;
        root.addView(indexView, indexParams);
        dialog.setContentView(root);
        dialog.show();
    }

    private static void save(Context context, Drawable drawable) {
        // Only a BitmapDrawable can be saved; anything else, null included, shows the failure
        // toast without trying.
        boolean saved = drawable instanceof BitmapDrawable
                && FileUtil.saveImageToGallery(context, ((BitmapDrawable) drawable).getBitmap());
        ToastUtil.getInstance().showShortToast(saved ? "已保存到相册" : "保存失败");
    }
}
