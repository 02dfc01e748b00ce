/*
 * Supplies the cells of a face-picker grid from a list of face file names. Each cell loads the
 * image from the app's assets under face/png/ and shows that relative path as its caption, reusing
 * rows through a tag-stored holder.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

import java.util.List;

public class FaceGvAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public FaceGvAdapter(List<String> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Drops only the Context reference. Recycled rows keep working because they skip inflation,
     * but any row that must be inflated afterwards passes a null Context to LayoutInflater.from.
     */
    public void clear() {
        mContext = null;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.face_image, null);
            holder.iv = (FbImageView) convertView.findViewById(R.id.face_img);
            holder.tv = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        try {
        	holder.iv.setImageURI("asset:///face/png/" + list.get(position));
        } catch (Exception e) {
        }
        holder.tv.setText("face/png/" + list.get(position));
        return convertView;
    }

    /**
     * Caches the two child views so recycled rows skip findViewById.
     */
    class ViewHodler {
    	FbImageView iv;
        TextView tv;
    }
}
