/*
 * Shows one row of a slave table inside a workflow node and opens its detail or edit screens.
 * build draws the row from up to three field values chosen by fieldList, and its edit icon starts
 * modifySlaveItem. Editing runs in a fixed order: checkDateTimeLock, then an identifier check when
 * the node has fields, then saveNode stores the master fields and the returned record id, and only
 * then goToEditDialog opens the modify dialog. The slave, the slave item and the node fields reach
 * the launched activities through SlaveBigDataCache, while ids and display values travel as intent
 * extras, and results return to the host activity under the REQ_CODE_* request codes.
 */
package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.IdentifierCheckUtil;
import com.altano.coreflow.util.TimeLockUtil;
import com.altano.coreflow.workflow.FlowSlaveDetailActivity;
import com.altano.coreflow.workflow.FlowSlaveModifyDialogActivity;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.fontlib.FontIconUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowSlaveItemView extends SlaveItemView implements View.OnClickListener {
  public FlowSlaveItemView(Context context) {
    super(context);
  }

  public FlowSlaveItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FlowSlaveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public FlowSlaveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void build() {
    // The edit icon string is passed only when showMore() is true, otherwise an empty string, and
    // the same flag goes in as the last argument; every tap on the listener leads into
    // modifySlaveItem.
    SlaveItemViewUtil.canvasSlaveItemView(
      rootView,
      getFieldValueList(),
      showMore() ? FontIconUtil.getInstance().getIcon("直接编辑") : "",
      new OnClickListener() {
        @Override
        public void onClick(View v) {
          modifySlaveItem();
        }
      },
      slave.childType, slave.childAppId,
      showMore());
  }

  @Override
  public void showSlaveItem() {
    // Copies the slave's own fields into a new Slave with a new item list, so the detail screen
    // gets its own list, but the SlaveItem objects in it are the same instances as in this view's
    // slave.
    Slave slaveCopy = new Slave();
    slaveCopy.display = slave.display;
    slaveCopy.required = slave.required;
    slaveCopy.slaveId = slave.slaveId;
    slaveCopy.slaveName = slave.slaveName;
    slaveCopy.slave_key = slave.slave_key;
    slaveCopy.needDiaplay = slave.needDiaplay;
    slaveCopy.isAdd = slave.isAdd;
    slaveCopy.slaveItems = new ArrayList<>();
    for(int i = 0; i < slave.slaveItems.size(); i ++){
      slaveCopy.slaveItems.add(slave.slaveItems.get(i));
    }
    // The node fields go through SlaveBigDataCache; start itself receives only the ids, the copied
    // slave, the current slaveItem and false as the final flag.
    SlaveBigDataCache.getInstance().putNodeFields(node.fields);
    FlowSlaveDetailActivity.start(
      activity,
      REQ_CODE_SHOW_SLAVE_ITEM,
      node.workflow_id,
      node.instance_id,
      node.node_id,
      node.todoNodeId,
      node.is_current_node,slaveCopy,
      slaveItem,
      node.getMasterRecordId(),
      false
    );
  }


  /**
   * Pre-edit checks in order. If the lock check finds a lock, nothing below runs. With fields
   * present, the first field's table id and the master record id go to the identifier check, and
   * saveNode runs only from its checkSuccess; with no fields, saveNode runs directly.
   */
  public void modifySlaveItem(){
    // checkDateTimeLock calls back with the same node object it was given, so tempNode here is
    // this view's node.
    checkDateTimeLock(node, new AyResponseCallback<Node>() {
      @Override
      public void onSuccess(Node tempNode) {
        List<Field> fields = tempNode.fields;
        if (fields != null && !fields.isEmpty()) {
          String tableId = fields.get(0).getTable_id();
          // An empty master record id is sent to the identifier check as "-1".
          String recordId = TextUtils.isEmpty(tempNode.getMasterRecordId())
            ? "-1" : tempNode.getMasterRecordId();

          IdentifierCheckUtil.checkIdentifier(activity, tableId, recordId, tempNode.fields, new IdentifierCheckUtil.CheckIdentifierCallback() {
            @Override
            public void checkSuccess(List<String> ids) {
              saveNode();
            }
          }, new ProgressDialogCallBack() {
            @Override
            public void showProgressDialog() {
              activity.showProgress();
            }

            @Override
            public void hideProgressDialog() {
              activity.hideProgress();
            }
          });
        } else {
          saveNode();
        }
      }
    });
  }

  /**
   * Succeeds at once, with no server call, when there are no fields or the first field has no
   * table id. Otherwise asks the server whether the master record is time-locked: a non-empty
   * response is a lock message that gets shown, and callback is then never called, which ends the
   * edit chain; an empty response continues it.
   */
  private void checkDateTimeLock(Node tempNode, AyResponseCallback<Node> callback) {
    List<Field> fields = tempNode.fields;
    String tableId = null;
    if (fields != null && !fields.isEmpty()) {
      tableId = fields.get(0).getTable_id();
    }
    if (TextUtils.isEmpty(tableId)) {
      callback.onSuccess(tempNode);
      return;
    }

    WorkflowServiceImpl.verifyDatetimeLock(tempNode.getMasterRecordId(), tableId, fields)
      .subscribe(new AyResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
          if (!TextUtils.isEmpty(response)) {
            TimeLockUtil.showLockMsg(activity, response);
          } else {
            callback.onSuccess(tempNode);
          }
        }
      });
  }

  /**
   * On success, stores the record id from the JSON response and then opens the edit dialog. A
   * response that fastjson cannot parse is swallowed and leaves the previous master record id; a
   * parsed object without "recordId" sets it to null; goToEditDialog runs in both cases. On
   * failure the error message is toasted and the dialog is not opened.
   */
  public void saveNode(){
    activity.showProgress();
    WorkflowServiceImpl.saveMasterField(node.workflow_id,
      node.instance_id, node.node_id, slave.slaveId, node.fields, new AyResponseCallback<String>() {
      @Override
      public void onSuccess(String response) {
        activity.hideProgress();
        try {
          node.setMasterRecordId(JSON.parseObject(response).getString("recordId"));
        } catch (Exception e) {}
        goToEditDialog();
      }
      @Override
      public void onFail(ApiException e) {
        activity.hideProgress();
        activity.showToast(e.message);
      }
    });
  }

  private void goToEditDialog(){
    // Copied into a new ArrayList because getFieldValueList can return a subList view, and the
    // extra below needs an ArrayList.
    List<String> slaveItemValueList = new ArrayList<>();
    slaveItemValueList.addAll(getFieldValueList());

    // The dialog gets slave and slaveItem from the cache under REQ_CODE_MODIFY_SLAVE_ITEM, the
    // same value sent as the "getSlaveItemId" extra, so the two must stay in step.
    SlaveBigDataCache.getInstance().putSlave(REQ_CODE_MODIFY_SLAVE_ITEM, slave);
    SlaveBigDataCache.getInstance().putSlaveItem(REQ_CODE_MODIFY_SLAVE_ITEM, slaveItem);
    // Only the four identifying values are copied into the intent node; its fields are not, and
    // the master record id travels as the separate "recordId" extra.
    Node intentNode = new Node();
    intentNode.workflow_id = node.workflow_id ;
    intentNode.instance_id = node.instance_id ;
    intentNode.node_id = node.node_id;
    intentNode.is_current_node = node.is_current_node;
    Intent intent = new Intent(activity, FlowSlaveModifyDialogActivity.class);
    intent.putExtra("node", intentNode);
    intent.putExtra("getSlaveItemId", REQ_CODE_MODIFY_SLAVE_ITEM);
    intent.putExtra("recordId", node.getMasterRecordId());
    intent.putExtra("slaveItemValueList", (ArrayList<String>) slaveItemValueList );
    intent.putExtra("deleteBtnVisible", hasDeleteOperate());
    // The result comes back to the host activity's onActivityResult under
    // REQ_CODE_MODIFY_SLAVE_ITEM; overridePendingTransition has to follow the start call for the
    // entry animation to apply.
    activity.startActivityForResult(intent, REQ_CODE_MODIFY_SLAVE_ITEM);
    activity.overridePendingTransition(R.anim.entry,0);
  }

  /**
   * Picks the item's fields in fieldList order by schema id and renders them. Returns an empty
   * list when the item has no fields or fieldList is null or empty. An id in fieldList with no
   * matching field adds a null entry, and if two fields share a schema id the later one wins.
   * Example: five ids in fieldList give five values, cut to the first three as a subList view.
   */
  protected List<String> getFieldValueList(){
    List<String> value = new ArrayList<>();
    List<Field> fields = slaveItem.fields;
    if (fields != null && !fields.isEmpty() && fieldList != null) {
      if(fieldList.isEmpty())
        return value;
      Map<String, Field> fieldMap = new HashMap<>();
      for (Field field : fields) {
        fieldMap.put(field.getSchema().getId(), field);
      }
      List<Field> newFields = new ArrayList<>();
      for(String id : fieldList){
        newFields.add(fieldMap.get(id));
      }
      value.addAll(getFieldValue(newFields));
      // Only the first three values are shown
      if (value.size() > 3) {
        value = value.subList(0, 3);
      }
    }
    return value;
  }
  /**
   * Yields exactly one entry per input, keeping positions: a null field or one without a schema
   * becomes null, so values stay aligned with fieldList.
   */
  private List<String> getFieldValue(List<Field> fieldContentVals) {
    List<String> value = new ArrayList<>();
    int size = fieldContentVals.size();
    for (int i = 0; i < size; i++) {
      Field field = fieldContentVals.get(i);
      String fieldValue = field != null && field.getSchema() != null ?
        getSlaveItemKey(field) : null;
      value.add(fieldValue);
    }
    return value;
  }
  /**
   * The schema is looked up in FlowCache under the field's schema id joined to the item's slaveId
   * with "_", e.g. schema id "a12" and slaveId "7" give the key "a12_7".
   */
  public String getSlaveItemKey(Field field){
    return FieldUtil.getFieldValueForSlave(field,
      FlowCache.getInstance().getSchema(field.getSchema().getId() + "_" + slaveItem.slaveId));
  }

}
