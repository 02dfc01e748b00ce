/*
 * Drives a mixed list with two kinds of row. Entries that are WorkBenchNewsEntity become news
 * rows, and every other entry is treated as a WorkBenchWorkListModuleEntity and becomes a module
 * row. getItemViewType picks the type, onCreateViewHolder inflates the matching layout into a
 * matching holder class, and onBindViewHolder hands the entity to that row's compound view along
 * with a new click forwarder. Module rows also receive a text and background colour pair chosen by
 * position. Clicks from both kinds of row reach the one WorkBenchAdapterNewsViewInterface set by
 * its setter.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchNewsEntity;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;
import com.android.altano.activity.workbench.view.WorkBenchModuleNewsItemView;
import com.android.altano.activity.workbench.view.WorkBenchNewsItemView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WorkBenchListViewAdapter extends BaseRecyclerAdapter<BaseHolder> {


    /**
     * A raw list that holds both entity kinds; any element that is not a news entity must be a
     * work-list module entity, or the cast during binding fails.
     */
    private List list ;
    private Context context;

    public WorkBenchListViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List list){
        this.list = list;
    }

    /**
     * Eight foreground colours; colorsBg holds the same RGB values with an alpha of 0x25 in front,
     * giving a faint tint, so index i in both arrays forms a matching pair.
     */
    private String[] colors = {"#6dbcdb", "#4680ff", "#f0b650", "#ff534e", "#bed73d", "#04bfbf", "#ff530d", "#61bc46"};
    private String[] colorsBg = {"#256dbcdb", "#254680ff", "#25f0b650", "#25ff534e", "#25bed73d", "#2504bfbf", "#25ff530d", "#2561bc46"};
    /**
     * Set by each bind and read straight afterwards; for example, position 10 gives 10 % 8 = 2,
     * which pairs #f0b650 with #25f0b650.
     */
    private int random;

    @Override
    public int getItemCount() {
        return list!=null ? list.size():0;
    }

    @Override
    public int getItemViewType(int position) {

        // Returns 0 for news and 1 for everything else, the only two values onCreateViewHolder
        // handles.
        return list.get(position) instanceof WorkBenchNewsEntity ? 0 : 1;

    }


    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){

            case 0:
                View newsView = LayoutInflater.from(context).inflate(R.layout.item_workbench_news, null);
                return new WorkBenchNewsViewHolder(newsView);

            case 1:
                View moduleNewsView = LayoutInflater.from(context).inflate(R.layout.item_workbench_module_news, null);
                return new WorkBenchModuleNewsViewHolder(moduleNewsView);
        }

        // Reached only for a view type other than 0 or 1, which getItemViewType does not produce.
        return null;

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // cycle through the eight colour pairs by position
        random = (int) position % 8;

        // Dispatches on the holder class rather than the view type; the two agree because each
        // type creates its own holder class, and module rows also get the colour pair, their
        // position and the list size.
        if (holder instanceof WorkBenchNewsViewHolder){
            WorkBenchNewsEntity entity = (WorkBenchNewsEntity) list.get(position);
            ((WorkBenchNewsViewHolder) holder).newsItemView.setNewsEntity(entity);
            ((WorkBenchNewsViewHolder) holder).newsItemView.setWorkBenchNewsItemClickInterface(new WorkBenchNewsItemClickImpl());
        } else if (holder instanceof  WorkBenchModuleNewsViewHolder){
            ((WorkBenchModuleNewsViewHolder) holder).moduleNewsItemView.setEntity((WorkBenchWorkListModuleEntity) list.get(position), colors[random],colorsBg[random], position, list.size());
            ((WorkBenchModuleNewsViewHolder) holder).moduleNewsItemView.setWorkBenchModuleNewsItemClickInterface(new WorkBenchModuleNewsItemClickImpl());
        }
    }

    /**
     * Keeps the news row's compound view, found once when the row is created.
     */
    class WorkBenchNewsViewHolder extends BaseHolder{
        WorkBenchNewsItemView newsItemView;
        public WorkBenchNewsViewHolder(View itemView) {
            super(itemView);
            newsItemView = itemView.findViewById(R.id.workbench_news_itemview);
        }
    }

    /**
     * Keeps the module row's compound view, found once when the row is created.
     */
    class WorkBenchModuleNewsViewHolder extends BaseHolder{
        WorkBenchModuleNewsItemView moduleNewsItemView;
        public WorkBenchModuleNewsViewHolder(View itemView) {
            super(itemView);
            moduleNewsItemView = itemView.findViewById(R.id.workbench_module_news_itemview);
        }
    }

    /**
     * Relays a news row's see-more click and its three item clicks to the shared listener, which
     * is read when the click happens.
     */
    class WorkBenchNewsItemClickImpl implements WorkBenchNewsItemView.WorkBenchNewsItemClickInterface{

        @Override
        public void seeMoreClick(WorkBenchNewsEntity entity) {
            workBenchAdapterNewsViewInterface.newsSeeMore(entity);
        }

        @Override
        public void itemOneClick(WorkBenchNewsItemEntity entity) {
            workBenchAdapterNewsViewInterface.newsItemOne(entity);
        }

        @Override
        public void itemTwoClick(WorkBenchNewsItemEntity entity) {
            workBenchAdapterNewsViewInterface.newsItemTwo(entity);
        }

        @Override
        public void itemThreeClick(WorkBenchNewsItemEntity entity) {
            workBenchAdapterNewsViewInterface.newsItemThree(entity);
        }

    }

    /**
     * Relays a module row's see-more click and its three item clicks to the module callbacks of
     * the same shared listener.
     */
    class WorkBenchModuleNewsItemClickImpl implements WorkBenchModuleNewsItemView.WorkBenchModuleNewsItemClickInterface{

        @Override
        public void seeMoreClick(WorkBenchWorkListModuleEntity entity) {
            workBenchAdapterNewsViewInterface.moduleNewsSeeMore(entity);
        }

        @Override
        public void itemOneClick(WorkBenchWorkListModuleItemEntity entity) {
            workBenchAdapterNewsViewInterface.moduleNewsItemOne(entity);
        }

        @Override
        public void itemTwoClick(WorkBenchWorkListModuleItemEntity entity) {
            workBenchAdapterNewsViewInterface.moduleNewsItemTwo(entity);
        }

        @Override
        public void itemThreeClick(WorkBenchWorkListModuleItemEntity entity) {
            workBenchAdapterNewsViewInterface.moduleNewsItemThree(entity);
        }

    }

    /**
     * Null until its setter is called; each forwarder calls through it without a null check.
     */
    private WorkBenchAdapterNewsViewInterface workBenchAdapterNewsViewInterface;

    public void setWorkBenchAdapterNewsViewInterface(WorkBenchAdapterNewsViewInterface workBenchAdapterNewsViewInterface) {
        this.workBenchAdapterNewsViewInterface = workBenchAdapterNewsViewInterface;
    }

    /**
     * Host callbacks: four for news rows and four for work-list module rows.
     */
    public interface WorkBenchAdapterNewsViewInterface {
        void newsSeeMore(WorkBenchNewsEntity entity);
        void newsItemOne(WorkBenchNewsItemEntity entity);
        void newsItemTwo(WorkBenchNewsItemEntity entity);
        void newsItemThree(WorkBenchNewsItemEntity entity);

        void moduleNewsSeeMore(WorkBenchWorkListModuleEntity entity);
        void moduleNewsItemOne(WorkBenchWorkListModuleItemEntity entity);
        void moduleNewsItemTwo(WorkBenchWorkListModuleItemEntity entity);
        void moduleNewsItemThree(WorkBenchWorkListModuleItemEntity entity);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
