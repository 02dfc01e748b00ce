/*
 * Shows one information record reached through an associated field, either loading an existing
 * record (action 2) or building a blank one to create (action 1). onCreate validates the launch
 * extras, wires the header and list, pushes a FlowCache level and starts getUIEngine. getUIEngine
 * parses the table configuration, which sets tableId and keyColumn. It then picks a loader, by
 * identifier, by instance id, or new with server identifiers. Each loader ends in createNode and
 * init, which rebuild the InfoDetailAdapter from the shared node. Saving and editing stay hidden
 * unless canSave is overridden, and onDestroy releases the FlowCache level and slave caches.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.appresource.util.UrlUtil;
import com.altano.appresource.util.Utils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.contract.EntIdProvider;
import com.altano.coreflow.info.adapter.InfoDetailAdapter;
import com.altano.coreflow.info.interf.InfoOperateInterf;
import com.altano.coreflow.info.interf.InfoOperateInterfImpl;
import com.altano.coreflow.info.listener.InfoStatusListener;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoNode;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.view.InfoOperateView;
import com.altano.coreflow.inter.CoreInfomationCallback;
import com.altano.coreflow.inter.GetNodeCallback;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.util.IdentifierCheckUtil;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MasterTableInfoUtil;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.utils.FlowNodeUtil;
import com.galveza.baseview.AppManager;
import com.galveza.entity.User;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * @desc 信息管理-关联字段的信息详情
 */
public class InfoAssociateDetailActivity extends BaseActivity implements IWorkActivityObservable, View.OnClickListener, InfoStatusListener, GetNodeCallback, CoreInfomationCallback, EntIdProvider {
    /**
     * Views bound by ButterKnife in onCreate; they are usable only after ButterKnife.bind has run.
     */
    @BindView(R2.id.info_detail_recycle_view)
    RecyclerView infoDetailRecycleView;
    @BindView(R2.id.info_detail_linear_layout)
    LinearLayout infoDetailLinearLayout;
    @BindView(R2.id.info_detail_edit_button)
    IconTextView infoDetailEditButton;
    @BindView(R2.id.info_detail_submit_button)
    Button infoDetailSubmitButton;

    /**
     * Replaced with a new instance on every resetUI, so anything held on the old adapter is
     * dropped when the screen switches into edit mode.
     */
    private InfoDetailAdapter adapter;

    /**
     * Required: readIntent finishes the activity when this extra is empty.
     */
    private String appId = "";
    /**
     * readIntent accepts only 1 or 2 from the launching intent; 0 is reached only through the edit
     * button.
     */
    private int action = 2;//0 是编辑 2是详情 1新建
    /**
     * Set to "-1" for a new record; for a loaded record it must be non-empty or the activity
     * finishes.
     */
    private String instanceId = "";
    /**
     * Empty until getUIEngine's map step reads it from the basic data; every later request and the
     * cache lookups depend on it.
     */
    private String tableId = "";
    private String infoTitle = "";
    /**
     * Falls back to the cached user's enterprise when the launch extra is empty.
     */
    private String entId = "";
    /**
     * Record metadata such as operations and watch state; parseResult fills it from the server,
     * while a new record gets an empty InfoData.
     */
    private InfoData infoData;
    /**
     * Starts as the parcel from the intent and is replaced by createNode once data arrives; the
     * adapter, submit checks and the EntIdProvider and GetNodeCallback methods all read it.
     */
    private InfoNode node;
    //头部相关
    private TextView titleView;
    private IconTextView commentView, moreView, exportView;
    /**
     * Unread-comment marker in the header, hidden once the comment screen is opened.
     */
    private View redPointView;
    //主键字段
    private String keyColumn = "";

    /**
     * Registered observers are notified in insertion order (index 0 first); addObserver skips an
     * observer already present.
     */
    private Stack<IActivityObserver> observers = new Stack<>();

    /**
     * JSON object of identifier field to value; when non-empty, the record is fetched by that
     * identifier instead of by instance id.
     */
    private String only_field;

