/*
 * Renders a detail page for one slave row. initView reads the row's item id, slave id, name and
 * block list from the fragment arguments, fetches the SlaveItem registered under that id, attaches
 * its fields to the blocks and caches them under the slave id. renderSlaveItem then builds one
 * InfoBlockView per block and places each field's view in the block that lists its schema id. One
 * FieldCallbackImpl serves every provider as its refresh, visibility, slave-change and field
 * listener. Any exception during rendering is printed, and the page stays as far as it got.
 */
package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.entity.core.IProvider;
import com.altano.coreflow.R;
import com.altano.coreflow.callback.FieldCallback;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.info.contract.ShowLineOption;
import com.altano.coreflow.info.helper.FieldInfoHelper;
import com.altano.coreflow.info.helper.SlaveItemManager;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.info.view.InfoBlockView;
import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.LinkageListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldProviderFactory;
import com.altano.coreflow.workflow.models.FlowCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoSlaveDetailFragment extends BaseAppFragment implements ShowLineOption {

  @BindView(R.id.fragment_info_slave_detail_content)
  LinearLayout content;
  /**
   * One params object is shared by all blocks, so each block fills the width and wraps its height.
   */
  LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

  private SlaveItem slaveItem;
  private FieldCallback fieldCallback;
  /**
   * initView replaces this list with the one from the arguments, which may be null.
   */
  List<InfoBlock> blocks = new ArrayList<>();
  String slaveId;
  String slaveName;


  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_info_slave_detail);
    ButterKnife.bind(this, getContentView());
    // The fragment must be given arguments. The keys read are getSlaveItemId, slaveId, slaveName
    // and block, and a missing item id falls back to 0.
    Bundle bundle = getArguments();
    int getSlaveItemId = bundle.getInt("getSlaveItemId", 0);
    slaveItem = SlaveItemManager.getInstance().getSlaveItem(getSlaveItemId);
    slaveId = bundle.getString("slaveId");
    slaveName = bundle.getString("slaveName");
    blocks = bundle.getParcelableArrayList("block");
    // bindBlocks runs only when fields exist, but the cache put below runs either way.
    if (slaveItem.fields != null){
        FieldInfoHelper.bindBlocks(slaveItem.fields, blocks);
    }
    // The fields are cached under slaveId, the same id that renderSlaveItem appends to its schema
    // keys.
    FlowCache.getInstance().putFieldList(slaveItem.fields, slaveId);
    // The callback is created before rendering because every provider receives it. It must
    // implement the four listener types it is cast to, or the casts throw and the catch only
    // prints the error.
    this.fieldCallback = new FieldCallbackImpl();
    renderSlaveItem(getBaseActivity(), slaveItem, content);
  }

  public void renderSlaveItem(FragmentActivity activity, SlaveItem slaveItem, LinearLayout content) {

      try {
          // When blocks or fields are null or empty, nothing is added to content.
          if (blocks == null || blocks.size() == 0 || slaveItem.fields == null || slaveItem.fields.size() == 0) {
              return;
          }

          // slave field schemas are cached under "<schema id>_<slave id>"
          for(Field field : slaveItem.fields){
              // For a schema id amount and slaveId 12, the key is amount_12. The old schema's id
              // is read before it is replaced. If the cache returns null, the field is skipped by
              // the schema check further down.
              field.setSchema(FlowCache.getInstance().getSchema(field.getSchema().getId() + "_"+ slaveId));
              field.table_id = slaveId;
              field.table_title = slaveName;
          }

          // Field views are added to their blocks in the order of this prepared list, not in the
          // order of slaveItem.fields.
          List<Field> fields = FieldInfoHelper.prepareFields(slaveItem.fields);
          boolean showLine = isShowLine();
          // Maps each field name a block lists to that block's view. If two blocks list the same
          // name, the later block wins.
          Map<String, InfoBlockView> tmpCacheMap = new HashMap<>(); // 当前界面渲染过程的缓存

          // Blocks are appended to content in argument order, each as a new view, so content must
          // start empty or earlier views remain above these.
          for (InfoBlock block : blocks) {
              InfoBlockView blockView = new InfoBlockView(activity);
              blockView.setBlock(block);

              blockView.setShowLine(showLine);
              List<InfoBlockField> blockFields = block.getBlockFields();
              if (blockFields != null && blockFields.size() > 0) {
                  //有字段
                  blockView.setBlockTopEnabled(true);

                  for (InfoBlockField blockField : blockFields) {
                      tmpCacheMap.put(blockField.getField(), blockView);
                  }
              } else {
                  //没有字段
                  blockView.setBlockTopEnabled(false);
                  // Empty blocks never enter the map, so they are refreshed here; the refresh loop
                  // at the end would miss them.
                  blockView.refresh();
              }

              content.addView(blockView, itemLayoutParams);
          }

          for (Field field : fields) {
              FieldProvider provider = FieldProviderFactory.getProvider(field);

              // A field gets no view when it has no provider, its schema is null, or its trimmed
              // schema type is system.
              if (provider != null && field.getSchema() != null && !field.getSchema().getType().trim().equals("system")) {
                  provider.setRefreshListener((FieldRefreshListener) fieldCallback);
                  provider.setVisibilityListener((FieldVisibilityListener)fieldCallback);
                  provider.setSlaveChangeListener((SlaveChangeListener)fieldCallback);
                  provider.setFieldListener((FieldListener)fieldCallback);
                  // detailMode is set before createView builds the field's view.
                  provider.detailMode = true;

                  // Every rendered field's provider is registered with the shared callback under
                  // its field.
                  fieldCallback.putProvider(field, provider);

                  View view = provider.createView(activity, (View) content, (IProvider) field);

                  // The map is keyed by the names that blocks list but queried by schema id, so a
                  // field is placed only when some block names its schema id. Otherwise its view
                  // is created but never added to content.
                  if (tmpCacheMap.containsKey(field.getSchema().getId())) {
                      InfoBlockView blockView = tmpCacheMap.get(field.getSchema().getId());

                      // The cast requires InfoBlockView to be a LinkageListener; the block then
                      // receives this provider's linkage events.
                      provider.setLinkageListener((LinkageListener) blockView);

                      blockView.addFieldView(view);
                  }
              }
          }

          // values() holds a block once for each field it lists. A block naming three fields is
          // therefore refreshed three times, each time after all field views have been added.
          for (InfoBlockView blockView : tmpCacheMap.values()) {
              blockView.refresh();
          }


      } catch (Exception e) {
          // The error is only printed, so the blocks and field views added before the failure stay
          // on screen.
          e.printStackTrace();
      }
  }

  @Override
  public boolean isShowLine() {
        // Every block gets setShowLine(false), so no block draws its line.
        return false;
  }
}
