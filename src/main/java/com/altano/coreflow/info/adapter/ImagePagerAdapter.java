/*
 * Serves one FbImageView per entry of the pictures list to a ViewPager. Each view is created when
 * the pager asks for its page and removed when the page is dropped. Both the views and the public
 * getUrl derive the load address from headUrl and the entry.
 */
package com.altano.coreflow.info.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.altano.appresource.util.ContentUtils;
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.info.AttachmentImgPreviewActivity;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;

/**
 * The preview's pages: one image each, loaded from headUrl plus the encoded picture name (or the
 * picture itself when it is already a full address, as from H5).
 */
public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final AttachmentImgPreviewActivity activity;
    private final String headUrl;
    private final List<String> pictures;

    public ImagePagerAdapter(AttachmentImgPreviewActivity activity, String headUrl, List<String> pictures) {
        this.activity = activity;
        this.headUrl = headUrl;
        this.pictures = pictures;
    }

    /** Where page position's image is loaded from. */
    public String getUrl(int position) {
        String picture = pictures.get(position);
        // A null or empty headUrl uses the entry as it is; otherwise headUrl and the encoded entry
        // are joined and passed through formatUrl.
        return TextUtils.isEmpty(headUrl) ? picture : ContentUtils.formatUrl(headUrl + ParseUtils.encode(picture));
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FbImageView image = new FbImageView(activity);
        image.setImageUriWithHttp(getUrl(position));
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view added in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
