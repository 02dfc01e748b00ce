/*
 * Declares the contract for an object that is first registered with an activity, its observable
 * and one record's ids, title, description and Node. After that it builds horizontal and vertical
 * adapters from Operate lists and runs actions on the record. Most of the remaining methods take
 * no arguments and each triggers one action.
 */
package com.altano.coreflow.info.interf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.info.model.appbutton.InfoAppButtonBean;
import com.altano.coreflow.workflow.adapter.FlowOperateRecyclerAdapter;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;

public interface InfoOperateInterf {
    void register(IActivityObservable observable, BaseActivity baseActivity, String mCommentId, String title, String desc, String mParticipantId, Node node);

    /**
     * The order differs from the first overload: the third string is a task id, the comment id
     * comes sixth, and an isEdit flag is added. Both overloads share their leading parameter
     * types, so callers must pass the strings in the matching order.
     */
    void register(IActivityObservable observable, BaseActivity baseActivity, String mTaskId, String title, String desc, String mCommentId, Node node, boolean isEdit);

    /**
     * Returns a RecyclerView adapter that reports taps through the given listener; getVerAdapter
     * builds a ListAdapter from the same kind of list but takes no listener.
     */
    RecyclerView.Adapter getHorAdapter(List<Operate> operates, FlowOperateRecyclerAdapter.OnItemClickListener onItemClickListener);

    ListAdapter getVerAdapter(List<Operate> operates);

    void operate(Operate clickOperate);

    void defaultBusinessBtn(String type);

    void appBusinessBtn(InfoAppButtonBean item);

    void edit();

    void delete();

    void afterDelete();

    void afterOperateToRefresh();

    void follow();

    void unFollow();

    void viewHistory();

    void viewAssociatedData();

    void viewPermission();

    void share();

    void remind();

    void print();

    void transfer();

}
