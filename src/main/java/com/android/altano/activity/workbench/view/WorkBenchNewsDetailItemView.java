/*
 * A list row that displays one news entry and reports taps on it. The constructor inflates the row
 * layout into the view itself and caches its children. setItemEntity stores an entry and passes
 * it, with those cached views, to WorkBenchPublicMethod.newsDataRender. A tap on the row container
 * sends the stored entry to the registered listener. The listener and the entry are read at tap
 * time, so both need to be set before the row can be tapped.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.WorkBenchPublicMethod;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.altano.appresource.view.AYTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class WorkBenchNewsDetailItemView extends RelativeLayout {
    /**
     * The same object as this, kept from the inflate call and used as the root for the child
     * lookups.
     */
    private final WorkBenchNewsDetailItemView newsDetailItemView;
    private RelativeLayout newsItem;
    private FbImageView itemWorkbenchNewsItemImg;
    private AYTextView itemWorkbenchNewsItemTitle;
    private AYTextView itemWorkbenchNewsItemTitleContent;
    private TextView itemWorkbenchNewsItemDate;
    private TextView itemWorkbenchNewsItemContent;
    private TextView itemWorkbenchNewsItemDescription;

    private WorkBenchNewsItemEntity itemEntity;

    private WorkBenchNewsDetailItemClickInterface workBenchNewsDetailItemClickInterface;

    private WorkBenchPublicMethod work;

    public WorkBenchNewsDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflating with this view as root returns this view itself
        newsDetailItemView = (WorkBenchNewsDetailItemView) View.inflate(getContext(), R.layout.item_workbench_news_detail_listview_item, this);

        init();

    }

    /**
     * Must run after inflation, because each lookup searches the freshly inflated children.
     */
    private void init() {
        newsItem = newsDetailItemView.findViewById(R.id.item_workbench_detail_news_item1);
        itemWorkbenchNewsItemImg = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_img);
        itemWorkbenchNewsItemTitle = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_title);
        itemWorkbenchNewsItemTitleContent = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_item1_title_content);
        itemWorkbenchNewsItemDate = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_date);
        itemWorkbenchNewsItemContent = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_content);
        itemWorkbenchNewsItemDescription = newsDetailItemView.findViewById(R.id.item_workbench_news_detail_description);


        // The handler reads itemEntity and the listener when the tap happens, not when it is
        // attached. Later setter calls therefore take effect without registering again.
        newsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                workBenchNewsDetailItemClickInterface.itemClick(itemEntity);


            }
        });


    }


    /**
     * Creates a new WorkBenchPublicMethod on each call and keeps it in work. The cached views are
     * passed in a fixed order: image, title, title content, date, content, description.
     */
    public void setItemEntity(WorkBenchNewsItemEntity itemEntity) {
        this.itemEntity = itemEntity;
        work = new WorkBenchPublicMethod();

        work.newsDataRender(itemEntity, itemWorkbenchNewsItemImg, itemWorkbenchNewsItemTitle, itemWorkbenchNewsItemTitleContent, itemWorkbenchNewsItemDate, itemWorkbenchNewsItemContent, itemWorkbenchNewsItemDescription);

    }

    public void setWorkBenchNewsDetailItemClickInterface(WorkBenchNewsDetailItemClickInterface workBenchNewsDetailItemClickInterface) {
        this.workBenchNewsDetailItemClickInterface = workBenchNewsDetailItemClickInterface;
    }

    /**
     * Implemented by the owner of the row; it receives the entry last passed to setItemEntity when
     * the row is tapped.
     */
    public interface WorkBenchNewsDetailItemClickInterface {
        public void itemClick(WorkBenchNewsItemEntity itemEntity);
    }
}
