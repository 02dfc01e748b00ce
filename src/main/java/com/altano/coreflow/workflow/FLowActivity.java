/*
 * onCreate reads the app id, title and label id, builds the menu and the batch bar, registers with
 * EventBus and asks getLabelList for the app's config. The answer fills the shared LabelCache and
 * the colour rules, picks a label, and places a FlowFragment for that label in the list container;
 * a failed request still shows a list for a fallback label. The fragment reports back through the
 * NotifyChangeCheckListener methods and InfoMenuCountEvent. click sends the layout's buttons to
 * new item, batch mode, label choice and the list, board and calendar views.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.info.InfoBaseFragment;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowLabel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altano.coreflow.workflow.view.FlowOperateBatchView;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;


/**
 * A workflow app: reads the app's labels (to-do "待办工作", all, ...) and lists the instances of
 * the chosen one in a FlowFragment. Extras: appId (or tableId, the last segment of the app's
 * link), title, labelId.
 */
public class FLowActivity extends BaseActivity implements InfoBaseFragment.NotifyChangeCheckListener {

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
    FlowOperateBatchView batch_layout;
    LinearLayout switchLayout;
    TextView listViewText;
    IconTextView listViewIcon;
    LinearLayout boardViewClickArea;
    TextView boardViewText;
    IconTextView boardViewIcon;
    LinearLayout calendarViewClickArea;
    TextView calendarViewText;
    IconTextView calendarViewIcon;
    FrameLayout listViewLayout;
    FrameLayout boardViewLayout;
    FrameLayout calendarViewLayout;
    View titleRootLayout;
    View boardViewLine;
    View calendarViewLine;

    private String appId;
    private String title;
    private String labelId;
    private FlowLabel currentLabel;
    private FlowFragment flowFragment;
    /**
     * Used as the module for the board, calendar and default-view calls, and as the schema key
     * that holds the system fields.
     */
    public static final String MODULE = "workflow";
    /**
     * onActivityResult accepts a chosen label only under this code.
     */
    public static final int REQ_LABEL_CHOOSE = 1025;
    /**
     * Starts as the config's default_label and can be replaced by the chooser's result; it is
     * passed back to the chooser each time.
     */
    private String defaultLabelId;
    /** Every loaded item is checked (the head's 全选 then unchecks them). */
    private boolean allChecked;

