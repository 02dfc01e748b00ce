/*
 * Shows a portal component's shortcut entries and opens the target each one points to. Entries are
 * fetched on pull-to-refresh through PortalApi, using the enterprise id cached under
 * "CacheKey_USER_ENT_ID" and the "componentId" intent extra. A successful response replaces the
 * shared items list, which both the adapter and the click listener read by position. A tap
 * dispatches on the item's access type: "url" goes to openUrl, "app" goes to openRecordDetail or
 * openInfoOrWorkflow depending on the show type, and "chart" goes to openChart. Any other access
 * type does nothing.
 */
package com.android.ayplatform.activity.portal.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.galveza.work_world.activity.WebBrowserActivity;
import com.android.ayplatform.activity.portal.BaseComponentDetailActivity;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.altano.activity.portal.data.AppStartItem;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.dashboard.DashboardChartDetailActivity;
import com.galveza.fontlib.DynamicIconTextView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AppStartComponentDetailActivity extends BaseComponentDetailActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    private AYSwipeRecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private String componentId;

    /**
     * Backing list for the adapter and the click listener. It is only assigned here, so it is
     * never null, and its contents change only in the onRefresh success callback.
     */
    private List<AppStartItem> items=new ArrayList<>();

    /**
     * Fallback icon backgrounds for items that have no color. bindItem picks one with position %
     * 8, so the literal 8 there must match this array's length; for example, position 10 uses
     * index 2, which is app_start_item_bg_3.
     */
    private int[] itemBackgrounds= new int[]{
            R.drawable.app_start_item_bg_1,
            R.drawable.app_start_item_bg_2,
            R.drawable.app_start_item_bg_3,
            R.drawable.app_start_item_bg_4,
            R.drawable.app_start_item_bg_5,
            R.drawable.app_start_item_bg_6,
            R.drawable.app_start_item_bg_7,
            R.drawable.app_start_item_bg_8
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTypeIcon("快捷入口2", "#3ec9cc");

        // Sent with every refresh request; it is null if the launching intent lacks the
        // "componentId" extra.
        componentId = getIntent().getStringExtra("componentId");
        recyclerView = findViewById(R.id.appStartRecycler);

        // Both onBindViewHolder overloads route to bindItem, so a row is bound the same way
        // whichever overload the base adapter calls.
        adapter = new RecyclerAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem((ItemViewHolder) holder, position);
            }

            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {
                bindItem((ItemViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return inflateViewHolder(parent, viewType);
            }

            private ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(AppStartComponentDetailActivity.this).inflate(R.layout.item_app_start_list, parent, false));
            }

            @Override
            public int getItemCount() {
               return items == null ? 0 : items.size();
            }

            private void bindItem(ItemViewHolder holder, int position){
                // Runs the base adapter's own binding before the item-specific views are set.
                super.onBindViewHolder(holder, position);
                AppStartItem item = items.get(position);
                if (item != null) {
                    // Without a configured color, cycle through the predefined backgrounds
                    if (TextUtils.isEmpty(item.getColor())) {
                        holder.icon.setBackgroundResource(itemBackgrounds[position % 8]);
                    }else {
                        // The background must already be a GradientDrawable or the cast fails.
                        // mutate() gives this view its own drawable state, so setting the color
                        // does not recolor other rows that share the same background resource.
                        // Color.parseColor throws IllegalArgumentException for a color string it
                        // cannot parse.
                        GradientDrawable bg = (GradientDrawable) holder.icon.getBackground().mutate();
                        bg.setColor(Color.parseColor(item.getColor()));
                        holder.icon.setBackground(bg);
                    }
                    holder.icon.setIcon(item.getIcon());
                    holder.title.setText(item.getName());
                }
                // Hides the divider only on the last row; with 5 items, position 4 gets GONE and
                // positions 0 to 3 get VISIBLE.
                holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public long getItemId(int position) {
                // Uses the position as the item id, so ids are not tied to item identity when the
                // list is replaced.
                return position;
            }
        };


        // The refresh listener and adapter are set before startRefresh, because startRefresh
        // begins the first load through onRefresh.
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.startRefresh();

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // A switch on a String throws NullPointerException if getAccessType() returns
                // null. An unmatched type falls through with no action.
                AppStartItem item = items.get(position);
                switch (item.getAccessType()) {
                    case "url":
                        openUrl(item);
                        break;
                    case "app":
                        if (item.getAccessShowType().equals("add"))
                            openRecordDetail(item);
                        else if (item.getAccessShowType().equals("list"))
                            openInfoOrWorkflow(item);
                        else
                            ToastUtil.getInstance().show("移动端暂不支持此功能！", ToastUtil.TOAST_TYPE.NORMAL);
                        break;
                    case "chart":
                        openChart(item);
                        break;
                }
            }
        });
    }


    public void openUrl(AppStartItem item) {
        // Opens the link in the in-app browser only when BaseInfo.URI is non-empty, the value
        // contains "!/", and the value either points outside BaseInfo.URI or contains "/app/". For
        // example, a value ending in "#!/report/7" passes "report/7" as URL. All other values show
        // the unsupported toast.
        if (!TextUtils.isEmpty(BaseInfo.URI) && (!item.getValue().contains(BaseInfo.URI) || item.getValue().contains("/app/")) && item.getValue().contains("!/")) {
            // The target URL is the part after "!/"
            int urlType=item.getValue().indexOf("!/")+2;
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtra("URL", item.getValue().substring(urlType));
            intent.putExtra("linkName", item.getName());
            intent.putExtra("from_type", 100);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().show("移动端暂不支持此功能！", ToastUtil.TOAST_TYPE.NORMAL);
        }
    }
    /**
     * Uses the last "/" segment of the value as the chart id. A value of "/" splits to an empty
     * array, which the length check catches. A segment such as "-42" has its first character
     * dropped and opens as chart "42" in "single" mode, while "42" opens unchanged in "combine"
     * mode.
     */
    public void openChart(AppStartItem item) {
        if (TextUtils.isEmpty(item.getValue()))
            return;
        String[] components=item.getValue().split("/");
        if (components.length < 1)
            return;
        String chartId = components[components.length - 1];
        Intent intent = new Intent(this, DashboardChartDetailActivity.class);
        intent.putExtra("title", item.getName());
        intent.putExtra("chart_id",chartId.contains("-") ?chartId.substring(1):chartId);
        intent.putExtra("chart_mode", chartId.contains("-") ?"single":"combine");
        intent.putExtra("group_by_type", "");
        intent.putExtra("from", "portal");
        startActivity(intent);
    }
    /**
     * Takes the last path segment as appId with no emptiness check. For example,
     * ".../app/!/information/123" routes to "/coreflow/info" with appId "123". Values that contain
     * neither marker show the unsupported toast.
     */
    public void openInfoOrWorkflow(AppStartItem item) {
        String[] components=item.getValue().split("/");
        if (item.getValue().contains("/app/!/information")){
            ARouter.getInstance().build("/coreflow/info").withString("title",item.getName()).withString("appId",components[components.length-1]).navigation();
        }else if (item.getValue().contains("/app/!/workflow")){
            ARouter.getInstance().build("/coreflow/flow").withString("title",item.getName()).withString("appId",components[components.length-1]).navigation();
        }else {
            ToastUtil.getInstance().show("移动端暂不支持此功能！", ToastUtil.TOAST_TYPE.NORMAL);
        }
    }

    /**
     * Extracts the record id that follows the first "record/" and stops at the next "/". For
     * example, ".../app/!/workflow/9/record/55/edit" splits into [".../workflow/9/", "55/edit"],
     * giving "55". The information or workflow marker then picks the detail route, which is opened
     * with action 1.
     */
    public void openRecordDetail(AppStartItem item) {
        if (TextUtils.isEmpty(item.getValue())) {
            ToastUtil.getInstance().showMessage("链接配置错误！");
            return;
        }
        String[] split = item.getValue().split("record/");
        if (split.length <= 1) {
            ToastUtil.getInstance().showMessage("链接配置错误！");
            return;
        }
        String dataId = split[1].contains("/") ? split[1].substring(0, split[1].indexOf("/")) : split[1];
        if (item.getValue().contains("/app/!/information")){
            ARouter.getInstance().build("/coreflow/info/detail").withString("appId", dataId).withInt("action", 1).withString("infoTitle",item.getName()).navigation();
        }else if (item.getValue().contains("/app/!/workflow")){
            ARouter.getInstance().build("/coreflow/flow/detail").withString("workflowId", dataId).withString("workTitle",item.getName()).withInt("action", 1).navigation();
        }else {
            ToastUtil.getInstance().show("移动端暂不支持此功能！", ToastUtil.TOAST_TYPE.NORMAL);
        }
    }


    @Override
    public void onRefresh() {
        // The enterprise id comes from the cache as an Object and is cast to String. Across these
        // files, the first onFinishRequest argument is true only in failure callbacks.
        PortalApi.getAppStartComponent((String) CacheManager.get("CacheKey_USER_ENT_ID"), componentId, new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                AppStartComponentData appStartComponentData=(AppStartComponentData)data;
                super.onSuccess(appStartComponentData);
                // Replaces the whole list with the response, so no entries from an earlier refresh
                // remain.
                items.clear();
                items.addAll(appStartComponentData.getData());
                recyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * No paging: every entry comes from the single refresh request.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_app_start_component;
    }

    @Override
    protected String getDefaultTitle() {
        return "快捷入口";
    }

    /**
     * This screen handles no messages.
     */
    @Override
    public void doMessage(Message msg) {

    }

    /**
     * Holds the icon, title and divider views of item_app_start_list. bindItem casts every holder
     * to this type, which works because onCreateViewHolder always creates one.
     */
    class ItemViewHolder extends BaseHolder {
        DynamicIconTextView icon;
        TextView title;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_title);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
