/*
 * Lets the user pick, edit, rename, delete or set as default one of the cached information or
 * workflow labels, and sends the outcome back to the caller. The labels come from LabelCache, are
 * shown in an expandable list with every group open, and change in place when a popup or the
 * filter editor reports back. One result Intent collects extras across these actions; any change
 * to the currently shown label returns at once with RESULT_OK.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.info.adapter.LabelChooseAdapter;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.LabelItemBean;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.info.view.InfoLabelOperateView;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.models.FlowLabel;

import java.util.ArrayList;
import java.util.List;

public class LabelChooseActivity
    extends BaseActivity
    implements LabelChooseAdapter.LabelChoosePresenter,
    InfoLabelOperateView.LabelRefreshListener,
    ExpandableListView.OnGroupClickListener {
  @BindView(R.id.activity_label_choose_expListView)
  ExpandableListView expandableListView;

  /**
   * labelId is the label currently shown by the caller; it is used to tell whether an action
   * affects that label.
   */
  private String tableId, labelId, defaultLabelId;
  private List<LabelItemBean> data;
  private LabelChooseAdapter adapter;

  /**
   * One Intent shared by all actions, so a default-label extra added earlier is still present when
   * a later action returns a result.
   */
  private Intent intent;
  /**
   * The request code under which the filter editor returns an edited label.
   */
  public static final int EDIT_CUSTOM_FILTER_BACK = 1024;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String title = getIntent().getStringExtra("appTitle");
    setContentView(R.layout.activity_label_choose, title);
    ButterKnife.bind(this);

    tableId = getIntent().getStringExtra("tableId");
    // Missing ids become empty strings, so the equals checks against labelId below never see null.
    if (TextUtils.isEmpty(tableId)) tableId = "";
    labelId = getIntent().getStringExtra("labelId");
    if (TextUtils.isEmpty(labelId)) labelId = "";
    defaultLabelId = getIntent().getStringExtra("defaultLabelId");

    intent = new Intent();

    data = LabelCache.getInstance().getAllLabels();
    adapter = new LabelChooseAdapter(this, data);
    adapter.setDefaultLabelId(defaultLabelId);
    adapter.setPresenter(this);
    expandableListView.setAdapter(adapter);
    expandableListView.setOnGroupClickListener(this);
      // Opens every group at start. onGroupClick then keeps the groups from collapsing.
      for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
          expandableListView.expandGroup(i);
      }
  }

  @Override
  public void showMenu(
      View v,
      InfoLabel infoLabel,
      FlowLabel flowLabel,
      int groupPosition,
      int childPosition,
      int labelType, boolean isDefault) {
    // Every label gets a set-default or unset-default entry. Only labelType 1 also gets edit,
    // rename and delete.
    List<Operate> data = new ArrayList<>();
    if (isDefault)
        data.add(new Operate("取消默认","取消默认"));
    else
        data.add(new Operate("设为默认","设为默认"));
      if (labelType == 1) {
      data.add(new Operate("编辑", "编辑"));
      data.add(new Operate("RENAME", "重命名"));
      data.add(new Operate("DELETE", "删除"));
    }
    // Information labels pass the table id. Workflow labels pass an empty table id and the type
    // "workflow".
    if (infoLabel != null) {
      InfoLabelOperateView view =
          new InfoLabelOperateView(
              this,
              data,
              infoLabel.app_id,
              tableId,
              infoLabel.id,
              infoLabel.name,
              "information",
              groupPosition,
              childPosition);
      view.setLabelRefreshListener(this);
      view.showPopupWindow(v);
    }
    if (flowLabel != null) {
      InfoLabelOperateView view =
          new InfoLabelOperateView(
              this,
              data,
              flowLabel.app_id,
              "",
              flowLabel.id,
              flowLabel.name,
              "workflow",
              groupPosition,
              childPosition);
      view.setLabelRefreshListener(this);
      view.showPopupWindow(v);
    }
  }

  @Override
  public void clickLabel(InfoLabel infoLabel, FlowLabel flowLabel) {
    // Choosing the label that is already shown closes the screen without setting a result here.
    if (infoLabel != null && !infoLabel.id.equals(labelId)) {
      intent.putExtra("selectLabel", infoLabel);
      setResult(RESULT_OK, intent);
    }
    if (flowLabel != null && !flowLabel.id.equals(labelId)) {
      intent.putExtra("selectLabel", flowLabel);
      setResult(RESULT_OK, intent);
    }
    finish();
  }

  @Override
  public void deleteAndRefreshLabel(int groupPosition, int childPosition) {
    if (adapter == null) {
      return;
    }
    LabelItemBean child = adapter.getChild(groupPosition, childPosition);
    if (child == null) {
      return;
    }
    // Removes the label from the list the adapter shows, which is the list read from LabelCache.
    data.get(groupPosition).getChild().remove(child);
    adapter.notifyDataSetChanged();

    InfoLabel infoLabel = child.getInfoLabel();
    FlowLabel flowLabel = child.getFlowLabel();
    // Deleting the label that is currently shown returns at once with delete=true, so the caller
    // can switch away from it.
    if ((infoLabel != null && infoLabel.id.equals(labelId))
        || (flowLabel != null && flowLabel.id.equals(labelId))) {
      intent.putExtra("delete", true);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void renameAndRefreshLabel(int groupPosition, int childPosition, String label_name) {
    if (adapter == null) {
      return;
    }
    LabelItemBean child = adapter.getChild(groupPosition, childPosition);
    if (child == null) {
      return;
    }
    // The new name is written to the row and to whichever label object it holds, so the row and
    // the label object show the same name.
    child.setName(label_name);
    InfoLabel infoLabel = child.getInfoLabel();
    if (infoLabel != null) {
      infoLabel.name = label_name;
    }
    FlowLabel flowLabel = child.getFlowLabel();
    if (flowLabel != null) {
      flowLabel.name = label_name;
    }
    adapter.notifyDataSetChanged();

    if ((infoLabel != null && infoLabel.id.equals(labelId))
        || (flowLabel != null && flowLabel.id.equals(labelId))) {
      intent.putExtra("rename", label_name);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Only stores the new default in the result Intent. It reaches the caller when a later action,
   * or Back, returns RESULT_OK.
   */
  @Override
  public void defaultLabel(String defaultLabelId) {
    if (adapter == null) {
      return;
    }
    adapter.setDefaultLabelId(defaultLabelId);
    adapter.notifyDataSetChanged();
    this.defaultLabelId = defaultLabelId;

    intent.putExtra("defaultLabelId", defaultLabelId);
  }

  @Override
  public void Back() {
    // Always returns RESULT_OK with whatever extras have built up, even if nothing changed.
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == EDIT_CUSTOM_FILTER_BACK && data != null) {
      if (adapter == null) return;
      String type = data.getStringExtra("type");
      // Missing positions default to 0, and a position with no row ends the handling without
      // changes.
      int groupPosition = data.getIntExtra("groupPosition", 0);
      int childPosition = data.getIntExtra("childPosition", 0);
      LabelItemBean label = adapter.getChild(groupPosition, childPosition);
      if (label == null) return;
      // Any type other than "information" is treated as a workflow label.
      if ("information".equals(type)) {
        InfoLabel result = data.getParcelableExtra("label");
        if (result != null) {
          label.setName(result.name);
          label.setInfoLabel(result);
          saveCustomFilterRules(result.condition, result.id);
          // 当前正在展示的标签被编辑，则返回并选中编辑后的标签
          if (result.id.equals(labelId)) {
            intent.putExtra("selectLabel", result);
            setResult(RESULT_OK, intent);
            finish();
          }
        }
      } else {
        FlowLabel result = data.getParcelableExtra("label");
        if (result != null) {
          label.setName(result.name);
          label.setFlowLabel(result);
          saveCustomFilterRules(result.condition, result.id);
          // 当前正在展示的标签被编辑，则返回并选中编辑后的标签
          if (result.id.equals(labelId)) {
            intent.putExtra("selectLabel", result);
            setResult(RESULT_OK, intent);
            finish();
          }
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Expects condition to be a JSON object whose "value" string is a JSON array of rules, and
   * caches those rules under the label id.
   */
  private void saveCustomFilterRules(String condition, String labelId) {
    JSONObject jsonObject = JSON.parseObject(condition);
    String value = jsonObject.getString("value");
    List<FilterRule> ruleList = JSON.parseArray(value, FilterRule.class);
    LabelCache.getInstance().addFilterRules(labelId, ruleList);
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    // Returning true consumes group clicks, so the groups opened in onCreate cannot be collapsed.
    return true;
  }
}