    /** The screen's own head (title, count, new, back) is in its layout. */
    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        if (TextUtils.isEmpty(appId)) {
            // When appId is missing, the tableId extra is used in its place.
            appId = intent.getStringExtra("tableId");
        }
        title = intent.getStringExtra("title");
        labelId = intent.getStringExtra("labelId");
        titleTv.setText(title == null ? "" : title);
        // The view switch stays hidden until loadViewSwitch finds the board or the calendar
        // allowed.
        switchLayout.setVisibility(View.GONE);
        initMenu();
        // batchOperate tests only for TYPE_BATCH, so any other operation, here "DELETEWORKFLOW",
        // takes the delete path.
        batch_layout.setOperates(java.util.Arrays.asList(new Operate(Operate.TYPE_BATCH, "批量提交"),
                new Operate("DELETEWORKFLOW", "删除")), this::batchOperate);
        // This registration makes onMenuCount receive events; onDestroy undoes it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // observeOn moves the callbacks to the main thread, since they touch views.
        WorkflowServiceImpl.getLabelList(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The app's colour rules colour the list's values (FlowDataUtils).
                        ColorValueUtil.cacheColorValue(result == null ? null : result.getJSONObject("expend_config"),
                                ColorValueUtil.getConditionKey(FLowActivity.class));
                        // The caches are written before the fragment is created. loadViewSwitch
                        // runs only after a successful load, so after a failure the switch stays
                        // hidden.
                        cacheLabels(result);
                        cacheFilterFields(result);
                        showList(chooseLabel(result));
                        loadViewSwitch();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // With no config, chooseLabel builds a label from labelId or appId.
                        showList(chooseLabel(null));
                    }
                });
    }

    /**
     * The label asked for by the caller, else the app's default, else its first; with no labels
     * the app's own list (the label id is the app id).
     */
    private FlowLabel chooseLabel(JSONObject result) {
        FlowLabel chosen = null;
        JSONArray labels = result == null ? null : result.getJSONArray("labels");
        // The caller's labelId takes precedence over the config's default_label.
        String wanted = !TextUtils.isEmpty(labelId) ? labelId : (result == null ? null : result.getString("default_label"));
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                FlowLabel label = labels.getObject(i, FlowLabel.class);
                // The first label is taken and then replaced by any later one whose id equals
                // wanted. For labels a, b, c with wanted "b" the result is b; with wanted "z" or
                // null it is a. When ids repeat, the last match wins.
                if (chosen == null || (wanted != null && wanted.equals(label.getId()))) {
                    chosen = label;
                }
            }
        }
        // With no labels, or no config at all, a label is built from the caller's labelId or the
        // app id.
        if (chosen == null) {
            chosen = new FlowLabel();
            chosen.setId(TextUtils.isEmpty(labelId) ? appId : labelId);
            chosen.setName(title);
        }
        // The config's title is used only when the caller gave none.
        if (TextUtils.isEmpty(title) && result != null && result.getString("title") != null) {
            title = result.getString("title");
            titleTv.setText(title);
        }
        return chosen;
    }

    private void showList(FlowLabel label) {
        currentLabel = label;
        // Every call creates a new FlowFragment for the label and replaces the one before it.
        flowFragment = FlowFragment.newInstance(appId, label, null);
        flowFragment.setNotifyChangeCheckListener(this);
        // commitAllowingStateLoss lets the replacement go through even after the activity's state
        // has been saved, as can happen from a network callback or onActivityResult.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_info_listView, flowFragment)
                .commitAllowingStateLoss();
    }

    /** The app's labels for the label chooser (one group). */
    private void cacheLabels(JSONObject result) {
        JSONArray labels = result == null ? null : result.getJSONArray("labels");
        // All labels go into a single group named "筛选"; with no labels the group is empty.
        com.altano.coreflow.info.model.LabelItemBean group = new com.altano.coreflow.info.model.LabelItemBean("筛选");
        for (int i = 0; labels != null && i < labels.size(); i++) {
            group.getChild().add(com.altano.coreflow.info.model.LabelItemBean.of(labels.getObject(i, FlowLabel.class)));
        }
        java.util.List<com.altano.coreflow.info.model.LabelItemBean> groups = new java.util.ArrayList<>();
        groups.add(group);
        com.altano.coreflow.info.util.LabelCache.getInstance().addAllLabels(groups);
        // The default label is stored here so the chooser can be given it later.
        defaultLabelId = result == null ? null : result.getString("default_label");
    }

    /**
     * The workflow's own fields for its labels' filters, in place of any other app's, as
     * InfoActivity caches its app's: the master table's fields and schemas (table and schema, as in
     * an information app's config), the system fields on table "workflow" (the schema's "workflow"
     * entry: status, my_steps, current_steps) and the steps (nodes, each a symbol and a title).
     */
    private void cacheFilterFields(JSONObject result) {
        // A missing schema becomes an empty object. A missing table gives the id "", which finds
        // no table, so no filter fields are added.
        JSONObject schema = result == null || result.getJSONObject("schema") == null ? new JSONObject() : result.getJSONObject("schema");
        String tableId = result == null || result.getJSONObject("table") == null ? "" : com.altano.coreflow.info.util.InfoDataUtils.getMaterTableId(result);
        java.util.Map<String, com.altano.coreflow.workflow.core.models.Schema> byKey = new java.util.HashMap<>();
        // filterFields fills byKey during this call, so putAllSchema must come after it.
        LabelCache.getInstance().addFilterFields(filterFields(schema.getJSONObject(tableId), tableId, byKey));
        LabelCache.getInstance().putAllSchema(byKey);
        // System fields get a throwaway map, so their schemas stay out of the schema cache.
        LabelCache.getInstance().addWfSystemFields(filterFields(schema.getJSONObject(MODULE), MODULE, new java.util.HashMap<>()));
        JSONArray nodes = result == null ? null : result.getJSONArray("nodes");
        // Each node goes in as a map; with no nodes an empty list is cached.
        LabelCache.getInstance().addAllNodes(nodes == null ? new java.util.ArrayList<>() : nodes.toJavaList(java.util.Map.class));
    }

    /** A table's fields as filter fields (not the system ones, nor those hidden from the form), their schemas kept by "fieldId_tableId". */
    private static java.util.List<com.altano.coreflow.customfilter.model.FilterField> filterFields(JSONObject table, String tableId,
            java.util.Map<String, com.altano.coreflow.workflow.core.models.Schema> byKey) {
        java.util.List<com.altano.coreflow.workflow.core.models.Schema> shown = new java.util.ArrayList<>();
        // Each value of the table object is one field's schema JSON, and the keys are not read.
        for (Object value : table == null ? new JSONArray() : table.values()) {
            com.altano.coreflow.workflow.core.models.Schema schema = ((JSONObject) value).toJavaObject(com.altano.coreflow.workflow.core.models.Schema.class);
            // Fields of type "system" and those with formIndex "-1" are left out.
            if (!"system".equals(schema.getType()) && !"-1".equals(schema.getFormIndex())) {
                shown.add(schema);
            }
        }
        return com.altano.coreflow.info.InfoActivity.filterFields(shown, tableId, byKey);
    }

    private void chooseLabel() {
        Intent intent = new Intent(this, com.altano.coreflow.info.LabelChooseActivity.class);
        intent.putExtra("appTitle", title);
        // Before any label is shown, the chooser gets an empty id.
        intent.putExtra("labelId", currentLabel == null ? "" : currentLabel.getId());
        intent.putExtra("defaultLabelId", defaultLabelId);
        startActivityForResult(intent, REQ_LABEL_CHOOSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /** The head's count: the server's total of the shown label (FlowFragment posts it). */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMenuCount(com.altano.appresource.entity.event.InfoMenuCountEvent event) {
        // Counts for any label other than the one shown are ignored.
        if (currentLabel != null && TextUtils.equals(currentLabel.getId(), event.getLabelId())) {
            countTv.setText(String.valueOf(event.getCount()));
        }
    }

    /** The batch bar's operations on the checked items: submit them together, or delete them. */
    void batchOperate(Operate operate) {
        final java.util.List<FlowData> checked = LabelCache.getInstance().getWFCheckDatas();
        // With nothing checked, only a toast is shown.
        if (checked.isEmpty()) {
            showToast("请选择工作");
        } else if (Operate.TYPE_BATCH.equals(operate.type)) {
            Intent intent = new Intent(this, FlowBatchSubmitDetailActivity.class);
            intent.putExtra("title", operate.title);
            // The result comes back under REQ_FLOW_DETAIL_RESULT, which onActivityResult uses to
            // leave batch mode and reload.
            startActivityForResult(intent, FlowFragment.REQ_FLOW_DETAIL_RESULT);
        } else {
            final com.galveza.view.AlertDialog dialog = new com.galveza.view.AlertDialog(this);
            // With 3 items checked the message reads "确定要删除选中的3项工作吗？".
            dialog.setMessage("确定要删除选中的" + checked.size() + "项工作吗？");
            // The positive button is labelled 取消 and only closes the dialog; the negative one, 确定,
            // runs the delete.
            dialog.setPositiveButton("取消", v -> dialog.dismiss());
            dialog.setNegativeButton("确定", v -> {
                dialog.dismiss();
                // The ids come from the list read before the dialog opened, in that list's order.
                java.util.ArrayList<String> ids = new java.util.ArrayList<>();
                for (FlowData item : checked) {
                    ids.add(item.getInstance_id());
                }
                // the names are those of the single item's operations (FlowOperateView)
                com.altano.base.httplib.param.RequestParams params = new com.altano.base.httplib.param.RequestParams();
                params.add("workflowid", appId);
                params.add("instantid", ids);
                WorkflowServiceImpl.batchDeleteWorkFlow(params, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showToast("流程删除成功");
                        // Batch mode ends before the reload so the new list appears in the normal
                        // mode.
                        leaveBatch();
                        flowFragment.load();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure only the message is shown, and batch mode stays on.
                        showToast(e.message);
                    }
                });
            });
        }
    }

    private void leaveBatch() {
        // An empty mode is the normal list; click switches to "edit" for batch mode.
        flowFragment.changeAdapterMode("");
        check_root_layout.setVisibility(View.GONE);
        batch_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail result reloads the list here only while batch mode is showing.
        if (requestCode == FlowFragment.REQ_FLOW_DETAIL_RESULT && resultCode == RESULT_OK && check_root_layout.getVisibility() == View.VISIBLE) {
            leaveBatch();
            flowFragment.load();
        }
        // Every other result is ignored unless it is a confirmed label choice carrying data.
        if (requestCode != REQ_LABEL_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The default changes only when the extra is present, and a present null still overwrites
        // it.
        if (data.hasExtra("defaultLabelId")) {
            defaultLabelId = data.getStringExtra("defaultLabelId");
        }
        // A chosen label replaces the list fragment through showList.
        FlowLabel chosen = data.getParcelableExtra("selectLabel");
        if (chosen != null) {
            showList(chosen);
        }
    }

    /** The list's menu bar: search (the app's items by keyword), sort, label. */
    private void initMenu() {
        java.util.List<com.wk.dropdownmenulib.bean.MenuItem> items = new java.util.ArrayList<>();
        // The ids 0, 1 and 2 match the positions tested in menuExpand; sort at 1 gets no action
        // here.
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.SearchMenuItem(0));
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.SortMenuItem(1, "排序"));
        items.add(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter.LabelMenuItem(2));
        menuLayout.setMenuAdapter(new com.altano.coreflow.info.adapter.InfoDropMenuAdapter(this), items);
        menuLayout.setMenuExpandListener(new com.wk.dropdownmenulib.listener.MenuExpandListener() {
            @Override
            public void menuExpand(int position, boolean isExpand) {
                // isExpand is not checked, so a state change of either kind at position 0 opens
                // search and at position 2 opens the chooser.
                if (position == 0) {
                    Intent search = new Intent(FLowActivity.this, FlowSearchListActivity.class);
                    search.putExtra("appId", appId);
                    startActivity(search);
                } else if (position == 2) {
                    chooseLabel();
                }
            }
        });
    }

    /** Offers the board and calendar views of the app's items when the user may use them. */
    private void loadViewSwitch() {
        com.altano.coreflow.proce.interfImpl.InfoServiceImpl.isHasBoards(MODULE, appId, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] flags) {
                // Element 0 is the board flag and element 1 the calendar flag. "1" or any case of
                // "true" turns a view on, so "TRUE" shows it and "0" hides it.
                boolean board = "1".equals(flags[0]) || "true".equalsIgnoreCase(flags[0]);
                boolean calendar = "1".equals(flags[1]) || "true".equalsIgnoreCase(flags[1]);
                boardViewClickArea.setVisibility(board ? View.VISIBLE : View.GONE);
                calendarViewClickArea.setVisibility(calendar ? View.VISIBLE : View.GONE);
                // The switch shows when at least one of the two views is allowed.
                switchLayout.setVisibility(board || calendar ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(ApiException e) {
                switchLayout.setVisibility(View.GONE);
            }
        });
    }

    /** Shows the list, board or calendar of the current label and saves the choice as the default view. */
    void showView(String view) {
        // At most one container is visible; a name other than list, board or calendar hides all
        // three.
        listViewLayout.setVisibility("list".equals(view) ? View.VISIBLE : View.GONE);
        boardViewLayout.setVisibility("board".equals(view) ? View.VISIBLE : View.GONE);
        calendarViewLayout.setVisibility("calendar".equals(view) ? View.VISIBLE : View.GONE);
        // With no label shown yet, the app id stands as the label.
        String label = currentLabel == null ? appId : currentLabel.getId();
        // The list view keeps the existing FlowFragment, while board and calendar get a new
        // fragment on each call.
        if ("board".equals(view)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_info_boardView,
                    com.altano.coreflow.info.BoardViewFragment.newInstance(appId, title, label, MODULE, appId)).commitAllowingStateLoss();
        } else if ("calendar".equals(view)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_info_calendarView,
                    com.altano.coreflow.info.CalendarFragment.newInstance(getIntent().getStringExtra("entId"), appId, MODULE, label, appId)).commitAllowingStateLoss();
        }
        // The choice is saved on every call, and both callbacks are empty, so a failed save goes
        // unnoticed.
        com.altano.coreflow.proce.interfImpl.InfoServiceImpl.saveDefaultView(MODULE, appId, view, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(ApiException e) {
            }
        });
    }

    public FlowLabel getCurrentLabel() {
        return currentLabel;
    }

    public FlowFragment getFlowFragment() {
        return flowFragment;
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.activity_info_new) {
            Intent intent = new Intent(this, FlowDetailActivity.class);
            intent.putExtra("workflowId", appId);
            intent.putExtra("appId", appId);
            intent.putExtra("isNew", true);
            startActivityForResult(intent, FlowFragment.REQ_FLOW_DETAIL_RESULT);
        } else if (id == R.id.doing && flowFragment != null && flowFragment.canShowBatch()) {
            flowFragment.changeAdapterMode("edit");
            check_root_layout.setVisibility(View.VISIBLE);
            batch_layout.setVisibility(View.VISIBLE);
        } else if (id == R.id.info_head_check_cancel && flowFragment != null) {
            // The batch and check-all branches need a FlowFragment, so before the first showList
            // those taps do nothing.
            leaveBatch();
        } else if (id == R.id.head_title_layout) {
            chooseLabel();
        } else if (id == R.id.activity_info_list_view) {
            showView("list");
        } else if (id == R.id.activity_info_board_view) {
            showView("board");
        } else if (id == R.id.activity_info_calendar_view) {
            showView("calendar");
        } else if (id == R.id.info_head_check_allChecked && flowFragment != null) {
            // The current allChecked flag is passed on; the two notify callbacks below keep it and
            // the 全选 text in step.
            flowFragment.setItemChecked(allChecked);
        }
    }

    @Override
    public void notifyChangeAllChecked() {
        // The fragment calls this when all loaded items are checked.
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
        // The batch button hides while the fragment's data list is empty.
        doingView.setVisibility(flowFragment.mData.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
