/*
 * Renders one module card of the workbench list: a header with an icon-font glyph, a title, a
 * count badge and a see-more arrow, then up to three task rows, each with an optional expandable
 * reminder list. The constructor inflates the layout into this view and resolves every child view,
 * so the card must be built through it before anything else runs. A caller then calls
 * setWorkBenchModuleNewsItemClickInterface and setEntity; setEntity stores the entity, colors and
 * list position, then init wires the click listeners, shows as many rows as there are data items,
 * and runs initHead and initItems. All clicks are passed back through the callback interface, and
 * the isShow flag is shared by every reminder toggle in the card.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchRemiderAdapter;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A RelativeLayout that fills itself from the view_workbench_module_news layout; every rebind goes
 * through setEntity, which may be called again on the same instance.
 */
public class WorkBenchModuleNewsItemView extends RelativeLayout {
    /**
     * position is this card's index in the outer list and listSize is that list's length; together
     * they decide whether the bottom divider shows.
     */
    private int position, listSize;
    /**
     * Color strings passed to Color.parseColor: color tints the icon background, title and arrow,
     * and colorBg tints the header. Each must be a format parseColor accepts, such as "#RRGGBB",
     * or it throws IllegalArgumentException.
     */
    private String color, colorBg;
    /**
     * Holds the value View.inflate returns. Because inflate is given this as the root, it attaches
     * the layout here and returns the root, so this field refers to this same card.
     */
    private WorkBenchModuleNewsItemView workBenchModuleNewsItemView;
    /**
     * Expand or collapse state for the reminder lists. There is one flag for the whole card, so
     * the first click on any row's reminder badge expands that row's list, and the next click on
     * any badge collapses whichever list it belongs to.
     */
    private boolean isShow = true;
    private WorkBenchWorkListModuleEntity entity;
    @BindView(R.id.item_workbench_module_news_count_bag)
    RelativeLayout itemWorkBenchModuleNewsCountBag;
    @BindView(R.id.item_workbench_module_news_count)
    TextView itemWorkBenchModuleNewsCount;
    @BindView(R.id.workbench_module_item1)
    LinearLayout workbenchModuleItem1;
    @BindView(R.id.workbench_module_item2)
    LinearLayout workbenchModuleItem2;
    @BindView(R.id.workbench_module_item3)
    LinearLayout workbenchModuleItem3;
    @BindView(R.id.workbench_module_under_layout_line)
    ImageView workbenchModuleUnderLayoutLine;
    @BindView(R.id.workbench_module_img)
    TextView workbenchModuleImg;
    @BindView(R.id.item_workbench_module_type)
    TextView itemWorkbenchModuleType;
    @BindView(R.id.workbench_module_head_bg)
    RelativeLayout workbenchModuleHeadBg;
    @BindView(R.id.item_workbench_module_arrow)
    TextView itemWorkbenchModuleArrow;
    private boolean flag;
    /**
     * Receives every click from this card. The listeners call it without a null check, so it must
     * be set before the user can tap.
     */
    private WorkBenchModuleNewsItemClickInterface workBenchModuleNewsItemClickInterface;

    @BindView(R.id.workbench_module_item1_content)
    TextView workbenchModuleItem1Content;
    @BindView(R.id.workbench_module_item1_reminder)
    TextView workbenchModuleItem1Reminder;
    @BindView(R.id.workbench_module_item1_name)
    TextView workbenchModuleItem1Name;
    @BindView(R.id.workbench_module_item1_time)
    TextView workbenchModuleItem1Time;
    @BindView(R.id.workbench_module_item1_type)
    TextView workbenchModuleItem1Type;
    @BindView(R.id.workbench_module_item2_content)
    TextView workbenchModuleItem2Content;
    @BindView(R.id.workbench_module_item2_reminder)
    TextView workbenchModuleItem2Reminder;
    @BindView(R.id.workbench_module_item2_name)
    TextView workbenchModuleItem2Name;
    @BindView(R.id.workbench_module_item2_time)
    TextView workbenchModuleItem2Time;
    @BindView(R.id.workbench_module_item2_type)
    TextView workbenchModuleItem2Type;
    @BindView(R.id.workbench_module_item3_content)
    TextView workbenchModuleItem3Content;
    @BindView(R.id.workbench_module_item3_reminder)
    TextView workbenchModuleItem3Reminder;
    @BindView(R.id.workbench_module_item3_name)
    TextView workbenchModuleItem3Name;
    @BindView(R.id.workbench_module_item3_time)
    TextView workbenchModuleItem3Time;
    @BindView(R.id.workbench_module_item3_type)
    TextView workbenchModuleItem3Type;
    /**
     * The views for reminder slot 1. reminderContent1 and remiderLinear1 are looked up by the same
     * id, so they are the same view.
     */
    private final LinearLayout reminderContent1;
    private final WorkBenchRemiderListView reminderListView1;
    private final LinearLayout remiderLinear1;
    private final RelativeLayout remiderIconCount1;
    private final ImageView remiderSmallIcon1;
    private final TextView remiderCount1, remiderOpenMore1;

