/*
 * Renders one workflow node as a collapsible card, with a title row showing the name and status
 * icon, a content area of field views and a slave area of sub-table views. bindNode must run
 * first: it stores the node and activity, adjusts the fields, builds one FieldProvider for each
 * shown non-system field into providerMap, and renders the slaves if displaySlaves is set. The
 * view registers itself as the listener of each provider it creates, so a change in one field fans
 * out through providerMap to the other providers as dependent refreshes, label visibility, synced
 * values or fetched values. Only the current node's fields stay editable; the fields of other
 * nodes are made read-only.
 */
package com.altano.coreflow.workflow.core.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.contract.EntIdProvider;
import com.altano.coreflow.cache.UnwriteFieldCache;
import com.altano.coreflow.cache.key.FormKey;
import com.altano.coreflow.entity.NodeType;
import com.altano.coreflow.info.helper.FieldInfoHelper;
import com.altano.coreflow.proce.interfImpl.FlowApi;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.core.listener.FieldLinkListener;
import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.utils.FieldSorter;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.NextMainField;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldProviderFactory;
import com.altano.coreflow.workflow.core.provider.ProviderCallbacks;
import com.altano.coreflow.workflow.core.provider.RelatedFieldProvider;
import com.altano.coreflow.workflow.core.view.callback.NodeCallbacks;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.view.FlowSlaveView;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.ui.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the field, slave and provider listener interfaces itself, so each provider created in
 * renderFields calls back into this view.
 */
public class NodeView extends LinearLayout implements FieldRefreshListener, FieldLinkListener, SlaveChangeListener, FieldVisibilityListener, FieldListener, ProviderCallbacks, NodeCallbacks {

    /**
     * Set by bindNode; the methods that read it assume bindNode has already run.
     */
    protected Node node;
    /**
     * 线条
     */
    View topLine;
    /**
     * 节点名称
     */
    TextView nameView;
    /**
     * 节点状态
     */
    IconTextView statusIcon;
    /**
     * 标题布局
     */
    RelativeLayout titleLayout;
    /**
     * 内容布局
     */
    LinearLayout contentLayout;
    /**
     * 附表布局
     */
    LinearLayout slaveLayout;

    /**
     * Cast from the FragmentActivity given to bindNode; it is used to build slave views and,
     * through its handler, to delay related-field refreshes.
     */
    private BaseActivity activity;

    /**
     * One full-width, wrap-height params object, shared by every field view and slave view that is
     * added.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Read only inside bindNode, so it has to be set before binding if slave rendering should be
     * skipped.
     */
    private boolean displaySlaves = true;
    /**
     * Maps each rendered field to its provider; every fan-out callback below walks this map to
     * reach the other fields.
     */
    public Map<Field, FieldProvider> providerMap = new HashMap<>();

    public NodeView(Context context) {
        super(context);
        initViews();
    }

    public NodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    /**
     * Inflates the node layout into this view, finds the parts it needs and wires the title click
     * that toggles both areas.
     */
    private void initViews() {
        inflate(this.getContext(), R.layout.view_worknode, this);
        titleLayout = (RelativeLayout) findViewById(R.id.view_worknode_titleLayout);
        statusIcon = (IconTextView) findViewById(R.id.view_worknode_status);
        nameView = (TextView) findViewById(R.id.view_worknode_name);
        topLine = (View) findViewById(R.id.view_worknode_line);
        contentLayout = (LinearLayout) findViewById(R.id.view_worknode_contentLayout);
        slaveLayout = (LinearLayout) findViewById(R.id.view_worknode_slaveLayout);

        // If either area is showing, a click collapses both; otherwise it expands them. With no
        // child views nothing toggles, but the arrow is still refreshed.
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChildViews()) {
                    if (getNameArrowStatus()) {
                        // Passing false always hides the line, while passing true shows it only
                        // for the current node.
                        updateLineVisibility(false);
                        contentLayout.setVisibility(GONE);
                        slaveLayout.setVisibility(GONE);
                    } else {
                        updateLineVisibility(true);
                        contentLayout.setVisibility(VISIBLE);
                        // An empty slave area stays GONE, so an expanded card shows no blank slave
                        // section.
                        if (slaveLayout.getChildCount() == 0) {
                            slaveLayout.setVisibility(GONE);
                        } else {
                            slaveLayout.setVisibility(VISIBLE);
                        }
                    }
                }