    /**
     * Field values from the "qrcode_fields" extra, written onto the fields of both new and loaded
     * records.
     */
    private String someFieldValueJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        ButterKnife.bind(this);
        // Initialisation runs only when the extras are valid; otherwise the activity is already
        // finishing.
        if (readIntent()) {
            initView();
            // Opens a FlowCache level for this screen; onDestroy clears and resets it.
            FlowCache.pushCache();
            getUIEngine();
        }
    }

    private void initView() {
        getBodyParent().setBackgroundColor(getResources().getColor(R.color.activity_form_bg));

        titleView = (TextView) findViewById(R.id.title);
        commentView = (IconTextView) findViewById(R.id.comment);
        moreView = (IconTextView) findViewById(R.id.more);
        exportView = (IconTextView) findViewById(R.id.export);
        redPointView = findViewById(R.id.red_point);
         ImageView backView = (ImageView) findViewById(R.id.back);

        moreView.setOnClickListener(this);
        exportView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        backView.setOnClickListener(this);

        resetHeadRight();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoDetailRecycleView.setLayoutManager(mLinearLayoutManager);

        infoDetailSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced; the node is validated locally first, then identifier fields are
                // checked with the server for this table and instance, and submitNode runs only
                // from checkSuccess.
                if (!FastClickUtil.isFastDoubleClick()) {
                    if (FlowNodeUtil.checkNode(node)) {
                        IdentifierCheckUtil.checkIdentifier(InfoAssociateDetailActivity.this, tableId
                                , node.instance_id, node.fields, new IdentifierCheckUtil.CheckIdentifierCallback() {
                                    @Override
                                    public void checkSuccess(List<String> checkResult) {
                                        submitNode();
                                    }
                                }, new ProgressDialogCallBack() {
                                    @Override
                                    public void showProgressDialog() {
                                        showProgress();
                                    }

                                    @Override
                                    public void hideProgressDialog() {
                                        hideProgress();
                                    }
                                });

                    }
                }
            }
        });

        infoDetailEditButton.setText(FontIconUtil.getInstance().getIcon("编辑3"));
        infoDetailEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    // Switching to action 0 and marking the node current makes init re-apply the
                    // field schema for editing and resetUI show the submit button instead of the
                    // edit button.
                    action = 0;
                    //信息管理编辑 这里保持原来的编辑器态
                    node.is_current_node = true;
                    init();
                }
            }
        });
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        action = intent.getIntExtra("action", 2);
        instanceId = intent.getStringExtra("instanceId");
        infoTitle = intent.getStringExtra("infoTitle");
        node = intent.getParcelableExtra("infoNode");
        entId = intent.getStringExtra("entId");

        // Reads the user from the shared cache; assumes a signed-in user is cached under this key.
        if (TextUtils.isEmpty(entId)) {
            User user = (User) Cache.get("CacheKey_USER");
            entId = user.getEntId();
        }

        // 唯一键
        only_field = intent.getStringExtra("fields");

        someFieldValueJson = intent.getStringExtra("qrcode_fields");

        // Rejects action 0 and any unknown value from the caller.
        if (!(action == 1 || action == 2)) {
            finish();
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            finish();
            return false;
        }
        // A new record has no instance yet, so "-1" marks it for init and submitNode.
        if (action == 1) {
            instanceId = "-1";
        } else if (TextUtils.isEmpty(instanceId)) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void Back() {
        closeSoftKeyboard();
        // Removes this screen from the app's activity stack before finishing, and reports
        // RESULT_OK even when nothing was saved.
        AppManager.getAppManager().removeActivity(InfoAssociateDetailActivity.this);
        setResult(Activity.RESULT_OK);
        finish();
    }


    private void init() {
        if (node != null) {
            // Stores "-1" whenever InfoDataUtils treats instanceId as empty; submitNode applies
            // the same check to choose between creating and updating.
            node.instance_id = !InfoDataUtils.isEmptyInstanceId(instanceId) ? instanceId : "-1";

            // 使用缓存中的从表数据
            if (FlowCache.getInstance().getSlaves() != null) {
                // Slave-table rows held in FlowCache take precedence over any on the node.
                node.slaves = FlowCache.getInstance().getSlaves();
            }

            if (node.fields != null) {
                // Schema is set according to the current action, so calling init again after the
                // edit button prepares the fields for editing.
                InfoDataUtils.setFieldSchema(node.fields, tableId, action);//设置字段编码等信息
                for (Field field : node.fields) {
                    // The title comes from the field whose schema id equals keyColumn; if several
                    // match, the last wins, and if none match the intent's title stays.
                    if (field.getSchema().getId().equals(keyColumn)) {
                        infoTitle = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(field.getSchema().getType(), field.getValue().getValue()));
                    }
                }
            }
        }

        resetUI();
    }

    private void resetUI() {

        // The title may hold rich text, so it is filtered and rendered as HTML.
        titleView.setText(Html.fromHtml(RichTextUtil.filterValue(infoTitle)));
        resetHeadRight();

        adapter = new InfoDetailAdapter(node, this, this);
        infoDetailRecycleView.setAdapter(adapter);

        // With canSave false here, both buttons stay hidden, leaving this screen read-only unless
        // a subclass overrides canSave.
        infoDetailSubmitButton.setVisibility(canSave() && isEditStatus() ? View.VISIBLE : View.GONE);
        infoDetailEditButton.setVisibility(canSave() && !isEditStatus() ? View.VISIBLE : View.GONE);
    }

    /** A record opened for itself (InfoDetailActivity) may be edited and saved here. */
    protected boolean canSave() {
        return false;
    }


    private void resetHeadRight() {
        // All three header buttons are hidden first; showHeadRight may then reveal some. This runs
        // on each resetUI, so the hook is applied again after every rebuild.
        commentView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        exportView.setVisibility(View.GONE);
        showHeadRight(commentView, moreView, exportView);
    }

    /** The record screen shows its comment, more and Word-export buttons here; this one keeps them hidden. */
    protected void showHeadRight(View comment, View more, View export) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Releases the slave and FlowCache data for this screen, then reset pairs with the
        // pushCache in onCreate.
        SlaveBigDataCache.getInstance().clear();
        FlowCache.getInstance().clearField();
        FlowCache.getInstance().clear();
        FlowCache.reset();
    }

    //---------------------观察者模式
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the registered observers without filtering by request code.
        notifyAllObserver(requestCode, resultCode, data);
    }

    @Override
    public void addObserver(IActivityObserver activityObserver) {
        if (!observers.contains(activityObserver)) {
            observers.push(activityObserver);
        }
    }

    @Override
    public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < observers.size(); i++) {
            IActivityObserver activityObserver = observers.get(i);
            activityObserver.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getInfoBlock() {
        // Runs in parallel with the record load; blocks go into FlowCache and the adapter is
        // refreshed only if it already exists, otherwise a later adapter reads them from the
        // cache.
        InfoServiceImpl.getInfoBlock(appId, tableId, new AyResponseCallback<List<InfoBlock>>() {

            @Override
            public void onSuccess(List<InfoBlock> result) {
                FlowCache.getInstance().addAllBlocks(result);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            Back();
        } else if (viewId == R.id.comment) {
            if (!FastClickUtil.isFastDoubleClick()) {
                //信息管理消息详情
                MessageCenterDataItemEntity itemEntity = new MessageCenterDataItemEntity();
                // The conversation key joins app, table and instance, e.g. appId "a1", tableId
                // "t2", instanceId "99" gives "information_a1_t2_99".
                itemEntity.setApp_key("information_" + appId + "_" + tableId + "_" + instanceId);
                itemEntity.setApp_title(infoTitle);
                itemEntity.setApp_type("information");
                ARouter.getInstance()
                        .build("/messagecenter/MessageCenterAltDetailActivity")
                        .withSerializable("data", itemEntity)
                        .navigation();
                redPointView.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.more) {
            if (!FastClickUtil.isFastDoubleClick()) {
                // EDIT is always dropped from the menu, and PRINT is also dropped in action 0; the
                // popup opens only if any operation remains.
                List<Operate> operates = InfoOperateUtil.getAllOperate(infoData);
                InfoOperateUtil.removeOperate(operates, "EDIT");
                if (action == 0) {
                    InfoOperateUtil.removeOperate(operates, "PRINT");
                }
                List<Operate> sortOperations = InfoOperateUtil.getSortOperations(operates);
                if (sortOperations.size() > 0) {

                    InfoOperateInterf infoOperateInterf = new InfoOperateInterfImpl() {

                        @Override
                        public void edit() {
                        }

                        // After a delete the caller gets RESULT_OK and this screen closes, since
                        // the record no longer exists.
                        @Override
                        public void afterDelete() {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    };
                    infoOperateInterf.register(this, InfoAssociateDetailActivity.this, appId, tableId, instanceId, "", null, isEditStatus());
                    InfoOperateView infoOperateView = new InfoOperateView(this, sortOperations, true, infoOperateInterf);
                    infoOperateView.showPopupWindow(v);
                }
            }
        } else if (viewId == R.id.export) {
            if (!FastClickUtil.isFastDoubleClick()) {
                final AlertDialog dialog = new AlertDialog(this);
                dialog.setTipTextGravity(Gravity.CENTER);
                dialog.setMessage("确定要导出word吗？");
                // The positive button carries the cancel label and only dismisses; the negative
                // button carries the confirm label and runs the export.
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String filename = FlowCache.getInstance().getFileName();
                        // Drops everything up to and including the first underscore, e.g.
                        // "12_Report.docx" becomes "Report.docx".
                        if (filename.contains("_")) {
                            filename = filename.substring(filename.indexOf("_") + 1, filename.length());
                        }
                        String url = null;
                        try {
                            // Path is tableId, appId, the literal "undefined", instanceId and the
                            // URL-encoded filename; URLEncoder turns spaces into "+".
                            url = BaseInfo.REQ_DATAFLOW_EXPORT_WORD + tableId + "/" + appId + "/undefined/"
                                    + instanceId + "/" + URLEncoder.encode(filename, "utf-8");
                            // The Retrofit base URL is prefixed and then rewritten by UrlUtil
                            // before the download starts.
                            String baseUrl = RetrofitManager.getRetrofitBuilder().getBaseUrl() + url;
                            baseUrl = UrlUtil.replaceUrl(baseUrl);
                            Utils.getDownloadFile(InfoAssociateDetailActivity.this, baseUrl, filename);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    @Override
    public Node getNode() {
        return node;
    }

    /** The record's enterprise: the route's, else the signed-in user's. */
    @Override
    public String getEntId() {
        return entId;
    }

    @Override
    public boolean isEditStatus() {
        // Both edit (0) and new (1) count as edit status; only detail (2) is read-only.
        return action == 0 || action == 1;
    }

    @Override
    public Map<String, Object> getDefaultValueInfo() {
        // Defaults are computed from the current node's instance id and fields, so node must
        // already be built.
        return MasterTableInfoUtil.getDefaultValueInfo("", node.instance_id, node.fields);
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public HashMap<String, String> masterTableInfo() {
        // This screen supplies no master table map to callers.
        return null;
    }

    private void submitNode() {
        // A node whose instance id InfoDataUtils treats as empty is posted as a new record,
        // otherwise it is updated by id.
        if (InfoDataUtils.isEmptyInstanceId(node.instance_id)) {
            //新建
            showProgress();
            InfoServiceImpl.postInfoData(tableId, node.workflow_id, "", "", node.fields, new AyResponseCallback<String[]>() {

                        @Override
                        public void onSuccess(String[] result) {
                            hideProgress();
                            ToastUtil.getInstance().showToast("提交成功", ToastUtil.TOAST_TYPE.SUCCESS);
                            // The server returns the new instance id as the first array element;
                            // it is stored on the node before finishing.
                            node.instance_id = result[0];
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        @Override
                        public void onFail(ApiException e) {
                            super.onFail(e);
                            hideProgress();
                            ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                        }
                    }
            );

        } else {
            showProgress();
            InfoServiceImpl.putInfoData(tableId, node.instance_id, node.workflow_id, "", "",
                    node.fields, new AyResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            hideProgress();
                            ToastUtil.getInstance().showToast("提交成功", ToastUtil.TOAST_TYPE.SUCCESS);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFail(ApiException e) {
                            super.onFail(e);
                            hideProgress();
                            ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                        }
                    });

        }
    }

    private void getUIEngine() {
        showProgress();
        // Progress shown here is hidden by whichever loader runs next, or by onFail below.
        InfoServiceImpl.getBasicData(appId)
                .observeOn(Rx.createIOScheduler())
                .map(new Function<JSONObject, String>() {
                    @Override
                    public String apply(JSONObject jsonObject) {
                        JSONObject expendConfig = jsonObject.getJSONObject("expend_config");
                        ColorValueUtil.cacheColorValue(expendConfig, ColorValueUtil.getConditionKey(InfoAssociateDetailActivity.class));
                        keyColumn = InfoDataUtils.getKeyColnum(jsonObject);
                        tableId = InfoDataUtils.getMaterTableId(jsonObject);
                        // The last argument tells parseBaseData whether the table data is prepared
                        // for a new record.
                        if (action == 1) {
                            InfoDataUtils.parseBaseData(jsonObject, tableId, true);
                        } else {
                            InfoDataUtils.parseBaseData(jsonObject, tableId, false);
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // Chooses the loader: a new record, a lookup by identifier when "fields"
                        // was supplied, or a lookup by instance id.
                        if (action == 1) {
                            newSingleData();
                        } else {
                            if (!TextUtils.isEmpty(only_field)) {
                                getSingleDataByIdentifier();
                            } else {
                                getSingleData();
                            }
                        }
                        getInfoBlock();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                        hideProgress();
                    }
                });
    }

    private void getSingleData() {
        // entId limits the lookup to the record's enterprise.
        InfoServiceImpl.getSingleInfoData(tableId, instanceId, appId, entId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                parseResult(result);
            }
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void getSingleDataByIdentifier() {
        String key = "";
        String value = "";
        try {
            JSONObject onlyFieldJson = JSON.parseObject(only_field);
            Iterator<String> keyIterator = onlyFieldJson.keySet().iterator();
            // Only the last key and value of the object are kept; if parsing fails both stay empty
            // and the request is still sent.
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                value = onlyFieldJson.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InfoServiceImpl.getSingleDataByIdentifier(tableId, instanceId, key, value, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                parseResult(result);
            }
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });

    }

    //添加数据
    private void newSingleData() {
        // Table fields come from FlowCache, where parseBaseData stored them for a new record.
        List<Field> fields = FlowCache.getInstance().getTableFields(tableId);
        InfoDataUtils.setFieldSchema(fields, tableId, action);//设置字段编码等信息
        //需要去后台取标识号
        List<String> mFlowCodeFields = FieldFilterUtil.filterIdentifierField(fields);
        if (!mFlowCodeFields.isEmpty()) {
            // Identifier fields get their values from the server; the returned map is applied
            // after the QR values, so it is written last for any field both supply.
            InfoServiceImpl.getIdentifier(tableId, mFlowCodeFields, fields, new AyResponseCallback<Map<String, String>>() {

                @Override
                public void onSuccess(Map<String, String> result) {
                    hideProgress();
                    InfoDataUtils.setFieldValue(fields, someFieldValueJson);
                    InfoDataUtils.setFieldValue(fields, result);
                    if (fields != null && fields.size() > 0) {
                        node = createNode(fields, true);
                        infoData = new InfoData();
                        init();
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    // On failure no node is built and init never runs, so the list stays empty.
                    hideProgress();
                }

            });
        } else {
            hideProgress();
            InfoDataUtils.setFieldValue(fields, someFieldValueJson);
            // An empty or missing field list leaves the screen without an adapter.
            if (fields != null && fields.size() > 0) {
                node = createNode(fields, true);
                infoData = new InfoData();
                init();
            }
        }

    }

    private void parseResult(String result) {
        try {
            JSONArray data = JSON.parseArray(result);
            // Only the first record in the array is shown; an empty array or malformed JSON is
            // caught and logged, and the screen stays empty.
            JSONObject record = data.getJSONObject(0);
            infoData = record.toJavaObject(InfoData.class);
            // Adds or adjusts the follow operation according to the record's watch state.
            InfoOperateUtil.setFollowOperate(infoData.getOperate(), infoData.getIs_watch());
            List<Field> fields = InfoDataUtils.getFields(record, tableId);
            //添加数据回填标识字段
            InfoDataUtils.setFieldValue(fields, someFieldValueJson);
            node = createNode(fields, false);
            init();
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A loaded record starts read-only (is_current_node false) and a new one starts editable; the
     * workflow id is the appId and the node id is the tableId.
     */
    private InfoNode createNode(List<Field> fields, boolean isNew) {
        InfoNode node = new InfoNode();
        node.fields = fields;
        node.is_current_node = isNew;
        node.workflow_id = appId;
        node.node_id = tableId;
        return node;
    }

}
