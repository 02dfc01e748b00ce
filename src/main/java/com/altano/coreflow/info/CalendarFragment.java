/*
 * Shows a month calendar above a paged list of either information records or workflow items for
 * the selected date, chosen by whether appType equals "information". After a short delay the
 * fragment fetches a menu count, then requests per-day counts for the shown month and the first
 * page of the selected date's list. Swiping to another month refetches only the day counts.
 * Picking a day, pulling to refresh, tapping the today button or getting RESULT_OK back from a
 * detail screen reloads the list from the first page. Paging state is kept per date string in
 * monthCountMap, totalCount bounds scroll-triggered paging, and the loading flag stops a second
 * page request from starting while one is pending.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altano.appresource.entity.event.InfoMenuCountEvent;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.info.adapter.InfoCalendarItemAdapter;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.sort.InfoSortManager;
import com.altano.coreflow.info.view.CustomDayView;
import com.altano.coreflow.proce.interfImpl.FlowApi;
import com.altano.coreflow.proce.interfImpl.InfoApi;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.utils.InfoTitleUtil;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.adapter.FlowCalendarItemAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.models.FlowData;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.b;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.LoadingFooter;
import com.seapeak.recyclebundle.g;
import com.seapeak.recyclebundle.h;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 日历界面
 *
 */
