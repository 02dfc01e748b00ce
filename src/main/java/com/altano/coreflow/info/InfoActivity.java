/*
 * Opens an information app from its id and lists its records. loadConfig fetches the app's
 * configuration, and onConfig fills the shared caches (labels, sorts, filter fields, view schemas)
 * and then fetches the list card settings. Only after those settings answer does showList put an
 * InfoFragment into the list area, and only after a successful answer does loadViewSwitch decide
 * whether board and calendar tabs appear. Label and sort changes rebuild the list fragment, and
 * any board or calendar fragment in view, from the current appId, tableId, labelId and sort
 * fields, so those fields must be set before showList or showView runs. InfoFragment reports check
 * state and counts back through the listener methods and an EventBus count event, and the batch
 * bar deletes the checked records.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.cache.ViewSchemaCache;
import com.altano.coreflow.entity.SchemaModel;
import com.altano.coreflow.info.util.CardConfigureCache;
import com.altano.coreflow.info.util.CardFieldParser;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.info.view.InfoOperateBatchView;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.models.FlowCache;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * An information app ("信息管理"): reads the app's configuration (master table, default label,
 * field definitions) and its list card settings, then lists its records in an InfoFragment.
 * Extras: appId (or tableId, the last segment of the app's link), title, labelId.
 */
public class InfoActivity extends BaseActivity implements InfoBaseFragment.NotifyChangeCheckListener {
    /**
     * Module name sent with the card settings, board check and default view requests.
     */
    public static final String MODULE = "information";

    View titleRootLayout;
    TextView titleTv;
    TextView countTv;
    IconTextView doingView;
    IconTextView headArrow;
    IconTextView viewChartsImageView;
    RelativeLayout check_root_layout;
    TextView check_text;
    DropDownMenu menuLayout;
    DropMenuContent menuContentLayout;
    TextView checkCountTv;
    IconTextView button_new;
    InfoOperateBatchView batchRecycler;
    LinearLayout switchLayout;
    TextView listViewText;
    IconTextView listViewIcon;
    LinearLayout boardViewClickArea;
    View boardViewLine;
    TextView boardViewText;
    IconTextView boardViewIcon;
    LinearLayout calendarViewClickArea;
    View calendarViewLine;
    TextView calendarViewText;
    IconTextView calendarViewIcon;
    FrameLayout listViewLayout;
    FrameLayout boardViewLayout;
    FrameLayout calendarViewLayout;

    /**
     * Falls back to the tableId extra when the appId extra is empty.
     */
    private String appId;
    /**
     * Starts as the extra, then onConfig replaces it with the master table id; search, new record,
     * label chooser and deletes all use that replaced value.
     */
    private String tableId;
    private String title;
    /**
     * The label whose records are shown: the extra if given, else the configuration's default,
     * then whatever the label chooser returns.
     */
    private String labelId;
    /**
     * Replaced on every showList and null until the card settings request answers, which is why
     * several click branches check it for null.
     */
    private InfoFragment infoFragment;
    private String entId;
    private String defaultLabelId;
    /** The view shown: "list", "board" or "calendar" (the value the server saves as the default). */
    private String currentView = VIEW_LIST;
    private BoardViewFragment boardFragment;
    private CalendarFragment calendarFragment;

    public static final String VIEW_LIST = "list";
    public static final String VIEW_BOARD = "board";
    public static final String VIEW_CALENDAR = "calendar";
    public static final int REQ_LABEL_CHOOSE = 1025;
    /** What the list may be sorted by (the app's sort first), and the sort in use. */
    private java.util.List<com.altano.coreflow.info.model.InfoSort> sorts = new java.util.ArrayList<>();
    /**
     * Null until the user picks a sort from the menu; every new InfoFragment receives it.
     */
    private com.altano.coreflow.info.model.InfoSort sort;
    /** Every loaded record is checked (the head's 全选 then unchecks them). */
    private boolean allChecked;

