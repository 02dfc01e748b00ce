package com.galveza.view.ScaleImageView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galveza.baseview.R;

public class FbImageView extends SimpleDraweeView {
    public FbImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FbImageView(Context context) {
        super(context);
    }

    public FbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FbImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Plain pass-through; the string overload below funnels into it.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setImageURI(String uriString) {
        // A null or empty string is ignored and the current image stays.
        if (!TextUtils.isEmpty(uriString)) {
            setImageURI(Uri.parse(uriString));
        }

    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        super.setImageURI(uri, callerContext);
    }

    /**
     * Loads the image decoded down to about width x height pixels (a thumbnail of a large local
     * picture, for one). Added for the org part's picture grid.
     */
    public void setImageURI(String uriString, int width, int height) {
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        // ResizeOptions asks the decoder to downsample toward width x height, so a large photo in
        // a grid cell is not decoded at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriString))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the current controller lets Fresco reuse it instead of building a fresh one.
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(getController())
                .build());
    }

    /** Shows the picture cropped to fill the view's rectangle (ListImageDirPopupWindow's folder covers). */
    public void displayRectImage(String uriString) {
        // The scale type is set on the existing hierarchy and stays in effect for later loads on
        // this view; the image is then decoded near 200 x 200.
        getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        setImageURI(uriString, 200, 200);
    }

    public void setImageUriWithRes(int id) {
        setImageURI(Uri.parse("res://" + getContext().getPackageName() + "/" + id));
    }

    public void setImageUriWithFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!path.trim().startsWith("file")) {
            setImageURI(Uri.parse("file://" + path));
        } else {
            setImageURI(Uri.parse(path));
        }
    }


    public void setImageUriWithHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.trim().startsWith("http") && !url.trim().startsWith("https")) {
            setImageURI(Uri.parse("http://" + url));
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    public void loadImage(String url) {
        // Fixed 400 x 400 decode size with the plain colored placeholder.
        loadImageWithEmptyPlaceholder(url, 400, 400);
    }

    public void loadImageWithLoadingIcon(String url) {
        // Same 400 x 400 size, with the loading icon as placeholder.
        loadImageWithLoadingIconSize(url, 400, 400);
    }

    public void loadImageWithEmptyPlaceholder(String url, int width, int height) {
        try {
            // Null becomes an empty string so Uri.parse always gets a string.
            if (url == null) {
                url = "";
            }
            // A new hierarchy on every call: a center-cropped image, a solid color placeholder, a
            // failure drawable and a translucent overlay while pressed.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholderImage(new ColorDrawable(0xffeeeeee), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getContext().getResources().getDrawable(R.drawable.pic_empty), ScalingUtils.ScaleType.CENTER_CROP)
                    .setPressedStateOverlay(new ColorDrawable(0x44000000))
                    .build();
            this.setHierarchy(hierarchy);
            // FULL_FETCH as the lowest level lets the request go past the memory and disk caches
            // to the source.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            this.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(this.getController())
                    .build());
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException from building the hierarchy or request is caught;
            // it is printed and the call returns normally, while any other exception reaches the
            // caller.
            e.printStackTrace();
        }

    }

    public void loadImageWithLoadingIconSize(String url, int width, int height) {
        try {
            if (url == null) {
                url = "";
            }
            // Identical to loadImageWithEmptyPlaceholder except that the placeholder is the
            // ic_image_load drawable.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.ic_image_load), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getContext().getResources().getDrawable(R.drawable.pic_empty), ScalingUtils.ScaleType.CENTER_CROP)
                    .setPressedStateOverlay(new ColorDrawable(0x44000000))
                    .build();
            this.setHierarchy(hierarchy);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            this.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(this.getController())
                    .build());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    public void loadResizedImage(String url, int width, int height) {
        // Unlike the loaders above, the string goes straight to Uri.parse and the current
        // hierarchy is kept; progressive rendering shows a progressive JPEG in passes as its data
        // arrives.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .setProgressiveRenderingEnabled(true)
                .build();
        this.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(this.getController())
                .build());
    }

    enum URI_TYPE {
        RES,
        HTTP,
        FILE,
        ASSET
    }
}