public class CalendarFragment extends BaseInfoFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for both detail activities; onActivityResult refreshes the list when a result
     * with this code, or 768, comes back OK.
     */
    private static final int REQUEST_CODE = 1284;
    /**
     * Built in initCalendarListener and handed to the calendar adapter's constructor, so it must
     * exist before initCalendar creates that adapter.
     */
    private com.ldf.calendar.a.c calendarListener;

    private b calendarAdapter;
    /**
     * Replaced on every month-page selection by the adapter's current list and indexed modulo its
     * size, so a large pager position maps back into a small list.
     */
    private ArrayList<Calendar> calendars = new ArrayList<>();
    private int currentPosition = MonthPager.a;
    /**
     * Drives the header text, the list request date and the monthCountMap key; set on creation, by
     * a day pick, by a month-page change and by resetToToday.
     */
    private CalendarDate selectedDate;
    /**
     * Guards onViewCreated so the calendar is reset to today only the first time a view is created
     * for this instance.
     */
    private boolean viewInitialized = false;

    private DividerItemDecoration divider;
    private com.seapeak.recyclebundle.b listAdapter;
    private View emptyView;
    /**
     * Total item count reported by the last list response for the selected date; the scroll
     * listener compares the loaded list size against it to decide whether another page exists.
     */
    public int totalCount = 0;

    /**
     * Page size for list requests; a request for stored page n asks for 15 items from offset n *
     * 15.
     */
    private final int pageSize = 15;
    /**
     * Despite its name, maps a selected date's string to the next page index to fetch for that
     * date. A missing key or a refresh sets it to 0, and each successful response stores the
     * fetched page plus one.
     */
    private Map<String, Integer> monthCountMap = new HashMap<>();

    /**
     * Default to empty strings, but onCreate overwrites them with Bundle.getString, which returns
     * null for any key missing from the arguments.
     */
    private String entId = "", appId = "", appType = "", labelId = "", tableId = "";

    /**
     * True from loadList until the response or failure callback runs; the scroll listener skips
     * loading more while it is set.
     */
    private boolean loading = false;

    /**
     * Backing rows for information mode; refreshes clear it, later pages append to it, and row
     * clicks index into it by adapter position.
     */
    private Stack<InfoData> infoList = new Stack<>();
    /**
     * Backing rows for workflow mode, handled the same way as infoList.
     */
    private Stack<FlowData> flowList = new Stack<>();

    private String loadMoreText = "上滑加载更多";
    private String loadingText = "正在加载中...";
    private String noMoreText = "已经没有更多了";
    private String loadErrorText = "加载出错";


    @BindView(R2.id.fragment_calendar_switch_mode)
    IconTextView switchModeBtn;
    @BindView(R2.id.fragment_calendar_last_month)
    IconTextView lastMonthBtn;
    @BindView(R2.id.fragment_calendar_next_month)
    IconTextView nextMonthBtn;
    @BindView(R2.id.fragment_calendar_back_today)
    IconTextView backTodayBtn;

    @BindView(R2.id.fragment_calendar_show_date)
    TextView showDateText;

    @BindView(R2.id.fragment_calendar_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R2.id.fragment_calendar_calendar_view)
    MonthPager calendarView;

    @BindView(R2.id.fragment_calendar_content)
    CoordinatorLayout content;

    @BindView(R2.id.fragment_calendar_list_view)
    RecyclerView listView;


    /**
     * Packs the five identifiers into the argument bundle under the same keys that onCreate reads
     * back, so both sides must change together.
     */
    public static CalendarFragment newInstance(String entId, String appId, String appType, String labelId, String tableId) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entId", entId);
        bundle.putString("appId", appId);
        bundle.putString("labelId", labelId);
        bundle.putString("appType", appType);
        bundle.putString("tableId", tableId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment is built without newInstance; the fields
        // then keep their empty defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            entId = bundle.getString("entId");
            appId = bundle.getString("appId");
            labelId = bundle.getString("labelId");
            appType = bundle.getString("appType");
            tableId = bundle.getString("tableId");
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be bound before anything below touches the annotated fields.
        setContentView(R.layout.fragment_calendar);
        ButterKnife.bind(this, getContentView());

        switchModeBtn.setText(IconFontManager.getInstance().getIcon("rili"));
        lastMonthBtn.setText(IconFontManager.getInstance().getIcon("返回"));
        nextMonthBtn.setText(IconFontManager.getInstance().getIcon("向右展开"));
        backTodayBtn.setText(IconFontManager.getInstance().getIcon("今日"));

        // The value 180 is converted by the calendar library before being set as the month view's
        // height.
        calendarView.setViewHeight(com.ldf.calendar.b.a(getBaseActivity(), 180.0F));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                0xff6dbcdb, 0xff25b6ed, 0xfff0b650, 0xffff534e,
                0xffbed73d, 0xff04bfbf, 0xffff530d, 0xff61bc46
        );

        // The list is set up first because its adapter type depends on appType, which onCreate has
        // already read; the calendar comes after the current date because its listeners read and
        // replace selectedDate.
        initListView();
        initCurrentDate();
        initCalendar();

        // Data is requested after setup, through a delayed post rather than right away.
        loadDataDelayed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInitialized) {
            // Runs once per fragment instance, even if the view is later recreated.
            resetToToday();
            viewInitialized = true;
        }
    }

    private void loadDataDelayed() {
        // Posts to the inherited handler with a 200 millisecond delay, shows the refresh spinner
        // and starts the menu-count request, whose success callback loads the month counts and the
        // list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                fetchMenuCount();
            }
        }, 200);
    }

    private void loadMonthCounts() {
        // Information mode uses InfoApi for day counts; every other appType uses FlowApi.
        if ("information".equals(appType)) {
            loadInfoCounts();
        } else {
            loadFlowCounts();
        }
    }

    private void loadList(boolean refresh) {
        // Set before the request goes out so the scroll listener cannot start another page for the
        // same date.
        loading = true;
        swipeRefreshLayout.setRefreshing(true);

        // A date with no stored page yet is loaded as a refresh from offset 0.
        if (!monthCountMap.containsKey(selectedDate.toString())) {
            // A date seen for the first time has no stored page, so it is forced into a refresh,
            // and the map gets a 0 entry that loadInfoList and loadFlowList then unbox.
            refresh = true;
        }

        if (refresh) {
            // A refresh restarts paging for this date at page 0, that is, offset 0.
            monthCountMap.put(selectedDate.toString(), 0);
        }

        if ("information".equals(appType)) {
            // The adapter's date is updated before the request so rows drawn afterwards refer to
            // the newly selected date.
            com.seapeak.recyclebundle.b infoAdapter = listAdapter;
            if (infoAdapter != null) {
                ((InfoCalendarItemAdapter) infoAdapter).setCurrentDate(selectedDate.toString());
            }
            loadInfoList(refresh);
        } else {
            com.seapeak.recyclebundle.b flowAdapter = listAdapter;
            if (flowAdapter != null) {
                ((FlowCalendarItemAdapter) flowAdapter).setCurrentDate(selectedDate.toString());
            }
            loadFlowList(refresh);
        }
    }

    private void initListView() {
        listView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        listView.setHasFixedSize(true);

        // 分割线
        divider = new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.empty_data_divider));
        listView.addItemDecoration(divider);


        if ("information".equals(appType)) {
            // The adapter class matches appType here, and loadList later casts listAdapter to that
            // same class, so both places must agree on the mode test.
            listAdapter = new InfoCalendarItemAdapter(getBaseActivity(), infoList).setFormId(appId).setViewId(tableId);
        } else {
            listAdapter = new FlowCalendarItemAdapter(getBaseActivity(), flowList);
        }

        // The recycler view gets the wrapper; setOnItemClickListener and notifyDataSetChanged are
        // called on listAdapter itself.
        com.seapeak.recyclebundle.d recyclerWrapper = new com.seapeak.recyclebundle.d(listAdapter);
        listView.setAdapter(recyclerWrapper);

        // Layout passed into the list helpers when the loaded list is empty or a request fails.
        emptyView = View.inflate(getContext(), R.layout.recycle_empty_ay, null);
        View headView = View.inflate(getContext(), R.layout.view_calendar_item_head, null);
        h.a(listView, headView);
        // Starts the footer in its normal state with the four status texts declared above.
        g.a(
                getBaseActivity(), listView, LoadingFooter.State.Normal, null, 0xffffff,
                loadMoreText, loadingText, noMoreText, loadErrorText);

        listAdapter.setOnItemClickListener(new com.seapeak.recyclebundle.b.a() {
            @Override
            public void a(View view, int position, RecyclerView.ViewHolder holder) {
                if ("information".equals(appType)) {
                    // The click position is used directly as an index into the backing stack for
                    // the current mode.
                    openInfoDetail(infoList.get(position));
                } else {
                    openFlowDetail(flowList.get(position));
                }
            }
        });

        // 添加上滑监听
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is considered only when the list can no longer scroll down, scrolling has
                // stopped and no request is in flight.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {

                    // Example: with 15 rows loaded and totalCount 40, 15 < 40 so the next page is
                    // requested; with 40 of 40 the footer is switched to its end state.
                    boolean hasMore = (("information".equals(appType) ? infoList.size() : flowList.size())) < totalCount;

                    if (hasMore) {
                        // 需要加载更多
                        g.a(
                                getBaseActivity(), listView, LoadingFooter.State.Loading, null, 0xffffff,
                                loadMoreText, loadingText, noMoreText, loadErrorText);

                        // false keeps the rows already shown and fetches the page stored in
                        // monthCountMap for the selected date.
                        loadList(false);
                    } else {
                        // 已经没有更多了
                        g.a(
                                getBaseActivity(), listView, LoadingFooter.State.TheEnd, null, 0xffffff,
                                loadMoreText, loadingText, noMoreText, loadErrorText);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initCurrentDate() {
        // A new CalendarDate is taken as today here and in resetToToday; the header shows its year
        // and month.
        selectedDate = new CalendarDate();
        showDateText.setText(selectedDate.getYear() + "年" + selectedDate.getMonth() + "月");
    }

    private void initCalendar() {
        // The listener has to exist first because it is passed into the adapter's constructor on
        // the next lines.
        initCalendarListener();

        CustomDayView dayView = new CustomDayView(getBaseActivity(), R.layout.item_calendar_custom_day);
        calendarAdapter = new b(getBaseActivity(), calendarListener, CalendarAttr.WeekArrayType.Sunday,
                dayView);

        calendarAdapter.a(new b.a() {
            @Override
            public void a(CalendarAttr.CalendarType calendarType) {
                // When the calendar type callback fires, the list is scrolled back to its first
                // row.
                listView.scrollToPosition(0);
            }
        });

        initMonthPager();
    }

    private void initCalendarListener() {
        calendarListener = new com.ldf.calendar.a.c() {
            @Override
            public void a(CalendarDate date) {
                // A tapped day becomes the selected date and its list is reloaded from page 0; the
                // month day counts are not fetched again here.
                updateSelectedDate(date);
                loadList(true);
            }

            @Override
            public void a(int currentPosition) {
                // The second callback passes the position it receives straight on to the month
                // pager.
                calendarView.a(currentPosition);
            }
        };
    }

    private void updateSelectedDate(CalendarDate date) {
        selectedDate = date;
        showDateText.setText(selectedDate.getYear() + "年" + selectedDate.getMonth() + "月");
    }

    private void initMonthPager() {
        calendarView.setAdapter(calendarAdapter);
        calendarView.setCurrentItem(MonthPager.a);
        calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance from the centre: position 0 gives alpha 1, ±0.75 gives
                // sqrt(0.25) = 0.5, and ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });

        calendarView.a(new MonthPager.b() {
            @Override
            public void a(int position) {
                // Each page-selection callback stores the new position and reloads the adapter's
                // calendar list before indexing it.
                currentPosition = position;
                calendars = calendarAdapter.b();
                // Example: with 3 calendars, position 1000 picks index 1000 % 3 = 1, whose seed
                // date becomes the selected date.
                if (calendars.get(position % calendars.size()) != null) {
                    CalendarDate date = calendars.get(position % calendars.size()).getSeedDate();
                    selectedDate = date;
                    showDateText.setText(selectedDate.getYear() + "年" + selectedDate.getMonth() + "月");

                    // Only the day counts for the new month are refetched; the list keeps its rows
                    // until a day is picked or a refresh runs.
                    loadMonthCounts();
                }
            }

            @Override
            public void a(int positon, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }
        });

        calendarView.setOnBehaviorStateListener(new MonthPager.a() {
            @Override
            public void a(boolean isCollapsed) {
                // Pull-to-refresh is enabled exactly when the pager reports itself collapsed, and
                // disabled otherwise.
                swipeRefreshLayout.setEnabled(isCollapsed);
            }
        });
    }

    public void goToToday() {
        // Resets the calendar and selection to today, then reloads the list for today from page 0.
        resetToToday();
        loadList(true);
    }

    private void resetToToday() {
        CalendarDate today = new CalendarDate();
        // Today's date is given to the adapter before selectedDate is replaced and the header is
        // updated.
        calendarAdapter.c(today);
        selectedDate = today;
        showDateText.setText(selectedDate.getYear() + "年" + selectedDate.getMonth() + "月");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads only the selected date's list from page 0; the day counts are
        // left as they are.
        loadList(true);
    }

    @OnClick({R2.id.fragment_calendar_switch_mode, R2.id.fragment_calendar_last_month,
            R2.id.fragment_calendar_back_today, R2.id.fragment_calendar_next_month})
    public void click(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fragment_calendar_back_today) {
            goToToday();
        } else if (viewId == R.id.fragment_calendar_last_month) {
            // Month buttons move the pager one position back or forward from its current position.
            calendarView.setCurrentItem(calendarView.getCurrentPosition() - 1);
        } else if (viewId == R.id.fragment_calendar_next_month) {
            calendarView.setCurrentItem(calendarView.getCurrentPosition() + 1);
        } else if (viewId == R.id.fragment_calendar_switch_mode) {
            // When the adapter reports WEEK type, the layout call gets the full view height and
            // the adapter's g method is called. Otherwise it gets the single cell height, and the
            // adapter is given the current row index; 200 is passed along in both cases.
            if (calendarAdapter.i() == CalendarAttr.CalendarType.WEEK) {
                com.ldf.calendar.b.a(content, listView, calendarView.getViewHeight(),
                        200);
                calendarAdapter.g();
            } else {
                com.ldf.calendar.b.a(content, listView, calendarView.getCellHeight(),
                        200);
                calendarAdapter.a(calendarView.getRowIndex());
            }
        }
    }

    /**
     * 打开信息详情
     */
    private void openInfoDetail(InfoData item) {
        // The title is built from the record's field values together with the form and view ids,
        // and is passed to the detail screen.
        String title = InfoTitleUtil.getTitle("information", appId, tableId, item.getFieldValueList());
        Intent intent = new Intent(getContext(), InfoDetailActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("appId", appId);
        intent.putExtra("instanceId", item.getId());
        intent.putExtra("infoTitle", title);
        // Action 2 and needCallback are always sent for information records; the result comes back
        // to onActivityResult through REQUEST_CODE.
        intent.putExtra("action", 2);
        intent.putExtra("needCallback", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 打开流程详情
     */
    private void openFlowDetail(FlowData item) {
        Intent intent = new Intent(getContext(), FlowDetailActivity.class);
        intent.putExtra("entId", entId);
        intent.putExtra("workflowId", item.getWorkflow_id());
        intent.putExtra("instanceId", item.getInstance_id());
        intent.putExtra("workTitle", FieldValueFormatter.format(item.getKey_column_value()));
        intent.putExtra("scId", item.getSc_id());
        intent.putExtra("nodeId", FlowDataUtil.getNodeId(item));
        intent.putExtra("nodeTitle", FlowDataUtil.getNodeTitle(item));
        intent.putExtra("nodeIds", FlowDataUtil.getNodeIds(item));
        intent.putExtra("stepid", FlowDataUtil.getStepId(item));
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", item.getType());
        intent.putExtra("real_handler", item.getReal_handler());

        // Items delegated from or to the user get action 2 and nodeJudge true; for any other
        // status neither extra is added.
        if ("commissioned_from_me".equals(item.getStatus())) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }
        if ("commissioned_to_me".equals(item.getStatus())) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }
        startActivityForResult(intent, REQUEST_CODE);

        // 取消默认动画
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, including a cancelled screen, leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Either accepted request code reloads the selected date's list from page 0, which clears
        // the loaded rows.
        if (requestCode == 768 || requestCode == REQUEST_CODE) {
            loadList(true);
        }
    }

    private void fetchMenuCount() {
        InfoApi.getMenuCount(entId, appType, appId, labelId)
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the month day counts and the first list page are both
                        // requested, and the count is sent out on EventBus.
                        onCount(result);
                    }

                    public void onCount(String result) {
                        loadMonthCounts();
                        loadList(true);

                        // Integer.parseInt throws NumberFormatException if the response is not a
                        // plain integer, and that would happen after both loads have already
                        // started.
                        InfoMenuCountEvent countEvent = new InfoMenuCountEvent(Integer.parseInt(result), appId, labelId);
                        EventBus.getDefault().post(countEvent);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // On failure the spinner is stopped, the error message is shown, and a
                        // count of 0 is posted so that subscribers still get an event.
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(e.message);
                        InfoMenuCountEvent countEvent = new InfoMenuCountEvent(0, appId, labelId);
                        EventBus.getDefault().post(countEvent);
                    }
                });
    }

    private void loadInfoList(final boolean refresh) {
        // Unboxes the stored page for the date; loadList has already put an entry there, so the
        // value is present.
        int page = monthCountMap.get(selectedDate.toString());

        InfoSort infoSort = InfoSortManager.getInstance().getSort();
        String date = selectedDate.toString();
        // Example: page 2 sends limit 15 and offset 30; sort settings come from the shared
        // InfoSortManager.
        InfoApi.getCalendarList(entId, String.valueOf(pageSize), String.valueOf(page * pageSize), tableId, labelId, appId, infoSort, date, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                onResult(result);
            }

            public void onResult(Object[] result) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                // result[0] holds the total count and result[1] holds this page's rows, as cast
                // here.
                totalCount = (int) result[0];

                if (refresh) {
                    // Clearing happens only once the response arrives, so old rows stay on screen
                    // while a refresh is pending.
                    infoList.clear();
                }

                int nextPage = page + 1;
                // The next page is stored under the selected date as it is when the response
                // arrives; after a response for page 2, page 3 is stored, so the next load-more
                // asks for offset 45.
                monthCountMap.put(selectedDate.toString(), nextPage);
                List<InfoData> infoMonthData = (List<InfoData>) result[1];

                if (infoMonthData != null && infoMonthData.size() > 0) {
                    infoList.addAll(infoMonthData);
                }

                listAdapter.notifyDataSetChanged();
                // loadListener is inherited and optional; it is told after every successful page.
                if (loadListener != null) loadListener.onLoadFinished();

                // An empty result shows the empty layout and the empty-data divider; otherwise the
                // calendar divider is used.
                if (infoList == null || infoList.size() <= 0) {
                    h.b(listView, emptyView);
                    h.c(listView);
                    divider.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.empty_data_divider));
                } else {
                    h.b(listView);
                    divider.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.calendar_divider));
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                // On failure the empty layout is shown and the rows already loaded are kept, but
                // the stored page is not advanced.
                h.b(listView, emptyView);
                h.c(listView);
            }
        });
    }

    private void loadFlowList(final boolean refresh) {
        int page = monthCountMap.get(selectedDate.toString());
        InfoSort lastSort = InfoSortManager.getInstance().getSort();
        String date = selectedDate.toString();

        // Sends the same limit and offset pair as the information request, for example 15 and 30
        // for page 2, but as ints.
        FlowApi.getCalendarList(
                entId,
                labelId,
                pageSize, page * pageSize,
                lastSort,
                date,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        onResult(result);
                    }

                    public void onResult(Object[] result) {
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        totalCount = (int) result[0];

                        // Unlike the information branch, this list is used without a null check,
                        // and each page goes through FlowDataUtil.prepareList before it is
                        // appended.
                        List<FlowData> list = (List<FlowData>) result[1];

                        if (refresh) {
                            flowList.clear();
                        }

                        int nextPage = page + 1;
                        monthCountMap.put(selectedDate.toString(), nextPage);
                        FlowDataUtil.prepareList(list);

                        if (list.size() > 0) {
                            flowList.addAll(list);
                        }

                        listAdapter.notifyDataSetChanged();
                        if (loadListener != null) loadListener.onLoadFinished();

                        if (flowList == null || flowList.size() <= 0) {
                            h.b(listView, emptyView);
                            h.c(listView);
                            divider.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.empty_data_divider));
                        } else {
                            h.b(listView);
                            divider.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.calendar_divider));
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Clears the loading flag and spinner and shows the empty layout, as the
                        // information branch does.
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        h.b(listView, emptyView);
                        h.c(listView);
                    }
                }
        );
    }

    private void loadInfoCounts() {
        InfoSort infoSort = InfoSortManager.getInstance().getSort();
        // Counts are requested for the month of the selected date, starting from its first day,
        // with offset 0.
        String date = selectedDate.firstDayToString();

        InfoApi.getCalendarCount(entId, "" + pageSize, "0", tableId, this.labelId, appId, infoSort, date, new AyResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a map from day keys to counts and handed to
                // applyDateCounts.
                onMonthCounts((Map<String, Integer>) result);
            }

            public void onMonthCounts(Map<String, Integer> result) {
                applyDateCounts(result);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }

    private void loadFlowCounts() {
        InfoSort lastSort = InfoSortManager.getInstance().getSort();
        String date = selectedDate.firstDayToString();

        // Failures in the workflow day counts are ignored and the calendar marks stay as they
        // were.
        FlowApi.getCalendarCount(
                entId, labelId,
                pageSize, 0,
                lastSort,
                date,
                new AyResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onMonthCounts((Map<String, Integer>) result);
                    }

                    public void onMonthCounts(Map<String, Integer> result) {
                        applyDateCounts(result);
                    }

                    @Override
                    public void onFail(ApiException e) {
                    }
                }
        );
    }

    private void applyDateCounts(Map<String, Integer> result) {
        HashMap<String, String> markDates = new HashMap<>();
        // Days with a count above 0 are collected with the value "0" as marks; days with 0 are
        // skipped.
        for (Map.Entry<String, Integer> entry : result.entrySet()) {
            String dateStr = com.ldf.calendar.b.a(entry.getKey());
            // For a string in year-month-day form, the month is the text between the first and
            // last dash, compared with the text of getMonth(), so the digits must be written the
            // same way to match.
            String monthStr = dateStr.substring(dateStr.indexOf("-") + 1, dateStr.lastIndexOf("-"));
            if (!monthStr.equals(selectedDate.getMonth() + "")) {
                // The first entry whose month differs ends the method, so neither the collected
                // marks nor the selected date reach the adapter for that response.
                return;
            }
            if (entry.getValue() > 0) {
                markDates.put(dateStr, "0");
            }
        }

        // The marks and then the selected date are passed to the calendar adapter once all entries
        // match the month.
        calendarAdapter.a(markDates);
        calendarAdapter.b(selectedDate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null-checked because the view is bound only in initView; the spinner is stopped and its
        // cache and animation are cleared whenever the fragment pauses.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }
}
