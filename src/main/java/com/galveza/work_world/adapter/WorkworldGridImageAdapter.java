/*
 * Supplies the image cells for one post's nine-grid, taking the post's picture list as the
 * inherited list and keeping the post itself to read its status. Each cell loads the picture's
 * thumbnail, choosing the FbImageView loading method by whether the post's status is "1".
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.view.ninegrid.NineGridAdapter;

public class WorkworldGridImageAdapter extends NineGridAdapter {

    private PostItem postItem;

    /**
     * postItem must be non-null, since its pictures are read before the super call completes.
     */
    public WorkworldGridImageAdapter(Context context, PostItem postItem) {
        super(context, postItem.getPics());
        this.postItem = postItem;
    }

    @Override
    public int getCount() {
        // A post without pictures yields zero cells instead of throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int index) {
        if (list == null) {
            return null;
        } else {
            return list.get(index);
        }
    }

    @Override
    public View getView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workworld_grid_image, null);
            holder.img = (FbImageView) convertView.findViewById(R.id.item_workworld_grid_image_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadPhoto(holder.img, (PictureEntity) getItem(position),postItem.getStatus());
        return convertView;
    }


    private void loadPhoto(FbImageView iv, PictureEntity pictureEntity,String status) {
        String url = pictureEntity.getThumbnail();
        // Status "1" loads the thumbnail string through setImageUriWithFile; any other status,
        // including null, loads it through setImageURI.
        if ("1".equals(status)) {
            iv.setImageUriWithFile(pictureEntity.getThumbnail());
        } else {
            iv.setImageURI(url);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        FbImageView img;
    }
}
