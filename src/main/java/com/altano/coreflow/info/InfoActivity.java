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
import com.altano.coreflow.info.util.InfoDataUtils;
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

    private String appId;
    private String tableId;
    private String title;
    private String labelId;
    private InfoFragment infoFragment;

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
        if (TextUtils.isEmpty(appId)) {
            appId = tableId;
        }
        title = intent.getStringExtra("title");
        labelId = intent.getStringExtra("labelId");
        titleTv.setText(title == null ? "" : title);
        loadConfig();
    }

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
        java.util.List<com.altano.coreflow.customfilter.model.FilterField> fields = new java.util.ArrayList<>();
        java.util.Map<String, com.altano.coreflow.workflow.core.models.Schema> byKey = new java.util.HashMap<>();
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
        com.altano.coreflow.info.util.LabelCache.getInstance().addFilterFields(fields);
        com.altano.coreflow.info.util.LabelCache.getInstance().putAllSchema(byKey);
    }

    private void onConfig(JSONObject config) {
        tableId = InfoDataUtils.getMaterTableId(config);
        if (TextUtils.isEmpty(title)) {
            title = InfoDataUtils.getInfoTitle(config);
            titleTv.setText(title);
        }
        if (TextUtils.isEmpty(labelId)) {
            labelId = InfoDataUtils.getDefaultLabelId(config);
        }
        InfoDataUtils.parseBaseData(config, tableId, true);
        SchemaModel schemaModel = new SchemaModel();
        schemaModel.putSchemas(tableId, FlowCache.getInstance().getMasterTableSchemas());
        ViewSchemaCache.get().put("information_" + tableId, schemaModel);
        cacheFilterFields(FlowCache.getInstance().getMasterTableSchemas());
        InfoServiceImpl.getCardConfigure(MODULE, appId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String cardConfig) {
                JSONObject json = TextUtils.isEmpty(cardConfig) ? null : JSON.parseObject(cardConfig);
                CardConfigureCache.getInstance().setListFieldList(CardFieldParser.parseSelectBeans(json));
                showList();
            }

            @Override
            public void onFail(ApiException e) {
                // without card settings the rows show no fields, but the list still opens
                CardConfigureCache.getInstance().setListFieldList(new java.util.ArrayList<>());
                showList();
            }
        });
    }

    private void showList() {
        infoFragment = InfoFragment.newInstance(appId, tableId, labelId, title, null);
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
            infoFragment.changeAdapterMode("");
            check_root_layout.setVisibility(View.GONE);
        } else if (id == R.id.info_head_check_allChecked && infoFragment != null) {
            infoFragment.setItemChecked(true);
        }
    }

    @Override
    public void notifyChangeAllChecked() {
        check_text.setText("取消全选");
    }

    @Override
    public void notifyChangeNotAllChecked() {
        check_text.setText("全选");
    }

    @Override
    public void notifyCheckCout(int checkCount) {
        checkCountTv.setText(String.valueOf(checkCount));
    }

    @Override
    public void notifyEditBtnVisible() {
        if (infoFragment != null && infoFragment.mData != null) {
            countTv.setText(String.valueOf(infoFragment.mData.size()));
        }
    }
}
