/*
 * Image grid for picking up to maxPic pictures, built on CommonAdapter, which calls convert for
 * each cell. The selection is one list of image URLs shared by all cells: convert paints each
 * cell's tick and dark overlay from it, while a per-cell MyClickListener toggles membership and
 * repaints only that cell. After every tap the callback receives the whole current selection list.
 * A non-null selectedImage passed in is used directly, so the caller's list changes with each tap.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galveza.component_chat.R;
import com.galveza.component_chat.models.IMViewHolder;
import com.galveza.component_chat.utils.album.ImageItem;
import com.galveza.util.ToastUtil;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoosePicAdapter extends CommonAdapter<ImageItem> {

    /**
     * Never null after construction, since the constructor replaces a null argument with an empty
     * list.
     */
    private List<String> mSelectedImage = null;
    private int maxPic;

    private AdapterCallback callback;

    public interface AdapterCallback {
        void selectedItem(List<String> picUrlList);
    }

    public ChoosePicAdapter(Context context, List<ImageItem> data, List<String> selectedImage, int layoutId,
                            int maxPic, AdapterCallback callback) {
        super(context, data, layoutId);
        this.maxPic = maxPic;
        this.callback = callback;
        this.mSelectedImage = selectedImage;
        if (this.mSelectedImage == null) {
            this.mSelectedImage = new ArrayList<String>();
        }
    }

    /**
     * The cast holds when the list was created here or the caller passed an ArrayList; the same
     * live list is returned, not a copy.
     */
    public ArrayList<String> getPicList() {
        if(null == mSelectedImage ) {
            mSelectedImage = new ArrayList<>();
        }
        return (ArrayList<String>) mSelectedImage;
    }

    @Override
    public void convert(IMViewHolder holder, ImageItem item) {

        final FbImageView imageView = (FbImageView) holder.getView(R.id.id_item_image);
        final ImageView selectView = (ImageView) holder.getView(R.id.id_item_select);

        holder.setImageByUrl(R.id.id_item_image, item.getImagePath());

        // Cells are reused, so the filter is cleared before the selected check below sets the
        // right state for this item.
        imageView.setColorFilter(null);
        // 设置ImageView的点击事件
        imageView.setOnClickListener(new MyClickListener(holder));

        // 是否被选中
        if (mSelectedImage.contains(holder.getImageUrl())) {
            selectView.setImageResource(R.drawable.albums_selected);
            imageView.setColorFilter(Color.parseColor("#66000000"));
        } else {
            selectView.setImageResource(R.drawable.albums_unselected);
            imageView.setColorFilter(null);
        }
    }

    class MyClickListener implements View.OnClickListener {

        /**
         * URL fixed when the listener is built; onClick adds or removes exactly this string.
         */
        String tempUrl = "";
        SimpleDraweeView mImageView = null;
        ImageView mSelect = null;
        IMViewHolder holder;

        public MyClickListener(IMViewHolder viewHolder) {
            tempUrl = viewHolder.getImageUrl();
            holder = viewHolder;
            mImageView = (SimpleDraweeView) holder.getView(R.id.id_item_image);
            mSelect = (ImageView) holder.getView(R.id.id_item_select);
        }

        @Override
        public void onClick(View v) {
            // 已经选择过该图片
            if (mSelectedImage.contains(tempUrl)) {
                mSelectedImage.remove(tempUrl);
                mImageView.setColorFilter(null);
                mSelect.setImageResource(R.drawable.albums_unselected);
            } else {
                // 未选择该图片
                if (mSelectedImage.size() < maxPic) {
                    mSelectedImage.add(tempUrl);
                    mSelect.setImageResource(R.drawable.albums_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    ToastUtil.getInstance().showToast("最多选择" + maxPic + "张", ToastUtil.TOAST_TYPE.WARNING);
                }
            }
            // Runs after every tap, even when the limit blocked the change, and passes the live
            // selection list, so callback must be non-null.
            callback.selectedItem(mSelectedImage);
        }

    }


}
