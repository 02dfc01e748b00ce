/*
 * Shows images stored as local file paths in a grid of square cells, each with a check mark, and
 * passes taps to an ImageSelectListener. setColumnCount works out the cell side from the screen
 * width, the holder fixes each cell to that side, and loadImage decodes the picture at that size
 * through Fresco. Selection lives in the listener: binding reads isSelected for the check
 * drawable, and taps call toggleSelection. setListener and setColumnCount must be called before
 * the first cell is created or bound.
 */
package com.wk.fileselectorlibrary.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.DensityUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wk.fileselectorlibrary.R;
import com.wk.fileselectorlibrary.R2;
import com.wk.fileselectorlibrary.listener.ImageSelectListener;
import com.wk.fileselectorlibrary.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageModel> images = new ArrayList<>();
    private ImageSelectListener listener;
    private Context context;
    /**
     * Side length in pixels of each square cell; stays 0 until setColumnCount runs.
     */
    private int itemSize;
    private LayoutInflater inflater;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Subtracts columnCount + 1 gaps of col_width (one per column plus the outer edge), then
     * divides what is left; for example, a 1080 px screen, a 10 px gap and 3 columns give (1080 -
     * 4*10) / 3 = 346, with integer division dropping the fraction. A columnCount of 0 throws
     * ArithmeticException.
     */
    public void setColumnCount(int columnCount) {
        itemSize = (DensityUtils.getScreenWidth(context) - (columnCount + 1) * context.getResources().getDimensionPixelOffset(R.dimen.col_width)) / columnCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Created once from the parent's context and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // Inflating against the parent without attaching gives the root view layout params, which
        // the Holder constructor needs in order to set the cell's size.
        return new ImageAdapter.Holder(inflater.inflate(R.layout.item_image_choose, viewGroup, false), itemSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageModel image = images.get(position);
        ImageAdapter.Holder imageHolder = (ImageAdapter.Holder) holder;
        imageHolder.loadImage(image.getPath());
        // Both the whole cell and the check icon toggle selection for this image.
        imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleSelection(image, position);
            }
        });
        imageHolder.fileCheck.setImageResource(listener.isSelected(image) ? R.drawable.file_selected : R.drawable.file_unselected);
        imageHolder.fileCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleSelection(image, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_image_choose_icon)
        public SimpleDraweeView fileIcon;
        @BindView(R2.id.item_image_choose_check)
        public ImageView fileCheck;

        private int size;

        public Holder(View itemView, int size) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.size = size;
            // The params are changed in place before the view is attached, so the cell is laid out
            // as a size x size square.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
        }

        void loadImage(String path) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path));
            builder.setProgressiveRenderingEnabled(false);
            builder.setResizeOptions(new ResizeOptions(size, size));
            builder.setLocalThumbnailPreviewsEnabled(true);
            ImageRequest request = builder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it when a recycled cell shows a new
            // image.
            controllerBuilder.setOldController(fileIcon.getController());
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setTapToRetryEnabled(true);
            controllerBuilder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder.build();
            fileIcon.setController(controller);
        }
    }
}
