/*
 * Shows the work-bench list of work modules in a swipe recycler view that refreshes only from the
 * start. onCreateView inflates the layout and finds the list view, then onActivityCreated builds
 * the adapter around a list it owns, registers this fragment as refresh listener and starts the
 * first load. Each load asks WorkbenchServiceImpl for modules, refills that list in place and
 * posts the summed unread count on EventBus. Taps on news items go through WorkBenchPublicMethod
 * to navigate and then mark the item read, while taps on module items open the flow detail route
 * directly.
 */
package com.android.altano.activity.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchListViewAdapter;
import com.android.altano.activity.workbench.models.WorkBenchNewsEntity;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.event.UnreadCountChangeEvent;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkBenchWorkListFragment extends BaseFragment
		implements AYSwipeRecyclerView.OnRefreshLoadListener {


	private List<WorkBenchWorkListModuleEntity> list;

	private WorkBenchListViewAdapter adapter;

	private AYSwipeRecyclerView swipeRecyclerView;

	/**
	 * Stays true until the first successful load, and onResume refreshes only after that, so a
	 * failed first load also leaves resumes without a refresh.
	 */
	private boolean isFirst = true;

	/**
	 * Replaced with a new instance on every news item tap.
	 */
	private WorkBenchPublicMethod work;

	private BaseActivity mActivity;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_workbench_worklist);
		swipeRecyclerView = findViewById(R.id.workbench_listview_worklist);
		// getActivity must return a BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity) getActivity();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is created here and handed to the adapter. getWorkBenchWorkList later clears
		// and refills this same object rather than replacing it.
		list = new ArrayList<>();
		adapter = new WorkBenchListViewAdapter(mActivity);
		adapter.setWorkBenchAdapterNewsViewInterface(new WorkBenchAdapterNewsViewImpl());
		adapter.setList(list);
		swipeRecyclerView.setAdapter(adapter);
		// register runs before startLoadFirst, so the empty view, mode and listener are already
		// set when loading begins.
		register();
		swipeRecyclerView.startLoadFirst();
	}

	public void register(){
		swipeRecyclerView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_workbench_nothing_bg,null));
		swipeRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
		swipeRecyclerView.setOnRefreshLoadLister(this);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		swipeRecyclerView.onFragmentHiddenChanged(true);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		swipeRecyclerView.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			getWorkBenchWorkList();
		}
	}

	public void getWorkBenchWorkList() {
		WorkbenchServiceImpl.getWorkBenchWorkList(new AyResponseCallback<List<WorkBenchWorkListModuleEntity>>() {
			@Override
			public void onSuccess(List<WorkBenchWorkListModuleEntity> datas) {
				// The list is cleared even when the response is null or empty, which empties the
				// view. Unread counts are posted only for a non-empty result.
				if (list != null) {
					list.clear();
				}
				isFirst = false;
				if (datas != null && datas.size() > 0) {
					list.addAll(datas);
					sendWorkBenchUnReadMsg(datas);
				}
				swipeRecyclerView.onFinishRequest(false, false);
			}

			@Override
			public void onFail(ApiException e) {
				// A failure leaves both the list and isFirst as they were.
				swipeRecyclerView.onFinishRequest(true, false);
			}
		});
	}

	private void sendWorkBenchUnReadMsg(List<WorkBenchWorkListModuleEntity> datas){
		// Sums the count of every module, so counts 2, 0 and 5 post an event with 7 and code 0.
		int nums =0;
		for (WorkBenchWorkListModuleEntity module : datas){
			nums += module.getCount();
		}
		UnreadCountChangeEvent event=new UnreadCountChangeEvent(nums);
		event.setCode(0);
		EventBus.getDefault().post(event);
	}


	@Override
	public void loadFirst() {
		getWorkBenchWorkList();
	}

	@Override
	public void loadNext() {

	}

	class WorkBenchAdapterNewsViewImpl implements WorkBenchListViewAdapter.WorkBenchAdapterNewsViewInterface {

		@Override
		public void newsItemOne(WorkBenchNewsItemEntity dataItem) {
			// Each news tap navigates first and then reports the item as read. The three news item
			// callbacks all do the same.
			work = new WorkBenchPublicMethod();
			work.newsJumpData(dataItem, mActivity);
			work.readUnreadMessageById(dataItem);
		}

		@Override
		public void newsItemTwo(WorkBenchNewsItemEntity dataItem) {
			work =  new WorkBenchPublicMethod();
			work.newsJumpData(dataItem, mActivity);
			work.readUnreadMessageById(dataItem);
		}

		@Override
		public void newsItemThree(WorkBenchNewsItemEntity dataItem) {
				work =  new WorkBenchPublicMethod();
				work.newsJumpData(dataItem, mActivity);
				work.readUnreadMessageById(dataItem);
		}

		@Override
		public void newsSeeMore(WorkBenchNewsEntity star) {

		}

		@Override
		public void moduleNewsSeeMore(WorkBenchWorkListModuleEntity dataItem) {
			// Opens the flow route with the module's menu name as title and its definition id as
			// currentURL, adding FLAG_ACTIVITY_NEW_TASK to the launch.
			ARouter.getInstance()
					.build("/coreflow/flow")
					.withString("title", dataItem.getMenu_name())
					.withString("currentURL", dataItem.getDefinition_id())
					.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.navigation();
		}


		@Override
		public void moduleNewsItemOne(WorkBenchWorkListModuleItemEntity dataItem) {
			
			jumpData(dataItem);
		}

	

		@Override
		public void moduleNewsItemTwo(WorkBenchWorkListModuleItemEntity dataItem) {
			
			jumpData(dataItem);
		}

		@Override
		public void moduleNewsItemThree(WorkBenchWorkListModuleItemEntity dataItem) {
			
			jumpData(dataItem);
		}
	}

	private void jumpData(WorkBenchWorkListModuleItemEntity dataItem) {

		// nodeId and stepid both carry the item's step id.
		Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");

		postcard.withString("workTitle", dataItem.getTitle())
				.withString("workflowId", dataItem.getId())
				.withString("instanceId", dataItem.getInstance_id())
				.withString("nodeId", dataItem.getStep_id())
				.withString("stepid", dataItem.getStep_id());

		// When status is true the flow opens with action 2, an empty label and node judging on.
		// When it is false it uses action 0 with the fixed label and sets no nodeJudge extra.
		if (dataItem.isStatus()) {
			postcard.withString("labelName", "")
					.withInt("action", 2).withBoolean("nodeJudge",true);

		} else {
			postcard.withString("labelName", "待办工作")
					.withInt("action", 0);

		}

		postcard.withTransition(0, 0).navigation();
	}
}
