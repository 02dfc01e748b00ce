/*
 * Shows choices as icons: each item string is an icon name looked up in the icon font manager, and
 * the resulting glyph is set as the row text. Both onBindViewHolder overloads route to bindHolder.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class RichTextSizeAdapter extends BaseRecyclerAdapter {
    Context context;
    List<String> items;

    public RichTextSizeAdapter(Context context, List<String> items) {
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

    /**
     * Shares the color palette's row layout, so its one IconTextView is bound through the
     * rich_txt_color id. The null parent drops the layout root's layout params.
     */
    public RichTextSizeAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RichTextSizeAdapter.ViewHolder(
                View.inflate(context, R.layout.item_rich_text_color_edt, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, stable only while the list order is unchanged.
        return position;
    }

    public void bindHolder(RichTextSizeAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        String mText = items.get(position);
        // Unlike the color adapter, the icon name comes from the item. No color or tag is set, so
        // the text keeps the layout's color.
        String unicode = IconFontManager.getInstance().getIcon(mText);
        holder.mTxtColor.setText(unicode);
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
