/*
 * Shows one icon per button item. Each item's icon name is looked up in the icon font manager, and
 * the view is marked selected when the item is. Both onBindViewHolder overloads route to
 * bindHolder.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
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

public class RichTextButtonAdapter extends BaseRecyclerAdapter {
    Context context;
    /**
     * Held by reference; toggling an item's selected flag shows only after that row is rebound.
     */
    List<RichTextEdtActivity.ButtonItem> items;


    public RichTextButtonAdapter(Context context, List<RichTextEdtActivity.ButtonItem> items) {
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

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout params are dropped and the
        // row gets RecyclerView defaults.
        return new ViewHolder(
                View.inflate(context, R.layout.item_rich_text_edt, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        RichTextEdtActivity.ButtonItem mItem = items.get(position);
        // The looked-up string, not the icon name itself, becomes the view's text.
        String unicode = IconFontManager.getInstance().getIcon(mItem.iconName);
        holder.mTxt.setText(unicode);

        // Selected is set on both branches so a recycled view never keeps the previous item's
        // state.
        if (mItem.selected) {
            holder.mTxt.setSelected(true);
        } else {
            holder.mTxt.setSelected(false);
        }
    }


    public static class ViewHolder extends BaseHolder {
        @BindView(R.id.action_txt_color)
        IconTextView mTxt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
