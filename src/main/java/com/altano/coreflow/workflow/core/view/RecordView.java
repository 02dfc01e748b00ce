/*
 * Renders a single workflow record and acts as the hub for its field views: fieldViewMap links
 * each Field to its FieldProvider, and the listener callbacks pass a change in one field on to the
 * others, usually skipping the field with the same schema id. Some callbacks fetch fresh values
 * through InfoDataLoader with the host context's token and push them in through setLinkedValue.
 * renderBlocks and bindBlock reuse or create block views, renderSlaves builds the sub-table views,
 * and fillParentData seeds a field from a previous step. The caller must assign node, activity and
 * detailListener before the methods that read them run.
 */
package com.altano.coreflow.workflow.core.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.CollectionUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.inter.FlowTokenProvider;
import com.altano.coreflow.info.listener.EditModeProvider;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.info.view.InfoBlockView;
import com.altano.coreflow.info.view.InfoDataLoader;
import com.altano.coreflow.info.view.InfoSlaveView;
import com.altano.coreflow.workflow.core.listener.FieldLinkListener;
import com.altano.coreflow.workflow.core.listener.FieldPairListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.LabelFieldListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.provider.DependentFieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldChangeListener;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.view.listener.SlaveItemChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.galveza.flowbase.util.JsonUtil;
import com.altano.coreflow.util.PrimaryKeyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单条显示
 */
public class RecordView extends LinearLayout implements FieldChangeListener, FieldLinkListener, FieldRefreshListener, SlaveItemChangeListener, SlaveChangeListener, FieldPairListener, LabelFieldListener {
    /**
     * Its mHandler schedules refreshFieldsDelayed, so it must be set before that method is called.
     */
    public BaseActivity activity;

    /**
     * Supplies instance_id, node_id and slaves for loading and rendering, so assign it before
     * those calls.
     */
    public Node node;
    public LinearLayout detailLayout;
    public LinearLayout contentLayout;

    /**
     * Every broadcast walks this map. Fields are compared by schema id, not by key identity, so
     * two keys with the same id are both treated as the changed field.
     */
    public Map<Field, FieldProvider> fieldViewMap=new HashMap<>();

