/*
 * Pops up a list of urge messages over the activity, each row showing the sender, the message and
 * a relative send time. The constructor inflates the layout, wires UrgeAdapter to the list, sizes
 * the window from the row count and dims the activity window. DismissResetListener restores full
 * opacity when the popup closes. toggleAnchored opens the popup just below and left of a tapped
 * view, or closes it if it is already open. showPopupWindow only opens it as a drop-down.
 */
package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseActivity;
import com.altano.base.utils.DensityUtil;
import com.altano.base.utils.TimeFormatUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.models.Urge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlowUrgeView extends PopupWindow {

  private View contentView;
  private BaseActivity activity;
  private ListView listView;
  private UrgeAdapter adapter;
  private List<Urge> urges;

  public FlowUrgeView(BaseActivity activity, List<Urge> urges) {
    this.activity = activity;
    this.urges = urges;
    // Together with setOutsideTouchable below, a background drawable lets touches outside the
    // popup dismiss it.
    setBackgroundDrawable(new BitmapDrawable());
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    contentView = inflater.inflate(R.layout.view_workflow_urge, null);
    setFocusable(true);
    setOutsideTouchable(true);//设置外部点击事件可用
    setContentView(contentView);
    initList();
    // Allows 30dp per row and caps the height at 500 pixels. For example, 20 urges on a 3x-density
    // screen give 20 × 90 = 1800, clamped to 500. The row count is read only here, so later
    // changes to the list do not resize the window.
    int height = adapter.getCount()*DensityUtil.dip2px(activity, 30);
    setHeight(height>500?500:height);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWindowAlpha(0.7f);
    setOnDismissListener(new DismissResetListener());

  }
  /**
   * 在指定视图附近弹出
   */
  public void toggleAnchored(View v) {
    //响应点击后判断悬浮窗状态，如果没显示则显示，如果显示则关闭
    if(!isShowing()){
      int[] location = new int[2];
      v.getLocationOnScreen(location);
      // The width runs from the anchor's left edge to the right edge of the screen. The offsets
      // place the popup 5dp left of and 25dp below the anchor's top-left corner.
      setWidth(activity.getWindowManager().getDefaultDisplay().getWidth()-location[0]);
      showAtLocation(v, Gravity.TOP|Gravity.START, location[0]-DensityUtil.dip2px(activity, 5), location[1]+DensityUtil.dip2px(activity, 25));
      update();
    }
    else{
      dismiss();
    }
  }
  private void initList() {
    listView = (ListView) contentView.findViewById(R.id.flowUrge_ListView);
    adapter = new UrgeAdapter();
    listView.setAdapter(adapter);
  }

  class UrgeAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // A null list counts as empty, so the popup can still be built.
      return urges == null ? 0 : urges.size();
    }

    @Override
    public Object getItem(int position) {
      return urges == null ? null : urges.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView != null) {
        holder = (ViewHolder) convertView.getTag();
      } else {
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_flow_urge, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      }
      holder.tv_urge_name.setText(urges.get(position).sender_name+"：");
      holder.tv_urge_msg.setText(urges.get(position).msg);
      String time = "";
      // send_time must match this pattern. If parsing fails, the stack trace is printed and the
      // time label is left blank.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        time = TimeFormatUtil.formatRelativeTime(sdf.parse(urges.get(position).send_time),new Date());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      holder.tv_urge_time.setText(time);
      return convertView;
    }

  }
  class ViewHolder {
    @BindView(R.id.tv_urge_name)
    TextView tv_urge_name;
    @BindView(R.id.tv_urge_msg)
    TextView tv_urge_msg;
    @BindView(R.id.tv_urge_time)
    TextView tv_urge_time;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
  public void setWindowAlpha(float alpha) {
          WindowManager.LayoutParams params = activity.getWindow().getAttributes();
          params.alpha = alpha;
          activity.getWindow().setAttributes(params);
          }
  /**
   * 退出时重置透明属性
   */
  class DismissResetListener implements OnDismissListener{
    @Override
    public void onDismiss() {
      setWindowAlpha(1.0f);
    }
  }


    /**
     * Shows the urges under the tapped view.
     */
    public void showPopupWindow(android.view.View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
