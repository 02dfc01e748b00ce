/*
 * Lays out subscription search results from one flat list of mixed objects. A SubscribeBean
 * becomes a grey header naming the space, and anything else is drawn as a CheckBox app cell.
 * Ticking a box doesn't change it; it asks the listener to flip the subscription.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galveza.component_chat.models.SubscribeBean;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/** The subscription search's rows (SubscribeBean.getSearchList): a space's name, then its matching apps with their boxes. */
public class SearchAdapter extends BaseRecyclerAdapter<BaseHolder> {

    public interface SearchAdapterListener {
        void onSubscribeChanged(String id, boolean isChecked, String platFormId);
    }

    private final Context context;
    private final List items;
    private final SearchAdapterListener listener;

    public SearchAdapter(Context context, List items, SearchAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that isn't a SubscribeBean is later cast to SubChild when bound.
        return items.get(position) instanceof SubscribeBean ? 0 : 1;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CheckBox extends TextView, so both types share the colour, padding and layout setup. The
        // padding is in pixels.
        TextView view = viewType == 0 ? new TextView(context) : new CheckBox(context);
        view.setTextColor(viewType == 0 ? Color.GRAY : Color.DKGRAY);
        view.setPadding(24, 12, 24, 12);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = items.get(position);
        if (item instanceof SubscribeBean) {
            ((TextView) holder.itemView).setText(((SubscribeBean) item).getEntName());
            return;
        }
        final SubscribeBean.PlatForm.Child.SubChild cell = (SubscribeBean.PlatForm.Child.SubChild) item;
        final CheckBox box = (CheckBox) holder.itemView;
        box.setText(cell.getName());
        box.setChecked(cell.isSubscribe());
        box.setOnClickListener((View v) -> {
            // The click has already toggled the box; resetting it to the model's state undoes
            // that, so the box changes only when the data is updated and rebound. The listener
            // receives the opposite of the current state and is called without a null check.
            box.setChecked(cell.isSubscribe());
            listener.onSubscribeChanged(cell.getId(), !cell.isSubscribe(), cell.getPlatFormId());
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
