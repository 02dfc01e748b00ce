/*
 * Shows one sub-table row read-only. initView reads the arguments, builds the field list from the
 * SlaveItem fetched by id and from the form's cached schema, and then adds one view per field to
 * the content layout. The order matters: loadArguments supplies formCacheKey, slaveItem and
 * slaveId to initData, and initData supplies fieldList and providerCallback to addFieldViews.
 * Every provider shares the one FieldCallbackImpl as all four of its listeners. The prepared list
 * is also stored in FlowCache under slaveId.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseAppFragment;
import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.callback.FieldCallback;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.cache.FormCache;
import com.altano.coreflow.entity.FormCacheBean;
import com.altano.coreflow.info.contract.InfoPageHost;
import com.altano.coreflow.info.helper.FieldInfoHelper;
import com.altano.coreflow.info.helper.SlaveItemManager;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.utils.InfoTitleUtil;
import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.convert.FieldListConverter;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldProviderFactory;
import com.altano.coreflow.workflow.models.FlowCache;
import com.galveza.view.ViewStateUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowSlaveDetailFragment extends BaseAppFragment implements InfoPageHost {

  /**
   * Container that each field's view is appended to.
   */
  @BindView(R2.id.fragment_flow_slave_detail_content)
  LinearLayout content;

  /**
   * One params object is reused for every added field view: full width, and height that wraps the
   * content.
   */
  LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

  private List<InfoBlock> infoBlocks = new ArrayList<>();
  private List<Field> fieldList;
  private String formCacheKey, nodeId, slaveId, slaveName;

  private FormCacheBean formCacheBean;
  private SlaveItem slaveItem;
  private FieldCallback providerCallback;

  @Override
  public void initView(Bundle saveInstanceState) {
    setContentView(R.layout.fragment_flow_slave_detail);
    // Has to follow setContentView so that content can be found and bound.
    ButterKnife.bind(this, getContentView());
    loadArguments();
    initData();

    // isEditable always returns false here, so the container is marked non-editable.
    ViewStateUtil.setEditable(content, isEditable());
    addFieldViews(getBaseActivity(), fieldList, content);
  }

  /**
   * getArguments() is used without a null check, so the fragment must be created with an arguments
   * bundle.
   */
  private void loadArguments() {
    Bundle arguments = getArguments();
    formCacheKey = arguments.getString("formCacheKey");
    nodeId = arguments.getString("nodeId");
    // The item is looked up by the int under "getSlaveItemId", which defaults to 0; initData
    // dereferences slaveItem, so an item must be registered under that id.
    slaveItem = SlaveItemManager.getInstance().getSlaveItem(arguments.getInt("getSlaveItemId", 0));
    slaveId = arguments.getString("slaveId");
    slaveName = arguments.getString("slaveName");
    // Replaces the empty default list; getParcelableArrayList yields null if "block" is absent.
    infoBlocks = arguments.getParcelableArrayList("block");
  }

  private void initData() {
    formCacheBean = FormCache.get().get(formCacheKey);
    // This local list shadows the field this.fieldList, and a null or empty slaveItem.fields
    // simply leaves it empty.
    List<Field> fieldList = new ArrayList<>();
    // 保存fieldList
    if (!CollectionUtils.isEmpty(slaveItem.fields)) {
      fieldList.addAll(slaveItem.fields);
    }
    // 设置schema
    for (Field field : fieldList) {
      // Only the list was copied, so these setters change the same Field objects held by
      // slaveItem.fields. Each field's schema is replaced by the form's schema for the same id in
      // this sub-table.
      field.setSchema(formCacheBean.getSchema(slaveId, field.getSchema().getId()));
      field.table_id = slaveId;
      field.table_title = slaveName;
    }
    // Conversion and preparation produce the list that is kept; the two calls after them are made
    // for their effect on this.fieldList.
    List<Field> itemFieldList = FieldListConverter.convert(fieldList);
    this.fieldList = FieldInfoHelper.prepareInfoFields(itemFieldList);
    FieldInfoHelper.attachInfoBlocks(this.fieldList, infoBlocks);
    InfoTitleUtil.applyAttachConfig(formCacheBean.getAttachConfig(), this.fieldList);
    // 更新缓存
    FlowCache.getInstance().putFieldList(this.fieldList, slaveId);
    // addFieldViews casts this one object to four listener interfaces, so it must implement all of
    // them.
    providerCallback = new FieldCallbackImpl();
  }

  /**
   * 子表填写组件加载
   */
  public void addFieldViews(FragmentActivity activity, List<Field> fieldList,
      LinearLayout parentView) {
    // Any exception, such as a failed cast or an error in createView, stops the remaining fields
    // and is only printed; the views already added stay.
    try {
      if (CollectionUtils.isEmpty(fieldList)) {
        return;
      }

      for (Field field : fieldList) {
        FieldProvider fieldProvider = FieldProviderFactory.create(field);
        // The factory returns null for a field it has no provider for, and that field is skipped
        // with no view.
        if (fieldProvider == null) {
          continue;
        }
        fieldProvider.setFieldRefreshListener((FieldRefreshListener) providerCallback);
        fieldProvider.setFieldVisibilityListener((FieldVisibilityListener) providerCallback);
        fieldProvider.setSlaveChangeListener((SlaveChangeListener) providerCallback);
        fieldProvider.setFieldListener((FieldListener) providerCallback);
        // Set before createView so the provider builds its view in sub-table mode.
        fieldProvider.slaveMode = true;
        // The provider is registered with the shared callback, keyed by field, before its view
        // exists.
        providerCallback.addProvider(field, fieldProvider);
        View view = fieldProvider.createView(activity, parentView, field);
        // A provider may return no view; the field then stays registered with the callback
        // although nothing is shown.
        if (view != null) {
          parentView.addView(view, itemLayoutParams);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isEditable() {
    // Always false, which keeps the detail view-only.
    return false;
  }
}
