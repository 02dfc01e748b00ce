/*
 * Shows one table's records for one label as a paged list with pull-to-refresh, and can switch to
 * a multi-select edit mode. getNewData asks the swipe list to start a load, the list calls back
 * loadFirst or loadNext, and loadInfoList fetches one page into the mData stack that the adapter
 * reads. Each load result posts the total count on the event bus. A tap on an item either toggles
 * its selection in the LabelCache singleton, reporting through the inherited listener, or opens
 * the detail screen. Results from the detail screen reload the list and are passed on to
 * registered observers.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.appresource.entity.event.InfoMenuCountEvent;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.InfoListAdapter;
import com.altano.coreflow.info.interf.InfoOperateInterf;
import com.altano.coreflow.info.interf.InfoOperateInterfImpl;
import com.altano.coreflow.info.listener.BatchListener;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoNode;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.info.view.InfoOperateView;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：信息列表数据fragment
 **/
public class InfoFragment
    extends InfoBaseFragment
    implements InfoListAdapter.InfoListPresenter,
    BaseRecyclerAdapter.OnItemClickListener,
    AYSwipeRecyclerView.OnRefreshLoadListener, BatchListener,
    IWorkActivityObservable {
  public static final int REQ_INFO_DETAIL_RESULT = 1025;
  private String appId = "";

  /**
   * Observers that receive every activity result this fragment gets, in the order they were added.
   */
  Stack<IActivityObserver> observers;
  // 分页加载的每页条数
  private final int perPage = 15;
  // 保存数据总条数
  private int mCount = 1;

  private String mTableId = "";
  private String infoTitle = "";
  private String labelId = "";
  // 当前页数，默认为0，显示第一页
  private int mIdxHD = 0;
  /**
   * The same list instance is handed to the adapter, so it is cleared and appended in place and
   * never replaced.
   */
  public Stack<InfoData> mData;

  private AYSwipeRecyclerView mListView;
  private Context mContext;
  private BaseActivity mActivity;

  private InfoListAdapter adapter;
  private InfoSort infoSort;

  public InfoFragment() {
    this.mData = new Stack();
    observers = new Stack<>();
  }

  /**
   * infoSort is stored only when it is non-null, so onCreate reads back null in that case.
   * moveLabelId is stored under the key "labelId".
   */
  static InfoFragment newInstance(
      String appId,
      String tableId,
      String moveLabelId,
      String infoTitle,
      InfoSort infoSort) {
    InfoFragment fragment = new InfoFragment();
    Bundle arguments = new Bundle();
    arguments.putString("appId", appId);
    arguments.putString("tableId", tableId);
    arguments.putString("infoTitle", infoTitle);
    arguments.putString("labelId", moveLabelId);
    if (infoSort != null) {
      arguments.putParcelable("infoSort", infoSort);
    }
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
    mActivity = (BaseActivity) getActivity();

    // Expects the arguments that newInstance sets; a fragment created without them fails here on a
    // null Bundle.
    Bundle bundle = this.getArguments();
    this.appId = bundle.getString("appId");
    this.mTableId = bundle.getString("tableId");
    this.infoTitle = bundle.getString("infoTitle");
    this.labelId = bundle.getString("labelId");
    this.infoSort = bundle.getParcelable("infoSort");
  }

  @Override
  public void onCreateView(Bundle savedInstanceState) {
    this.setContentView(R.layout.fragment_info);
    this.mListView = (AYSwipeRecyclerView) this.findViewById(R.id.info_listView);
    this.registerForContextMenu(mListView);
    this.mListView.setOnRefreshLoadLister(this);
    this.mListView.setClickable(true);
    // 无闪烁刷新 设置 无动画时长
    mListView.getRecyclerView().setItemAnimator(null);

    this.adapter = new InfoListAdapter(mActivity, this.mData);
    // Stable ids together with the null item animator above let refreshed rows redraw without
    // flicker.
    adapter.setHasStableIds(true);
    adapter.setMasterTableId(mTableId);
    adapter.setInfoListPresenter(this);
    this.mListView.setAdapter(adapter);

    this.mListView.setOnItemClickListener(this);

    // The first page is requested as soon as the view exists, through the list's own load-first
    // path.
    getNewData();
  }

  @Override
  public void load() {
    getNewData();
  }

  @Override
  public void showMenu(View view, InfoData infoData) {
    buildMenu(view, infoData);
  }

  /**
   * Builds the popup menu from the item's operations, then its access buttons, then the
   * linked-data entry if access_linked is set. If all three are empty, no popup is shown.
   */
  private void buildMenu(View view, final InfoData infoData) {
    final List<Operate> data = new ArrayList<>();
    List<Operate> operateList = infoData.getOperate();
    List<Operate> accessButtonList = infoData.getAccess_button();

    data.addAll(operateList);
    data.addAll(accessButtonList);
    if (infoData.isAccess_linked()) {
      data.add(new Operate("ASSOCIATED", "查看关联数据"));
    }

    if (data.size() == 0) {
      return;
    }

    // After an operation completes, the list reloads from page one, but only while the list view
    // exists.
    InfoOperateInterf infoOperateInterf = new InfoOperateInterfImpl() {

      @Override
      public void afterOperateToRefresh() {
        if (mListView != null) {
          getNewData();
        }
      }
    };
    infoOperateInterf.register(
        this, mActivity, appId, mTableId, infoData.getId(), this.infoTitle, infoData.getInfoNode());
    List<Operate> sortedOperations = InfoOperateUtil.getSortOperations(data);
    InfoOperateView operateView = new InfoOperateView(mActivity, sortedOperations, false, infoOperateInterf);
    operateView.showPopupWindow(view);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results reach neither the reload nor the observers.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // Both listed request codes reload the list from page one. Observers are still notified for
    // every RESULT_OK code.
    if (requestCode == 768 && mListView != null) {
      getNewData();
    }
    if (requestCode == REQ_INFO_DETAIL_RESULT && mListView != null) {
      getNewData();
    }
    notifyAllObserver(requestCode, resultCode, data);
  }

  /**
   * Does nothing until onCreateView has created the list. Otherwise it triggers loadFirst through
   * the list's callback.
   */
  private void getNewData() {
    if (mListView == null) {
      return;
    }
    mListView.startLoadFirst();
  }

  private void loadInfoList(final boolean isRefresh) {
    // The offset counts whole pages already loaded, so with mIdxHD at 2 the request skips 30
    // records.
    int skip = mIdxHD * perPage;
    InfoServiceImpl.getInfoData(
        String.valueOf(perPage),
        String.valueOf(skip),
        mTableId,
        labelId,
        appId,
        infoSort,
        new AyResponseCallback<Object[]>() {
          @Override
          public void onSuccess(Object[] data) {
            // data[0] holds the server's total count and data[1] holds this page's records.
            mCount = (int) data[0];
            // Clearing here, and not before the request, keeps the old rows on screen until the
            // new page arrives.
            if (isRefresh) {
              mData.clear();
            }
            // The page index advances even when the page is empty.
            mIdxHD++;
            List<InfoData> feeds = (List) data[1];

            if (feeds != null && feeds.size() > 0) {
              mData.addAll(feeds);
            }
            // The second argument says whether another page remains. With mCount 40, after three
            // pages 3 * 15 = 45 >= 40, so loading stops.
            mListView.onFinishRequest(false, mIdxHD * perPage >= mCount ? false : true);
            if (listener != null) {
              listener.notifyEditBtnVisible();
            }

            InfoMenuCountEvent infoMenuCountEvent =
                new InfoMenuCountEvent((int) data[0], labelId);
            EventBus.getDefault().post(infoMenuCountEvent);
          }

          @Override
          public void onFail(ApiException apiException) {
            super.onFail(apiException);
            mListView.onFinishRequest(true, false);
            // On failure the label's count is reported as 0.
            InfoMenuCountEvent infoMenuCountEvent = new InfoMenuCountEvent(0, labelId);
            EventBus.getDefault().post(infoMenuCountEvent);
          }
        });
  }

  /**
   * Each mode switch first clears every selection, in both the items and LabelCache. Edit mode
   * disables swiping. Leaving edit mode restores refresh only, or refresh plus load-more if pages
   * remain.
   */
  public void changeAdapterMode(String type) {
    setChecked(false);
    LabelCache.getInstance().clearCheckData();
    if (adapter != null) {
      adapter.setType(type);
      if ("edit".equals(type)) {
        mListView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        // In edit mode the listener is called without a null check, so it must be set before this
        // mode is entered.
        listener.notifyCheckCout(LabelCache.getInstance().getCheckDatas().size());
        listener.notifyChangeNotAllChecked();
      } else {
        mListView.setMode(
            mIdxHD * perPage >= mCount
                ? AYSwipeRecyclerView.SwipeType.ONLY_START
                : AYSwipeRecyclerView.SwipeType.BOTH);
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void setChecked(boolean flag) {
    for (InfoData data : mData) {
      data.setChecked(flag);
    }
  }

  /**
   * The argument is the current all-checked state: true clears every selection, false selects all
   * loaded items. Either way the listener gets the new count.
   */
  public void setItemChecked(boolean isChecked) {
    if (isChecked) {
      setChecked(false);
      LabelCache.getInstance().clearCheckData();
      listener.notifyChangeNotAllChecked();
    } else {
      setChecked(true);
      LabelCache.getInstance().addAllCheckDatas(mData);
      listener.notifyChangeAllChecked();
    }
    listener.notifyCheckCout(LabelCache.getInstance().getCheckDatas().size());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder) {
    InfoData infoData = mData.get(position);
    // In edit mode a tap toggles the item. All-checked is reported only when the number of cached
    // selections equals the number of loaded items.
    if ("edit".equals(adapter.getType())) {
      if (infoData.isChecked()) {
        infoData.setChecked(false);
        LabelCache.getInstance().removeCheckData(infoData);
        listener.notifyCheckCout(LabelCache.getInstance().getCheckDatas().size());
        listener.notifyChangeNotAllChecked();
      } else {
        infoData.setChecked(true);
        LabelCache.getInstance().addCheckData(infoData);
        listener.notifyCheckCout(LabelCache.getInstance().getCheckDatas().size());
        if (LabelCache.getInstance().getCheckDatas().size() == mData.size()) {
          listener.notifyChangeAllChecked();
        }
      }
      adapter.notifyItemChanged(position);
    } else {
      Intent intent = new Intent(mContext, InfoDetailActivity.class);
      intent.putExtra("appId", appId);
      intent.putExtra("instanceId", infoData.getId());
      List<FieldValue> fieldValueList = infoData.getFieldValueList();
      String infoTitle = "";
      // The title comes from the keyColumn field. If several fields have that property, the last
      // one wins, and with none the title stays empty.
      if (fieldValueList != null && fieldValueList.size() > 0) {
        for (FieldValue fieldValue : fieldValueList) {
          if ("keyColumn".equals(fieldValue.getProperty())) {
            String type = fieldValue.getType();
            String value = fieldValue.getValue();
            String primaryKey = PrimaryKeyUtils.getPrimaryKey(type, value);
            infoTitle = PrimaryKeyUtils.filterArr(primaryKey);
          }
        }
      }
      intent.putExtra("infoTitle", infoTitle);
      intent.putExtra("tableId", mTableId);
      intent.putExtra("action", 2);

      InfoNode infoNode = infoData.getInfoNode();
      // The detail screen gets this item's node with is_current_node set to false.
      infoNode.is_current_node = false;
      intent.putExtra("infoNode", infoNode);

      // The result comes back to onActivityResult, which reloads the list on RESULT_OK.
      startActivityForResult(intent, REQ_INFO_DETAIL_RESULT);
      getActivity().overridePendingTransition(0, 0);
    }
  }

  @Override
  public void loadFirst() {
    // Resets paging so that loadInfoList requests offset 0 and clears old rows on success.
    this.mIdxHD = 0;
    this.loadInfoList(true);
  }

  @Override
  public void loadNext() {
    // Continues from the page index that the last successful load left.
    this.loadInfoList(false);
  }

  @Override
  public boolean canShowBatch() {
    // Batch actions are refused while a refresh is running, because mData may be cleared under
    // them.
    if (mListView.isRefreshing()) {
      showToast("正在加载数据，稍后处理");
      return false;
    }
    return true;
  }

  @Override
  public void addObserver(IActivityObserver child) {
    // Skips a child that is equal to one already added, so it is notified only once per result.
    if (!observers.contains(child)) {
      observers.push(child);
    }
  }

  @Override
  public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
    for (int i = 0; i < observers.size(); i++) {
      observers.get(i).onActivityResult(requestCode, resultCode, data);
    }
  }
}
