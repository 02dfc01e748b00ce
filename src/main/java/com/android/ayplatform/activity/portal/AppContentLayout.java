/*
 * Shows a portal card's preview of at most three records from an information or workflow app in a
 * vertical swipe list, and swaps in an empty view when nothing loads. Callers bind the card with
 * bindData, build an adapter with setupAdapter, then call loadData; pull-to-refresh reruns
 * loadData. Each load first fetches the app's view config, which fills the shared sort, schema,
 * card-field and field-title fields, and only then fetches the list that reads them. Styles "1"
 * and "4" feed typed item beans to dedicated adapters, and style "2" feeds raw rows to a shared
 * adapter. After every result the view resizes to its content and reports the new height.
 */
package com.android.ayplatform.activity.portal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.ayplatform.R;
import com.android.altano.activity.portal.adapter.AppContentAdapter;
import com.android.altano.activity.portal.data.AppContentData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.info.adapter.InfoListAdapter;
import com.altano.coreflow.info.model.InfoCategoryItemBean;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import com.altano.coreflow.info.utils.CardFieldParser;
import com.altano.coreflow.info.utils.FieldInfoHelper;
import com.altano.coreflow.proce.interfImpl.FlowApi;
import com.altano.coreflow.proce.interfImpl.InfoApi;
import com.altano.coreflow.sort.InfoSortBean;
import com.altano.coreflow.sort.InfoSortUtil;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.utils.InfoTitleUtil;
import com.altano.coreflow.workflow.adapter.FlowListAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.models.FlowCategoryItemBean;
import com.altano.coreflow.workflow.models.FlowData;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.listener.OnItemClickListener;
import com.seapeak.recyclebundle.listener.OnItemHeightChangedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the recycler's refresh listener in init, so a pull to refresh reruns the whole
 * config-then-list load through onRefresh.
 */
public class AppContentLayout extends LinearLayout implements AYSwipeRecyclerView.OnRefreshLoadListener {
    private LinearLayout emptyView;
    private AYSwipeRecyclerView swipeRecyclerView;
    private AppContentAdapter adapter;
    private Context context;
    private String title;
    private String labelId;
    private LinearLayoutManager layoutManager;
    /**
     * Set only by bindData, and every setup and load method reads it without a null check, so
     * bindData must run first.
     */
    private AppContentData appContentData;
    /**
     * Backs the style "2" adapter and is read by adapter position in its click listener, so it
     * must hold exactly the rows that adapter shows; each StyleII result replaces it wholesale.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Receives this layout and its new height from notifyHeightChanged; while it is null, height
     * changes are neither reported nor applied to the layout params.
     */
    private OnItemHeightChangedListener onItemHeightChangedListener;

    /**
     * Sent with every list and config request and with both detail routes; it stays empty unless
     * setEntId runs before loadData.
     */
    private String entId = "";

    // 信息流排序和卡片配置
    private InfoListAdapter infoAdapter;
    /**
     * Filled by the config parse step; when it is non-empty, the list loaders send the entry at
     * selectedSortIndex as sort parameters, otherwise they send null.
     */
    private List<InfoSortBean> sortList = new ArrayList<>();
    private int selectedSortIndex = 0;
    /**
     * Only the information config fills this; parseInfoDataList receives it to build the card
     * fields of each row.
     */
    private List<CardFieldSelectBean> cardFields = new ArrayList<>();
    /**
     * Filled by both config paths and handed to the StyleI adapters through applyConfig.
     */
    private Map<String, String> fieldTitles = new HashMap<>();
    /**
     * Set only by the information config; it is sent as the list schema, set as the adapter's form
     * id and used to build detail titles, while the workflow path leaves it unchanged.
     */
    private String schemaId;


    private FlowListAdapter flowAdapter;
    /**
     * StyleI results; both lists are cleared and refilled on every load and then passed to the
     * matching adapter through setItems.
     */
    public List<FlowCategoryItemBean> flowItems = new ArrayList<>();
    public List<InfoCategoryItemBean> infoItems = new ArrayList<>();


    /**
     * All three constructors end in init, so a view built in code and one inflated from XML get
     * the same children.
     */
    public AppContentLayout(Context context) {
        super(context);
        init(context);
    }


