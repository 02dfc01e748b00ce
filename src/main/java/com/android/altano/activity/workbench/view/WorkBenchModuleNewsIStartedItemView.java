package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;

public class WorkBenchModuleNewsIStartedItemView extends RelativeLayout {
  /**
   * Holds the result of View.inflate with this view as root; inflate returns the root it attaches
   * to, so this refers to the card itself.
   */
  private WorkBenchModuleNewsIStartedItemView workBenchModuleNewsIStartedItemView;
  
  //我发起的item
  @BindView(R.id.workbench_module_i_started_head_layout)
  RelativeLayout workbenchModuleIStartedHeadLayout;
  @BindView(R.id.workbench_module_i_started_item1)
  RelativeLayout workbenchModuleIStartedItem1;
  @BindView(R.id.workbench_module_i_started_item1_content)
  TextView workbenchModuleIStartedItem1Content;
  @BindView(R.id.workbench_module_i_started_item1_reminder)
  TextView workbenchModuleIStartedItem1Reminder;
  @BindView(R.id.workbench_module_i_started_item1_name)
  TextView workbenchModuleIStartedItem1Name;
  @BindView(R.id.workbench_module_i_started_item1_time)
  TextView workbenchModuleIStartedItem1Time;
  @BindView(R.id.workbench_module_i_started_item1_type)
  TextView workbenchModuleIStartedItem1Type;
  @BindView(R.id.workbench_module_i_started_item2)
  RelativeLayout workbenchModuleIStartedItem2;
  @BindView(R.id.workbench_module_i_started_item2_content)
  TextView workbenchModuleIStartedItem2Content;
  @BindView(R.id.workbench_module_i_started_item2_reminder)
  TextView workbenchModuleIStartedItem2Reminder;
  @BindView(R.id.workbench_module_i_started_item2_name)
  TextView workbenchModuleIStartedItem2Name;
  @BindView(R.id.workbench_module_i_started_item2_time)
  TextView workbenchModuleIStartedItem2Time;
  @BindView(R.id.workbench_module_i_started_item2_type)
  TextView workbenchModuleIStartedItem2Type;
  @BindView(R.id.workbench_module_i_started_item3)
  RelativeLayout workbenchModuleIStartedItem3;
  @BindView(R.id.workbench_module_i_started_item3_content)
  TextView workbenchModuleIStartedItem3Content;
  @BindView(R.id.workbench_module_i_started_item3_reminder)
  TextView workbenchModuleIStartedItem3Reminder;
  @BindView(R.id.workbench_module_i_started_item3_name)
  TextView workbenchModuleIStartedItem3Name;
  @BindView(R.id.workbench_module_i_started_item3_time)
  TextView workbenchModuleIStartedItem3Time;
  @BindView(R.id.workbench_module_i_started_item3_type)
  TextView workbenchModuleIStartedItem3Type;
  @BindView(R.id.workbench_module_i_started_item4)
  RelativeLayout workbenchModuleIStartedItem4;
  @BindView(R.id.workbench_module_i_started_item4_content)
  TextView workbenchModuleIStartedItem4Content;
  @BindView(R.id.workbench_module_i_started_item4_reminder)
  TextView workbenchModuleIStartedItem4Reminder;
  @BindView(R.id.workbench_module_i_started_item4_name)
  TextView workbenchModuleIStartedItem4Name;
  @BindView(R.id.workbench_module_i_started_item4_time)
  TextView workbenchModuleIStartedItem4Time;
  @BindView(R.id.workbench_module_i_started_item4_type)
  TextView workbenchModuleIStartedItem4Type;
  @BindView(R.id.workbench_module_i_started_under_layout_line)
  ImageView workbenchModuleIStartedUnderLayoutLine;
  @BindView(R.id.workbench_module_i_started_img)
  ImageView workbenchModuleIStartedImg;
  @BindView(R.id.workbench_module_i_started_img_bg)
  RelativeLayout workbenchModuleIStartedImgBg;
  @BindView(R.id.workbench_module_i_started_head_bg)
  RelativeLayout workbenchModuleIStartedHeadBg;
  @BindView(R.id.item_workbench_module_i_started_type)
  TextView itemWorkbenchModuleIStartedType;
  @BindView(R.id.item_workbench_istarted_news_count_bag)
  RelativeLayout itemWorkBenchNewsCountBag;
  @BindView(R.id.item_workbench_istarted_news_count)
  TextView itemWorkBenchNewsCount;
  @BindView(R.id.item_workbench_module_i_started_see_more_layout)
  RelativeLayout itemWorkbenchModuleIStartedSeeMoreLayout;
  @BindView(R.id.item_workbench_module_i_started_arrow)
  TextView itemWorkbenchModuleIStartedArrow;
  /**
   * The group last passed to setEntity. init, initHead, initItems and the click handlers all read
   * it, so it must be set before any of them runs.
   */
  private WorkBenchIStartedModuleEntity entity;
  /**
   * Index of this card in the caller's list. It is compared with listSize only to decide whether
   * the bottom line shows.
   */
  private int position;
  private int listSize;
  /**
   * Receives every row and see-more click. The handlers call it without a null check, so the
   * setter must run before a click can arrive.
   */
  private WorkBenchModuleNewsIStartedItemClickInterface workBenchModuleNewsIStartedItemClickInterface;
  
  public WorkBenchModuleNewsIStartedItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Attaches the card layout as children of this view. The lookups below search this hierarchy,
    // so they only work after this call.
    workBenchModuleNewsIStartedItemView = (WorkBenchModuleNewsIStartedItemView)View.inflate(getContext(), R.layout.view_workbench_module_i_started, this);
    itemWorkBenchNewsCountBag = (RelativeLayout)workBenchModuleNewsIStartedItemView.findViewById(R.id.item_workbench_istarted_news_count_bag);
    itemWorkBenchNewsCount = workBenchModuleNewsIStartedItemView.findViewById(R.id.item_workbench_istarted_news_count);
    itemWorkbenchModuleIStartedSeeMoreLayout = workBenchModuleNewsIStartedItemView.findViewById(R.id.item_workbench_module_i_started_see_more_layout);
    workbenchModuleIStartedItem1 = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_item1);
    workbenchModuleIStartedItem2 = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_item2);
    workbenchModuleIStartedItem3 = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_item3);
    workbenchModuleIStartedItem4 = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_item4);
    workbenchModuleIStartedUnderLayoutLine = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_under_layout_line);
    workbenchModuleIStartedImg = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_img);
    workbenchModuleIStartedImgBg = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_img_bg);
    workbenchModuleIStartedHeadBg = workBenchModuleNewsIStartedItemView.findViewById(R.id.workbench_module_i_started_head_bg);
    itemWorkbenchModuleIStartedType = workBenchModuleNewsIStartedItemView.findViewById(R.id.item_workbench_module_i_started_type);
    itemWorkbenchModuleIStartedArrow = workBenchModuleNewsIStartedItemView.findViewById(R.id.item_workbench_module_i_started_arrow);
    
    // Must follow the row lookups above, because initViews searches inside the four row layouts
    // and would fail on a null row.
    initViews();
    
  }
  
  /**
   * Fills the five text views of each row by searching only inside that row's layout. Each row's
   * views have their own IDs, for example item1_content and item2_content.
   */
  public void initViews() {
    workbenchModuleIStartedItem1Content = workbenchModuleIStartedItem1.findViewById(R.id.workbench_module_i_started_item1_content);
    workbenchModuleIStartedItem1Reminder = workbenchModuleIStartedItem1.findViewById(R.id.workbench_module_i_started_item1_reminder);
    workbenchModuleIStartedItem1Name = workbenchModuleIStartedItem1.findViewById(R.id.workbench_module_i_started_item1_name);
    workbenchModuleIStartedItem1Time = workbenchModuleIStartedItem1.findViewById(R.id.workbench_module_i_started_item1_time);
    workbenchModuleIStartedItem1Type = workbenchModuleIStartedItem1.findViewById(R.id.workbench_module_i_started_item1_type);
  
    workbenchModuleIStartedItem2Content = workbenchModuleIStartedItem2.findViewById(R.id.workbench_module_i_started_item2_content);
    workbenchModuleIStartedItem2Reminder = workbenchModuleIStartedItem2.findViewById(R.id.workbench_module_i_started_item2_reminder);
    workbenchModuleIStartedItem2Name = workbenchModuleIStartedItem2.findViewById(R.id.workbench_module_i_started_item2_name);
    workbenchModuleIStartedItem2Time = workbenchModuleIStartedItem2.findViewById(R.id.workbench_module_i_started_item2_time);
    workbenchModuleIStartedItem2Type = workbenchModuleIStartedItem2.findViewById(R.id.workbench_module_i_started_item2_type);
  
    workbenchModuleIStartedItem3Content = workbenchModuleIStartedItem3.findViewById(R.id.workbench_module_i_started_item3_content);
    workbenchModuleIStartedItem3Reminder = workbenchModuleIStartedItem3.findViewById(R.id.workbench_module_i_started_item3_reminder);
    workbenchModuleIStartedItem3Name = workbenchModuleIStartedItem3.findViewById(R.id.workbench_module_i_started_item3_name);
    workbenchModuleIStartedItem3Time = workbenchModuleIStartedItem3.findViewById(R.id.workbench_module_i_started_item3_time);
    workbenchModuleIStartedItem3Type = workbenchModuleIStartedItem3.findViewById(R.id.workbench_module_i_started_item3_type);
  
    workbenchModuleIStartedItem4Content = workbenchModuleIStartedItem4.findViewById(R.id.workbench_module_i_started_item4_content);
    workbenchModuleIStartedItem4Reminder = workbenchModuleIStartedItem4.findViewById(R.id.workbench_module_i_started_item4_reminder);
    workbenchModuleIStartedItem4Name = workbenchModuleIStartedItem4.findViewById(R.id.workbench_module_i_started_item4_name);
    workbenchModuleIStartedItem4Time = workbenchModuleIStartedItem4.findViewById(R.id.workbench_module_i_started_item4_time);
    workbenchModuleIStartedItem4Type = workbenchModuleIStartedItem4.findViewById(R.id.workbench_module_i_started_item4_type);
  }
  
  /**
   * Stores the group and its place in the list, then lays out the card. It can be called again
   * with new data, and each call sets the visibility of every row it uses again.
   */
  public void setEntity(WorkBenchIStartedModuleEntity entity, int position, int listSize) {
    this.entity = entity;
    this.position = position;
    this.listSize = listSize;

    // A null or empty data list takes the else branch. For example, data of size 0 hides all four
    // rows and skips init, so the header, see-more handler and bottom line stay as they were.
    if(entity.getData()!=null&&entity.getData().size()>0) {

      init();
    }else {
      workbenchModuleIStartedItem1.setVisibility(GONE);
      workbenchModuleIStartedItem2.setVisibility(GONE);
      workbenchModuleIStartedItem3.setVisibility(GONE);
      workbenchModuleIStartedItem4.setVisibility(GONE);

    }

  }
  
  /**
   * Lays the card out from the stored entity. It needs a data list with at least one item, because
   * item 1 is always shown and its handler reads index 0.
   */
  public void init() {
    // The handler hides the count badge before forwarding the whole group. Once tapped, the badge
    // stays hidden until other code shows it again.
    itemWorkbenchModuleIStartedSeeMoreLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        itemWorkBenchNewsCountBag.setVisibility(GONE);
        workBenchModuleNewsIStartedItemClickInterface.seeMoreClick(entity);
      }
    });
    // Row 1 is shown for any non-empty list. Rows 2 to 4 are set to visible or gone below,
    // depending on the exact size.
    workbenchModuleIStartedItem1.setVisibility(VISIBLE);
    workbenchModuleIStartedItem1.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        workBenchModuleNewsIStartedItemClickInterface.itemOneClick(entity.getData().get(0));
      }
    });

    
    // The branch shows rows 1 to n for a size n from 1 to 4 and hides the rest. For example, size
    // 3 shows rows 2 and 3, hides row 4, and binds handlers to indices 0 to 2.
    if(entity.getData().size()==4) {
      workbenchModuleIStartedItem2.setVisibility(VISIBLE);
      workbenchModuleIStartedItem3.setVisibility(VISIBLE);
      workbenchModuleIStartedItem4.setVisibility(VISIBLE);
      workbenchModuleIStartedItem2.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemTwoClick(entity.getData().get(1));
        }
      });
    
      workbenchModuleIStartedItem3.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemThreeClick(entity.getData().get(2));
        }
      });
    
      workbenchModuleIStartedItem4.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemFourClick(entity.getData().get(3));
        }
      });
    
    
    }else if(entity.getData().size()==3) {
      workbenchModuleIStartedItem2.setVisibility(VISIBLE);
      workbenchModuleIStartedItem3.setVisibility(VISIBLE);
      workbenchModuleIStartedItem4.setVisibility(GONE);
      // setOnClickListener replaces the listener set above, so row 1 still has one handler that
      // passes index 0.
      workbenchModuleIStartedItem1.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemOneClick(entity.getData().get(0));
        }
      });
      workbenchModuleIStartedItem2.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemTwoClick(entity.getData().get(1));
        }
      });
      workbenchModuleIStartedItem3.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemThreeClick(entity.getData().get(2));
        }
      });
  
    }
    else if(entity.getData().size()==2) {
      workbenchModuleIStartedItem2.setVisibility(VISIBLE);
      workbenchModuleIStartedItem3.setVisibility(GONE);
      workbenchModuleIStartedItem4.setVisibility(GONE);
      workbenchModuleIStartedItem1.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemOneClick(entity.getData().get(0));
        }
      });
      workbenchModuleIStartedItem2.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemTwoClick(entity.getData().get(1));
        }
      });
    }
    else if(entity.getData().size()==1) {
      workbenchModuleIStartedItem2.setVisibility(GONE);
      workbenchModuleIStartedItem3.setVisibility(GONE);
      workbenchModuleIStartedItem4.setVisibility(GONE);
      workbenchModuleIStartedItem1.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          workBenchModuleNewsIStartedItemClickInterface.itemOneClick(entity.getData().get(0));
        }
      });
    }
    // The line shows only on the last card. For example, with listSize 3, the card at position 2
    // gives 3 == 1 + 2 and shows the line, while positions 0 and 1 hide it.
    if(listSize==1+position){
      workbenchModuleIStartedUnderLayoutLine.setVisibility(VISIBLE);
    }else{
      workbenchModuleIStartedUnderLayoutLine.setVisibility(GONE);
    }

    // The header is styled before the rows are filled. Both read the group type, and
    // iStartedMethod picks its row layout from the same value.
    initHead();
    initItems();
  }
  
  /**
   * Styles the header icon, backgrounds, type label and arrow color for the group type "running"
   * (label "in progress") or "finished" (label "completed"). It expects a non-null type. Any other
   * value leaves the header as it was last set.
   */
  public void initHead() {
    if(entity.getGroup_type().equals("running")) {
      workbenchModuleIStartedImg.setImageResource(R.drawable.workbench_starting);
      workbenchModuleIStartedImgBg.setBackgroundColor(Color.parseColor("#61bc46"));
      workbenchModuleIStartedHeadBg.setBackgroundColor(Color.parseColor("#eef7eb"));
      itemWorkbenchModuleIStartedType.setText("进行中");
      itemWorkbenchModuleIStartedType.setTextColor(Color.parseColor("#4c9f36"));
      itemWorkbenchModuleIStartedArrow.setTextColor(Color.parseColor("#77b369"));
  
      // The see-more area is made visible in both known branches and is never hidden in this code.
      itemWorkbenchModuleIStartedSeeMoreLayout.setVisibility(VISIBLE);
      
    }else if(entity.getGroup_type().equals("finished")) {
      workbenchModuleIStartedImg.setImageResource(R.drawable.workbench_finished);
      workbenchModuleIStartedImgBg.setBackgroundColor(Color.parseColor("#bed73d"));
      workbenchModuleIStartedHeadBg.setBackgroundColor(Color.parseColor("#f0f3df"));
      itemWorkbenchModuleIStartedType.setText("已完成");
      itemWorkbenchModuleIStartedType.setTextColor(Color.parseColor("#869c12"));
      itemWorkbenchModuleIStartedArrow.setTextColor(Color.parseColor("#a4af6f"));
  
      itemWorkbenchModuleIStartedSeeMoreLayout.setVisibility(VISIBLE);
      
    }
  }
  
  /**
   * Fills one row from one item. The first argument is the group, used only for its type, and the
   * TextViews are the row's five slots. The title is always set. The reminder depends on
   * is_chaoshi, and the name, time and type slots depend on the group type.
   */
  private void iStartedMethod(WorkBenchIStartedModuleEntity workBenchIStartedModuleEntity, WorkBenchIStartedModuleItemEntity entity,
                              TextView workbenchModuleIStartedItemContent,
                              TextView workbenchModuleIStartedItemReminder,
                              TextView workbenchModuleIStartedItemName,
                              TextView workbenchModuleIStartedItemTime,
                              TextView workbenchModuleIStartedItemType) {
    
    // Html.fromHtml parses markup in the title into styled text. String.valueOf then turns it into
    // a plain String, so tags are removed and their styling is dropped.
    workbenchModuleIStartedItemContent.setText(String.valueOf(
      Html.fromHtml(entity.getTitle())));
  
    // is_chaoshi is a string flag. null, an empty string and the literal "null" all hide the
    // reminder. "true" shows "timed out" and "false" shows "about to time out", each in its own
    // color. Any other value leaves the reminder as it was.
    if(entity.getIs_chaoshi()!=null&&!entity.getIs_chaoshi().equals("")&&!entity.getIs_chaoshi().equals("null")){
      if(entity.getIs_chaoshi().equals("true")){
        workbenchModuleIStartedItemReminder.setVisibility(VISIBLE);
        workbenchModuleIStartedItemReminder.setText("已超时");
        String color = "#ff2626";
        workbenchModuleIStartedItemReminder.setTextColor(Color.parseColor(color));
      }else if(entity.getIs_chaoshi().equals("false")){
        workbenchModuleIStartedItemReminder.setVisibility(VISIBLE);
        workbenchModuleIStartedItemReminder.setText("即将超时");
        String color = "#ffa726";
        workbenchModuleIStartedItemReminder.setTextColor(Color.parseColor(color));
      }
    }else {
  
      workbenchModuleIStartedItemReminder.setVisibility(GONE);
    }
  
    // For a running group, the three slots hold the handler's name, the update time and the
    // current step title.
    if(workBenchIStartedModuleEntity.getGroup_type().equals("running")) {
      workbenchModuleIStartedItemName.setText(entity.getHandlers_name());
      workbenchModuleIStartedItemTime.setText(entity.getUpdate_at());
      workbenchModuleIStartedItemType.setText(entity.getStep_title());
    }else if(workBenchIStartedModuleEntity.getGroup_type().equals("finished")) {
      String color;
      if(entity.getInstance_status().equals("finish")) {
        workbenchModuleIStartedItemName.setText(entity.getUpdate_at());
        workbenchModuleIStartedItemTime.setText("");
        workbenchModuleIStartedItemType.setText("已结束");
        color = "#ffa726";
        workbenchModuleIStartedItemType.setTextColor(Color.parseColor(color));
      }else if(entity.getInstance_status().equals("interrupt")) {
        workbenchModuleIStartedItemName.setText(entity.getUpdate_at());
        workbenchModuleIStartedItemTime.setText("");

        workbenchModuleIStartedItemType.setText("已中断");
        color = "#ff2626";
        workbenchModuleIStartedItemType.setTextColor(Color.parseColor(color));
      }
    }
  }
  
  /**
   * Pairs data items with rows by index, so item k goes to row k+1 for sizes 1 to 4. It matches
   * the visibility set in init, so only visible rows get filled.
   */
  public void initItems() {
   
    
    // The same size checks as in init. For example, size 2 fills rows 1 and 2 from indices 0 and
    // 1, and rows 3 and 4 stay hidden.
    if(entity.getData().size()==4) {
  
  
      WorkBenchIStartedModuleItemEntity item1 = entity.getData().get(0);
      WorkBenchIStartedModuleItemEntity item2 = entity.getData().get(1);
      WorkBenchIStartedModuleItemEntity item3 = entity.getData().get(2);
      WorkBenchIStartedModuleItemEntity item4 = entity.getData().get(3);
      iStartedMethod(entity,item1,workbenchModuleIStartedItem1Content,
        workbenchModuleIStartedItem1Reminder,workbenchModuleIStartedItem1Name
        ,workbenchModuleIStartedItem1Time,workbenchModuleIStartedItem1Type);
      iStartedMethod(entity,item2,workbenchModuleIStartedItem2Content,
        workbenchModuleIStartedItem2Reminder,workbenchModuleIStartedItem2Name
        ,workbenchModuleIStartedItem2Time,workbenchModuleIStartedItem2Type);
      iStartedMethod(entity,item3,workbenchModuleIStartedItem3Content,
        workbenchModuleIStartedItem3Reminder,workbenchModuleIStartedItem3Name
        ,workbenchModuleIStartedItem3Time,workbenchModuleIStartedItem3Type);

       iStartedMethod(entity,item4,workbenchModuleIStartedItem4Content,
        workbenchModuleIStartedItem4Reminder,workbenchModuleIStartedItem4Name
        ,workbenchModuleIStartedItem4Time,workbenchModuleIStartedItem4Type);
      
    }else if(entity.getData().size()==3) {
  
  
      WorkBenchIStartedModuleItemEntity item1 = entity.getData().get(0);
      WorkBenchIStartedModuleItemEntity item2 = entity.getData().get(1);
      WorkBenchIStartedModuleItemEntity item3 = entity.getData().get(2);
      iStartedMethod(entity,item1,workbenchModuleIStartedItem1Content,
      workbenchModuleIStartedItem1Reminder,workbenchModuleIStartedItem1Name
      ,workbenchModuleIStartedItem1Time,workbenchModuleIStartedItem1Type);
      iStartedMethod(entity,item2,workbenchModuleIStartedItem2Content,
        workbenchModuleIStartedItem2Reminder,workbenchModuleIStartedItem2Name
        ,workbenchModuleIStartedItem2Time,workbenchModuleIStartedItem2Type);
      iStartedMethod(entity,item3,workbenchModuleIStartedItem3Content,
        workbenchModuleIStartedItem3Reminder,workbenchModuleIStartedItem3Name
        ,workbenchModuleIStartedItem3Time,workbenchModuleIStartedItem3Type);
    }
    else if(entity.getData().size()==2) {
  
  
      WorkBenchIStartedModuleItemEntity item1 = entity.getData().get(0);
      WorkBenchIStartedModuleItemEntity item2 = entity.getData().get(1);
      iStartedMethod(entity,item1,workbenchModuleIStartedItem1Content,
      workbenchModuleIStartedItem1Reminder,workbenchModuleIStartedItem1Name
      ,workbenchModuleIStartedItem1Time,workbenchModuleIStartedItem1Type);
      iStartedMethod(entity,item2,workbenchModuleIStartedItem2Content,
        workbenchModuleIStartedItem2Reminder,workbenchModuleIStartedItem2Name
        ,workbenchModuleIStartedItem2Time,workbenchModuleIStartedItem2Type);
    }
    else if(entity.getData().size()==1) {

      WorkBenchIStartedModuleItemEntity item1 = entity.getData().get(0);
      iStartedMethod(entity,item1,workbenchModuleIStartedItem1Content,
        workbenchModuleIStartedItem1Reminder,workbenchModuleIStartedItem1Name
        ,workbenchModuleIStartedItem1Time,workbenchModuleIStartedItem1Type);
    }
    
  }
  
  /**
   * Sets the single receiver of all clicks on this card. A later call replaces it, and the
   * handlers read the field when a click happens, so the new receiver applies at once.
   */
  public void setWorkBenchModuleNewsIStartedItemClickInterface(WorkBenchModuleNewsIStartedItemClickInterface workBenchModuleNewsIStartedItemClickInterface) {
    this.workBenchModuleNewsIStartedItemClickInterface = workBenchModuleNewsIStartedItemClickInterface;
  }
  
  /**
   * Callbacks for the card. Each row method receives the data item bound to that row, taken from
   * the stored entity at click time.
   */
  public interface WorkBenchModuleNewsIStartedItemClickInterface {
    
    void itemOneClick(WorkBenchIStartedModuleItemEntity entity);
  
    void itemTwoClick(WorkBenchIStartedModuleItemEntity entity);
  
    void itemThreeClick(WorkBenchIStartedModuleItemEntity entity);
  
    void itemFourClick(WorkBenchIStartedModuleItemEntity entity);
    
    /**
     * Receives the whole group rather than a single item, after the count badge has been hidden.
     */
    void seeMoreClick(WorkBenchIStartedModuleEntity entity);
  }
}
