/*
 * Draws a row of search-type tabs. Each SearchType becomes one item showing its icon text and
 * name, and one position is drawn as selected. A tap is only reported through OnItemClickListener
 * with the bound position; the adapter never changes its own selection. The owner has to call
 * setSelectedPosition, which rebinds every row so the old and new selected items both repaint.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.altano.R;
import com.android.qy_global_search.models.SearchType;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class GlobalSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchType> types;
    /**
     * Index into types that is drawn in the selected style; it starts at 0, so the first type
     * looks selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0; //当前选中的搜索类型

    public GlobalSearchAdapter(Context context, List<SearchType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindViewHolder((SearchTypeHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public SearchTypeHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_workbench_search_type, null);
        return new SearchTypeHolder(view);
    }

    public void bindViewHolder(SearchTypeHolder holder, final int position) {
        SearchType searchType = types.get(position);
        holder.iconView.setText(searchType.getResStr());
        holder.nameView.setText(searchType.getName());
        // Both branches set the text colours and the background, so a recycled holder never keeps
        // the other state's look.
        if (selectedPosition == position) { //当前选中的
            holder.iconView.setTextColor(Color.parseColor("#4680FF"));
            holder.nameView.setTextColor(Color.parseColor("#4680FF"));
            holder.container.setBackgroundResource(R.drawable.global_search_type_selected);
        } else {
            holder.iconView.setTextColor(Color.parseColor("#333333"));
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.container.setBackgroundResource(R.drawable.global_search_type_unselected);
        }
        // The position is captured at bind time, so any change to types must be followed by a
        // notify call for taps to report the right index.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Any int is accepted without a range check; a value outside 0 to size-1 leaves no row
     * selected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class SearchTypeHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        IconTextView iconView;
        TextView nameView;

        public SearchTypeHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_searchType);
            iconView = itemView.findViewById(R.id.item_workbench_search_type_img);
            nameView = itemView.findViewById(R.id.item_workbench_search_type_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
