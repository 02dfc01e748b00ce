/*
 * Shows a color palette in which every row displays the same icon glyph, tinted with its
 * ColorItem's color string. Both onBindViewHolder overloads route to bindHolder, which also tags
 * each row view with its position.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.RichTextEdtActivity;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class RichTextColorAdapter extends BaseRecyclerAdapter {
    Context context;
    List<RichTextEdtActivity.ColorItem> items;

    public RichTextColorAdapter(Context context, List<RichTextEdtActivity.ColorItem> items) {
        this.context = context;
        this.items = items;
    }

    // Both binding entry points delegate to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RichTextColorAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout params are dropped.
        return new RichTextColorAdapter.ViewHolder(
                View.inflate(context, R.layout.item_rich_text_color_edt, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindHolder(RichTextColorAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        RichTextEdtActivity.ColorItem mItem = items.get(position);
        // The icon name is constant, so rows differ only in text color.
        String unicode = IconFontManager.getInstance().getIcon("色块");
        holder.mTxtColor.setText(unicode);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as an
        // empty one. Every item color must therefore be a valid color string like "#ff0000".
        holder.mTxtColor.setTextColor(Color.parseColor(mItem.color));
        // Stores the position as the row view's tag, where code holding the view can read which
        // entry it shows. The tag is refreshed on each rebind.
        holder.itemView.setTag(position);
    }

    public static class ViewHolder extends BaseHolder {
        @BindView(R.id.rich_txt_color)
        IconTextView mTxtColor;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