                updateNameArrow();
            }
        });
    }

    /**
     * Order matters: prepareFields adjusts the fields' access and next-step flags before
     * renderFields builds providers from them, and updateNameArrow runs last so the arrow matches
     * the final visibility of both areas.
     */
    public final void bindNode(Node node, FragmentActivity context) {
        this.node = node;
        // Throws ClassCastException unless the caller passes a BaseActivity.
        this.activity = (BaseActivity) context;
        prepareFields();
        nameView.setText(node.node_name);
        // The current node is shown in the selected state with its own named icon; every other
        // node is unselected and uses a different icon.
        if (node.is_current_node) {
            nameView.setSelected(true);
            statusIcon.setSelected(true);
            statusIcon.setText(IconFontManager.getInstance().getIcon("圆"));
        } else {
            nameView.setSelected(false);
            statusIcon.setSelected(false);
            statusIcon.setText(IconFontManager.getInstance().getIcon("已接受"));
        }
        updateLineVisibility(node.is_current_node);
        ViewUtils.setEnabled(contentLayout, node.is_current_node);
        renderFields(context, node, contentLayout);

        if (displaySlaves) {
            refresh();
        }
        if (NodeType.SUB_FLOW.equals(node.nodeType)) {
            loadSubFlows();
        }
        updateNameArrow();
    }

    /**
     * The top line shows only when it is asked for and the node is current; for example, expanding
     * a past node's card still keeps the line hidden.
     */
    private void updateLineVisibility(boolean isCurrent) {
        if (isCurrent) {
            if (node.is_current_node) {
                topLine.setVisibility(VISIBLE);
            } else {
                topLine.setVisibility(GONE);
            }
        } else {
            topLine.setVisibility(GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void renderFields(FragmentActivity context, Node node, LinearLayout contentView) {
        try {
            contentView.removeAllViews();
            if (node.fields != null && !node.fields.isEmpty()) {
                List<Field> showList = FieldInfoHelper.filterFields(node.fields);
                FieldSorter.sort(showList);
                for (Field field : showList) {
                    try {
                        final FieldProvider provider = FieldProviderFactory.create(field);
                        // A field with no provider or no schema, or with a trimmed schema type of
                        // system, gets no view and no map entry; a null schema type throws here
                        // and the inner catch skips that field.
                        if (provider != null && field.getSchema() != null && !field.getSchema().getType().trim().equals("system")) {
                            provider.setFieldRefreshListener(this);
                            provider.setFieldVisibilityListener(this);
                            provider.setSlaveChangeListener(this);
                            provider.setFieldLinkListener(this);
                            provider.setFieldListener(this);
                            // Providers of past nodes are read-only; only the current node
                            // registers this view on the field itself.
                            if (!node.is_current_node) {
                                provider.readOnly = true;
                            }
                            if (node.is_current_node) {
                                field.register(this);
                            }

                            // For the current node, parent-flow data and the cached unwrite list
                            // can each still force read-only, and neither one can clear a flag the
                            // other has set.
                            if (node.is_current_node) {
                                fillFromParentData(field, provider);
                                applyUnwriteFields(context, field, provider);
                            }

                            // The provider goes into the map even when createView returns null, so
                            // such a provider still receives the fan-out callbacks.
                            providerMap.put(field, provider);
                            final View providerView = provider.createView(context, contentView, field);
                            if (providerView != null) {
                                contentView.addView(providerView, layoutParams);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the content area when no field produced a view, which leaves hasChildViews
        // depending on the slave area alone.
        contentView.setVisibility(contentView.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds only the slave area and the arrow; field providers and providerMap are left
     * untouched.
     */
    public void refresh() {
        renderSlaves();
        updateNameArrow();
    }

    /**
     * Slaves with needDiaplay false are skipped entirely. Those with display false still get a
     * view that starts GONE, so they count as children and keep the slave area VISIBLE.
     */
    private void renderSlaves() {
        try {
            slaveLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(node.slaves)) {
                for (Slave slave : node.slaves) {
                    if (slave.needDiaplay) {
                        // Every displayed slave is drawn as a FlowSlaveView and reports item
                        // changes back to this view.
                        SlaveView slaveView = new FlowSlaveView(activity);
                        slaveView.setSlaveItemChangeListener(this);
                        slaveView.bind(node, slave, activity);
                        slaveLayout.addView(slaveView, layoutParams);
                        if (!slave.display) {
                            slaveView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        slaveLayout.setVisibility(slaveLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Counts children whatever their own visibility is, so hidden slave views still make the card
     * expandable.
     */
    private boolean hasChildViews() {
        return contentLayout.getChildCount() > 0 || slaveLayout.getChildCount() > 0;
    }

    /**
     * @return true：展开，false：收起
     */
    private boolean getNameArrowStatus() {
        // The card counts as expanded when either area is VISIBLE; for example, content GONE with
        // slaves VISIBLE is still expanded, so the next title click collapses both.
        return contentLayout.getVisibility() == VISIBLE || slaveLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置name的样式
     */
    private void updateNameArrow() {
        // Draws the expanded or right-pointing collapsed arrow, sized to a square of
        // node_arrow_width pixels, only when there is something to expand. The bounds are set
        // first because setCompoundDrawables draws nothing for a drawable that has no bounds.
        if (hasChildViews()) {
            Drawable drawable;
            if (getNameArrowStatus()) {
                drawable = getResources().getDrawable(R.drawable.info_block_more);
            } else {
                drawable = getResources().getDrawable(R.drawable.info_block_more_right);
            }
            int width = getResources().getDimensionPixelOffset(R.dimen.node_arrow_width);
            drawable.setBounds(0, 0, width, width);
            nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Makes the values of a past node's fields unchangeable. For the current node, it flags each
     * field whose schema id appears in listen_form_fields as isNextStepRelation. It runs over all
     * fields, including those renderFields later filters out, and has no try block, so a null
     * value, schema or listen list throws straight out of bindNode.
     */
    private void prepareFields() {
        for (Field field : node.fields) {
            if (!node.is_current_node) {
                field.getValue().setAccess_changeable(false);
            }
            if (node.is_current_node) {
                for (NextMainField nextMainField : node.listen_form_fields) {
                    if (nextMainField.getFieldId().equals(field.getSchema().getId())) {
                        field.isNextStepRelation = true;
                    }
                }
            }
        }
    }

    @Override
    public void onFieldChanged(Field field) {

    }

    /**
     * Notifies every provider except the sender's. It matches on schema id only, so a field from
     * another table that shares the sender's id is skipped as well.
     */
    @Override
    public void refreshDependentFields(Field field) {
        final String id = field.getSchema().getId();
        for (Field providerField : providerMap.keySet()) {
            if (!providerField.getSchema().getId().equals(id)) {
                FieldProvider provider = providerMap.get(providerField);
                provider.onDependentFieldChanged(field);
            }
        }
    }

    @Override
    public void setLabelVisibility(Field field, boolean visibility) {
        final String id = field.getSchema().getId();
        for (Field providerField : providerMap.keySet()) {
            if (!providerField.getSchema().getId().equals(id)) {
                FieldProvider provider = providerMap.get(providerField);
                if ("label".equals(providerField.getSchema().getType())) {
                    provider.onLabelVisibilityChanged(field, visibility);
                }
            }
        }
    }

    @Override
    public void onFieldPaired(Field field1, Field field2) {

    }

    @Override
    public void onSlaveAdded(Slave slave) {

    }

    @Override
    public void applyFieldData(Field field, Map<String, String> cateValue) {
        FlowApi.fetchFieldValues(((EntIdProvider) getContext()).getEntId(), node.instance_id, "workflow", "", field.table_id, new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response must be a Map, or this cast throws.
                applyData((Map<String, String>) data);
            }

            public void applyData(Map<String, String> param) {
                for (Field providerField : providerMap.keySet()) {
                    if (!providerField.getSchema().getId().equals(field.getSchema().getId())) {
                        // A key is looked up first as tableId_fieldId and then as the bare field
                        // id; for table t1 and field f2, the value under t1_f2 wins over the one
                        // under f2.
                        if (param.containsKey(providerField.getTable_id() + "_" + providerField.getSchema().getId())) {
                            providerMap.get(providerField).applyFieldValue(field, providerField.getSchema().getId(), param.get(providerField.getTable_id() + "_" + providerField.getSchema().getId()));
                        } else if (param.containsKey(providerField.getSchema().getId())) {
                            providerMap.get(providerField).applyFieldValue(field, providerField.getSchema().getId(), param.get(providerField.getSchema().getId()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadSlaveData(Slave slave, SlaveItem item) {
        FlowApi.fetchFieldValues(((EntIdProvider) getContext()).getEntId(), node.instance_id, "workflow", "", "", new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                applyData((Map<String, String>) data);
            }

            public void applyData(Map<String, String> param) {
                for (Field providerField : providerMap.keySet()) {
                    if (param.containsKey(providerField.getTable_id() + "_" + providerField.getSchema().getId())) {
                        providerMap.get(providerField).applyFieldValue(null, providerField.getSchema().getId(), param.get(providerField.getTable_id() + "_" + providerField.getSchema().getId()));
                    } else if (param.containsKey(providerField.getSchema().getId())) {
                        providerMap.get(providerField).applyFieldValue(null, providerField.getSchema().getId(), param.get(providerField.getSchema().getId()));
                    }
                }

            }
        });
    }

    @Override
    public void onFieldLinked(final Field mainField, Field field) {

    }

    @Override
    public void refreshRelatedFields(final Field field, final List<String> targetFieldIds) {
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Field providerField : providerMap.keySet()) {
                    if (providerField.table_id.equals(field.table_id)) {
                        for (String targetId : targetFieldIds) {
                            if (providerField.getSchema().getId().equals(targetId)) {
                                providerMap.get(providerField).refreshRelated(field);
                            }
                        }
                    }
                }
            }
        }, 300);

    }


    @Override
    public void refreshAllProviders(List<String> readList, List<String> writeList, List<String> indexList) {
        for (Field field : providerMap.keySet()) {
            providerMap.get(field).refreshData(readList, writeList, indexList);
        }
    }

    @Override
    public void syncFieldValue(Field field, String fieldId, String fieldValue) {
        for (Field providerField : providerMap.keySet()) {
            FieldProvider provider = providerMap.get(providerField);
            if (provider instanceof RelatedFieldProvider) {
                if (!providerField.getSchema().getId().equals(field.getSchema().getId())) {
                    providerMap.get(providerField).onFieldValueSynced(field, fieldId, fieldValue);
                }
            }
        }
    }

    /**
     * Scans the cached parent-flow rows for one keyed exactly tableId_fieldId; the first match
     * sets the field's value, locks the provider read-only and returns. The key must split into
     * exactly two parts: t1_f2 matches, while t1_f2_x gives three parts and is skipped.
     */
    private void fillFromParentData(Field field, FieldProvider provider) {
        List<Map<String, String>> parentList = FlowCache.getInstance().getParentDataSource();
        if (parentList == null || parentList.size() == 0) {
            return;
        }
        for (Map<String, String> map : parentList) {
            String key = map.get("key");
            if (TextUtils.isEmpty(key) || !key.contains("_")) {
                continue;
            }
            String[] splits = key.split("_");
            if (splits == null || splits.length != 2) {
                continue;
            }
            if (field.getTable_id().equals(splits[0]) && field.getSchema().getId().equals(splits[1])) {
                String value = map.get("value");
                try {
                    // Reshapes the value by the metadata call type: a radio value goes through
                    // formatRadioValue, and a multiple value that does not start with [ becomes a
                    // one-item JSON array, so a becomes ["a"]. Any failure here is caught, and the
                    // unformatted value is stored.
                    if (!TextUtils.isEmpty(field.getSchema().getMetadata())) {
                        MetaDataMode metaDataMode = JSON.parseObject(field.getSchema().getMetadata(), MetaDataMode.class);
                        if ("radio".equals(metaDataMode.getCallType())) {
                            value = FieldValueFormatter.formatRadioValue(value);
                        } else if ("multiple".equals(metaDataMode.getCallType()) && !value.startsWith("[")) {
                            value = "[\"" + value + "\"]";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                field.getValue().setValue(value);
                provider.readOnly = true;
                return;
            }
        }
    }

    /**
     * When the activity exposes a form key, reads a cached JSON array of field ids for that form
     * and makes this field read-only if its schema id is listed. A missing or empty cache entry
     * changes nothing, and parse errors are caught.
     */
    private void applyUnwriteFields(final Activity ctx, Field field, FieldProvider provider) {
        if (ctx instanceof FormKey) {
            try {
                String formKey = ((FormKey) ctx).getFormKey();
                String unWriteFieldsStr = UnwriteFieldCache.get().get(formKey);
                if (!TextUtils.isEmpty(unWriteFieldsStr)) {
                    List<String> unWriteFields = JSON.parseArray(unWriteFieldsStr, String.class);
                    if (unWriteFields.contains(field.getSchema().getId())) {
                        provider.readOnly = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect only on a later bindNode; refresh renders slaves whatever this flag is set to.
     */
    public void setDisplaySlaves(boolean displaySlaves) {
        this.displaySlaves = displaySlaves;
    }


    private void loadSubFlows() {
    }


}
