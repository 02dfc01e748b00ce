/*
 * Shows workbench search results for one keyword and category in a swipe list, with a header row
 * that echoes the keyword and opens a category filter. Setup reads the keyword and mode from the
 * fragment arguments, sets whether paging is allowed, and after a short delay requests the first
 * batch. Each response is turned by buildItems into title, result and more rows for the adapter.
 * Paging passes the count of result rows already shown and stops once that count reaches the
 * server total, while the all mode never pages. Taps on rows open apps, app details, colleague
 * details, a chat or the phone dialer, fetching what they need first.
 */
package com.android.ayplatform.activity.workbench;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.android.altano.activity.workbench.adapter.WorkBenchSearchFilterAdapter;
import com.android.altano.activity.workbench.adapter.WorkBenchSearchResultAdapter;
import com.android.altano.activity.workbench.models.WorkBenchSearchAppEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchResultEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchStaffEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchWorkEntity;
import com.android.ayplatform.proce.search.SearchApi;
import com.android.altano.view.SearchFilterView;
import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.api.ResourceApi;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ClickUtils;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.entity.User;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current keyword, mode and last server total; every request and the filter menu read
 * these and may change them.
 */
public class WorkBenchSearchResultFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener {

    /**
     * Mode strings sent to SearchApi as the search type; the same values tag the filter entries
     * and the more rows that buildItems adds.
     */
    public static final String TYPE_BIZDATA = "bizdata";
    public static final String TYPE_STAFF = "staff";
    public static final String TYPE_APP = "app";
    public static final String TYPE_MSG = "msg";
    public static final String TYPE_ALL = "all";
    private String searchKey = "";
    private String searchMode = TYPE_ALL;
    /**
     * Total result count from the latest response, compared with the rows shown to decide whether
     * more can load.
     */
    private int total;

    @BindView(R.id.fragment_workbench_search_result_refreshRecyclerView)
    AYSwipeRecyclerView mRefreshRecyclerView;
    @BindView(R.id.fragment_workbench_search_result_firstLoad)
    TextView mFirstLoadView;

    private WorkBenchSearchResultAdapter adapter;


    /**
     * Header row added to the list; it holds the keyword tip and the filter toggle with its
     * drop-down menu.
     */
    View headView;
    TextView tipTextView;

    View filterView;
    SearchFilterView searchFilterView;

    @Override
    protected void onCreateContentView(Bundle savedInstanceState) {
        super.onCreateContentView(savedInstanceState);
        setContentView(R.layout.fragment_workbench_search_result);
        // Binding must follow setContentView so the bound views exist before initView uses them.
        ButterKnife.bind(this, getContentView());
        initView();

    }

