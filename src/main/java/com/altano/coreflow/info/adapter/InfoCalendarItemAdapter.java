/*
 * Binds a list of InfoData records to calendar rows in a RecyclerView. For each row,
 * onBindViewHolder fetches the form's schema from ViewSchemaCache under "information_" plus
 * formId. It formats each field value through its schema and routes it to a text view by the
 * field's property: matchField, firstField, secondField, startField or endField. The start and end
 * fields also produce clipped times which, with the record's calendar current date, choose a
 * status, and that status colours every time view. formId, viewId and currentDate are all read
 * during binding, so the setters must run before rows are bound.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.cache.ViewSchemaCache;
import com.altano.coreflow.entity.SchemaModel;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.utils.CalendarDateUtils;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.galveza.utils.DrawableUtils;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class InfoCalendarItemAdapter extends BaseRecyclerAdapter<InfoCalendarItemAdapter.ViewHolder> {
  /**
   * Held by reference, so the item count follows the list's size at each call.
   */
  private List<InfoData> dataList;
  private Context context;
  private String currentDate;
  private String formId;
  private String viewId;

  public InfoCalendarItemAdapter setFormId(String formId) {
    this.formId = formId;
    return this;
  }

  public InfoCalendarItemAdapter setViewId(String viewId) {
    this.viewId = viewId;
    return this;
  }

  public void setCurrentDate(String currentDate) {
    this.currentDate = currentDate;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_data, parent, false));
  }

  public InfoCalendarItemAdapter(Context context, List<InfoData> data) {
    this.context = context;
    this.dataList = data;
  }

  @Override
  public long getItemId(int position) {
    // Positions double as ids, so an id follows the slot rather than the record when the list
    // changes.
    return position;
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    InfoData infoData = dataList.get(position);
    Map<String, String> color_map = infoData.getFile_colormap();
    List<FieldValue> fieldValueList = infoData.getFieldValueList();
    // Both stay empty when a record has no fields or no start/end field, and getStatus then
    // receives empty strings.
    String startDate = "";
    String endDate = "";
    if (fieldValueList != null && fieldValueList.size() > 0) {
      // Fetched once per bind rather than once per field; the key has to match how this form's
      // schema was cached.
      SchemaModel model = ViewSchemaCache.get().get("information_" + formId);
      for (FieldValue fieldValue : fieldValueList) {
        // The schema is looked up per view and field id; a field with no schema in this view is
        // not displayed.
        Schema schema = model.getSchema(viewId, fieldValue.getId());
        if (schema != null) {
          String value = FieldValueFormatter.format(schema, fieldValue.getValue());
          // Number values get the schema title as a prefix, e.g. title "Amount" and value "12"
          // give "Amount:12".
          if ("number".equals(fieldValue.getType())){
            value = schema.getTitle() + ":" + value;
          }
          if ("matchField".equals(fieldValue.getProperty())) {
            // A colour applies only when the map has an entry for this field id and the formatted
            // value is non-empty. Otherwise the box gets a white background and dark text, so an
            // empty value never appears as a coloured blank chip.
            if (color_map != null && color_map.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(value)) {
              holder.matchFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, color_map.get(fieldValue.getId())));
              holder.matchFieldTv.setTextColor(Color.WHITE);
            } else {
              holder.matchFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
              holder.matchFieldTv.setTextColor(context.getResources().getColor(R.color.color333));
            }
            holder.matchFieldTv.setText(value);
          }
          // Same colour rule as matchField, differing only in the fallback text colour.
          if ("firstField".equals(fieldValue.getProperty())) {
            if (color_map != null && color_map.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(value)) {
              holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, color_map.get(fieldValue.getId())));
              holder.firstFieldTv.setTextColor(Color.WHITE);
            } else {
              holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
              holder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
            }
            holder.firstFieldTv.setText(value);
          }
          if ("secondField".equals(fieldValue.getProperty())) {
            if (color_map != null && color_map.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(value)) {
              holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, color_map.get(fieldValue.getId())));
              holder.secondFieldTv.setTextColor(Color.WHITE);
            } else {
              holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
              holder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
            }
            holder.secondFieldTv.setText(value);
          }

          if ("startField".equals(fieldValue.getProperty())) {
            // A positive compareDate result for the start value against currentDate pins the shown
            // start to 00:00 and takes startDate from currentDate instead of the value.
            if (CalendarDateUtils.compareDate(value, currentDate) > 0) {
              startDate = CalendarDateUtils.extractTime(currentDate, "start");
              holder.startTimeTv.setText("00:00");
            } else {
              startDate = CalendarDateUtils.extractTime(value, "start");
              holder.startTimeTv.setText(CalendarDateUtils.formatTime(value, "start"));
            }
          }
          if ("endField".equals(fieldValue.getProperty())) {
            // An empty end value, or one starting with "0", counts as no end: the row shows 23:59
            // and endDate stays empty.
            if (!TextUtils.isEmpty(value) && !value.startsWith("0")) {
              // A negative compareDate result pins the shown end to 23:59 and takes endDate from
              // currentDate.
              if (CalendarDateUtils.compareDate(value, currentDate) < 0) {
                endDate = CalendarDateUtils.extractTime(currentDate, "end");
                holder.endTimeTv.setText("23:59");
              } else {
                endDate = CalendarDateUtils.extractTime(value, "end");
                holder.endTimeTv.setText(CalendarDateUtils.formatTime(value, "end"));
              }
            } else {
              holder.endTimeTv.setText("23:59");
            }
          }

        } else {
          // A field with no schema is skipped, and later fields in the list are still bound.
          continue;
        }
      }
    }
    // The status compares the clipped start and end with the record's own calendar current date,
    // not with the adapter's currentDate field.
    String status = CalendarDateUtils.getStatus(startDate, endDate, infoData.getCalendar_current_date());
    holder.statusTv.setText(status);
    // A status string other than the three cases below leaves the text colours as they were.
    switch (status) {
      case "未开始":
        holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        holder.statusTv.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        break;
      case "进行中":
        holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
        holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
        holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
        holder.statusTv.setTextColor(context.getResources().getColor(R.color.calendar_ing));
        break;
      // For "已结束" the time texts turn grey while the status text gets its own done colour.
      case "已结束":
        holder.startTimeTv.setTextColor(context.getResources().getColor(R.color.color_666));
        holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.color_666));
        holder.timeLineTv.setTextColor(context.getResources().getColor(R.color.color_666));
        holder.statusTv.setTextColor(context.getResources().getColor(R.color.calendar_done));
        break;
    }

  }

  /**
   * Holds the seven text views of item_calendar_data; ButterKnife.bind fills them in the
   * constructor and throws if a required view is missing.
   */
  static class ViewHolder extends BaseViewHolder {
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
    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

}
