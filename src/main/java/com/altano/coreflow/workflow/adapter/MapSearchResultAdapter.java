/*
 * Lists map point-of-interest search results, one row per item showing the PoiInfo name and
 * address, and reports taps to a registered listener. onCreateViewHolder inflates the row.
 * onBindViewHolder fills it and attaches a fresh click handler that forwards that row's item.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class MapSearchResultAdapter extends RecyclerView.Adapter {

    private List<SearchResultItem> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public MapSearchResultAdapter(Context context, List<SearchResultItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;

        // A null list is replaced with an empty one at construction, so counting and binding work
        // with no results.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Unlike the constructor, this keeps a null list as given and does not notify the
     * RecyclerView; rows refresh only after a notify call.
     */
    public void setItems(List<SearchResultItem> items) {
        this.items = items;
    }

    /**
     * May be null or set later; the click handler reads this field at tap time, not at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Delegates to the typed binder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_map_search_result, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        final SearchResultItem item = items.get(position);
        holder.nameTv.setText(item.poiInfo.name);
        holder.addressTv.setText(item.poiInfo.address);
        // A new handler is set on every bind, so a recycled row always reports the item it
        // currently shows. The captured item, not the position, is passed on.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.item_map_search_result_name)
        TextView nameTv;
        @BindView(R.id.item_map_search_result_address)
        TextView addressTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the whole row so the click handler covers the entire item rather than one text
            // view.
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps a Baidu map PoiInfo; the adapter reads only its name and address.
     */
    public static class SearchResultItem {
        public PoiInfo poiInfo;

        public SearchResultItem(PoiInfo poiInfo) {
            this.poiInfo = poiInfo;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchResultItem item);
    }

}