    /**
     * Shared by every child added here: full width, with height wrapping its content.
     */
    public LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Each constructor ends in initView, so the inflated containers exist whichever constructor
     * created the view.
     */
    public RecordView(Context context) {
        super(context);
        initView();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public void onFieldValueChanged(Field field, String old, String data) {
        for (Field providerField : fieldViewMap.keySet()) {
            // Only DependentFieldProvider providers hear about value changes; the others are
            // skipped before the id check.
            if(!(fieldViewMap.get(providerField) instanceof DependentFieldProvider))
                continue;
            // A field never notifies itself: providers whose field has the changed field's schema
            // id are passed over.
            if (!providerField.getSchema().getId().equals(field.getSchema().getId())) {
                fieldViewMap.get(providerField).onOtherFieldValueChanged(field, old, data);
            }
        }
    }

    @Override
    public void onFieldRefreshed(Field field) {
        // Unlike value changes, refreshes reach every provider type, still skipping the refreshed
        // field's own id.
        String changeFieldId = field.getSchema().getId();
        for (Field providerField : fieldViewMap.keySet()) {
            if (!providerField.getSchema().getId().equals(changeFieldId)) {
                fieldViewMap.get(providerField).onOtherFieldRefreshed(field);
            }
        }
    }

    @Override
    public void onFieldStatesChanged(List<String> readList, List<String> writeList, List<String> indexList) {
        for (Field providerField : fieldViewMap.keySet()) {
            // Each provider gets the same three id lists and sets its own read, write and index
            // state from them.
            fieldViewMap.get(providerField).applyFieldStates(readList, writeList, indexList);
        }
    }

    @Override
    public void onFieldPairChanged(Field field, Field pairField) {

    }

    @Override
    public void onFieldLinked(Field baseField, Field target) {

    }

    @Override
    public void onSlaveChanged(Slave slave) {
    }

    // A sub-table view redraws its own rows after a delete or edit; the record keeps no copy.
    @Override
    public void notifyDeleteSlaveItem(SlaveItem slaveItem) {
    }

    @Override
    public void notifyModifySlaveItem(SlaveItem slaveItem) {
    }

    @Override
    public void loadSlaveRecord(Slave slave, SlaveItem item) {
        // The context must implement FlowTokenProvider, or this cast throws ClassCastException.
        String token=((FlowTokenProvider) getContext()).getToken();
        // Values are fetched for the node's instance and node id. On success, each returned key
        // that matches a field's schema id is written into that field's provider with a null
        // source field.
        InfoDataLoader.loadFieldValues(token, "", "", node.instance_id, node.node_id, new AyResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                Map data = (Map) result;
                for (Field field : fieldViewMap.keySet()) {
                    if (data.containsKey(field.getSchema().getId())) {
                        fieldViewMap.get(field).setLinkedValue(null,field.getSchema().getId(),(String) data.get(field.getSchema().getId()));
                    }
                }
            }
        });
    }

    @Override
    public void refreshLinkedFields(final Field field) {
        String token=((FlowTokenProvider) getContext()).getToken();
        // Fetches by the triggering field's table id rather than by the node id.
        InfoDataLoader.loadFieldValues(token, "", "", node.instance_id, field.table_id, new AyResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                Map data = (Map) result;
                // expression_fields is a JSON array of ids. For example, ["a","b"] with a response
                // of {a:"1"} updates only field a, and only if a has the same belongs value as the
                // trigger.
                List<String> expressionFields = JsonUtil.jsonToList(field.getSchema().getExpression_fields());
                String belongs = field.getSchema().getBelongs();
                for (Field linkedField : fieldViewMap.keySet()) {
                    String fieldId = linkedField.getSchema().getId();
                    if (!linkedField.getSchema().getBelongs().equals(belongs)) {
                        continue;
                    }
                    if (expressionFields.contains(fieldId)) {
                        if (data.containsKey(fieldId)) {
                            FieldProvider fieldView = fieldViewMap.get(linkedField);
                            if (fieldView != null) {
                                // The triggering field is passed as the source of the linked
                                // value.
                                fieldView.setLinkedValue(field, fieldId, (String) data.get(fieldId));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void notifyLabelFields(Field field, boolean clear) {
        String fieldId = field.getSchema().getId();
        for(Field labelField:fieldViewMap.keySet()){
            // Only label-type fields other than the source are told; the clear flag is passed
            // through unchanged.
            if(!labelField.getSchema().getId().equals(fieldId)&&"label".equals(labelField.getSchema().getType())){
                FieldProvider labelView=fieldViewMap.get(labelField);
                labelView.onLabelSourceChanged(field,clear);
            }
        }
    }

    @Override
    public void refreshFieldsDelayed(final Field field, final List<String> refreshList) {
        // Runs 300 ms later on the activity's handler, so the map is read as it stands at that
        // time, not at call time.
        activity.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Field providerField : fieldViewMap.keySet()) {
                    // A provider is refreshed when it shares the trigger's table id and its schema
                    // id appears in refreshList. An id listed twice refreshes it twice.
                    if (providerField.table_id.equals(field.table_id)) {
                        for (String refreshId : refreshList) {
                            if (providerField.getSchema().getId().equals(refreshId)) {
                                fieldViewMap.get(providerField).refresh(field);
                            }
                        }
                    }
                }
            }
        }, 300);
    } public final void initView(){
        // Inflates view_record with this view as the parent, then looks up the content and detail
        // containers inside it.
        View.inflate(getContext(), R.layout.view_record,this);
        contentLayout = findViewById(R.id.record_content_layout);
        detailLayout =findViewById(R.id.record_detail_layout);
    }

    public void renderSlaves(Activity activity, Node node, LinearLayout container) {
        try {
            // Cleared first so repeated calls replace the views rather than append to them; with
            // no slaves the container is left empty.
            container.removeAllViews();
            if (CollectionUtil.isEmpty(node.slaves)) {
                return;
            }
            for (Slave slave : node.slaves) {
                InfoSlaveView slaveView = new InfoSlaveView(activity);
                // Each sub-table view reports item changes back here and receives detailListener
                // as it stands now, which may still be null.
                slaveView.setSlaveItemChangeListener(this);
                slaveView.setAppDetailListener(detailListener);
                slaveView.bindData(node, slave, activity);
                container.addView(slaveView, layoutParams);
                // Hidden slaves are still added, only set to GONE, so the order of views in the
                // container matches node.slaves.
                if (!slave.display) {
                    slaveView.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed; slave views added before it stay in the
            // container.
            e.printStackTrace();
        }
    }
    /**
     * Handed to each InfoSlaveView in renderSlaves, so set it before rendering.
     */
    public AppDetailListener detailListener;
    public final void renderBlocks(LinearLayout baseLayout, List<InfoBlock> blocks, Map<String, InfoBlockView> blockViewMap) {
        Context context = baseLayout.getContext();
        // The context must implement EditModeProvider; edit mode turns on block divider lines in
        // bindBlock.
        boolean isEdit = ((EditModeProvider) getContext()).isEditMode();
        // Existing children are reused and cast to InfoBlockView. For example, 3 children and 5
        // blocks rebind 0 to 2 and add two new views; 5 children and 3 blocks rebind 0 to 2 and
        // remove index 4, then index 3.
        int existCount = baseLayout.getChildCount();
        int size = blocks.size();
        if (existCount == 0) {
            //block尚未加载
            for (int i = 0; i < size; i++) {
                InfoBlockView blockView = new InfoBlockView(context);
                bindBlock(blockView,blocks.get(i),blockViewMap,isEdit);
                baseLayout.addView(blockView, layoutParams);
            }
        } else if (existCount <= size) {
            //数量增加，有的只需要更新UI
            for (int i = 0; i < existCount; i++) {
                bindBlock((InfoBlockView)baseLayout.getChildAt(i),blocks.get(i),blockViewMap,isEdit);
            }
            if (existCount != size) {
                for (int i = existCount; i < size; i++) {
                    InfoBlockView blockView = new InfoBlockView(context);
                    bindBlock(blockView,blocks.get(i),blockViewMap,isEdit);
                    baseLayout.addView(blockView, layoutParams);
                }
            }
        }else{
            //数量减少，只需要删除下标大于新数据的
            for (int i = 0; i < size; i++) {
                bindBlock((InfoBlockView)baseLayout.getChildAt(i),blocks.get(i),blockViewMap,isEdit);
            }
            // 从后往前删除，避免下标移位
            for (int i = existCount - 1; i >= size; i--) {
                baseLayout.removeViewAt(i);
            }
        }
    }

    public final void bindBlock(InfoBlockView blockView,InfoBlock block,Map<String, InfoBlockView> blockViewMap,boolean isEdit){
        // Binding always sets the block and line visibility. A block with fields enables its top
        // and maps each field to this view, replacing any view mapped earlier for that field. A
        // null or empty field list disables the top and resets it.
        blockView.setBlock(block);
        blockView.setShowLine(isEdit);
        List<InfoBlockField> blockFields = block.getBlockFields();
        if (blockFields != null && blockFields.size() > 0) {
            blockView.setBlockTopEnabled(true);
            for (InfoBlockField blockField : blockFields) {
                blockViewMap.put(blockField.getField(), blockView);
            }
        }else{
            blockView.setBlockTopEnabled(false);
            blockView.resetBlockTop();
        }
    }
    /**
     * 填充上一步预填值
     */
    public final void fillParentData(Field field,FieldProvider fieldView){
        // Entries come from the FlowCache singleton as maps with "key" and "value"; if there are
        // none, nothing is filled.
        List<Map<String, String>> parentDataList=FlowCache.getInstance().getParentDataSource();
        if(parentDataList==null||parentDataList.size()==0){
            return;
        }
        for(Map<String, String> parentData:parentDataList){
            String parentKey=parentData.get("key");

            if(TextUtils.isEmpty(parentKey)||!parentKey.contains("_")){
                continue;
            }

            // A key must split into exactly a node id and a field id: "n1_f2" matches node n1 and
            // field f2, while "n1_f_2" splits into three parts and is skipped.
            String[] keyParts=parentKey.split("_");
            if(keyParts!=null&&keyParts.length==2&&node.node_id.equals(keyParts[0])&&field.getSchema().getId().equals(keyParts[1])){
                String value=parentData.get("value");
                //判断传入的是错误数据
                try{
                    if(!TextUtils.isEmpty(field.getSchema().getMetadata())){
                        MetaDataMode metaDataMode=JSON.parseObject(field.getSchema().getMetadata(), MetaDataMode.class);
                        // Radio values go through PrimaryKeyUtils.filterArr. Multiple values that
                        // don't already start with a bracket are wrapped, so x becomes ["x"]. Bad
                        // metadata JSON is printed and the raw value is kept.
                        if("radio".equals(metaDataMode.getCallType())){
                            value= PrimaryKeyUtils.filterArr(value);
                        }else if("multiple".equals(metaDataMode.getCallType())){
                            if(!value.startsWith("[")){
                                value="[\""+value+"\"]";
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Only the first matching entry is applied: the value is set, the provider is
                // flagged parentFilled and the method returns.
                field.getValue().setValue(value);
                fieldView.parentFilled =true;
                return;
            }
        }
    }


}
