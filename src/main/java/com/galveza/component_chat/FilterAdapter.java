/*
 * Shows each entry of the activity's notice type list as a filter label. The label at
 * selectedIndex is drawn disabled. Each bind attaches a FilterClickListener that holds this
 * adapter and the label's position, and that listener updates the selection.
 */
package com.galveza.component_chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altano.base.utils.DensityUtil;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

class FilterAdapter extends BaseRecyclerAdapter<PlatformNoticeActivity.ItemHolder> {
    final PlatformNoticeActivity activity;
    /**
     * Position in activity.noticeTypes of the current filter; it starts at the first entry.
     */
    int selectedIndex = 0;

    FilterAdapter(PlatformNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformNoticeActivity.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return activity.new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.platform_notice_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformNoticeActivity.ItemHolder holder, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemText.getLayoutParams();
        // Outer edges get 10dp and inner gaps 4dp. With a single item, the position 0 branch wins,
        // so its right margin stays at 4dp.
        if (position == 0) {
            params.leftMargin = DensityUtil.dip2px(activity, 10.0F);
            params.rightMargin = DensityUtil.dip2px(activity, 4.0F);
        } else if (position == activity.noticeTypes.size() - 1) {
            params.leftMargin = DensityUtil.dip2px(activity, 4.0F);
            params.rightMargin = DensityUtil.dip2px(activity, 10.0F);
        } else {
            params.leftMargin = DensityUtil.dip2px(activity, 4.0F);
            params.rightMargin = DensityUtil.dip2px(activity, 4.0F);
        }
        holder.itemText.setLayoutParams(params);
        // A disabled view does not fire click listeners, so tapping the current filter does
        // nothing.
        holder.itemText.setEnabled(!(selectedIndex == position));
        holder.itemText.setText(activity.noticeTypes.get(position).getName());
        holder.itemText.setOnClickListener(new FilterClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return activity.noticeTypes.size();
    }
}
