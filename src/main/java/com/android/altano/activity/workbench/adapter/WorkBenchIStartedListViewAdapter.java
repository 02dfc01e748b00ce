/*
 * Shows one row per started-workflow group. Each row is a compound item view that is given the
 * group entity, its position and the total number of rows. Clicks raised inside an item view pass
 * through a new WorkBenchModuleNewsIStartedItemClickImpl to the single listener set with
 * setWorkBenchAdapterNewsIStartedViewInterface. That listener must be set before any click
 * arrives. setList takes a raw List whose elements must be WorkBenchIStartedModuleEntity, because
 * both getItemViewType and binding read them as that type.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;
import com.android.altano.activity.workbench.view.WorkBenchModuleNewsIStartedItemView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WorkBenchIStartedListViewAdapter extends BaseRecyclerAdapter<WorkBenchIStartedListViewAdapter.WorkBenchModuleNewsIStartedViewHolder> {

    private List<WorkBenchIStartedModuleEntity> list ;
    private Context context;

    public WorkBenchIStartedListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The raw parameter type means element types are not checked here; a list holding other types
     * fails later with a ClassCastException in getItemViewType.
     */
    public void setList(List list){
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list!=null ? list.size():0;
    }

    @Override
    public int getItemViewType(int position) {

        // A group type of "running" maps to 0 and anything else maps to 1; a null group type
        // throws here.
        return list.get(position).getGroup_type().equals("running")?0 : 1;

    }

    @Override
    public WorkBenchModuleNewsIStartedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate the same layout, so viewType has no effect on the holder that is
        // created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_workbench_module_i_started, null);
        return new WorkBenchModuleNewsIStartedViewHolder(view);

    }

    @Override
    public void onBindViewHolder(WorkBenchModuleNewsIStartedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Both branches bind identically: the item view gets the entity, its position and the list
        // size, together with a new click forwarder.
        if (getItemViewType(position) == 1) {
            holder.moduleNewsIStartedItemView.setEntity(list.get(position), position, list.size());
            holder.moduleNewsIStartedItemView.setWorkBenchModuleNewsIStartedItemClickInterface(new WorkBenchModuleNewsIStartedItemClickImpl());
        } else {
            holder.moduleNewsIStartedItemView.setEntity(list.get(position), position, list.size());
            holder.moduleNewsIStartedItemView.setWorkBenchModuleNewsIStartedItemClickInterface(new WorkBenchModuleNewsIStartedItemClickImpl());
        }
    }

    /**
     * Keeps the compound item view found in the row layout so binding does not search for it
     * again.
     */
    static class WorkBenchModuleNewsIStartedViewHolder extends BaseHolder {
        WorkBenchModuleNewsIStartedItemView moduleNewsIStartedItemView;
        public WorkBenchModuleNewsIStartedViewHolder(View itemView) {
            super(itemView);
            moduleNewsIStartedItemView = itemView.findViewById(R.id.workbench_module_i_started_news_itemview);
        }

    }

    /**
     * Relays each click from an item view to the adapter's listener; because it is an inner class,
     * the field is read at click time, so a listener set after binding is still reached.
     */
    class WorkBenchModuleNewsIStartedItemClickImpl implements WorkBenchModuleNewsIStartedItemView.WorkBenchModuleNewsIStartedItemClickInterface {
        @Override
        public void seeMoreClick(WorkBenchIStartedModuleEntity entity) {
            workBenchAdapterNewsIStartedViewInterface.moduleNewsSeeMore(entity);
        }

        @Override
        public void itemOneClick(WorkBenchIStartedModuleItemEntity entity) {
            workBenchAdapterNewsIStartedViewInterface.moduleNewsItemOne(entity);
        }

        @Override
        public void itemTwoClick(WorkBenchIStartedModuleItemEntity entity) {
            workBenchAdapterNewsIStartedViewInterface.moduleNewsItemTwo(entity);
        }

        @Override
        public void itemThreeClick(WorkBenchIStartedModuleItemEntity entity) {
            workBenchAdapterNewsIStartedViewInterface.moduleNewsItemThree(entity);
        }

        /**
         * The fourth item is routed to moduleNewsItemFour.
         */
        @Override
        public void itemFourClick(WorkBenchIStartedModuleItemEntity entity) {
            workBenchAdapterNewsIStartedViewInterface.moduleNewsItemFour(entity);
        }
    }


    /**
     * Null until its setter is called, and each click handler calls through it.
     */
    private WorkBenchAdapterNewsIStartedViewInterface workBenchAdapterNewsIStartedViewInterface;

    public void setWorkBenchAdapterNewsIStartedViewInterface(WorkBenchAdapterNewsIStartedViewInterface workBenchAdapterNewsIStartedViewInterface) {
        this.workBenchAdapterNewsIStartedViewInterface = workBenchAdapterNewsIStartedViewInterface;
    }

    /**
     * Implemented by the host: one callback for a group's see-more action and four for its
     * individual items.
     */
    public interface WorkBenchAdapterNewsIStartedViewInterface {
        void moduleNewsSeeMore(WorkBenchIStartedModuleEntity entity);
        void moduleNewsItemOne(WorkBenchIStartedModuleItemEntity entity);
        void moduleNewsItemTwo(WorkBenchIStartedModuleItemEntity entity);
        void moduleNewsItemThree(WorkBenchIStartedModuleItemEntity entity);
        void moduleNewsItemFour(WorkBenchIStartedModuleItemEntity entity);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