    private void initView() {
        getBaseActivity().getBodyParent().setBackgroundColor(getResources().getColor(R.color.color_eee));
        mRefreshRecyclerView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_search_nothing_bg, null));

        mRefreshRecyclerView.setOnRefreshLoadLister(this);
        // Paging starts off and is set again from the mode once the arguments are read below.
        mRefreshRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new WorkBenchSearchResultAdapter(getBaseActivity());
        adapter.setOnClickListener(new WorkBenchSearchResultAdapter.OnClickListener() {
            @Override
            public void onClickData(Object obj, int position) {
                // Rapid repeat taps are dropped so one tap opens only one screen.
                if (!ClickUtils.isFastDoubleClick()) {
                    if (obj instanceof WorkBenchSearchResultAdapter.AppItem) {
                        WorkBenchSearchResultAdapter.AppItem itemData = (WorkBenchSearchResultAdapter.AppItem) obj;
                        // Apps with under_tier 0 open straight away, except one fixed short name
                        // that goes to the camera sign-in screen; any other under_tier value opens
                        // the app detail screen.
                        if (itemData.app.getUnder_tier() == 0) {
                            if (itemData.app.getShort_name().equals("打卡签到")) {
                                ARouter.getInstance().build("/sign/AYCameraSignActivity").navigation(getActivity());
                            } else {
                                WorkBenchSearchResultFragment.this.openApp(itemData.app);
                            }
                        } else {
                            String appName = itemData.app.getName();
                            if (!TextUtils.isEmpty(appName)) {
                                // Strips the em tags the search result uses to mark matched text,
                                // so the title shows plain text.
                                appName = appName.replace("<em>", "").replace("</em>", "");
                            }
                            Intent intent = new Intent(getBaseActivity(), WorkBenchMyAppDetailActivity.class);
                            intent.putExtra("id", itemData.app.getId());
                            intent.putExtra("name", appName);
                            startActivity(intent);
                        }
                    } else if (obj instanceof WorkBenchSearchResultAdapter.StaffItem) {
                        WorkBenchSearchResultAdapter.StaffItem staffItem = (WorkBenchSearchResultAdapter.StaffItem) obj;
                        // Expects a non-null user name; the em match tags are removed before it is
                        // passed on as the title.
                        String name = staffItem.staff.getUserName().replace("<em>", "").replace("</em>", "");
                        Intent intent = new Intent(getBaseActivity(), ColleagueDetailActivity.class);
                        intent.putExtra("login_id", staffItem.staff.getUserId());
                        intent.putExtra("name", name);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onClickMore(Object obj) {
                if (!ClickUtils.isFastDoubleClick()) {
                    WorkBenchSearchResultAdapter.MoreItem itemData = (WorkBenchSearchResultAdapter.MoreItem) obj;
                }

            }

            @Override
            public void onSendMsg(Object object) {
                if (!ClickUtils.isFastDoubleClick()) {
                    WorkBenchSearchResultAdapter.StaffItem itemData= (WorkBenchSearchResultAdapter.StaffItem) object;
                    // The user's chat identity is looked up first, then the chat opens.
                    startPrivateChat2(itemData.staff.getUserId());


                }

            }

            @Override
            public void onCallphone(Object object) {
                if (!ClickUtils.isFastDoubleClick()) {
                    WorkBenchSearchResultAdapter.StaffItem itemData= (WorkBenchSearchResultAdapter.StaffItem) object;
                    // The enterprise id comes from the cache under a fixed key; the full user is
                    // fetched to get the phone number.
                    ResourceApi.getOneJG((String) CacheManager.get("CacheKey_USER_ENT_ID"),itemData.staff.getUserId(),new AyResponseCallback<User>() {
                        @Override
                        public void onSuccess(User object) {
                            showPhone(object);
                        }

                        void showPhone(User user) {
                            String phoneNumbers = user.getPhone();
                            if(TextUtils.isEmpty(phoneNumbers)){
                                ToastUtil.getInstance().show("用户未设置手机号码");
                            }else {
                                // ACTION_DIAL only fills in the dialer; the user still has to
                                // place the call.
                                Uri telUri = Uri.parse("tel:" + phoneNumbers);
                                Intent intent = new Intent(Intent.ACTION_DIAL , telUri);
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onFail(ApiException e) {
                            super.onFail(e);
                            ToastUtil.getInstance().show("加载失败", ToastUtil.TOAST_TYPE.ERROR);
                        }
                    });


                }
            }
        });

        mRefreshRecyclerView.setAdapter(adapter);

        // The header is attached before the first load so its tip and filter sit above the
        // results.
        initHeadView();

        Bundle bundle = getArguments();
        // Arguments must be present and supply searchKey; searchMode falls back to all.
        searchKey = bundle.getString("searchKey");
        searchMode = bundle.getString("searchMode", TYPE_ALL);
        // All mode shows capped sections with more rows, so it never pages; a single-category mode
        // allows loading at the end only.
        if (TYPE_ALL.equals(searchMode)) {
            mRefreshRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        }else {
            mRefreshRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_END);
        }

        initFirstLoad();
    }

    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.workbench_search_result_filter, null);
        tipTextView = headView.findViewById(R.id.workbench_search_result_tip);

        filterView = headView.findViewById(R.id.fragment_workbench_search_result_filter);
        searchFilterView = headView.findViewById(R.id.workbench_search_result_searchFilter);

        mRefreshRecyclerView.setHeadView(headView);

        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastDoubleClick()) {
                    if (!searchFilterView.isShown()) {
                        searchFilterView.show();
                        initFilterMenu();
                    } else {
                        searchFilterView.hide();
                    }
                }
            }
        });
        // Widths are known only after layout, so the keyword is fitted to the tip in the first
        // layout pass; the listener removes itself so this runs once.
        tipTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tipTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int tipWidth = tipTextView.getWidth();
                Paint paint = tipTextView.getPaint();
                float tipWidth1 = paint.measureText("为你找到\"");
                float tipWidth2 = paint.measureText("\"结果如下");
                // If the fixed text alone fills the line, the keyword is shown empty.
                if (tipWidth1 + tipWidth2 >= tipWidth) {
                    showSearchTip("");
                    return;
                }
                float remaingWidth = tipWidth - tipWidth1 - tipWidth2;
                float keyWidth = paint.measureText(searchKey);
                if (keyWidth > remaingWidth) {
                    // First guess keeps the share of characters that fits by width: for a
                    // 10-character key 240 px wide with 120 px free, it keeps the first 5
                    // characters.
                    String searchKey0 = searchKey.substring(0, (int) (searchKey.length() * (remaingWidth / keyWidth)));
                    String searchKey1;
                    //判断条件为searchKey的长度，是否大于0，目的是为了避免在 *<=1的时候判断为true进入死循环
                    while (true) {
                        // Then one character at a time is dropped until the key plus the ellipsis
                        // fits.
                        if (paint.measureText(searchKey0 + "...") <= remaingWidth || searchKey0.length() <= 0) {
                            searchKey1 = searchKey0 + "...";
                            break;
                        }
                        searchKey0 = searchKey0.substring(0, searchKey0.length() - 1);
                    }
                    searchKey0 = searchKey1;
                    showSearchTip(searchKey0);
                } else {
                    showSearchTip(searchKey);
                }

            }
        });

    }

    private void initFirstLoad() {
        updateFirstLoadTip();
        if (!TextUtils.isEmpty(searchKey)) {
            // Searches only when there is a keyword; the request starts 200 ms after setup.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            }, 200);
        }
    }

    private void showSearchTip(@NonNull String key) {
        String tip = String.format("为你找到\"%s\"结果如下", key);
        SpannableString spanTip = new SpannableString(tip);
        // The text before the keyword is 5 characters including the opening quote, so the keyword
        // span runs from 5 to 5 plus its length; an empty key gives an empty colored span.
        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color444)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTip.setSpan(new ForegroundColorSpan(Color.parseColor("#65c5ef")), 5, key.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color444)), key.length() + 5, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipTextView.setText(spanTip);
    }

    private void updateFirstLoadTip() {
        // Maps the mode to a category label, keeping the all label for any mode outside the three
        // categories.
        String type = "全部";
        if (searchMode.equals(WorkBenchSearchResultFragment.TYPE_APP) || searchMode.equals(WorkBenchSearchResultFragment.TYPE_BIZDATA) || searchMode.equals(WorkBenchSearchResultFragment.TYPE_STAFF)) {
            type = "";
            if (searchMode.equals(WorkBenchSearchResultFragment.TYPE_APP)) {
                type = "应用";
            }
            if (searchMode.equals(WorkBenchSearchResultFragment.TYPE_BIZDATA)) {
                type = "工作";
            }
            if (searchMode.equals(WorkBenchSearchResultFragment.TYPE_STAFF)) {
                type = "同事";
            }
        }
        String tip = String.format("即将按%s类型为你查找", type);
        SpannableString spanTip = new SpannableString(tip);
        // The label follows a 3-character prefix, so it is colored from 3 to 3 plus its length.
        spanTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, type.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mFirstLoadView.setText(spanTip);
        // The tip text is kept current, but the view ends hidden.
        mFirstLoadView.setVisibility(View.GONE);
    }

    public String getSearchMode() {
        return searchMode;
    }

    public boolean isSearchEnabled() {
        // Always true in this fragment.
        return true;
    }


    /**
     * Starts at offset 0 and replaces the list, showing the progress dialog.
     */
    public void loadFirstPage() {
        loadSearchResults(searchKey, searchMode, 0, false);
    }

    /**
     * Left empty; the modes set here never enable refreshing from the top.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of result rows already shown: after 20 rows the next request
        // passes 20.
        loadSearchResults(searchKey, searchMode, countItems(adapter.getData()), true);
    }

    /**
     * Loads one batch for the given keyword and mode; a first load replaces the adapter data, a
     * later load appends to it, and progress is shown only for first loads.
     */
    private void loadSearchResults(String searchKey, final String mode, int pageIndex, final boolean isLoadMore) {
        if (!isLoadMore) {
            getBaseActivity().showProgress();
        }
        SearchApi.search(((String) CacheManager.get("CacheKey_USER_ENT_ID")), searchKey, mode, pageIndex, new AyResponseCallback<WorkBenchSearchResultEntity>() {
            @Override
            public void onSuccess(WorkBenchSearchResultEntity entity) {
                handleResult(entity);
            }

            protected void handleResult(WorkBenchSearchResultEntity entity) {
                boolean allMode = TYPE_ALL.equals(mode);
                List<Object> items = buildItems(entity, allMode);

                if (isLoadMore) {
                    // In a single-category mode each response starts with that category's title
                    // row; it is dropped so the title is not repeated mid-list.
                    if (!allMode && !items.isEmpty()) {
                        items.remove(0);
                    }
                    adapter.appendData(items);
                } else {
                    adapter.setData(items, searchKey);
                }

                WorkBenchSearchResultFragment.this.total = entity.getTotal();
                // More can load only outside all mode and while the rows shown are below the
                // total: with total 45 and 40 rows paging goes on; at 45 it stops.
                boolean hadMore = !allMode && countItems(adapter.getData()) < total;
                // The first argument is false here and true in onFail.
                mRefreshRecyclerView.onFinishRequest(false, hadMore);

                mFirstLoadView.setVisibility(View.GONE);
                getBaseActivity().hideProgress();
            }


            @Override
            public void onFail(ApiException e) {
                // On failure the list is told the request failed with nothing more to load, and
                // progress is closed.
                mFirstLoadView.setVisibility(View.GONE);
                mRefreshRecyclerView.onFinishRequest(true, false);
                getBaseActivity().hideProgress();
            }
        });
    }

    /**
     * Flattens the response into adapter rows in the order apps, work, colleagues; each non-empty
     * list gets a title row, then its result rows. In all mode each section shows at most 3 rows
     * followed by a more row whose flag says whether the list had more than 3: 5 apps give a
     * title, 3 app rows and a more row flagged true. Other modes list every row with no more row.
     * Null or empty lists add nothing.
     */
    private List<Object> buildItems(WorkBenchSearchResultEntity entity, boolean isAllMode) {
        List<Object> items = new ArrayList<>();

        //应用
        List<WorkBenchSearchAppEntity> apps = entity.getApp();
        if (apps != null && !apps.isEmpty()) {
            items.add(new WorkBenchSearchResultAdapter.TitleItem("应用"));
            boolean hadMore = isAllMode && apps.size() > 3;
            int showNum = apps.size();
            if(isAllMode) {
                showNum = Math.min(showNum, 3);
            }
            for (int i = 0; i < showNum; i++) {
                items.add(new WorkBenchSearchResultAdapter.AppItem(apps.get(i), true));
            }
            if (isAllMode) {
                items.add(new WorkBenchSearchResultAdapter.MoreItem(TYPE_APP, hadMore));
            }
        }

        //工作
        List<WorkBenchSearchWorkEntity> data = entity.getData();
        if (data != null && !data.isEmpty()) {
            items.add(new WorkBenchSearchResultAdapter.TitleItem("工作"));
            boolean hadMore = isAllMode && data.size() > 3;
            int showNum = data.size();
            if(isAllMode) {
                showNum = Math.min(showNum, 3);
            }
            for (int i = 0; i < showNum; i++) {
                items.add(new WorkBenchSearchResultAdapter.WorkItem(data.get(i), true));
            }
            if (isAllMode) {
                items.add(new WorkBenchSearchResultAdapter.MoreItem(TYPE_BIZDATA, hadMore));
            }
        }

        //同事
        List<WorkBenchSearchStaffEntity> staffs = entity.getStaff();
        if (staffs != null && !staffs.isEmpty()) {
            items.add(new WorkBenchSearchResultAdapter.TitleItem("同事"));
            boolean hadMore = isAllMode && staffs.size() > 3;
            int showNum = isAllMode ? Math.min(staffs.size(), 3) : staffs.size();
            for (int i = 0; i < showNum; i++) {
                items.add(new WorkBenchSearchResultAdapter.StaffItem(staffs.get(i), true));
            }
            if (isAllMode) {
                items.add(new WorkBenchSearchResultAdapter.MoreItem(TYPE_STAFF, hadMore));
            }
        }

        return items;
    }

    /**
     * Counts only app, work and staff rows, leaving out titles and more rows, so the result
     * matches the server total and serves as the next offset.
     */
    private int countItems(List<Object> items) {
        int total = 0;
        for (Object item : items) {
            if (item instanceof WorkBenchSearchResultAdapter.AppItem || item instanceof WorkBenchSearchResultAdapter.WorkItem || item instanceof WorkBenchSearchResultAdapter.StaffItem) {
                total += 1;
            }
        }
        return total;
    }

    /**
     * Routes by the link: information and workflow links open the matching coreflow screen with
     * the last path segment as the app id, an empty link shows an error, and any other link shows
     * a not-supported toast.
     */
    public void openApp(WorkBenchSearchAppEntity app) {
        if (TextUtils.isEmpty(app.getLink())) {
            ToastUtil.getInstance().show("数据出错", ToastUtil.TOAST_TYPE.ERROR);
            return;
        }

        // Example: a link ending in /app/!/workflow/abc gives app id abc.
        String[] links = app.getLink().split("/");
        if (app.getLink().contains("/app/!/information")) {
            String appName = app.getName();
            if (!TextUtils.isEmpty(appName)) {
                appName = appName.replace("<em>", "").replace("</em>", "");
            }
            ARouter.getInstance().build("/coreflow/info").withString("title", appName).withString("appId", links[links.length - 1]).navigation();
        } else if (app.getLink().contains("/app/!/workflow")) {
            String appName = app.getName();
            if (!TextUtils.isEmpty(appName)) {
                appName = appName.replace("<em>", "").replace("</em>", "");
            }
            ARouter.getInstance().build("/coreflow/flow").withString("title", appName).withString("appId", links[links.length - 1]).navigation();
        }else {
            showToast("移动端暂不支持此功能！");
        }
    }

    /**
     * Builds the three category entries each time the filter opens, marking the current mode as
     * selected.
     */
    private void initFilterMenu() {
        List<WorkBenchSearchFilterAdapter.FilterItem> menu = new ArrayList<>();
        menu.add(new WorkBenchSearchFilterAdapter.FilterItem("应用", TYPE_APP, TYPE_APP.equals(searchMode)));
        menu.add(new WorkBenchSearchFilterAdapter.FilterItem("工作", TYPE_BIZDATA, TYPE_BIZDATA.equals(searchMode)));
        menu.add(new WorkBenchSearchFilterAdapter.FilterItem("同事", TYPE_STAFF, TYPE_STAFF.equals(searchMode)));

        searchFilterView.setMenu(menu);
        searchFilterView.setOnItemClickListener(new SearchFilterView.OnItemClick() {
            @Override
            public void onItemClick(int position, WorkBenchSearchFilterAdapter.FilterItem item) {
                if (!ClickUtils.isFastDoubleClick()) {
                    // An unselected message-type entry only shows a toast and keeps the current
                    // mode.
                    if (!item.isSelected() && TYPE_MSG.equals(item.getType())) {
                        ToastUtil.getInstance().show("暂不支持此类型搜索");
                        return;
                    }
                    // Switches to the picked category, refreshes the tip and searches again.
                    searchMode = item.getType();
                    updateFirstLoadTip();
                    // Paging follows the same rule as in initView: off for all, end-only for a
                    // single category.
                    mRefreshRecyclerView.setMode(TYPE_ALL.equals(searchMode) ? AYSwipeRecyclerView.SwipeType.DISABLE : AYSwipeRecyclerView.SwipeType.ONLY_END);
                    if (!TextUtils.isEmpty(searchKey)) {
                        loadFirstPage();
                    }
                }
            }
        });

    }
    /**
     * Fetches the user's chat id and name, then opens a private chat and closes the host activity;
     * on failure it shows a toast and closes any progress.
     */
    private void startPrivateChat2(String id) {
        FavoriteApi.getUserInfo(id, new AyResponseCallback<AyUserInfo>() {
            @Override
            public void onSuccess(AyUserInfo object) {
                startChat(object);
            }

            void startChat(AyUserInfo data) {
                RongIM.getInstance().startPrivateChat(getBaseActivity(), data.imuserid, data.username);
                getBaseActivity().finish();
            }
            @Override
            public void onFail(ApiException ex) {
                showToast("获取信息失败");
                getBaseActivity().hideProgress();
            }
        });
    }
}