    public AppContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Fills the parent in both directions until notifyHeightChanged overwrites the height with
        // the measured content height.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRecyclerView = new AYSwipeRecyclerView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeRecyclerView.setLayoutManager(layoutManager);
        // The recycler's own empty display is turned off because this class toggles emptyView
        // itself.
        swipeRecyclerView.setShowEmpty(false);
        swipeRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        swipeRecyclerView.setOnRefreshLoadLister(this);
        addView(swipeRecyclerView, params);

        // Inflated with a null root, so the params passed to addView size it. Both children start
        // visible, and the first load result hides one of them.
        emptyView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.item_app_content_empty_layout, null);
        addView(emptyView, params);
    }

    /**
     * Must run after bindData and before loadData, because loadData and the result handlers use
     * these adapters without null checks. Example: style "4" with type "workflow" gets a
     * FlowListAdapter filtered by the app id, while style "3", or style "1" with any other type,
     * gets no adapter at all.
     */
    public void setupAdapter() {
        if ("1".equals(appContentData.getAppStyle()) || "4".equals(appContentData.getAppStyle())) {
            if ("information".equals(appContentData.getApp_type())) {
                infoAdapter = new InfoListAdapter(context);
                infoAdapter.setInformationId(appContentData.getApp_id());
                infoAdapter.setOperateVisible(false);
                infoAdapter.setAttributeEnabled(true);
                // In this style the item's more action is the only path from the card to the
                // detail screen.
                infoAdapter.setMoreClickListener(new InfoListAdapter.MoreClickListener() {
                    @Override
                    public void onMoreClick(int position, InfoData data) {
                        openInfoDetail(data);
                    }
                });
                // The height callbacks ignore the item and height they receive and remeasure the
                // whole list instead.
                infoAdapter.setOnItemHeightChanged(new OnItemHeightChangedListener() {
                    @Override
                    public void onItemHeightChanged(Object item, int height) {
                        notifyHeightChanged();
                    }
                });
                swipeRecyclerView.setAdapter(infoAdapter);
            } else if ("workflow".equals(appContentData.getApp_type())) {
                // 创建流程列表适配器
                flowAdapter = new FlowListAdapter(context);
                flowAdapter.setFilterKey(appContentData.getApp_id());
                flowAdapter.setOperateVisible(false);
                flowAdapter.setAttributeVisible(true);
                flowAdapter.setMoreClickListener(new FlowListAdapter.MoreClickListener() {
                    @Override
                    public void onMoreClick(int position, FlowData data) {
                        openFlowDetail(data);
                    }
                });
                flowAdapter.setOnItemHeightChanged(new OnItemHeightChangedListener() {
                    @Override
                    public void onItemHeightChanged(Object item, int height) {
                        notifyHeightChanged();
                    }
                });
                swipeRecyclerView.setAdapter(flowAdapter);
            }
        } else if ("2".equals(appContentData.getAppStyle())) {
            adapter = new AppContentAdapter(context, dataList);
            swipeRecyclerView.setAdapter(adapter);
            // Looks up the tapped row in dataList by position and routes it by runtime type; a row
            // of any other type does nothing when clicked.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View item, int position, RecyclerView.ViewHolder viewHolder) {
                    Object object = dataList.get(position);
                    if (object instanceof FlowData) {
                        openFlowDetail((FlowData) object);
                    } else if (object instanceof InfoData) {
                        openInfoDetail((InfoData) object);
                    }
                }
            });
            adapter.setOnItemHeightChanged(new OnItemHeightChangedListener() {
                @Override
                public void onItemHeightChanged(Object item, int height) {
                    notifyHeightChanged();
                }
            });
        }
    }

    /**
     * Starts the two-step load: a config request for the app type whose success handler picks the
     * list loader from the style string passed here. Item-height calculation is switched on before
     * any rows arrive, and styles or types not matched here load nothing.
     */
    public void loadData() {
        if ("1".equals(appContentData.getAppStyle()) || "4".equals(appContentData.getAppStyle())) {
            if ("information".equals(appContentData.getApp_type())) {
                infoAdapter.needCalcItemHeight(true);
                loadInfoConfig("StyleI");
            } else if ("workflow".equals(appContentData.getApp_type())) {
                flowAdapter.needCalcItemHeight(true);
                loadFlowConfig("StyleI");
            }
        } else if ("2".equals(appContentData.getAppStyle())) {
            adapter.needCalcItemHeight(true);
            if ("information".equals(appContentData.getApp_type())) {
                loadInfoConfig("StyleII");
            } else if ("workflow".equals(appContentData.getApp_type())) {
                loadFlowConfig("StyleII");
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Only stores the card description and label; nothing is fetched here. The labelId is sent
     * with every list request and with flow detail routing.
     */
    public void bindData(AppContentData appContentData, String labelId) {
        this.appContentData = appContentData;
        this.labelId = labelId;
    }


    /**
     * StyleII information list: requests rows with the card's title table and its title and
     * content field ids, keeps at most the first three parsed rows and shows them through the
     * shared adapter.
     */
    private void loadInfoList() {
        final String appId = appContentData.getApp_id();
        InfoSort sortParams = null;
        // An empty sortList sends null sort parameters; otherwise selectedSortIndex, taken from
        // the config, must be a valid index into it.
        if (!CollectionUtils.isEmpty(sortList)) {
            InfoSortBean selectedSort = sortList.get(selectedSortIndex);
            sortParams = selectedSort.getInfoSort();
        }
        String rownumStr = "0";
        // Each call gets a new local list, so one request's parse step cannot clear rows that
        // another request is filling.
        final List<Object> rows = new ArrayList<>();
        PortalApi.getInfoFieldList(entId, "3", rownumStr, appContentData.getTitleTable(),
                labelId, appId, sortParams, appContentData.getTitleId(), appContentData.getContentId())
                .v(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseInfoList((JSONObject) o);
                    }

                    // This runs in the map step before the switch to the main thread. So it fills
                    // rows, and dataList is refilled from rows on the main thread.
                    private String parseInfoList(JSONObject result) {
                        rows.clear();
                        List<InfoData> list = FieldInfoHelper.parseInfoDataList(result, schemaId, appId, cardFields);
                        if (!CollectionUtils.isEmpty(list)) {
                            // Example: seven parsed rows become subList(0, 3), rows 0 to 2, and
                            // two rows are kept as they are.
                            if (list.size() > 3) {
                                list = list.subList(0, 3);
                            }
                            rows.addAll(list);
                        }
                        // The returned string carries no data; the results travel through rows.
                        return "";
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            private void handleResult(String result) {
                dataList.clear();
                dataList.addAll(rows);
                if (!CollectionUtils.isEmpty(dataList)) {
                    emptyView.setVisibility(GONE);
                    swipeRecyclerView.setVisibility(VISIBLE);
                } else {
                    showEmptyView();
                }

                // The field config is applied after dataList is refilled, giving the shared
                // adapter the app type and the title and content field ids and types for these
                // rows.
                adapter.setFieldConfig(appContentData.getApp_type(), appContentData.getTitleId(),
                        appContentData.getContentId(), appContentData.getTitleFieldType(),
                        appContentData.getContentFieldType());
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                // On failure dataList keeps its old rows, but the empty view replaces the list and
                // the height is re-reported through showEmptyView.
                super.onFail(e);
                ToastUtil.getInstance().show(e.message);
                swipeRecyclerView.onFinishRequest(true, false);
                showEmptyView();
            }
        });
    }

    /**
     * StyleII workflow list: it goes through PortalApi with composite title and content ids
     * instead of the plain app id and keeps at most three rows.
     */
    private void loadFlowList() {
        // Id and table are joined with a bar; for title id "t1" and table "tb" the request gets
        // "t1|tb", and the content pair below is built the same way.
        String app_id = appContentData.getTitleId() + "|" + appContentData.getTitleTable();
        String tab_id = appContentData.getContentId() + "|" + appContentData.getContentTable();
        InfoSort sortInfoParam = null;
        if (!CollectionUtils.isEmpty(sortList)) {
            InfoSortBean selectedSort = sortList.get(selectedSortIndex);
            sortInfoParam = selectedSort.getInfoSort();
        }
        final List<Object> rows = new ArrayList<>();
        PortalApi.getFlowList(entId, labelId, 3, 0, sortInfoParam, app_id, tab_id).v(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return parseListResponse((Object[]) o);
            }

            private String parseListResponse(Object[] result) {
                rows.clear();
                // Element 1 of the response array holds the flow rows; no other element is read
                // here.
                List<FlowData> list = (List<FlowData>) result[1];
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.size() > 3) {
                        rows.addAll(list.subList(0, 3));
                    } else {
                        rows.addAll(list);
                    }
                }
                return "";
            }
        }).a(AndroidSchedulers.mainThread()).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            private void handleResult(String result) {
                dataList.clear();
                dataList.addAll(rows);
                if (!CollectionUtils.isEmpty(dataList)) {
                    emptyView.setVisibility(GONE);
                    swipeRecyclerView.setVisibility(VISIBLE);
                } else {
                    showEmptyView();
                }

                adapter.setFieldConfig(appContentData.getApp_type(), appContentData.getTitleId(),
                        appContentData.getContentId(), appContentData.getTitleFieldType(),
                        appContentData.getContentFieldType());
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().show(e.message);
                swipeRecyclerView.onFinishRequest(true, false);
                showEmptyView();
            }
        });
    }

    /**
     * StyleI information list: requests rows by the schemaId from the config step, wraps up to
     * three parsed rows as category items and hands them to infoAdapter with the schema id and
     * field titles.
     */
    private void loadInfoListStyleI() {
        final String appId = appContentData.getApp_id();
        InfoSort sortParams = null;
        if (!CollectionUtils.isEmpty(sortList)) {
            InfoSortBean selectedSort = sortList.get(selectedSortIndex);
            sortParams = selectedSort.getInfoSort();
        }
        String rownumStr = "0";
        PortalApi
                .getInfoList(entId, "3", rownumStr, schemaId, labelId, appId, sortParams)
                .v(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseInfoListStyleI((JSONObject) o);
                    }

                    private String parseInfoListStyleI(JSONObject result) {
                        // infoItems is a field, so unlike rows in the StyleII path it is cleared
                        // and refilled in the parse step itself, before the success handler runs.
                        infoItems.clear();
                        List<InfoData> list = FieldInfoHelper.parseInfoDataList(result, schemaId, appId, cardFields);
                        if (!CollectionUtils.isEmpty(list)) {
                            // Example: five parsed rows give numToShow 3, and two rows give 2.
                            int numToShow = list.size() > 3 ? 3 : list.size();
                            for (int index = 0; index < numToShow; index++) {
                                InfoCategoryItemBean infoItem = new InfoCategoryItemBean();
                                infoItem.setData(list.get(index));
                                infoItem.setItemType(1);
                                infoItems.add(infoItem);
                            }
                        }
                        return "";
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            private void handleResult(String result) {
                if (!CollectionUtils.isEmpty(infoItems)) {
                    emptyView.setVisibility(GONE);
                    swipeRecyclerView.setVisibility(VISIBLE);
                } else {
                    showEmptyView();
                }

                // The form id and field titles are reapplied on every result because each loadData
                // refetches the config; setItems comes last so the items render with that config.
                infoAdapter.setFormId(schemaId)
                        .applyConfig(fieldTitles)
                        .setMoreButtonShow(false)
                        .setItems(infoItems);
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().show(e.message);
                swipeRecyclerView.onFinishRequest(true, false);
                showEmptyView();
            }
        });
    }

    /**
     * StyleI workflow list: unlike the StyleII flow path it calls FlowApi with the plain app id
     * and no search condition, and it runs the rows through FlowDataUtil.processList before
     * wrapping the first three as category items.
     */
    private void loadFlowListStyleI() {
        String app_id = appContentData.getApp_id();
        InfoSort sortInfoParam = null;
        if (!CollectionUtils.isEmpty(sortList)) {
            InfoSortBean selectedSort = sortList.get(selectedSortIndex);
            sortInfoParam = selectedSort.getInfoSort();
        }

        String searchCondition = null;
        FlowApi
                .getFlowList(entId, app_id, labelId, 3, 0, sortInfoParam, searchCondition)
                .v(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseFlowListStyleI((Object[]) o);
                    }

                    private String parseFlowListStyleI(Object[] result) {
                        flowItems.clear();

                        List<FlowData> list = (List<FlowData>) result[1];
                        if (!CollectionUtils.isEmpty(list)) {
                            // processList sees the whole returned list before it is trimmed to
                            // three.
                            FlowDataUtil.processList(list);
                            List<FlowData> listBody = new ArrayList<>();
                            if (list.size() > 3) {
                                listBody.addAll(list.subList(0, 3));
                            } else {
                                listBody.addAll(list);
                            }

                            // 转化为多类型适配器数据
                            for (FlowData flowData : listBody) {
                                FlowCategoryItemBean flowItem = new FlowCategoryItemBean();
                                flowItem.setData(flowData);
                                flowItem.setItemType(1);
                                flowItems.add(flowItem);
                            }
                        }
                        return "";
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            private void handleResult(String result) {
                if (!CollectionUtils.isEmpty(flowItems)) {
                    emptyView.setVisibility(GONE);
                    swipeRecyclerView.setVisibility(VISIBLE);
                } else {
                    showEmptyView();
                }

                // Same order as the information path: field titles and the hidden more button are
                // set before setItems.
                flowAdapter.applyConfig(fieldTitles)
                        .setMoreButtonShow(false)
                        .setItems(flowItems);
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().show(e.message);
                swipeRecyclerView.onFinishRequest(true, false);
                showEmptyView();
            }
        });
    }

    public void setOnItemHeightChanged(OnItemHeightChangedListener onItemHeightChangedListener) {
        this.onItemHeightChangedListener = onItemHeightChangedListener;
    }

    public String getLabelId() {
        return labelId;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Left empty; each load replaces the rows instead of appending a page.
     */
    @Override
    public void onLoadMore() {

    }

    public AYSwipeRecyclerView getAySwipeRecyclerView() {
        return this.swipeRecyclerView;
    }

    /**
     * Opens the flow detail route with the tapped row's ids, the node data taken from FlowDataUtil
     * and the card's labelId, sending the row's type as the label name.
     */
    private void openFlowDetail(FlowData data) {
        Postcard card = ARouter.getInstance()
                .build("/coreflow/flow/detail")
                .withString("entId", entId)
                .withString("workflowId", data.getWorkflow_id())
                .withString("instanceId", data.getInstance_id())
                .withString("workTitle", FieldValueFormatter.format(data.getKey_column_value()))
                .withString("scId", data.getSc_id())
                .withString("nodeId", FlowDataUtil.getNodeId(data))
                .withString("nodeTitle", FlowDataUtil.getNodeTitle(data))
                .withStringArrayList("nodeIds", FlowDataUtil.getNodeIds(data))
                .withString("stepid", FlowDataUtil.getStepId(data))
                .withString("labelId", labelId)
                .withString("labelName", data.getType());

        // Only rows whose status is commissioned_from_me or commissioned_to_me get action 2 and
        // nodeJudge; rows with any other status open with neither extra.
        if ("commissioned_from_me".equals(data.getStatus()) ||
                "commissioned_to_me".equals(data.getStatus())) {
            card.withInt("action", 2)
                    .withBoolean("nodeJudge", true);
        }

        card.navigation();
    }

    /**
     * 信息流打开详情
     */
    private void openInfoDetail(InfoData data) {
        // The title is built from the row's field values together with the schemaId stored by the
        // information config step.
        String appId = appContentData.getApp_id();
        String title = InfoTitleUtil.buildTitle(
                "information",
                appId,
                schemaId,
                data.getFieldValueList()
        );

        // Information details always open with action 2 and ask for a callback, whatever the row's
        // state.
        Postcard card = ARouter.getInstance()
                .build("/coreflow/info/detail")
                .withString("entId", entId)
                .withString("appId", appId)
                .withString("instanceId", data.getId())
                .withString("infoTitle", title)
                .withInt("action", 2)
                .withString("is_remind", data.getIs_remind())
                .withBoolean("needCallback", true);

        card.navigation();
    }

    /**
     * Fetches the information app's view config, stores its sort options, schema id, card fields
     * and field titles in fields and caches the schema, then starts the list loader for the given
     * style on success; "StyleI" and "StyleII" are the only values acted on.
     */
    private void loadInfoConfig(String style) {
        String appType = "information";
        String appId = appContentData.getApp_id();
        InfoApi.getAppConfig(entId, appType, appId, "view", null)
                .v(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseInfoConfig((JSONObject) o);
                    }

                    private String parseInfoConfig(JSONObject infoConfig) {
                        Object[] sortResult = InfoSortUtil.convertInfoData(
                                "information",
                                FieldInfoHelper.getFieldList(appType, infoConfig),
                                FieldInfoHelper.getSortConfig(infoConfig)
                        );
                        // convertInfoData returns a pair: element 0 holds the sort options and
                        // element 1 the index of the selected one.
                        sortList = (List<InfoSortBean>) sortResult[0];
                        selectedSortIndex = (int) sortResult[1];
                        schemaId = FieldInfoHelper.getSchemaId(infoConfig);
                        FieldInfoHelper.cacheSchema(appType, appId, infoConfig.getJSONObject("schema"));

                        JSONObject listConfig = infoConfig.getJSONObject("list");
                        cardFields = CardFieldParser.parseCardFields(listConfig);
                        fieldTitles = CardFieldParser.parseFieldTitles(listConfig);
                        return "";
                    }
                }).a(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleResult(result);
                    }

                    private void handleResult(String result) {
                        if ("StyleI".equals(style)) {
                            loadInfoListStyleI();
                        } else if ("StyleII".equals(style)) {
                            loadInfoList();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A config failure shows an error toast and the empty view, and no list
                        // request follows.
                        super.onFail(e);
                        ToastUtil.getInstance().showWithType(e.message, ToastUtil.TOAST_TYPE.ERROR);
                        showEmptyView();
                    }
                });
    }

    /**
     * Works like loadInfoConfig but for workflow apps, reading only the sort options and field
     * titles; schemaId and cardFields keep whatever values they had.
     */
    private void loadFlowConfig(String style) {
        String appType = "workflow";
        String appId = appContentData.getApp_id();
        InfoApi.getAppConfig(entId, appType, appId, "view", null)
                .v(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return parseFlowConfig((JSONObject) o);
                    }

                    private String parseFlowConfig(JSONObject flowConfig) {
                        Object[] sortResult = InfoSortUtil.convertInfoData(
                                "workflow",
                                FieldInfoHelper.getFieldList(appType, flowConfig),
                                FieldInfoHelper.getSortConfig(flowConfig)
                        );
                        sortList = (List<InfoSortBean>) sortResult[0];
                        selectedSortIndex = (int) sortResult[1];

                        JSONObject listConfig = flowConfig.getJSONObject("list");
                        fieldTitles = CardFieldParser.parseFieldTitles(listConfig);
                        return "";
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleResult(result);
                    }

                    private void handleResult(String result) {
                        if ("StyleI".equals(style)) {
                            loadFlowListStyleI();
                        } else if ("StyleII".equals(style)) {
                            loadFlowList();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        ToastUtil.getInstance().showWithType(e.message, ToastUtil.TOAST_TYPE.ERROR);
                        showEmptyView();
                    }
                });
    }

    /**
     * Sizes this layout to its list content and reports that height: 0 when the list is gone,
     * otherwise the recycler's total vertical scroll range. Example: three rendered rows of 120 px
     * give 360, which becomes both the reported value and this view's height. With no listener
     * set, nothing is measured or changed.
     */
    private void notifyHeightChanged() {
        if (onItemHeightChangedListener != null) {
            int height;
            if (swipeRecyclerView.getVisibility() == GONE)
                height = 0;
            else {
                height = swipeRecyclerView.getRecyclerView().computeVerticalScrollRange();
            }

            onItemHeightChangedListener.onItemHeightChanged(this, height);
            // The height is written into the existing layout params, then requestLayout makes the
            // parent measure this view again at the new size.
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    /**
     * Hides the list before measuring, so the notifyHeightChanged that follows reports and applies
     * a height of 0.
     */
    private void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        swipeRecyclerView.setVisibility(GONE);
        notifyHeightChanged();
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