    private final LinearLayout remiderLinear2;
    private final WorkBenchRemiderListView reminderListView2;
    private final RelativeLayout remiderIconCount2;
    private final ImageView remiderSmallIcon2;
    private final TextView remiderCount2, remiderOpenMore2;

    private final LinearLayout remiderLinear3;
    private final WorkBenchRemiderListView reminderListView3;
    private final RelativeLayout remiderIconCount3;
    private final ImageView remiderSmallIcon3;
    private final TextView remiderCount3, remiderOpenMore3;


    public WorkBenchModuleNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated first, because every findViewById below searches the
        // inflated children.
        workBenchModuleNewsItemView = (WorkBenchModuleNewsItemView) View.inflate(getContext(), R.layout.view_workbench_module_news, this);
        itemWorkBenchModuleNewsCountBag = workBenchModuleNewsItemView.findViewById(R.id.item_workbench_module_news_count_bag);
        itemWorkBenchModuleNewsCount = workBenchModuleNewsItemView.findViewById(R.id.item_workbench_module_news_count);
        workbenchModuleItem1 = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_item1);

        workbenchModuleItem2 = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_item2);

        workbenchModuleItem3 = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_item3);
        workbenchModuleUnderLayoutLine = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_under_layout_line);
        workbenchModuleImg = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_img);
        itemWorkbenchModuleType = workBenchModuleNewsItemView.findViewById(R.id.item_workbench_module_type);
        workbenchModuleHeadBg = workBenchModuleNewsItemView.findViewById(R.id.workbench_module_head_bg);
        itemWorkbenchModuleArrow = workBenchModuleNewsItemView.findViewById(R.id.item_workbench_module_arrow);

        // Each reminder slot has a count badge (iconCount), a count text, an expandable list
        // container with its list view, and a small icon. The open-more texts are looked up but
        // never read again in this class.
        reminderContent1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item1);
        remiderCount1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_count1);
        reminderListView1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item1_listview);
        remiderOpenMore1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_open_more1);
        remiderLinear1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item1);
        remiderIconCount1 = workBenchModuleNewsItemView.findViewById(R.id.workremider_iconCount1);

        remiderCount2 = workBenchModuleNewsItemView.findViewById(R.id.workremider_count2);
        reminderListView2 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item2_listview);
        remiderOpenMore2 = workBenchModuleNewsItemView.findViewById(R.id.workremider_open_more2);
        remiderLinear2 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item2);
        remiderIconCount2 = workBenchModuleNewsItemView.findViewById(R.id.workremider_iconCount2);

        remiderCount3 = workBenchModuleNewsItemView.findViewById(R.id.workremider_count3);
        reminderListView3 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item3_listview);
        remiderOpenMore3 = workBenchModuleNewsItemView.findViewById(R.id.workremider_open_more3);
        remiderLinear3 = workBenchModuleNewsItemView.findViewById(R.id.workremider_linear_item3);
        remiderIconCount3 = workBenchModuleNewsItemView.findViewById(R.id.workremider_iconCount3);

        remiderSmallIcon1 = workBenchModuleNewsItemView.findViewById(R.id.remider_small_icon1);
        remiderSmallIcon2 = workBenchModuleNewsItemView.findViewById(R.id.remider_small_icon2);
        remiderSmallIcon3 = workBenchModuleNewsItemView.findViewById(R.id.remider_small_icon3);
        // This runs last because initViews searches inside the row containers resolved above.
        initViews();
    }

    /**
     * Finds each row's content, reminder, name, time and type texts inside that row's container,
     * so each id only needs to be unique within its row.
     */
    public void initViews() {
        workbenchModuleItem1Content = workbenchModuleItem1.findViewById(R.id.workbench_module_item1_content);
        workbenchModuleItem1Reminder = workbenchModuleItem1.findViewById(R.id.workbench_module_item1_reminder);
        workbenchModuleItem1Name = workbenchModuleItem1.findViewById(R.id.workbench_module_item1_name);
        workbenchModuleItem1Time = workbenchModuleItem1.findViewById(R.id.workbench_module_item1_time);
        workbenchModuleItem1Type = workbenchModuleItem1.findViewById(R.id.workbench_module_item1_type);
        workbenchModuleItem2Content = workbenchModuleItem2.findViewById(R.id.workbench_module_item2_content);
        workbenchModuleItem2Reminder = workbenchModuleItem2.findViewById(R.id.workbench_module_item2_reminder);
        workbenchModuleItem2Name = workbenchModuleItem2.findViewById(R.id.workbench_module_item2_name);
        workbenchModuleItem2Time = workbenchModuleItem2.findViewById(R.id.workbench_module_item2_time);
        workbenchModuleItem2Type = workbenchModuleItem2.findViewById(R.id.workbench_module_item2_type);
        workbenchModuleItem3Content = workbenchModuleItem3.findViewById(R.id.workbench_module_item3_content);
        workbenchModuleItem3Reminder = workbenchModuleItem3.findViewById(R.id.workbench_module_item3_reminder);
        workbenchModuleItem3Name = workbenchModuleItem3.findViewById(R.id.workbench_module_item3_name);
        workbenchModuleItem3Time = workbenchModuleItem3.findViewById(R.id.workbench_module_item3_time);
        workbenchModuleItem3Type = workbenchModuleItem3.findViewById(R.id.workbench_module_item3_type);
    }

    /**
     * Takes the colors, position and list size as well as the entity because the header, tint and
     * divider depend on them. With null or empty data all three rows are hidden and init is
     * skipped, so the header, badge, divider and listeners keep whatever an earlier bind left.
     */
    public void setEntity(final WorkBenchWorkListModuleEntity entity, String color, String colorBg, int position, int listSize) {
        this.entity = entity;
        this.color = color;
        this.colorBg = colorBg;
        this.position = position;
        this.listSize = listSize;
        // The null check comes before size() so that a null list takes the hide-all branch instead
        // of throwing.
        if (entity.getData() != null && entity.getData().size() > 0) {
            init();
        } else {
            workbenchModuleItem1.setVisibility(GONE);
            workbenchModuleItem2.setVisibility(GONE);
            workbenchModuleItem3.setVisibility(GONE);
        }
    }

    /**
     * Requires entity.getData() to hold at least one item, which setEntity checks before calling.
     * It shows rows 1 to min(size, 3); data past the third item is never shown.
     */
    public void init() {

        itemWorkbenchModuleArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow hides the header count badge before handing the whole module
                // entity to the callback.
                itemWorkBenchModuleNewsCountBag.setVisibility(GONE);
                workBenchModuleNewsItemClickInterface.seeMoreClick(entity);
            }
        });

        // Row 1 is always present here, so its listener is set on every bind. Rows 2 and 3 only
        // get listeners when they are shown. A hidden row can keep a listener from an earlier
        // bind, but it cannot be tapped while it is GONE.
        workbenchModuleItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                workBenchModuleNewsItemClickInterface.itemOneClick(entity.getData().get(0));
            }
        });

        if (entity.getData().size() >= 3) {
            workbenchModuleItem1.setVisibility(VISIBLE);
            workbenchModuleItem2.setVisibility(VISIBLE);
            workbenchModuleItem3.setVisibility(VISIBLE);
            workbenchModuleItem2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    workBenchModuleNewsItemClickInterface.itemTwoClick(entity.getData().get(1));
                }
            });
            workbenchModuleItem3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    workBenchModuleNewsItemClickInterface.itemThreeClick(entity.getData().get(2));
                }
            });
        } else if (entity.getData().size() == 2) {
            workbenchModuleItem1.setVisibility(VISIBLE);
            workbenchModuleItem2.setVisibility(VISIBLE);
            workbenchModuleItem3.setVisibility(GONE);
            workbenchModuleItem2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    workBenchModuleNewsItemClickInterface.itemTwoClick(entity.getData().get(1));
                }
            });
        } else if (entity.getData().size() == 1) {
            workbenchModuleItem1.setVisibility(View.VISIBLE);
            workbenchModuleItem2.setVisibility(View.GONE);
            workbenchModuleItem3.setVisibility(View.GONE);
        }
        // Only the last card in the outer list shows the bottom divider. For example, with
        // position 4 and listSize 5, 5 == 4 + 1, so the line is visible; with position 3 it is
        // hidden.
        if (listSize == position + 1) {
            workbenchModuleUnderLayoutLine.setVisibility(VISIBLE);
        } else {
            workbenchModuleUnderLayoutLine.setVisibility(GONE);
        }


        initHead();
        initItems();
    }

    /**
     * Chooses the header glyph, applies both colors, and sets the title and the count badge.
     */
    public void initHead() {
        int icon = 0;
        // A usable icon name is non-null, is not blank after removing spaces, and is not the
        // literal string "null". The else-if below is the exact opposite of this test, so one of
        // the two branches always sets a glyph.
        if ((entity.getMenu_icon() != null) && !(entity.getMenu_icon().replace(" ", "").equals("")) && !(entity.getMenu_icon().equals("null"))) {
            // The icon name maps to a Font Awesome glyph string resource looked up by name
            String mid = "fa_" + entity.getMenu_icon().replace("-", "_");
            try {
                // Reflection reads the static int id of the generated R.string field with that
                // name. Because the field is static, the argument passed to getInt is ignored. If
                // there is no such field, icon stays 0 and the default glyph below is used
                // instead.
                Field field = R.string.class.getField(mid);
                icon = field.getInt(field);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            if (icon != 0) {
                String in = getContext().getResources().getString(icon);
                workbenchModuleImg.setText(in);
                // The glyph string only draws as an icon when it is shown in this font asset, so
                // the text and the typeface must be set together.
                Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "fontawesomewebfont.ttf");
                workbenchModuleImg.setTypeface(iconFont);
            } else {
                try {
                    // The default glyph is used when the icon name gives no matching string
                    // resource.
                    Field field = R.string.class.getField("fa_file_text_o");
                    icon = field.getInt(field);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                String in = getContext().getResources().getString(icon);
                workbenchModuleImg.setText(in);
                Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "fontawesomewebfont.ttf");
                workbenchModuleImg.setTypeface(iconFont);
            }
        } else if ((entity.getMenu_icon() == null) || (entity.getMenu_icon().replace(" ", "").equals("")) || (entity.getMenu_icon().equals("null"))) {
            try {
                Field field = R.string.class.getField("fa_file_text_o");
                icon = field.getInt(field);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            String in = getContext().getResources().getString(icon);
            workbenchModuleImg.setText(in);
            Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "fontawesomewebfont.ttf");
            workbenchModuleImg.setTypeface(iconFont);
        }

        workbenchModuleImg.setBackgroundColor(Color.parseColor(color));
        itemWorkbenchModuleType.setText(entity.getMenu_name());
        itemWorkbenchModuleType.setTextColor(Color.parseColor(color));
        // The badge shows only when the count is above 3. Counts below 99 show as numbers and
        // anything from 99 up shows as "99+": 5 shows "5", 99 shows "99+", and 150 shows "99+".
        if (entity.getCount() > 3) {
            itemWorkBenchModuleNewsCountBag.setVisibility(VISIBLE);
            int count = entity.getCount();
            if (count < 99) {
                itemWorkBenchModuleNewsCount.setText(String.valueOf(count));
            } else {
                itemWorkBenchModuleNewsCount.setText("99+");
            }
        } else {
            // When the badge is hidden the count is still written into it. If the arrow hid the
            // badge earlier, the next bind shows it again whenever the count is above 3.
            itemWorkBenchModuleNewsCountBag.setVisibility(GONE);
            itemWorkBenchModuleNewsCount.setText(String.valueOf("" + entity.getCount()));
        }
        workbenchModuleHeadBg.setBackgroundColor(Color.parseColor(colorBg));
        itemWorkbenchModuleArrow.setTextColor(Color.parseColor(color));
    }

    /**
     * Sets up the reminder controls for one row: it shows the count badge (layout), starts with
     * the list and small icon collapsed, and makes a badge tap toggle the list. Each call creates
     * a new adapter for that row. A null message list leaves every view unchanged.
     */
    public void remiderSeal(final List<WorkBenchWorkListModuleItemEntity.WorkBenchMessage> message, final WorkBenchRemiderListView reminderListView, final ImageView remiderSmallIcon, RelativeLayout layout,
                            TextView countView, final LinearLayout remiderLinear) {
        if (message != null) {
            final WorkBenchRemiderAdapter adapter = new WorkBenchRemiderAdapter(getContext());
            layout.setVisibility(VISIBLE);
            remiderLinear.setVisibility(GONE);
            remiderSmallIcon.setVisibility(GONE);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding works on the entity's own list, so rows removed here are gone from
                    // the data for later binds as well.
                    if (isShow) {
                        int messageSize;
                        // Drop messages without text before showing the list
                        for (int i = message.size() - 1; i >= 0; i--) {
                            String content = message.get(i).getMsg();
                            if (content == null || TextUtils.isEmpty(content)) {
                                message.remove(i);
                            }
                        }
                        messageSize = message.size();
                        // If every message was empty, the list stays collapsed. isShow is still
                        // set to false, so the next tap runs the collapse branch.
                        if (messageSize == 0) {
                            remiderLinear.setVisibility(GONE);
                            remiderSmallIcon.setVisibility(GONE);
                        } else {
                            adapter.setMessage(message);
                            reminderListView.setAdapter(adapter);
                            remiderSmallIcon.setVisibility(VISIBLE);
                            remiderLinear.setVisibility(VISIBLE);
                        }
                        isShow = false;
                    } else {
                        remiderSmallIcon.setVisibility(GONE);
                        remiderLinear.setVisibility(GONE);
                        isShow = true;
                    }

                }
            });
            // The badge count is taken from the size before the empty-text filter runs. For
            // example, 5 messages with 2 empty show "5"; after the first expand the list holds 3,
            // and a later bind shows "3".
            countView.setText(String.valueOf(message.size()));
        }
    }

    /**
     * Hides both the count badge and the list for a row that has no message list at all.
     */
    public void remiderNull(LinearLayout linear, RelativeLayout iconCount) {
        iconCount.setVisibility(GONE);
        linear.setVisibility(GONE);
    }

    /**
     * Fills one task row from an item. The title is run through Html.fromHtml, and when isStatus()
     * is false, String.valueOf turns the result back into plain text without markup. When
     * isStatus() is true, a colored suffix is appended, and its wording depends on
     * is_comissioned_me().
     */
    public void AgencyMethod(WorkBenchWorkListModuleItemEntity item, TextView contentView, TextView reminderView, TextView nameView, TextView timeView, TextView typeView) {
        if (String.valueOf(item.isStatus()).equals("false")) {
            contentView.setText(String.valueOf(Html.fromHtml(item.getTitle())));
        } else {
            if (String.valueOf(item.is_comissioned_me()).equals("true")) {
                contentView.setText(Html.fromHtml(item.getTitle() + "<font color='#4680ff'>(委托)</font>"));
            } else {
                contentView.setText(Html.fromHtml(item.getTitle() + "<font color='#4680ff'>(已委托)</font>"));
            }
        }
        // The reminder label is shown only when the overdue field is the string "true" or "false",
        // and each value has its own text and color. A null, empty or "null" value hides the
        // label. Any other value leaves the label exactly as an earlier bind left it.
        if ((item.getIs_chaoshi() != null) && !(item.getIs_chaoshi().equals("")) && !(item.getIs_chaoshi().equals("null"))) {
            if (item.getIs_chaoshi().equals("true")) {
                reminderView.setVisibility(VISIBLE);
                reminderView.setText("已超时");
                reminderView.setTextColor(Color.parseColor("#ff2626"));
            } else if (item.getIs_chaoshi().equals("false")) {
                reminderView.setVisibility(VISIBLE);
                reminderView.setText("即将超时");
                reminderView.setTextColor(Color.parseColor("#ffa726"));
            }
        } else {
            reminderView.setVisibility(GONE);
        }
        // These three fields are copied as they are, with no null or format checks.
        nameView.setText(item.getStart_handler());
        timeView.setText(item.getCreated_at());
        typeView.setText(item.getStep_title());
    }

    /**
     * Uses the same size branches as init, so each shown row gets its reminder controls and its
     * text. The reminder controls for rows past the data size are not touched and keep their
     * earlier state.
     */
    public void initItems() {
        if (entity.getData().size() >= 3) {
            WorkBenchWorkListModuleItemEntity entity1 = entity.getData().get(0);
            WorkBenchWorkListModuleItemEntity entity2 = entity.getData().get(1);
            WorkBenchWorkListModuleItemEntity entity3 = entity.getData().get(2);
            // A null message list hides that row's reminder controls entirely. A non-null list
            // goes through remiderSeal, even if it is empty.
            if (entity1.getMessage() == null) {
                remiderNull(remiderLinear1, remiderIconCount1);
            } else {
                remiderSeal(entity1.getMessage(), reminderListView1, remiderSmallIcon1, remiderIconCount1, remiderCount1, remiderLinear1);
            }
            if (entity2.getMessage() == null) {
                remiderNull(remiderLinear2, remiderIconCount2);
            } else {
                remiderSeal(entity2.getMessage(), reminderListView2, remiderSmallIcon2, remiderIconCount2, remiderCount2, remiderLinear2);
            }
            if (entity3.getMessage() == null) {
                remiderNull(remiderLinear3, remiderIconCount3);
            } else {
                remiderSeal(entity3.getMessage(), reminderListView3, remiderSmallIcon3, remiderIconCount3, remiderCount3, remiderLinear3);
            }

            AgencyMethod(entity1, workbenchModuleItem1Content, workbenchModuleItem1Reminder, workbenchModuleItem1Name,
                    workbenchModuleItem1Time, workbenchModuleItem1Type);
            AgencyMethod(entity2, workbenchModuleItem2Content, workbenchModuleItem2Reminder, workbenchModuleItem2Name,
                    workbenchModuleItem2Time, workbenchModuleItem2Type);
            AgencyMethod(entity3, workbenchModuleItem3Content, workbenchModuleItem3Reminder, workbenchModuleItem3Name,
                    workbenchModuleItem3Time, workbenchModuleItem3Type);
        } else if (entity.getData().size() == 2) {
            WorkBenchWorkListModuleItemEntity entity1 = entity.getData().get(0);
            WorkBenchWorkListModuleItemEntity entity2 = entity.getData().get(1);
            if (entity1.getMessage() == null) {
                remiderNull(remiderLinear1, remiderIconCount1);
            } else {
                remiderSeal(entity1.getMessage(), reminderListView1, remiderSmallIcon1, remiderIconCount1, remiderCount1, remiderLinear1);

            }
            if (entity2.getMessage() == null) {
                remiderNull(remiderLinear2, remiderIconCount2);
            } else {
                remiderSeal(entity2.getMessage(), reminderListView2, remiderSmallIcon2, remiderIconCount2, remiderCount2, remiderLinear2);
            }
            AgencyMethod(entity1, workbenchModuleItem1Content, workbenchModuleItem1Reminder, workbenchModuleItem1Name,
                    workbenchModuleItem1Time, workbenchModuleItem1Type);
            AgencyMethod(entity2, workbenchModuleItem2Content, workbenchModuleItem2Reminder, workbenchModuleItem2Name,
                    workbenchModuleItem2Time, workbenchModuleItem2Type);
        } else if (entity.getData().size() == 1) {
            WorkBenchWorkListModuleItemEntity entity1 = entity.getData().get(0);
            if (entity1.getMessage() == null) {
                remiderNull(remiderLinear1, remiderIconCount1);
            } else {
                remiderSeal(entity1.getMessage(), reminderListView1, remiderSmallIcon1, remiderIconCount1, remiderCount1, remiderLinear1);
            }
            AgencyMethod(entity1, workbenchModuleItem1Content, workbenchModuleItem1Reminder, workbenchModuleItem1Name,
                    workbenchModuleItem1Time, workbenchModuleItem1Type);

        }
    }

    /**
     * Must be called before the user can tap, because the listeners set in init call this field
     * without checking for null.
     */
    public void setWorkBenchModuleNewsItemClickInterface(WorkBenchModuleNewsItemClickInterface workBenchModuleNewsItemClickInterface) {
        this.workBenchModuleNewsItemClickInterface = workBenchModuleNewsItemClickInterface;
    }

    /**
     * Callbacks for the card: seeMoreClick receives the whole module, and each item callback
     * receives the data item at index 0, 1 or 2 to match the tapped row.
     */
    public interface WorkBenchModuleNewsItemClickInterface {
        void seeMoreClick(WorkBenchWorkListModuleEntity entity);

        void itemOneClick(WorkBenchWorkListModuleItemEntity entity);

        void itemTwoClick(WorkBenchWorkListModuleItemEntity entity);

        void itemThreeClick(WorkBenchWorkListModuleItemEntity entity);
    }
}
