/*
 * Binds a workflow list into RecyclerView rows. Group header rows carry an optional selection box,
 * and child rows show up to four configured field values, status badges, up to two operation
 * buttons and a preview image. Rows come from one of two sources: FlowCategoryItemBean rows passed
 * to setItems, or, for the Activity constructor, the caller's FlowData list, with each entry
 * wrapped as a child row on demand. The setters and applyConfig only store flags, which are read
 * on the next bind, so callers change them before setItems or notifyDataSetChanged. Clicks leave
 * through ItemClickListener, CheckListener and MoreClickListener, and which one fires depends on
 * whether check mode is on.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.CollectionUtils;
import com.altano.base.utils.DensityUtils;
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.info.utils.OperateConverter;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.core.utils.HtmlFormatter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.models.FlowCategoryItemBean;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowGroupItemBean;
import com.galveza.utils.DrawableUtils;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowListAdapter extends com.seapeak.recyclebundle.b {
    /**
     * Rows used only while dataSource is null; the adapter owns this list and setItems refills it.
     */
    private List<FlowCategoryItemBean> items;
    private Context context;

    /**
     * Read in onBindViewHolder: 1 stacks the field layouts vertically, and any other value sets
     * the first and second field layouts side by side with equal weight.
     */
    private int showFieldNumber = 2;
    /**
     * When true, each visible secondary field is prefixed with its column title and a full-width
     * colon.
     */
    private boolean fieldTitleIsShow = false;
    /**
     * Decides whether the more view shows on rows without operations, and also takes part in
     * hiding the attribute bar.
     */
    private boolean moreButtonShow = true;
    /**
     * When false, the operation bar is hidden and operateList stays empty during a bind.
     */
    private boolean operateVisible = true;
    private boolean attributeVisible = false;
    /**
     * Check mode shows selection boxes and sends row, urge-badge and more-view taps to the check
     * and more listeners instead of ActionClickListener; setType also writes this flag.
     */
    private boolean checkMode = false;
    /**
     * Compact rows get a 1 dp bottom margin instead of 5 dp.
     */
    private boolean compactMode = false;

    private ItemClickListener itemClickListener;
    private CheckListener checkListener;
    private MoreClickListener moreClickListener;

    private String filterKey;

    /**
     * Receives taps on a child row's controls outside check mode: operate buttons arrive with the
     * operation index, the urge badge goes to onUrgeClick and the more view to onItemClick.
     */
    public interface ItemClickListener {
        void onItemClick(View view, FlowData data);

        void onUrgeClick(View view, FlowData data);

        void onOperateClick(View view, FlowData data, int position);
    }

    /**
     * Receives selection taps in check mode: a child row, from the whole row or its urge badge, or
     * a group's check icon, each with the position captured at bind time.
     */
    public interface CheckListener {
        void onChildClick(int position, FlowData data);

        void onGroupClick(int position, FlowGroupItemBean bean);
    }

    /**
     * Receives whole-row taps outside check mode and more-view taps in check mode.
     */
    public interface MoreClickListener {
        void onMoreClick(int position, FlowData data);
    }

    /**
     * Starts with an empty owned list and dataSource left null, so itemAt and getItemCount use
     * items.
     */
    public FlowListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // 列表页用法：直接持有页面的数据列表，页面改动后调用 notifyDataSetChanged
    private List<FlowData> dataSource;
    private FlowListPresenter flowListPresenter;
    private String type = "";

    /**
     * Uses the Activity as context and reads rows straight from the given list, so every row is a
     * child row and setItems has no visible effect. Operations are hidden. More and child-row taps
     * pass only the position to mOnItemClickListener, with null view and item. Menu, operate and
     * urge taps go to flowListPresenter and do nothing until setFlowListPresenter is called.
     */
    public FlowListAdapter(android.app.Activity activity, List<FlowData> data) {
        this(activity);
        this.dataSource = data;
        this.operateVisible = false;
        this.moreClickListener = new MoreClickListener() {
            @Override
            public void onMoreClick(int position, FlowData data) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, position, null);
                }
            }
        };
        this.checkListener = new CheckListener() {
            @Override
            public void onChildClick(int position, FlowData data) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, position, null);
                }
            }

            @Override
            public void onGroupClick(int position, FlowGroupItemBean bean) {
            }
        };
        this.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, FlowData data) {
                if (flowListPresenter != null) {
                    flowListPresenter.showMenu(view, data);
                }
            }

            @Override
            public void onUrgeClick(View view, FlowData data) {
                if (flowListPresenter != null) {
                    flowListPresenter.showUrges(view, data);
                }
            }

            @Override
            public void onOperateClick(View view, FlowData data, int position) {
                if (flowListPresenter != null) {
                    flowListPresenter.showMenu(view, data);
                }
            }
        };
    }

    /**
     * Needed by the default listeners of the Activity constructor; until it is set, their menu and
     * urge taps are dropped.
     */
    public void setFlowListPresenter(FlowListPresenter flowListPresenter) {
        this.flowListPresenter = flowListPresenter;
    }

    public String getType() {
        return type;
    }

    /**
     * "edit" turns check mode on, and any other value, null included, turns it off, overriding an
     * earlier setCheckMode.
     */
    public void setType(String type) {
        this.type = type;
        this.checkMode = "edit".equals(type);
    }

    /**
     * With dataSource set, each call builds a new TYPE_CHILD bean around that entry, so the view
     * type is always the child type. The position must lie within the active list, or get throws.
     */
    private FlowCategoryItemBean itemAt(int position) {
        if (dataSource == null) {
            return items.get(position);
        }
        FlowCategoryItemBean bean = new FlowCategoryItemBean();
        bean.setItemType(FlowCategoryItemBean.TYPE_CHILD);
        bean.setData(dataSource.get(position));
        return bean;
    }

    /**
     * The list page behind the adapter: reloads, opens an instance's menu, shows its urges.
     */
    public interface FlowListPresenter {
        /** Reloads the list (after a row's operation); a host without its own paging reloads nothing. */
        default void load() {
        }

        void showMenu(View view, FlowData flowData);

        void showUrges(View view, FlowData flowData);
    }

    public FlowListAdapter setFilterKey(String filterKey) {
        this.filterKey = filterKey;
        return this;
    }

    /**
     * config must be non-null. Three keys are read, with 2 for showFieldNumber and 0 for both
     * flags passed as the parseInt fallback, and a flag turns on only for exactly 1. For example,
     * an empty map makes moreButtonShow false, unlike its field default of true.
     */
    public FlowListAdapter applyConfig(Map<String, String> config) {
        showFieldNumber = ParseUtils.parseInt(config.get("showFieldNumber"), 2);
        fieldTitleIsShow = ParseUtils.parseInt(config.get("fieldTitleIsShow"), 0) == 1;
        moreButtonShow = ParseUtils.parseInt(config.get("moreButtonShow"), 0) == 1;
        return this;
    }

    public FlowListAdapter setMoreButtonShow(boolean moreButtonShow) {
        this.moreButtonShow = moreButtonShow;
        return this;
    }

    public FlowListAdapter setOperateVisible(boolean operateVisible) {
        this.operateVisible = operateVisible;
        return this;
    }

    public FlowListAdapter setAttributeVisible(boolean attributeVisible) {
        this.attributeVisible = attributeVisible;
        return this;
    }

    /**
     * The next setType call overwrites this value.
     */
    public FlowListAdapter setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        return this;
    }

    public FlowListAdapter setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        return this;
    }

    /**
     * Replaces the default listener installed by the Activity constructor, as do the two setters
     * below for theirs.
     */
    public FlowListAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public FlowListAdapter setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    public FlowListAdapter setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
        return this;
    }

    /**
     * Copies the rows into the adapter-owned list, so later changes to _items are not seen. _items
     * must be non-null, because addAll throws on null.
     */
    public void setItems(List<FlowCategoryItemBean> _items) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(_items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position).getItemType();
    }

    @Override
    public com.seapeak.recyclebundle.a onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_GROUP inflates the header layout; every other view type gets a child row holder.
        Context context = parent.getContext();
        // 类型 0 为分组标题
        if (viewType == FlowCategoryItemBean.TYPE_GROUP) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_flow_list_group, parent, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_flow_category_list, parent, false);
            return new FlowListCategoryChildViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same source that itemAt reads, so the positions handed to binding stay in
        // range.
        return dataSource != null ? dataSource.size() : items.size();
    }

    @Override
    public void onBindViewHolder(com.seapeak.recyclebundle.a holder, int position) {
        super.onBindViewHolder(holder, position);
        FlowCategoryItemBean categoryItemBean = itemAt(position);
        if (holder instanceof GroupViewHolder) {
            final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // A group row's data must be a FlowGroupItemBean, or the cast throws.
            final FlowGroupItemBean bean = (FlowGroupItemBean) categoryItemBean.getData();
            // Check mode shows the selection box and cuts the title's left margin from 16 dp to 5
            // dp. The check line is tinted only for a checked group, and otherwise its background
            // is cleared so a reused holder drops the old tint.
            if (checkMode) {
                groupViewHolder.checkLayout.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) groupViewHolder.titleTv.getLayoutParams())
                        .setMargins(DensityUtils.dip2px(context, 5), 0, 0, 0);
                if (bean.isChecked()) {
                    groupViewHolder.checkLine.setBackgroundResource(R.color.info_batch_color);
                    groupViewHolder.checkIcon.setImageResource(R.drawable.info_selected);
                } else {
                    groupViewHolder.checkLine.setBackgroundResource(0);
                    groupViewHolder.checkIcon.setImageResource(R.drawable.info_unselected);
                }
                // Listeners are replaced on every bind because holders are reused, and each one
                // carries this bind's position.
                groupViewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkListener != null)
                            checkListener.onGroupClick(position, bean);
                    }
                });
            } else {
                groupViewHolder.checkLayout.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) groupViewHolder.titleTv.getLayoutParams())
                        .setMargins(DensityUtils.dip2px(context, 16), 0, 0, 0);
            }
            // An empty or null title shows a fixed fallback label instead of the formatted title.
            groupViewHolder.titleTv.setText(TextUtils.isEmpty(bean.getTitle()) ? "其他" : FieldValueFormatter.format(bean.getTitle()));
        } else if (holder instanceof FlowListCategoryChildViewHolder) {
            FlowListCategoryChildViewHolder childViewHolder = (FlowListCategoryChildViewHolder) holder;
            // The cast requires mainLayout to sit directly in the RecyclerView as the row's root.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childViewHolder.mainLayout.getLayoutParams();
            if (compactMode)
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(context, 1));
            else
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(context, 5));

            // itemAt is called again here, but in both data modes the wrapper holds the same
            // FlowData as categoryItemBean.
            final FlowData data = (FlowData) itemAt(position).getData();

            Map<String, String> fileColorMap = data.getFile_colormap();
            Map<String, String> fontColorMap = data.getFont_colormap();

            // The column keys decide which secondary fields appear and are looked up in both color
            // maps; the value getters give the text shown.
            String key_column = data.getKey_column();
            String list_field = data.getList_field();
            String second_column = data.getSecond_column();
            String third_column = data.getThird_column();

            String list_field_title = data.getList_field_title();
            String second_column_title = data.getSecond_column_title();
            String third_column_title = data.getThird_column_title();

            // Each value is formatted once and reused both as the text and for the emptiness test
            // that gates colored backgrounds.
            String mainFieldText = FieldValueFormatter.format(data.getKey_column_value());
            String firstFieldText = FieldValueFormatter.format(data.getList_field_value());
            String secondFieldText = FieldValueFormatter.format(data.getSecond_column_value());
            String thirdFieldText = FieldValueFormatter.format(data.getThird_column_value());

            // Text is set before styling because applyStatusStyle reads the view's current text to
            // choose its background.
            childViewHolder.mainFieldTv.setText(Html.fromHtml(HtmlFormatter.format(mainFieldText)));
            // A field gets a colored background only when the color map has its key and the
            // formatted value is non-empty; then the font color comes from the font map or falls
            // back to white. Color.parseColor throws on an unparseable color string.
            if (fileColorMap != null && fileColorMap.keySet().contains(key_column) && !TextUtils.isEmpty(mainFieldText)) {
                childViewHolder.mainFieldTv.setBackgroundDrawable(
                        DrawableUtils.createBackground(context, fileColorMap.get(key_column)));
                if (fontColorMap != null && fontColorMap.keySet().contains(key_column)) {
                    childViewHolder.mainFieldTv.setTextColor(Color.parseColor(fontColorMap.get(key_column)));
                } else
                    childViewHolder.mainFieldTv.setTextColor(Color.WHITE);
            } else if ("workflow_current_steps".equals(key_column)) {
                // The current-step column is styled from the flow's type and status, not from the
                // color maps.
                applyStatusStyle(childViewHolder.mainFieldTv, data, childViewHolder.moreView);
            } else {
                // Fallback style for the main field: white background with color444 text, where
                // the secondary fields use color_666.
                childViewHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
                childViewHolder.mainFieldTv.setTextColor(context.getResources().getColor(R.color.color444));
            }

            // A secondary field shows only when its column key is set. With fieldTitleIsShow, a
            // column titled Amount reads Amount, a full-width colon, then the value.
            if (!TextUtils.isEmpty(list_field)) {
                childViewHolder.firstFieldTv.setVisibility(View.VISIBLE);
                childViewHolder.firstFieldTv.setText(fieldTitleIsShow ? list_field_title + "：" + Html.fromHtml(HtmlFormatter.format(firstFieldText)) : Html.fromHtml(HtmlFormatter.format(firstFieldText)));
                if (fileColorMap != null && fileColorMap.keySet().contains(list_field) && !TextUtils.isEmpty(firstFieldText)) {
                    childViewHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, fileColorMap.get(list_field)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(list_field))
                        childViewHolder.firstFieldTv.setTextColor(Color.parseColor(fontColorMap.get(list_field)));
                    else
                        childViewHolder.firstFieldTv.setTextColor(Color.WHITE);
                } else if ("workflow_current_steps".equals(list_field)) {
                    applyStatusStyle(childViewHolder.firstFieldTv, data, childViewHolder.moreView);
                } else {
                    childViewHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
                    childViewHolder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                }
            } else {
                childViewHolder.firstFieldTv.setVisibility(View.GONE);
            }

            // Same rules as the first field, applied to second_column.
            if (!TextUtils.isEmpty(second_column)) {
                childViewHolder.secondFieldTv.setVisibility(View.VISIBLE);
                childViewHolder.secondFieldTv.setText(fieldTitleIsShow ? second_column_title + "：" + Html.fromHtml(HtmlFormatter.format(secondFieldText)) : Html.fromHtml(HtmlFormatter.format(secondFieldText)));
                if (fileColorMap != null && fileColorMap.keySet().contains(second_column) && !TextUtils.isEmpty(secondFieldText)) {
                    childViewHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, fileColorMap.get(second_column)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(second_column))
                        childViewHolder.secondFieldTv.setTextColor(Color.parseColor(fontColorMap.get(second_column)));
                    else
                        childViewHolder.secondFieldTv.setTextColor(Color.WHITE);
                } else if ("workflow_current_steps".equals(second_column)) {
                    applyStatusStyle(childViewHolder.secondFieldTv, data, childViewHolder.moreView);
                } else {
                    childViewHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
                    childViewHolder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                }
            } else {
                childViewHolder.secondFieldTv.setVisibility(View.GONE);
            }

            // Same rules as the first field, applied to third_column.
            if (!TextUtils.isEmpty(third_column)) {
                childViewHolder.thirdFieldTv.setVisibility(View.VISIBLE);
                childViewHolder.thirdFieldTv.setText(fieldTitleIsShow ? third_column_title+ "："+ Html.fromHtml(HtmlFormatter.format(thirdFieldText)) : Html.fromHtml(HtmlFormatter.format(thirdFieldText)));
                if (fileColorMap != null && fileColorMap.keySet().contains(third_column) && !TextUtils.isEmpty(thirdFieldText)) {
                    childViewHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, fileColorMap.get(third_column)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(third_column))
                        childViewHolder.thirdFieldTv.setTextColor(Color.parseColor(fontColorMap.get(third_column)));
                    else
                        childViewHolder.thirdFieldTv.setTextColor(Color.WHITE);
                } else if ("workflow_current_steps".equals(third_column)) {
                    applyStatusStyle(childViewHolder.thirdFieldTv, data, childViewHolder.moreView);
                } else {
                    childViewHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
                    childViewHolder.thirdFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                }
            } else {
                childViewHolder.thirdFieldTv.setVisibility(View.GONE);
            }

            /**处理属性栏显示*/
            boolean hasAttr = false;
            // Only the first node's timeout status decides the "超时" badge. With no nodes,
            // attributeText1 is hidden.
            List<FlowData.NodesEntity> nodes = data.getNodes();
            if (!CollectionUtils.isEmpty(nodes)) {
                if (!TextUtils.isEmpty(nodes.get(0).getChaoshi_status())) {
                    // hasAttr records whether any of the three badges is shown, and later decides
                    // the attribute bar's visibility.
                    hasAttr = true;
                    childViewHolder.attributeText1.setVisibility(View.VISIBLE);
                    childViewHolder.attributeText1.setText("超时");
                    childViewHolder.attributeText1.setTextColor(context.getResources().getColor(R.color.FlowListAttrText1));
                    childViewHolder.attributeText1.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg1), 10));
                } else {
                    childViewHolder.attributeText1.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.attributeText1.setVisibility(View.GONE);
            }
            // The urge badge appears for any non-empty urge list; its tap listener is attached
            // later, according to check mode.
            if (!CollectionUtils.isEmpty(data.urge)) {
                hasAttr = true;
                childViewHolder.attributeText2.setText("催办");
                childViewHolder.attributeText2.setVisibility(View.VISIBLE);
                childViewHolder.attributeText2.setTextColor(context.getResources().getColor(R.color.FlowListAttrText2));
                childViewHolder.attributeText2.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg2), 10));
            } else {
                childViewHolder.attributeText2.setVisibility(View.GONE);
            }

            // Both delegation directions show the same badge text and colors; any other status
            // hides the badge.
            if ("commissioned_from_me".equals(data.getStatus())) {
                hasAttr = true;
                childViewHolder.attributeText3.setVisibility(View.VISIBLE);
                childViewHolder.attributeText3.setText("委托中");
                childViewHolder.attributeText3.setTextColor(context.getResources().getColor(R.color.FlowListAttrText3));
                childViewHolder.attributeText3.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg3), 10));
            } else if ("commissioned_to_me".equals(data.getStatus())) {
                hasAttr = true;
                childViewHolder.attributeText3.setVisibility(View.VISIBLE);
                childViewHolder.attributeText3.setText("委托中");
                childViewHolder.attributeText3.setTextColor(context.getResources().getColor(R.color.FlowListAttrText3));
                childViewHolder.attributeText3.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg3), 10));
            } else {
                childViewHolder.attributeText3.setVisibility(View.GONE);
            }

            /**获取操作项*/
            List<Operate> originOperateList = data.getAppcard_button();
            // Stays empty unless operations are shown and present, so the second button's index
            // below falls back to 0.
            List<Operate> operateList = new ArrayList<>();
            // There are three cases. If operations are turned off, the bar hides. If there are
            // none, the more view follows moreButtonShow. Otherwise the converted list fills the
            // buttons and the more view hides.
            if (!operateVisible) {
                childViewHolder.operateLayout.setVisibility(View.GONE);
            } else if (CollectionUtils.isEmpty(originOperateList)) {
                childViewHolder.moreView.setVisibility(moreButtonShow ? View.VISIBLE : View.GONE);
                childViewHolder.moreView.setIconText("更多", 13, "#4B4B4B");
                childViewHolder.operateLayout.setVisibility(View.GONE);
            } else {
                // Only the converted list's titles are shown. One operation goes on the second
                // button and hides the first; with two or more, the first two fill both buttons
                // and the rest are not shown.
                operateList = OperateConverter.convert(originOperateList);
                childViewHolder.moreView.setVisibility(View.GONE);
                childViewHolder.operateLayout.setVisibility(View.VISIBLE);
                if (operateList.size() == 1) {
                    childViewHolder.operateBtn1.setVisibility(View.GONE);
                    childViewHolder.operateBtn2.setVisibility(View.VISIBLE);
                    childViewHolder.operateBtn2.setText(operateList.get(0).title);
                } else {
                    childViewHolder.operateBtn1.setVisibility(View.VISIBLE);
                    childViewHolder.operateBtn2.setVisibility(View.VISIBLE);
                    childViewHolder.operateBtn1.setText(operateList.get(0).title);
                    childViewHolder.operateBtn2.setText(operateList.get(1).title);
                }
            }

            /** 配置图片显示 */
            String previewUrl = data.getImage_column_value();
            // Only null hides the preview, so an empty string still shows the image view. Without
            // a picture the main field ellipsizes in the middle, and with one at the end.
            if (previewUrl == null) {
                childViewHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                childViewHolder.previewPic.setVisibility(View.GONE);
            } else {
                childViewHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.END);
                childViewHolder.previewPic.setVisibility(View.VISIBLE);
                childViewHolder.previewPic.setImageUriWithHttp(previewUrl);
            }

            /**设置控制标题的显示*/
            if (showFieldNumber == 1) {
                childViewHolder.controlLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                // Both field layouts share one weight-1 params object, so they split the row
                // equally, and the second one aligns its content to the end.
                childViewHolder.controlLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                childViewHolder.firstFieldLayout.setLayoutParams(params);
                childViewHolder.secondFieldLayout.setLayoutParams(params);
                childViewHolder.secondFieldLayout.setGravity(Gravity.END);
            }

            // Runs after the operation block and overrides it: check mode always hides the
            // operation bar and shows the more view with an expand icon, whatever operateVisible
            // and moreButtonShow say.
            if (checkMode) {
                childViewHolder.checkLayout.setVisibility(View.VISIBLE);
                childViewHolder.checkView.setVisibility(View.VISIBLE);
                childViewHolder.unreadView.setVisibility(View.GONE);
                childViewHolder.operateLayout.setVisibility(View.GONE);
                childViewHolder.moreView.setVisibility(View.VISIBLE);

                childViewHolder.moreView.setIcon("向右展开", 15, "#999999");

                // Selection state is kept on the FlowData, so a row keeps its check when its
                // holder is reused.
                if (data.isChecked()) {
                    childViewHolder.checkLine.setBackgroundResource(R.color.info_batch_color);
                    childViewHolder.checkView.setImageResource(R.drawable.info_selected);
                } else {
                    childViewHolder.checkLine.setBackgroundResource(0);
                    childViewHolder.checkView.setImageResource(R.drawable.info_unselected);
                }

                // In check mode the urge badge acts as a selection tap, the same as tapping the
                // row.
                childViewHolder.attributeText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkListener != null)
                            checkListener.onChildClick(position, data);
                    }
                });

                childViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreClickListener != null)
                            moreClickListener.onMoreClick(position, data);
                    }
                });
                // 批量操作状态下条目点击事件
                holder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkListener != null)
                            checkListener.onChildClick(position, data);
                    }
                });

            } else {
                // Outside check mode the unread marker is shown with its background cleared, and
                // each control gets an ActionClickListener that carries this row's FlowData.
                childViewHolder.checkLayout.setVisibility(View.GONE);
                childViewHolder.unreadView.setVisibility(View.VISIBLE);
                childViewHolder.unreadView.setBackgroundResource(0);

                childViewHolder.moreView.setOnClickListener(new ActionClickListener(
                        data,
                        itemClickListener,
                        "more"));

                childViewHolder.attributeText2.setOnClickListener(new ActionClickListener(
                        data,
                        itemClickListener,
                        "urge"));

                childViewHolder.operateBtn1.setOnClickListener(new ActionClickListener(
                        data,
                        itemClickListener,
                        "operate",
                        0));

                // Index for the second button: with one operation it shows operation 0, and with
                // two or more it shows operation 1. For example, a list of size 3 gives 1, and an
                // empty list gives 0.
                childViewHolder.operateBtn2.setOnClickListener(new ActionClickListener(
                        data,
                        itemClickListener,
                        "operate",
                        operateList.size() > 1 ? 1 : 0));
                // 普通状态，非批量下条目点击事件
                holder.getMainView().setOnClickListener(new View.OnClickListener() {
                    // Outside check mode a tap on the whole row also goes to moreClickListener,
                    // with the bind-time position.
                    @Override
                    public void onClick(View view) {
                        if(moreClickListener != null)
                            moreClickListener.onMoreClick(position,data);
                    }
                });
            }

            // Applies only when attributeVisible is set. The bar hides when no badge is shown and
            // either the row has operations or the more button is off. For example, no badges with
            // two operations hides it, while no badges, no operations and moreButtonShow true
            // keeps it visible.
            if (attributeVisible) {
                childViewHolder.attributeLayout.setVisibility(!hasAttr && (originOperateList != null && !originOperateList.isEmpty() || !moreButtonShow) ? View.GONE : View.VISIBLE);
                // The last row's divider turns INVISIBLE and keeps its space. With
                // attributeVisible off, the divider keeps whatever state it was inflated or last
                // bound with.
                if (position == getItemCount() - 1) {
                    childViewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    childViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Forwards a control's tap to ItemClickListener by action: "operate" with the stored index,
     * "urge" to onUrgeClick, and any other action, such as "more", to onItemClick. A null callback
     * makes the tap do nothing.
     */
    private static class ActionClickListener implements View.OnClickListener {
        private ItemClickListener callback;
        private FlowData data;
        private String action;
        private int position;

        /**
         * This form leaves position at 0; position is read only for the "operate" action.
         */
        ActionClickListener(FlowData data, ItemClickListener callback, String action) {
            this.data = data;
            this.callback = callback;
            this.action = action;
        }

        ActionClickListener(FlowData data, ItemClickListener callback, String action, int position) {
            this.data = data;
            this.callback = callback;
            this.action = action;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                if ("operate".equals(action))
                    callback.onOperateClick(v, data, position);
                else if ("urge".equals(action))
                    callback.onUrgeClick(v, data);
                else
                    callback.onItemClick(v, data);
            }
        }
    }

    /**
     * Header row holder. Its views are found directly with findViewById, and the casts require
     * matching view types in item_flow_list_group.
     */
    public static class GroupViewHolder extends com.seapeak.recyclebundle.a {
        private LinearLayout checkLayout;
        private View checkLine;
        private ImageView checkIcon;
        private TextView titleTv;

        GroupViewHolder(View view) {
            super(view);
            this.checkLayout = (LinearLayout) view.findViewById(R.id.item_flow_list_group_checkLayout);
            this.checkLine = view.findViewById(R.id.item_flow_list_group_checkLine);
            this.checkIcon = (ImageView) view.findViewById(R.id.item_flow_list_group_check);
            this.titleTv = (TextView) view.findViewById(R.id.item_flow_list_group_title);
        }
    }

    /**
     * ButterKnife.bind fills each annotated field through
     * FlowListAdapter$FlowListCategoryChildViewHolder_ViewBinding, which assigns them directly.
     * The fields are therefore not private, and every id must exist in item_flow_category_list.
     */
    public static class FlowListCategoryChildViewHolder extends com.seapeak.recyclebundle.a {
        @BindView(R.id.item_flow_list_Layout) LinearLayout mainLayout;
        @BindView(R.id.item_flow_list_checkLayout) View checkLayout;
        @BindView(R.id.item_flow_list_checkLine) View checkLine;
        @BindView(R.id.item_flow_list_check) ImageView checkView;
        @BindView(R.id.item_flow_list_unread) ImageView unreadView;
        @BindView(R.id.item_flow_preview_default_pic) FbImageView previewPic;
        @BindView(R.id.item_flow_list_mainField) TextView mainFieldTv;
        @BindView(R.id.item_flow_list_firstField) TextView firstFieldTv;
        @BindView(R.id.item_flow_list_secondField) TextView secondFieldTv;
        @BindView(R.id.item_flow_list_thirdField) TextView thirdFieldTv;
        @BindView(R.id.item_flow_list_controlLayout) LinearLayout controlLayout;
        @BindView(R.id.item_flow_list_firstFieldLayout) LinearLayout firstFieldLayout;
        @BindView(R.id.item_flow_list_secondFieldLayout) LinearLayout secondFieldLayout;
        @BindView(R.id.item_flow_list_attributeText1) TextView attributeText1;
        @BindView(R.id.item_flow_list_attributeText2) TextView attributeText2;
        @BindView(R.id.item_flow_list_attributeText3) TextView attributeText3;
        @BindView(R.id.item_flow_list_more) DynamicIconTextView moreView;
        @BindView(R.id.item_flow_operate_layout) RelativeLayout operateLayout;
        @BindView(R.id.item_flow_operate_button1) TextView operateBtn1;
        @BindView(R.id.item_flow_operate_button2) TextView operateBtn2;
        @BindView(R.id.item_flow_list_attribute_layout) RelativeLayout attributeLayout;
        @BindView(R.id.item_flow_operate_divider) View divider;

        FlowListCategoryChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 依据属性状态，填写文本以及背景
     */
    private void applyStatusStyle(TextView view, FlowData data, DynamicIconTextView moreView) {
        // Text is forced to white over a white base background, and then the flow type picks the
        // final background.
        String type = data.getType();
        view.setTextColor(Color.WHITE);
        view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
        switch (type) {
            // For handled, current, monitor and any unlisted type, the colored background is
            // applied only when the view has text, so an empty cell stays white.
            case "handled":
                if (!TextUtils.isEmpty(view.getText()))
                    view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ff8c31"));
                break;
            case "current":
                if (!TextUtils.isEmpty(view.getText()))
                    view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#4680ff"));
                break;
            // History rows always get a colored background. For finish, interrupt or invalid
            // status, the text is replaced with a fixed label; other statuses keep the formatted
            // value.
            case "history":
                view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#27c540"));
                if ("finish".equals(data.getStatus()))
                    view.setText("结束");
                else if ("interrupt".equals(data.getStatus()))
                    view.setText("中断");
                else if ("invalid".equals(data.getStatus()))
                    view.setText("作废");
                break;
            case "monitor":
                if (!TextUtils.isEmpty(view.getText()))
                    view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffc600"));
                break;
            // Copied flows hide the row's more view and show color_666 text on white, like an
            // unstyled field.
            case "sendCopy":
                moreView.setVisibility(View.GONE);
                view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
                view.setTextColor(context.getResources().getColor(R.color.color_666));
                break;
            default:
                if (!TextUtils.isEmpty(view.getText()))
                    view.setBackgroundDrawable(DrawableUtils.createBackground(context, "#2cd7aa"));
                break;
        }
    }
}
