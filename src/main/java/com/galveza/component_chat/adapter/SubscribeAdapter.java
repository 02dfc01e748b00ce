/*
 * Builds the subscription manager from one flat list in which each element's class decides its
 * row. A SubscribeBean is a space title, a PlatForm a scrolling tab strip, a Child a system title,
 * and anything else a subscribe cell. Rows only report taps: space taps go to onPlatformClick, tab
 * taps to onFilter and box taps to onSubscribeChanged. The owner is expected to update the list so
 * the new state shows.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.SubscribeBean;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The subscription manager's rows (SubscribeBean.getList): a space (tap: load or fold its
 * systems), the space's system tabs (tap: show one system, or all), a system's title, and an app
 * or sender cell with its subscribe box.
 */
public class SubscribeAdapter extends BaseRecyclerAdapter<BaseHolder> {

    /**
     * isUser marks a sender cell rather than an app cell; isChecked is the requested state.
     */
    public interface SubscribeAdapterListener {
        void onSubscribeChanged(String id, boolean isUser, boolean isChecked, String platFormId);

        /**
         * text is the chosen system's id, or "" for all systems.
         */
        void onFilter(String platFormId, String text);

        void onPlatformClick(String id);
    }

    static final int TYPE_SPACE = 0;
    static final int TYPE_TABS = 1;
    static final int TYPE_SYSTEM = 2;
    static final int TYPE_CELL = 3;

    protected final Context context;
    protected final List items;
    private final SubscribeAdapterListener listener;

    public SubscribeAdapter(Context context, List items, SubscribeAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The checks run from the outer class inward. An element of any other class falls to
        // TYPE_CELL and is cast to SubChild when bound.
        if (item instanceof SubscribeBean) {
            return TYPE_SPACE;
        } else if (item instanceof SubscribeBean.PlatForm) {
            return TYPE_TABS;
        } else if (item instanceof SubscribeBean.PlatForm.Child) {
            return TYPE_SYSTEM;
        }
        return TYPE_CELL;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CELL) {
            CheckBox box = new CheckBox(context);
            box.setTextColor(Color.DKGRAY);
            view = box;
        } else if (viewType == TYPE_TABS) {
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            LinearLayout tabs = new LinearLayout(context);
            tabs.setOrientation(LinearLayout.HORIZONTAL);
            // This LinearLayout is the strip's only child, which is why bindTabs can reach it with
            // getChildAt(0).
            scroll.addView(tabs);
            view = scroll;
        } else {
            TextView title = new TextView(context);
            title.setPadding(24, 16, 24, 16);
            // Space and system titles share the TextView type and differ only in colour: black for
            // spaces, grey for systems.
            title.setTextColor(viewType == TYPE_SPACE ? Color.BLACK : Color.GRAY);
            view = title;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof SubscribeBean) {
            final SubscribeBean space = (SubscribeBean) item;
            ((TextView) view).setText(space.getEntName());
            view.setOnClickListener(v -> listener.onPlatformClick(space.getEntId()));
        } else if (item instanceof SubscribeBean.PlatForm) {
            // The tabs are rebuilt at each bind because a recycled strip still holds the tabs of
            // the platform it showed before.
            bindTabs((LinearLayout) ((ViewGroup) view).getChildAt(0), (SubscribeBean.PlatForm) item);
        } else if (item instanceof SubscribeBean.PlatForm.Child) {
            ((TextView) view).setText(((SubscribeBean.PlatForm.Child) item).getName());
        } else {
            bindCell((CheckBox) view, (SubscribeBean.PlatForm.Child.SubChild) item);
        }
    }

    private void bindTabs(LinearLayout tabs, final SubscribeBean.PlatForm platForm) {
        tabs.removeAllViews();
        // The "全部" tab carries the id "", which selects the whole platform.
        addTab(tabs, "全部", "", platForm);
        for (SubscribeBean.PlatForm.Child child : platForm.getChildren()) {
            addTab(tabs, child.getName(), child.getId(), platForm);
        }
    }

    private void addTab(LinearLayout tabs, String name, final String childId, final SubscribeBean.PlatForm platForm) {
        TextView tab = new TextView(context);
        tab.setText(name);
        tab.setPadding(24, 12, 24, 12);
        // A null selectedId counts as "", so with nothing chosen the "全部" tab is highlighted.
        // Otherwise the tab whose child id equals selectedId is highlighted.
        boolean selected = childId.equals(platForm.getSelectedId() == null ? "" : platForm.getSelectedId());
        tab.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.color444));
        // Passes the PlatForm's entId as the platform id and the tab's child id as the filter.
        tab.setOnClickListener(v -> listener.onFilter(platForm.getEntId(), childId));
        tabs.addView(tab);
    }

    protected void bindCell(CheckBox box, final SubscribeBean.PlatForm.Child.SubChild cell) {
        // Removes any checked-change listener the recycled box carries, so the setChecked below
        // triggers none.
        box.setOnCheckedChangeListener(null);
        box.setText(cell.getName());
        box.setChecked(cell.isSubscribe());
        // the box shows the server's state: it changes when the change is confirmed
        box.setOnClickListener(v -> {
            box.setChecked(cell.isSubscribe());
            // The click's toggle was undone just above, so the request carries the opposite of the
            // model's current state.
            listener.onSubscribeChanged(cell.getId(), cell.isUser(), !cell.isSubscribe(), cell.getPlatFormId());
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
