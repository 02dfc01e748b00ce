/*
 * Shows up to three news entries, plus a header with a total-count badge and a "see more" link,
 * inside an inflated layout. The constructor inflates the layout into this view and looks up each
 * slot's child views. The caller then passes a WorkBenchNewsEntity to setNewsEntity, which either
 * hides every slot or runs init. init wires the click listeners, sets which slots are visible,
 * then fills the header (initHead) and the slots (initItems). Taps on a slot or on "see more" are
 * forwarded to the callback registered with setWorkBenchNewsItemClickInterface, so that callback
 * must be set before the user can tap.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.altano.R;
import com.android.altano.activity.workbench.WorkBenchNewsDetailActivity;
import com.android.altano.activity.workbench.WorkBenchPublicMethod;
import com.android.altano.activity.workbench.models.WorkBenchNewsEntity;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.altano.appresource.view.AYTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class WorkBenchNewsItemView extends RelativeLayout {

    private final RelativeLayout newsRelative;
    /**
     * View.inflate with a non-null root attaches the layout to this view and returns that root, so
     * the cast yields this view itself. Field initializers run after super(context, attrs)
     * returns, so getContext() is already available here, and every later initializer can look up
     * children through this reference.
     */
    private WorkBenchNewsItemView newsItemView = (WorkBenchNewsItemView) View.inflate(getContext(), R.layout.view_workbench_news, this);
    @BindView(R.id.item_workbench_news_see_more_layout)
    RelativeLayout itemWorkbenchNewsSeeMoreLayout = newsItemView.findViewById(R.id.item_workbench_news_see_more_layout);
    @BindView(R.id.item_workbench_news_count_bag)
    RelativeLayout itemWorkBenchNewsCountBag = newsItemView.findViewById(R.id.item_workbench_news_count_bag);
    @BindView(R.id.item_workbench_news_count)
    TextView itemWorkBenchNewsCount = newsItemView.findViewById(R.id.item_workbench_news_count);
    @BindView(R.id.item_workbench_news_item1)
    RelativeLayout itemWorkbenchNewsItem1 = newsItemView.findViewById(R.id.item_workbench_news_item1);
    @BindView(R.id.item_workbench_news_item2)
    RelativeLayout itemWorkbenchNewsItem2 = newsItemView.findViewById(R.id.item_workbench_news_item2);
    @BindView(R.id.item_workbench_news_item3)
    RelativeLayout itemWorkbenchNewsItem3 = newsItemView.findViewById(R.id.item_workbench_news_item3);
    @BindView(R.id.item_workbench_news_item1_img)
    FbImageView itemWorkbenchNewsItem1Img;
    @BindView(R.id.item_workbench_news_item1_title)
    AYTextView itemWorkbenchNewsItem1Title;
    @BindView(R.id.item_workbench_news_item1_title_content)
    AYTextView itemWorkbenchNewsItem1TitleContent;
    @BindView(R.id.item_workbench_news_item1_date)
    TextView itemWorkbenchNewsItem1Date;
    @BindView(R.id.item_workbench_news_item1_content)
    TextView itemWorkbenchNewsItem1Content;
    @BindView(R.id.item_workbench_news_item2_img)
    FbImageView itemWorkbenchNewsItem2Img;
    @BindView(R.id.item_workbench_news_item2_title)
    AYTextView itemWorkbenchNewsItem2Title;
    @BindView(R.id.item_workbench_news_item2_title_content)
    AYTextView itemWorkbenchNewsItem2TitleContent;
    @BindView(R.id.item_workbench_news_item2_date)
    TextView itemWorkbenchNewsItem2Date;
    @BindView(R.id.item_workbench_news_item2_content)
    TextView itemWorkbenchNewsItem2Content;
    @BindView(R.id.item_workbench_news_item3_img)
    FbImageView itemWorkbenchNewsItem3Img;
    @BindView(R.id.item_workbench_news_item3_title)
    AYTextView itemWorkbenchNewsItem3Title;
    @BindView(R.id.item_workbench_news_item3_title_content)
    AYTextView itemWorkbenchNewsItem3TitleContent;
    @BindView(R.id.item_workbench_news_item3_date)
    TextView itemWorkbenchNewsItem3Date;
    @BindView(R.id.item_workbench_news_item3_content)
    TextView itemWorkbenchNewsItem3Content;
    @BindView(R.id.item_workbench_news_item1_part1)
    RelativeLayout itemWorkbenchNewsItem1Part1;
    @BindView(R.id.item_workbench_news_item1_part2)
    RelativeLayout itemWorkbenchNewsItem1Part2;
    @BindView(R.id.item_workbench_news_item1_part3)
    RelativeLayout itemWorkbenchNewsItem1Part3;
    @BindView(R.id.item_workbench_news_item2_part1)
    RelativeLayout itemWorkbenchNewsItem2Part1;
    @BindView(R.id.item_workbench_news_item2_part2)
    RelativeLayout itemWorkbenchNewsItem2Part2;
    @BindView(R.id.item_workbench_news_item2_part3)
    RelativeLayout itemWorkbenchNewsItem2Part3;
    @BindView(R.id.item_workbench_news_item3_part1)
    RelativeLayout itemWorkbenchNewsItem3Part1;
    @BindView(R.id.item_workbench_news_item3_part2)
    RelativeLayout itemWorkbenchNewsItem3Part2;
    @BindView(R.id.item_workbench_news_item3_part3)
    RelativeLayout itemWorkbenchNewsItem3Part3;
    @BindView(R.id.item_workbench_news_item1_description)
    TextView itemWorkbenchNewsItem1Description;
    @BindView(R.id.item_workbench_news_item2_description)
    TextView itemWorkbenchNewsItem2Description;
    @BindView(R.id.item_workbench_news_item3_description)
    TextView itemWorkbenchNewsItem3Description;
    private WorkBenchNewsEntity newsEntity;
    private WorkBenchNewsItemEntity item1;
    private WorkBenchNewsItemEntity item2;
    private WorkBenchNewsItemEntity item3;
    private WorkBenchPublicMethod work;

    public WorkBenchNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The root container found here is the one initItems hides when the entry list is empty.
        newsRelative = newsItemView.findViewById(R.id.news_relative);
        initViews();
    }

    /**
     * Resolves each slot's image, title, title content, date, content and description views by
     * searching inside that slot's container. The same id in another slot can never be picked up
     * by mistake. The containers must already be set, which the field initializers guarantee
     * before the constructor calls this.
     */
    private void initViews() {
        itemWorkbenchNewsItem1Img = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_img);
        itemWorkbenchNewsItem1Title = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_title);
        itemWorkbenchNewsItem1TitleContent = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_title_content);
        itemWorkbenchNewsItem1Date = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_date);
        itemWorkbenchNewsItem1Content = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_content);
        itemWorkbenchNewsItem1Description = itemWorkbenchNewsItem1.findViewById(R.id.item_workbench_news_item1_description);

        itemWorkbenchNewsItem2Img = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_img);
        itemWorkbenchNewsItem2Title = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_title);
        itemWorkbenchNewsItem2TitleContent = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_title_content);
        itemWorkbenchNewsItem2Date = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_date);
        itemWorkbenchNewsItem2Content = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_content);
        itemWorkbenchNewsItem2Description = itemWorkbenchNewsItem2.findViewById(R.id.item_workbench_news_item2_description);

        itemWorkbenchNewsItem3Img = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_img);
        itemWorkbenchNewsItem3Title = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_title);
        itemWorkbenchNewsItem3TitleContent = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_title_content);
        itemWorkbenchNewsItem3Date = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_date);
        itemWorkbenchNewsItem3Content = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_content);
        itemWorkbenchNewsItem3Description = itemWorkbenchNewsItem3.findViewById(R.id.item_workbench_news_item3_description);


    }

    /**
     * Precondition: newsEntity is non-null and its list is non-empty; setNewsEntity ensures both
     * before calling this. Listeners are attached first, then visibility is set, then initHead and
     * initItems fill in content.
     */
    public void init() {
        itemWorkbenchNewsSeeMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is replaced in initHead whenever the total exceeds 3, so it stays
                // in effect only while the see-more row is hidden.
                workBenchNewsItemClickInterface.seeMoreClick(newsEntity);
            }
        });

        itemWorkbenchNewsItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed per slot: slot one always reports element 0, slot two element
                // 1 and slot three element 2 of the list as it is at click time.
                workBenchNewsItemClickInterface.itemOneClick(newsEntity.getDatas().get(0));
            }
        });

        itemWorkbenchNewsItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                workBenchNewsItemClickInterface.itemTwoClick(newsEntity.getDatas().get(1));
            }
        });

        itemWorkbenchNewsItem3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                workBenchNewsItemClickInterface.itemThreeClick(newsEntity.getDatas().get(2));
            }
        });

        // The visible slot count follows the list size. Sizes 2 and 1 also hide the count badge,
        // but initHead runs afterwards and can show it again. For example, with 2 entries and a
        // total of "5", the badge ends up visible showing 5. Sizes above 3 match no branch, so
        // visibility is left as it was.
        if (newsEntity.getDatas().size() == 3) {
            itemWorkbenchNewsItem1.setVisibility(VISIBLE);
            itemWorkbenchNewsItem2.setVisibility(VISIBLE);
            itemWorkbenchNewsItem3.setVisibility(VISIBLE);
        } else if (newsEntity.getDatas().size() == 2) {
            itemWorkbenchNewsItem1.setVisibility(VISIBLE);
            itemWorkbenchNewsItem2.setVisibility(VISIBLE);
            itemWorkbenchNewsItem3.setVisibility(GONE);
            itemWorkBenchNewsCountBag.setVisibility(GONE);
        } else if (newsEntity.getDatas().size() == 1) {
            itemWorkbenchNewsItem1.setVisibility(VISIBLE);
            itemWorkbenchNewsItem2.setVisibility(GONE);
            itemWorkbenchNewsItem3.setVisibility(GONE);
            itemWorkBenchNewsCountBag.setVisibility(GONE);
        }

        initHead();
        initItems();
    }

    /**
     * The header depends only on the server-reported total, not on the list size. A value that is
     * not an integer makes parseInt throw NumberFormatException, which propagates out of
     * setNewsEntity.
     */
    private void initHead() {
        int toltal = Integer.parseInt(newsEntity.getItotalDisplayRecords());
        if (toltal > 3) {
            itemWorkbenchNewsSeeMoreLayout.setVisibility(VISIBLE);
            itemWorkBenchNewsCountBag.setVisibility(VISIBLE);

            // Examples: a total of 42 shows "42", a total of 150 shows "99+", and a total of 3 or
            // less takes the else branch and hides both the badge and the link.
            if (toltal <= 99) {
                itemWorkBenchNewsCount.setText(String.valueOf(toltal));

            } else if (toltal > 99) {
                itemWorkBenchNewsCount.setText("99+");
            }

            // When this branch runs it overrides the callback listener set in init. Tapping the
            // link hides the badge and opens WorkBenchNewsDetailActivity directly instead of
            // calling seeMoreClick.
            itemWorkbenchNewsSeeMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemWorkBenchNewsCountBag.setVisibility(GONE);
                    getContext().startActivity(new Intent(getContext(), WorkBenchNewsDetailActivity.class));
                }
            });
        } else {
            itemWorkBenchNewsCountBag.setVisibility(GONE);
            itemWorkbenchNewsSeeMoreLayout.setVisibility(GONE);
        }

    }

    /**
     * For each populated slot, copies the matching list element into item1 to item3 and hands it,
     * together with that slot's six views, to WorkBenchPublicMethod.newsDataRender. A fresh helper
     * is created on every call. Slots beyond the list size are not rendered, so they keep whatever
     * content they had before.
     */
    private void initItems() {

        if (newsEntity.getDatas().size() == 3) {
            item1 = newsEntity.getDatas().get(0);
            item2 = newsEntity.getDatas().get(1);
            item3 = newsEntity.getDatas().get(2);
            work=new WorkBenchPublicMethod();
          work.newsDataRender(item1,itemWorkbenchNewsItem1Img,itemWorkbenchNewsItem1Title,itemWorkbenchNewsItem1TitleContent,
                  itemWorkbenchNewsItem1Date,itemWorkbenchNewsItem1Content,itemWorkbenchNewsItem1Description);
            work.newsDataRender(item2,itemWorkbenchNewsItem2Img,itemWorkbenchNewsItem2Title,itemWorkbenchNewsItem2TitleContent,
                    itemWorkbenchNewsItem2Date,itemWorkbenchNewsItem2Content,itemWorkbenchNewsItem2Description);
            work.newsDataRender(item3,itemWorkbenchNewsItem3Img,itemWorkbenchNewsItem3Title,itemWorkbenchNewsItem3TitleContent,
                    itemWorkbenchNewsItem3Date,itemWorkbenchNewsItem3Content,itemWorkbenchNewsItem3Description);

        } else if (newsEntity.getDatas().size() == 2) {
            item1 = newsEntity.getDatas().get(0);
            item2 = newsEntity.getDatas().get(1);
            work=new WorkBenchPublicMethod();
            work.newsDataRender(item1,itemWorkbenchNewsItem1Img,itemWorkbenchNewsItem1Title,itemWorkbenchNewsItem1TitleContent,
                    itemWorkbenchNewsItem1Date,itemWorkbenchNewsItem1Content,itemWorkbenchNewsItem1Description);
            work.newsDataRender(item2,itemWorkbenchNewsItem2Img,itemWorkbenchNewsItem2Title,itemWorkbenchNewsItem2TitleContent,
                    itemWorkbenchNewsItem2Date,itemWorkbenchNewsItem2Content,itemWorkbenchNewsItem2Description);


        } else if (newsEntity.getDatas().size() == 1) {
            item1 = newsEntity.getDatas().get(0);
            work=new WorkBenchPublicMethod();
            work.newsDataRender(item1,itemWorkbenchNewsItem1Img,itemWorkbenchNewsItem1Title,itemWorkbenchNewsItem1TitleContent,
                    itemWorkbenchNewsItem1Date,itemWorkbenchNewsItem1Content,itemWorkbenchNewsItem1Description);
            // These repeat the hiding already done in init for a single entry.
            itemWorkbenchNewsItem2.setVisibility(GONE);
            itemWorkbenchNewsItem3.setVisibility(GONE);

        } else if (newsEntity.getDatas().size() == 0) {
            newsRelative.setVisibility(GONE);
        }


    }

    /**
     * Stores the entity before anything else, because init and its helpers read this field rather
     * than taking it as a parameter. A null or empty list hides all three slots and returns
     * without calling init. In that case the header, badge and listeners are left untouched. The
     * entity itself must be non-null, since getDatas() is called on it.
     */
    public void setNewsEntity(WorkBenchNewsEntity newsEntity) {
        this.newsEntity = newsEntity;
        if (newsEntity.getDatas() == null || newsEntity.getDatas().size() <= 0) {
            itemWorkbenchNewsItem1.setVisibility(GONE);
            itemWorkbenchNewsItem2.setVisibility(GONE);
            itemWorkbenchNewsItem3.setVisibility(GONE);
        } else {
            init();
        }
    }

    /**
     * Receives slot and see-more taps. It is read only when a click happens, so it can be set
     * before or after setNewsEntity as long as that is before the first tap.
     */
    private WorkBenchNewsItemClickInterface workBenchNewsItemClickInterface;

    public void setWorkBenchNewsItemClickInterface(WorkBenchNewsItemClickInterface workBenchNewsItemClickInterface) {
        this.workBenchNewsItemClickInterface = workBenchNewsItemClickInterface;
    }

    /**
     * One callback per slot, each receiving the list element at that slot's index, plus
     * seeMoreClick, which receives the whole entity.
     */
    public interface WorkBenchNewsItemClickInterface {
        void itemOneClick(WorkBenchNewsItemEntity item1);

        void itemTwoClick(WorkBenchNewsItemEntity item2);

        void itemThreeClick(WorkBenchNewsItemEntity item3);

        void seeMoreClick(WorkBenchNewsEntity newsEntity);

    }
}
