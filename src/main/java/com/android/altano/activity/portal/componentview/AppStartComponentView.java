/*
 * A dashboard card showing a grid of shortcut entries, at most ten of them, from the list held by
 * AppStartComponentData. The base view calls initContent to build the grid and its adapter, then
 * calls renderData to swap in data and refresh. The adapter and the click listener both read the
 * shared componentData field. A tap is routed by the entry's access type to a web page, a record
 * or list screen reached through ARouter, or a chart detail activity. The tenth cell turns into a
 * "more" cell that opens the full list when there are more than ten entries.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.galveza.work_world.activity.WebBrowserActivity;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.altano.activity.portal.data.AppStartItem;
import com.android.ayplatform.activity.portal.detail.AppStartComponentDetailActivity;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.util.ToastUtil;
import com.galveza.dashboard.DashboardChartDetailActivity;
import com.galveza.fontlib.DynamicIconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

@Deprecated
public class AppStartComponentView extends BaseComponentView<AppStartComponentData> {
    /**
     * Taps closer together than this many milliseconds to the last handled tap are dropped, so a
     * double tap cannot start two screens.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    private AppStartComponentData componentData;
    private CupRecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * Time of the last handled tap, compared with System.currentTimeMillis() in the click
     * listener.
     */
    private long lastClickTime = 0;
    /**
     * Eight default icon backgrounds, picked by position % 8, so position 9 gets the second one
     * and position 8 wraps round to the first.
     */
    private int[] itemBackgrounds = new int[]{
            R.drawable.app_start_item_bg_1,
            R.drawable.app_start_item_bg_2,
            R.drawable.app_start_item_bg_3,
            R.drawable.app_start_item_bg_4,
            R.drawable.app_start_item_bg_5,
            R.drawable.app_start_item_bg_6,
            R.drawable.app_start_item_bg_7,
            R.drawable.app_start_item_bg_8};


    public AppStartComponentView(Context context) {
        super(context);
    }

    public AppStartComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppStartComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent() {
        setIconWithBackground("快捷入口2", "#3ec9cc");
        recyclerView = findViewById(R.id.appsRecycler);
        // Five columns, so the ten-cell maximum fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The adapter keeps no list of its own and reads componentData on every count and bind, so
        // renderData only has to call notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<AppStartItemHolder>() {
            @NonNull
            @Override
            public AppStartItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AppStartItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_app_start_grid, parent, false));
            }

            @Override
            public int getItemCount() {
                // Caps the count at ten: with 14 entries it returns 10, with 3 it returns 3, and
                // with no data it returns 0.
                if (componentData != null && componentData.getData() != null) {
                    if (componentData.getData().size() > 10) {
                        return 10;
                    } else {
                        return componentData.getData().size();
                    }
                } else {
                    return 0;
                }
            }

            @Override
            public void onBindViewHolder(@NonNull AppStartItemHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AppStartItem item = (AppStartItem) componentData.getData().get(position);
                // With more than ten entries the tenth cell becomes a "more" button
                if (componentData != null && componentData.getData() != null && componentData.getData().size() > 10 && position == 9) {
                    // The "more" cell uses the cycled background and a fixed icon and label,
                    // whatever entry sits at index 9.
                    holder.icon.setBackgroundResource(itemBackgrounds[position % 8]);
                    holder.icon.setIcon("qy-more");
                    holder.title.setText("更多");
                } else {
                    if (item != null) {
                        // An entry with no colour falls back to the cycled background, and
                        // otherwise its colour string is parsed onto the existing background.
                        if (TextUtils.isEmpty(item.getColor())) {
                            holder.icon.setBackgroundResource(itemBackgrounds[position % 8]);
                        } else {
                            // mutate() gives this cell its own drawable state, so recolouring does
                            // not change other cells that share the same background resource. The
                            // cast expects the layout's background to be a GradientDrawable.
                            GradientDrawable bg = (GradientDrawable) holder.icon.getBackground().mutate();
                            bg.setColor(Color.parseColor(item.getColor()));
                            holder.icon.setBackground(bg);
                        }
                        holder.icon.setIcon(item.getIcon());
                        holder.title.setText(item.getName());
                    }
                }
            }

            @Override
            public long getItemId(int position) {
                // Uses the adapter position as a stable id.
                return position;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // A tap at 1500 ms after the last handled one at 1000 ms goes through, and one at
                // 1800 ms is ignored.
                if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL_MS) {
                    // Uses the same test as onBindViewHolder, so only the cell drawn as "more"
                    // opens the detail list.
                    if( componentData.getData().size() > 10 && position == 9){
                        // The detail screen gets the component's hidden-title flag, title and id,
                        // so it can load and show the full entry list itself.
                        Intent intent = new Intent(getContext(), AppStartComponentDetailActivity.class);
                        intent.putExtra("componentTitleIsHidden", componentData.getIsHidden());
                        intent.putExtra("componentTitle", componentData.getTitle());
                        intent.putExtra("componentId", componentData.getComponentId());
                        ((BaseActivity) getContext()).startActivityWithNoAnim(intent);
                        ((BaseActivity) getContext()).overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
                    }else{
                        AppStartItem item = (AppStartItem) componentData.getData().get(position);
                        // An access type other than url, app or chart does nothing here, but still
                        // resets the tap timer below.
                        switch (item.getAccessType()) {
                            case "url":
                                openWebPage(item);
                                break;
                            case "app":
                                // For app entries the show type decides the screen: "add" opens a
                                // single record, "list" opens the app's list, and any other value
                                // shows a toast.
                                if (item.getAccessShowType().equals("add")) {
                                    openRecordDetail(item);
                                } else if (item.getAccessShowType().equals("list")) {
                                    openCoreFlow(item);
                                } else {
                                    ToastUtil.getInstance().show("移动端暂不支持此功能！");
                                }
                                break;
                            case "chart":
                                openChartDetail(item);
                                break;
                        }
                    }
                    // Set only after a tap is handled, so an ignored tap does not push the next
                    // allowed time further out.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }


    /**
     * Opens the part of the entry's value after "!/" in the in-app browser, and shows a toast
     * instead when the value is empty or does not fit that form.
     */
    public void openWebPage(AppStartItem item) {
        if (item != null && !TextUtils.isEmpty(item.getValue())) {
            // The value is refused when BaseInfo.URI is empty, when it contains BaseInfo.URI but
            // no "/app/", or when it has no "!/" marker.
            if (TextUtils.isEmpty(BaseInfo.URI) || (item.getValue().contains(BaseInfo.URI) && !item.getValue().contains("/app/")) || !item.getValue().contains("!/")) {
                ToastUtil.getInstance().show("移动端暂不支持此功能！");
                return;
            }
            // Takes everything after the first "!/": for example "host/app/#!/page/list" gives
            // "page/list".
            String url = item.getValue().substring(item.getValue().indexOf("!/") + 2);
            Intent intent = new Intent(getContext(), WebBrowserActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("linkName", item.getName());
            intent.putExtra("from_type", 100);
            getContext().startActivity(intent);
        } else {
            ToastUtil.getInstance().show("数据错误！");
        }
    }

    /**
     * Takes the chart id from the last "/" segment of the value and opens the chart detail screen
     * in single or combined mode.
     */
    public void openChartDetail(AppStartItem item) {
        if (TextUtils.isEmpty(item.getValue())) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        String[] uArray = item.getValue().split("/");
        // A value with no "/" splits into one piece and is refused. String.split also drops
        // trailing empty pieces, so a value like "abc/" is refused as well.
        if (uArray.length <= 1) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        String chartId = uArray[uArray.length - 1];


        Intent intent = new Intent(getContext(), DashboardChartDetailActivity.class);
        intent.putExtra("title", item.getName());
        // A "-" in the last segment marks a single chart: "board/-42" sends id "42" in single
        // mode, while "board/42" sends "42" in combine mode. substring(1) removes only the first
        // character.
        intent.putExtra("chart_id", chartId.contains("-") ? chartId.substring(1) : chartId);
        intent.putExtra("chart_mode", chartId.contains("-") ? "single" : "combine");
        intent.putExtra("group_by_type", "");
        intent.putExtra("from", "portal");
        intent.putExtra("chart_from_field", "dashboard");
        getContext().startActivity(intent);


    }

    /**
     * Opens an app's information list or workflow list through ARouter, using the last "/" segment
     * of the value as the app id.
     */
    public void openCoreFlow(AppStartItem item) {
        if (TextUtils.isEmpty(item.getValue())) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        String[] uArray = item.getValue().split("/");
        if (uArray.length <= 1) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        String appId = uArray[uArray.length - 1];

        // The route is picked from the marker in the value: for example "x/app/!/information/77"
        // goes to /coreflow/info with appId "77".
        if (item.getValue().contains("/app/!/information")) {
            ARouter.getInstance().
                    build("/coreflow/info")
                    .withString("title", item.getName())
                    .withString("appId", appId)
                    .navigation();
        } else if (item.getValue().contains("/app/!/workflow")) {
            ARouter.getInstance().
                    build("/coreflow/flow")
                    .withString("title", item.getName())
                    .withString("appId", appId)
                    .navigation();
        } else {
            ToastUtil.getInstance().show("移动端暂不支持此功能！");
            return;
        }
    }

    /**
     * Opens a single record by taking its id from the text that follows "record/" in the value.
     */
    public void openRecordDetail(AppStartItem item) {
        if (TextUtils.isEmpty(item.getValue())) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        // For example "x/app/!/workflow/record/55/edit" leaves "55/edit" after the split, and
        // cutting at the next "/" gives the id "55". A value without "record/" is refused.
        String[] uArray = item.getValue().split("record/");
        if (uArray.length <= 1) {
            ToastUtil.getInstance().show("链接配置错误！");
            return;
        }
        String instanceId;
        if (uArray[1].contains("/")) {
            instanceId = uArray[1].substring(0, uArray[1].indexOf("/"));
        } else {
            instanceId = uArray[1];
        }

        // Information records send the id as appId with action 2, while workflow records send it
        // as workflowId with action 1. Each screen also gets its own title key.
        if (item.getValue().contains("/app/!/information")) {
            ARouter.getInstance().
                    build("/coreflow/info/detail")
                    .withString("appId", instanceId)
                    .withInt("action", 2)
                    .withString("infoTitle", item.getName())
                    .navigation();
        } else if (item.getValue().contains("/app/!/workflow")) {
            ARouter.getInstance().
                    build("/coreflow/flow/detail")
                    .withString("workflowId", instanceId)
                    .withString("workTitle", item.getName())
                    .withInt("action", 1)
                    .navigation();
        } else {
            ToastUtil.getInstance().show("移动端暂不支持此功能！");
            return;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_app_start_component;
    }

    @Override
    protected void renderData(ComponentAdapter adapter, AppStartComponentData data) {
        // A new or different component id replaces the held data. When the id matches, the
        // existing data object is kept and the grid is only redrawn.
        if (componentData == null || componentData.getComponentId() != data.getComponentId()) {
            componentData = data;
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData data) {

    }


    /**
     * Holds the icon and title views of one grid cell from item_app_start_grid.
     */
    class AppStartItemHolder extends BaseHolder {
        DynamicIconTextView icon;
        TextView title;

        public AppStartItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_title);
        }
    }
}