    /** The screen's own head (title, count, new, back) is in its layout. */
    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        tableId = intent.getStringExtra("tableId");
        // Either extra opens the app, since an empty appId takes the tableId value.
        if (TextUtils.isEmpty(appId)) {
            appId = tableId;
        }
        title = intent.getStringExtra("title");
        labelId = intent.getStringExtra("labelId");
        entId = intent.getStringExtra("entId");
        // Kept hidden until loadViewSwitch learns whether board or calendar may be used.
        switchLayout.setVisibility(View.GONE);
        initMenu();
        // The batch bar offers a single delete operation, routed to batchDelete.
        batchRecycler.setOperates(java.util.Collections.singletonList(
                new com.altano.coreflow.workflow.core.models.Operate("DELETE", "删除")), operate -> batchDelete());
        // Registered here and unregistered in onDestroy, so onMenuCount receives counts for as
        // long as the screen lives.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A missing title shows blank until onConfig fills it from the configuration.
        titleTv.setText(title == null ? "" : title);
        loadConfig();
    }

    /**
     * Everything else on the screen waits on this request; on failure only a toast appears (the
     * server's message, or 加载失败 when it is blank) and no list is shown.
     */
    private void loadConfig() {
        InfoServiceImpl.getBasicData(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject config) {
                        onConfig(config);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        showToast(TextUtils.isEmpty(e.message) ? "加载失败" : e.message);
                    }
                });
    }

    /**
     * The master table's shown fields are what the custom filter (label "编辑") offers; their
     * schemas name the fields of saved filters.
     */
    private void cacheFilterFields(java.util.List<com.altano.coreflow.workflow.core.models.Schema> schemas) {
        java.util.Map<String, com.altano.coreflow.workflow.core.models.Schema> byKey = new java.util.HashMap<>();
        // Relies on the tableId field, which onConfig has already replaced with the master table
        // id.
        com.altano.coreflow.info.util.LabelCache.getInstance().addFilterFields(filterFields(schemas, tableId, byKey));
        com.altano.coreflow.info.util.LabelCache.getInstance().putAllSchema(byKey);
    }

    /** A table's schemas as filter fields, the schemas kept in byKey by "fieldId_tableId" (the filter's schema key). */
    public static java.util.List<com.altano.coreflow.customfilter.model.FilterField> filterFields(
            java.util.List<com.altano.coreflow.workflow.core.models.Schema> schemas, String tableId,
            java.util.Map<String, com.altano.coreflow.workflow.core.models.Schema> byKey) {
        // Null schemas give an empty list and leave byKey untouched. For a schema with id f1 in
        // table t9, the field's table is t9 and its map key is f1_t9; a repeated id adds a second
        // field but overwrites the earlier map entry.
        java.util.List<com.altano.coreflow.customfilter.model.FilterField> fields = new java.util.ArrayList<>();
        if (schemas != null) {
            for (com.altano.coreflow.workflow.core.models.Schema schema : schemas) {
                com.altano.coreflow.customfilter.model.FilterField field = new com.altano.coreflow.customfilter.model.FilterField();
                field.setId(schema.getId());
                field.setTitle(schema.getTitle());
                field.setType(schema.getType());
                field.setTable(tableId);
                fields.add(field);
                byKey.put(schema.getId() + "_" + tableId, schema);
            }
        }
        return fields;
    }

    private void onConfig(JSONObject config) {
        // The master table id replaces the extra before any cache key or request below is built
        // from it.
        tableId = InfoDataUtils.getMaterTableId(config);
        if (TextUtils.isEmpty(title)) {
            title = InfoDataUtils.getInfoTitle(config);
            titleTv.setText(title);
        }
        defaultLabelId = InfoDataUtils.getDefaultLabelId(config);
        // An explicit labelId extra takes precedence over the configuration's default label.
        if (TextUtils.isEmpty(labelId)) {
            labelId = defaultLabelId;
        }
        cacheLabels(config.getJSONArray("labels"));
        sorts = InfoDataUtils.getSortData(config);
        InfoDataUtils.parseBaseData(config, tableId, true);
        SchemaModel schemaModel = new SchemaModel();
        // The same schema model is stored under both the table id and the app id, so lookups by
        // either key find it.
        schemaModel.putSchemas(tableId, FlowCache.getInstance().getMasterTableSchemas());
        ViewSchemaCache.get().put("information_" + tableId, schemaModel);
        ViewSchemaCache.get().put("information_" + appId, schemaModel);
        cacheFilterFields(FlowCache.getInstance().getMasterTableSchemas());
        // The list is shown only once card settings answer, so its rows are built with the field
        // list CardConfigureCache now holds.
        InfoServiceImpl.getCardConfigure(MODULE, appId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String cardConfig) {
                // A blank response becomes null rather than an empty object before parsing the
                // field list.
                JSONObject json = TextUtils.isEmpty(cardConfig) ? null : JSON.parseObject(cardConfig);
                CardConfigureCache.getInstance().setListFieldList(CardFieldParser.parseSelectBeans(json));
                showList();
                // Board and calendar tabs are checked only after a successful card settings load;
                // on failure the switch stays hidden.
                loadViewSwitch(config.getString("default_view"));
            }

            @Override
            public void onFail(ApiException e) {
                // without card settings the rows show no fields, but the list still opens
                CardConfigureCache.getInstance().setListFieldList(new java.util.ArrayList<>());
                showList();
            }
        });
    }

    /**
     * The app's labels for the label chooser: groups {name, labels[]} (or labels without a group,
     * shown under one "筛选" group).
     */
    private void cacheLabels(com.alibaba.fastjson.JSONArray labels) {
        // Grouped labels keep the server's order, and ungrouped ones collect in loose, which is
        // appended last and only when non-empty. Example: [{name A, labels [x]}, y] gives group A
        // holding x, then group 筛选 holding y.
        java.util.List<com.altano.coreflow.info.model.LabelItemBean> groups = new java.util.ArrayList<>();
        com.altano.coreflow.info.model.LabelItemBean loose = new com.altano.coreflow.info.model.LabelItemBean("筛选");
        // Null labels leave groups empty, so LabelCache receives an empty list.
        for (int i = 0; labels != null && i < labels.size(); i++) {
            JSONObject item = labels.getJSONObject(i);
            if (item.containsKey("labels")) {
                com.altano.coreflow.info.model.LabelItemBean group = new com.altano.coreflow.info.model.LabelItemBean(item.getString("name"));
                for (InfoLabel label : item.getJSONArray("labels").toJavaList(InfoLabel.class)) {
                    group.getChild().add(com.altano.coreflow.info.model.LabelItemBean.of(label));
                }
                groups.add(group);
            } else {
                loose.getChild().add(com.altano.coreflow.info.model.LabelItemBean.of(item.toJavaObject(InfoLabel.class)));
            }
        }
        if (!loose.getChild().isEmpty()) {
            groups.add(loose);
        }
        LabelCache.getInstance().addAllLabels(groups);
    }

    /** Offers the board and calendar views when the user may use them, and opens the saved default. */
    private void loadViewSwitch(final String defaultView) {
        InfoServiceImpl.isHasBoards(MODULE, appId, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] flags) {
                // The first flag enables the board and the second enables the calendar.
                boolean board = isOn(flags[0]);
                boolean calendar = isOn(flags[1]);
                boardViewClickArea.setVisibility(board ? View.VISIBLE : View.GONE);
                calendarViewClickArea.setVisibility(calendar ? View.VISIBLE : View.GONE);
                switchLayout.setVisibility(board || calendar ? View.VISIBLE : View.GONE);
                // The saved default opens only if that view is allowed, otherwise the list stays;
                // save is false so reopening the default does not write it again.
                if (board && VIEW_BOARD.equals(defaultView)) {
                    showView(VIEW_BOARD, false);
                } else if (calendar && VIEW_CALENDAR.equals(defaultView)) {
                    showView(VIEW_CALENDAR, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                switchLayout.setVisibility(View.GONE);
            }
        });
    }

    private static boolean isOn(String flag) {
        // Only 1, or true in any letter case, counts as on; null, 0 and any other string are off.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /** Shows the list, board or calendar; a choice of the user is saved as the app's default view. */
    void showView(String view, boolean save) {
        // Only board and calendar build fragments. Choosing the list just shows its existing
        // layout, while each board or calendar call creates a new fragment with the current label,
        // title and table, which is how label and sort changes reach them.
        currentView = view;
        listViewLayout.setVisibility(VIEW_LIST.equals(view) ? View.VISIBLE : View.GONE);
        boardViewLayout.setVisibility(VIEW_BOARD.equals(view) ? View.VISIBLE : View.GONE);
        calendarViewLayout.setVisibility(VIEW_CALENDAR.equals(view) ? View.VISIBLE : View.GONE);
        int on = getResources().getColor(R.color.coreflow_lists_tab_on);
        int off = getResources().getColor(R.color.coreflow_lists_tab_off);
        listViewText.setTextColor(VIEW_LIST.equals(view) ? on : off);
        boardViewText.setTextColor(VIEW_BOARD.equals(view) ? on : off);
        calendarViewText.setTextColor(VIEW_CALENDAR.equals(view) ? on : off);
        boardViewLine.setVisibility(VIEW_BOARD.equals(view) ? View.VISIBLE : View.INVISIBLE);
        calendarViewLine.setVisibility(VIEW_CALENDAR.equals(view) ? View.VISIBLE : View.INVISIBLE);
        if (VIEW_BOARD.equals(view)) {
            boardFragment = BoardViewFragment.newInstance(appId, title, labelId, MODULE, tableId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_info_boardView, boardFragment).commitAllowingStateLoss();
        } else if (VIEW_CALENDAR.equals(view)) {
            calendarFragment = CalendarFragment.newInstance(entId, appId, MODULE, labelId, tableId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_info_calendarView, calendarFragment).commitAllowingStateLoss();
        }
        // Only tab clicks pass save as true, and the save result is ignored either way.
        if (save) {
            InfoServiceImpl.saveDefaultView(MODULE, appId, view, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFail(ApiException e) {
                    // the view still switches; only the default stays as it was
                }
            });
        }
    }

    public String getCurrentView() {
        return currentView;
    }

    public BoardViewFragment getBoardFragment() {
        return boardFragment;
    }

    public CalendarFragment getCalendarFragment() {
        return calendarFragment;
    }

    public String getLabelId() {
        return labelId;
    }

    /** The list's menu bar: search, sort, label (filter). */
    private void initMenu() {
        // Positions 0, 1 and 2 must match the position checks in menuExpand below.
        java.util.List<com.wk.dropdownmenulib.bean.MenuItem> items = new java.util.ArrayList<>();
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.SearchMenuItem(0));
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.SortMenuItem(1, "排序"));
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.LabelMenuItem(2));
        menuLayout.setMenuAdapter(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter(this), items);
        menuContentLayout.setMenuContentCloseListener(menuLayout);
        menuLayout.setMenuExpandListener(new com.wk.dropdownmenulib.listener.MenuExpandListener() {
            @Override
            public void menuExpand(int position, boolean isExpand) {
                // Search and label items open other screens instead of expanding; only the sort
                // item shows drop-down content.
                if (position == 0) {
                    Intent search = new Intent(InfoActivity.this, InfoSearchListActivity.class);
                    search.putExtra("appId", appId);
                    search.putExtra("tableId", tableId);
                    startActivity(search);
                } else if (position == 1) {
                    if (isExpand) {
                        // The sort list is rebuilt on every expand, so it reflects the current
                        // sorts.
                        menuContentLayout.setContentView(1, sortList());
                    }
                    menuContentLayout.menuExpand(position, isExpand);
                } else if (position == 2) {
                    chooseLabel();
                }
            }
        });
    }

    /** The sorts offered: each field, newest (DESC) or oldest (ASC) first. */
    private View sortList() {
        // options and names grow in step, so a clicked row's position indexes its option. Example:
        // one sort on 创建时间 gives the rows 创建时间 降序 then 创建时间 升序.
        final java.util.List<com.altano.coreflow.info.model.InfoSort> options = new java.util.ArrayList<>();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.altano.coreflow.info.model.InfoSort base : sorts) {
            // Sorts without a rule are skipped, since each row's name needs the rule's title.
            if (base == null || base.getRule() == null) {
                continue;
            }
            for (String type : new String[]{com.altano.coreflow.info.model.InfoSort.DESC, com.altano.coreflow.info.model.InfoSort.ASC}) {
                com.altano.coreflow.info.model.InfoSort option = new com.altano.coreflow.info.model.InfoSort();
                option.setRule(base.getRule());
                option.setType(type);
                options.add(option);
                names.add(base.getRule().getTitle() + (com.altano.coreflow.info.model.InfoSort.DESC.equals(type) ? " 降序" : " 升序"));
            }
        }
        android.widget.ListView list = new android.widget.ListView(this);
        list.setId(R.id.coreflow_lists_sort_list);
        list.setBackgroundColor(0xffffffff);
        list.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's text becomes the sort menu's title.
                applySort(options.get(position), ((android.widget.TextView) view).getText().toString());
            }
        });
        return list;
    }

    /** Lists (and boards, calendars) in the chosen order from their first page. */
    void applySort(com.altano.coreflow.info.model.InfoSort chosen, String name) {
        // The sort goes into this field for new InfoFragments, and into InfoSortManager and
        // LabelCache for their readers. The list is then rebuilt, and a board or calendar in view
        // is rebuilt too without saving the default view.
        sort = chosen;
        com.altano.coreflow.info.sort.InfoSortManager.getInstance().setSort(chosen);
        LabelCache.getInstance().setInfoSort(chosen);
        menuLayout.getMenuItem(1).setTitle(name);
        menuLayout.selectMenu(1);
        menuContentLayout.close();
        showList();
        if (!VIEW_LIST.equals(currentView)) {
            showView(currentView, false);
        }
    }

    private void chooseLabel() {
        // The chooser's answer comes back through onActivityResult under REQ_LABEL_CHOOSE.
        Intent intent = new Intent(this, LabelChooseActivity.class);
        intent.putExtra("appTitle", title);
        intent.putExtra("tableId", tableId);
        intent.putExtra("labelId", labelId);
        intent.putExtra("defaultLabelId", defaultLabelId);
        startActivityForResult(intent, REQ_LABEL_CHOOSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /** The head's count: the server's total of the shown label (InfoFragment posts it). */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMenuCount(com.altano.appresource.entity.event.InfoMenuCountEvent event) {
        // Counts for any label other than the one shown are ignored.
        if (TextUtils.equals(labelId, event.getLabelId())) {
            countTv.setText(String.valueOf(event.getCount()));
        }
    }

    /** The batch bar's 删除: the checked records go in one request. */
    void batchDelete() {
        // The checked records are read before the dialog opens, and their ids are gathered only
        // when 删除 is confirmed.
        final java.util.List<com.altano.coreflow.info.model.InfoData> checked = LabelCache.getInstance().getCheckDatas();
        if (checked.isEmpty()) {
            showToast("请选择数据");
            return;
        }
        final com.galveza.view.AlertDialog dialog = new com.galveza.view.AlertDialog(this);
        dialog.setMessage("删除后将无法恢复，你确定要删除选中的" + checked.size() + "条数据吗？");
        // The positive button only dismisses; the delete itself is on the negative button.
        dialog.setPositiveButton("取消", v -> dialog.dismiss());
        dialog.setNegativeButton("删除", v -> {
            dialog.dismiss();
            java.util.ArrayList<String> ids = new java.util.ArrayList<>();
            for (com.altano.coreflow.info.model.InfoData item : checked) {
                ids.add(item.getId());
            }
            InfoServiceImpl.deleteInfoData(appId, tableId, ids, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    showToast("数据删除成功");
                    // After a delete, batch mode is left and the current list reloads from the
                    // server.
                    leaveBatch();
                    infoFragment.load();
                }

                @Override
                public void onFail(ApiException e) {
                    // On failure, batch mode and the checks stay as they were.
                    showToast(e.message);
                }
            });
        });
    }

    private void leaveBatch() {
        // An empty mode returns the adapter to normal rows; click sets edit to enter batch mode.
        infoFragment.changeAdapterMode("");
        check_root_layout.setVisibility(View.GONE);
        batchRecycler.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the label chooser with data are handled.
        if (requestCode != REQ_LABEL_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The default label is updated whenever the chooser returns one, even if no new label is
        // selected.
        if (data.hasExtra("defaultLabelId")) {
            defaultLabelId = data.getStringExtra("defaultLabelId");
        }
        // A chosen label takes precedence; a delete flag without one falls back to the default
        // label; with neither, nothing reloads.
        InfoLabel chosen = data.getParcelableExtra("selectLabel");
        if (chosen != null) {
            labelId = chosen.id;
        } else if (data.getBooleanExtra("delete", false)) {
            labelId = defaultLabelId;
        } else {
            return;
        }
        showList();
        if (!VIEW_LIST.equals(currentView)) {
            showView(currentView, false);
        }
    }

    private void showList() {
        // Each call makes a new fragment from the current fields and replaces the old one in the
        // list area; commitAllowingStateLoss lets this run from network callbacks even after state
        // is saved.
        infoFragment = InfoFragment.newInstance(appId, tableId, labelId, title, sort);
        infoFragment.setNotifyChangeCheckListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_info_listView, infoFragment)
                .commitAllowingStateLoss();
    }

    public String getAppId() {
        return appId;
    }

    public String getTableId() {
        return tableId;
    }

    public InfoFragment getInfoFragment() {
        return infoFragment;
    }

    /**
     * Dispatches the screen's clicks by view id; a new record opens with action 1, and its result
     * goes to InfoFragment's request code.
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.activity_info_new) {
            Intent intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("appId", appId);
            intent.putExtra("tableId", tableId);
            intent.putExtra("action", 1);
            startActivityForResult(intent, InfoFragment.REQ_INFO_DETAIL_RESULT);
        } else if (id == R.id.info_head_check_cancel && infoFragment != null) {
            leaveBatch();
        } else if (id == R.id.activity_info_list_view) {
            showView(VIEW_LIST, true);
        } else if (id == R.id.activity_info_board_view) {
            showView(VIEW_BOARD, true);
        } else if (id == R.id.activity_info_calendar_view) {
            showView(VIEW_CALENDAR, true);
        } else if (id == R.id.head_title_layout) {
            chooseLabel();
        } else if (id == R.id.doing && infoFragment != null && infoFragment.canShowBatch()) {
            infoFragment.changeAdapterMode("edit");
            check_root_layout.setVisibility(View.VISIBLE);
            batchRecycler.setVisibility(View.VISIBLE);
        } else if (id == R.id.info_head_check_allChecked && infoFragment != null) {
            // Passes the current all-checked state, which notifyChangeAllChecked and
            // notifyChangeNotAllChecked keep in step with the head's text.
            infoFragment.setItemChecked(allChecked);
        }
    }

    @Override
    public void notifyChangeAllChecked() {
        allChecked = true;
        check_text.setText("取消全选");
    }

    @Override
    public void notifyChangeNotAllChecked() {
        allChecked = false;
        check_text.setText("全选");
    }

    @Override
    public void notifyCheckCout(int checkCount) {
        checkCountTv.setText(String.valueOf(checkCount));
    }

    @Override
    public void notifyEditBtnVisible() {
        // The batch button is hidden while the list holds no records.
        doingView.setVisibility(infoFragment.mData.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
