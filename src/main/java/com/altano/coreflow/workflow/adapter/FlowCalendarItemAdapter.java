/*
 * Binds workflow records to calendar rows for one displayed day. Each row shows three field
 * values, each optionally tinted from a per-field color map. It also shows start and end times
 * clipped against the day stored by setCurrentDate, and a status label whose value picks the
 * colors of the time and status texts. Both onBindViewHolder overloads end in bindHolder, and
 * onCreateViewHolder ends in createHolder. The day stays null until setCurrentDate is called, and
 * bindHolder compares every item's dates against it.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.core.utils.CalendarDateUtils;
import com.altano.coreflow.workflow.core.utils.HtmlFormatter;
import com.altano.coreflow.workflow.models.FlowData;
import com.galveza.utils.DrawableUtils;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class FlowCalendarItemAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Held by reference, not copied; edits to the caller's list show only after the adapter is
     * notified.
     */
    private List<FlowData> items;
    private String currentDate;

    public FlowCalendarItemAdapter(Context context, List<FlowData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the value; rows already on screen keep their old clipping until they are
     * rebound.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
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
     * Inflates with attachToRoot false, so the RecyclerView adds the row itself while the parent's
     * layout params still apply.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_data, parent, false));
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Runs the base class binding for this position before the row's own fields are set.
        super.onBindViewHolder(holder, position);
        FlowData item = items.get(position);
        // Maps a field name to a color string. A field is tinted only when its name is a key and
        // its formatted value is non-empty.
        Map<String, String> colorMap = item.getFile_colormap();
        String matchFieldName = item.getCalendar_match_field();
        String firstFieldName = item.getCalendar_first_field();
        String secondFieldName = item.getCalendar_second_field();
        // Values go through FieldValueFormatter first, and both the display and the emptiness
        // checks below use the formatted text.
        String matchFieldValue = FieldValueFormatter.format(item.getCalendar_match_field_value());
        String firstFieldValue = FieldValueFormatter.format(item.getCalendar_first_field_value());
        String secondFieldValue = FieldValueFormatter.format(item.getCalendar_second_field_value());
        String startDate = FieldValueFormatter.format(item.getCalendar_start_date());
        String endDate = FieldValueFormatter.format(item.getCalendar_end_date());
        String eventDate = FieldValueFormatter.format(item.getCalendar_current_date());
        // The value passes through HtmlFormatter and is parsed as HTML, so markup in field values
        // renders styled.
        holder.matchFieldTv.setText(Html.fromHtml(HtmlFormatter.format(matchFieldValue)));
        // Tinted case uses the map's color as background with white text. Otherwise the background
        // is white and the text is color333 for the match field, but color_666 for the other two
        // fields.
        if (colorMap != null && colorMap.keySet().contains(matchFieldName) && !TextUtils.isEmpty(matchFieldValue)) {
            holder.matchFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context,
                    colorMap.get(matchFieldName)));
            holder.matchFieldTv.setTextColor(Color.WHITE);
        } else {
            holder.matchFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
            holder.matchFieldTv.setTextColor(context.getResources().getColor(R.color.color333));
        }

        holder.firstFieldTv.setText(Html.fromHtml(HtmlFormatter.format(firstFieldValue)));
        if (colorMap != null && colorMap.keySet().contains(firstFieldName) && !TextUtils.isEmpty(firstFieldValue)) {
            holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context,
                    colorMap.get(firstFieldName)));
            holder.firstFieldTv.setTextColor(Color.WHITE);

        } else {
            holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
            holder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));

        }

        holder.secondFieldTv.setText(Html.fromHtml(HtmlFormatter.format(secondFieldValue)));
        if (colorMap != null && colorMap.keySet().contains(secondFieldName) && !TextUtils.isEmpty(secondFieldValue)) {
            holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context,
                    colorMap.get(secondFieldName)));
            holder.secondFieldTv.setTextColor(Color.WHITE);
        } else {
            holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
            holder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
        }

        // A positive compareDate result rebuilds startDate from currentDate's start boundary and
        // shows 00:00. Otherwise the item's own start boundary is built and its time part is
        // shown.
        if (CalendarDateUtils.compareDate(startDate, currentDate) > 0) {
            startDate = CalendarDateUtils.buildBoundary(currentDate, "start");
            holder.startTimeTv.setText("00:00");
        } else {
            startDate = CalendarDateUtils.buildBoundary(startDate, "start");
            holder.startTimeTv.setText(CalendarDateUtils.getTimePart(startDate, "start"));
        }

        // An empty end date, or one beginning with "0", is treated as open-ended: the row shows
        // 23:59 and endDate goes to getStatus unchanged.
        if (TextUtils.isEmpty(endDate) || endDate.startsWith("0")) {
            holder.endTimeTv.setText("23:59");
        } else {
            // A negative comparison clamps the end to currentDate's end boundary, shown as 23:59.
            // Otherwise the item's own end boundary and its time part are used.
            if (CalendarDateUtils.compareDate(endDate, currentDate) < 0) {
                endDate = CalendarDateUtils.buildBoundary(currentDate, "end");
                holder.endTimeTv.setText("23:59");
            } else {
                endDate = CalendarDateUtils.buildBoundary(endDate, "end");
                holder.endTimeTv.setText(CalendarDateUtils.getTimePart(endDate, "end"));
            }
        }

        // Status uses the possibly rewritten startDate and endDate against the item's own
        // current-date value, not this adapter's currentDate.
        String statusStr = CalendarDateUtils.getStatus(startDate, endDate, eventDate);
        holder.statusTv.setText(statusStr);

        // Matches the three status strings getStatus is expected to return. Any other value leaves
        // the time and status colors as the recycled view last had them.
        switch (statusStr)
        {
            case "进行中":
                holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
                holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
                holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
                break;
            case "未开始":
                holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
                holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
                holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
                break;
            // Ended rows use grey time texts but a separate color for the status label.
            case "已结束":
                holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.color_666));
                holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.color_666));
                holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.color_666));
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.calendar_done));
                break;
        }

    }

    /**
     * Its seven views are looked up once when the holder is built, so each bind only sets text and
     * colors.
     */
    static class ViewHolder extends BaseHolder {
        @BindView(R.id.item_calendar_start_time)
        TextView startTimeTv;
        @BindView(R.id.item_calendar_end_time)
        TextView endTimeTv;
        @BindView(R.id.item_calendar_status)
        TextView statusTv;
        @BindView(R.id.item_calendar_match_field)
        TextView matchFieldTv;
        @BindView(R.id.item_calendar_first_field)
        TextView firstFieldTv;
        @BindView(R.id.item_calendar_second_field)
        TextView secondFieldTv;
        @BindView(R.id.item_calendar_time_line)
        TextView timeLineTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
