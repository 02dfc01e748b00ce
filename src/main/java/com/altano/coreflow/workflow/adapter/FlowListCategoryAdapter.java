/*
 * Shows a list that mixes group header rows and flow rows, picking the row layout from each item's
 * type and filling it in onBindViewHolder. Display flags come from CardFieldStore in the first
 * constructor or from applyConfig, and from chained setters that only store values, so changes
 * show on the next bind. A flow row gets a main field and up to three more, each colored from the
 * flow's color maps or by applyFlowStatus. Then come status badges, operate buttons or a more
 * button, a preview image and, in select mode, a check column. Taps go to ItemClickListener,
 * SelectListener or, through ActionClickListener, ItemActionListener.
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

import com.altano.base.utils.DensityUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.CardFieldStore;
import com.altano.coreflow.info.utils.OperateConverter;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.core.utils.ColorUtils;
import com.altano.coreflow.workflow.core.utils.HtmlFormatter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Urge;
import com.altano.coreflow.workflow.models.FlowCategoryItemBean;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowGroupItemBean;
import com.galveza.utils.DrawableUtils;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every flag below is read during each bind, and items is the only source for the count, the view
 * types and the row data.
 */
public class FlowListCategoryAdapter extends com.seapeak.recyclebundle.b {
    private Context context;
    private List<FlowCategoryItemBean> items;
    /**
     * Only the value 1 stacks the fields vertically. Any other number gives the horizontal
     * two-column row.
     */
    private int showFieldNumber = 2;
    /**
     * When true, each of the three extra fields shows its title, a full-width colon, then its
     * value.
     */
    private boolean fieldTitleIsShow = false;
    /**
     * Read when a flow has no operate buttons, and again when deciding whether attributeLayout
     * shows.
     */
    private boolean moreButtonShow = true;
    /**
     * False hides operateLayout on every row, whatever buttons the flow has. moreView then keeps
     * whatever earlier steps of the bind set.
     */
    private boolean operateVisible = true;
    /**
     * When false, attributeLayout and divider visibility are never set, so they keep what the
     * layout or an earlier bind gave them.
     */
    private boolean showAttributeLayout = false;
    private boolean selectable = false;
    /**
     * Turns on the check column, hides the operate buttons and unread mark, and sends row and urge
     * badge taps to SelectListener.
     */
    private boolean selectMode = false;
    /**
     * Picks a 1dp or a 5dp bottom margin under each flow row.
     */
    private boolean compactSpacing = false;
    private String filterKeyword;
    /**
     * ActionClickListener calls this without a null check, so it must be set before operate, urge
     * or more taps happen outside select mode.
     */
    private ItemActionListener itemActionListener;
    private SelectListener selectListener;
    /**
     * selectListener and itemClickListener may stay null, because each tap checks for null before
     * calling.
     */
    private ItemClickListener itemClickListener;

    /**
     * Reads the shared config at once, so a config without moreButtonShow turns the more button
     * off.
     */
    public FlowListCategoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.loadConfig();
    }

    /**
     * Skips loadConfig, so the defaults stand until applyConfig is called: a two-field row, titles
     * hidden and the more button on.
     */
    public FlowListCategoryAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        this.items = new ArrayList<>();
    }

    /**
     * Each setter only stores its value and returns this for chaining. Rows already on screen
     * change only when they are bound again, for example after setItems.
     */
    public FlowListCategoryAdapter setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
        return this;
    }

    public FlowListCategoryAdapter setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public FlowListCategoryAdapter setCompactSpacing(boolean compactSpacing) {
        this.compactSpacing = compactSpacing;
        return this;
    }

    public FlowListCategoryAdapter setMoreButtonShow(boolean moreButtonShow) {
        this.moreButtonShow = moreButtonShow;
        return this;
    }

    public FlowListCategoryAdapter setOperateVisible(boolean operateVisible) {
        this.operateVisible = operateVisible;
        return this;
    }

    public FlowListCategoryAdapter setShowAttributeLayout(boolean showAttributeLayout) {
        this.showAttributeLayout = showAttributeLayout;
        return this;
    }

    public FlowListCategoryAdapter setItemActionListener(ItemActionListener actionListener) {
        this.itemActionListener = actionListener;
        return this;
    }

    public FlowListCategoryAdapter setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public FlowListCategoryAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * A missing or empty showFieldNumber gives 2. The two flags are true only when their value
     * parses to 1, so an absent, empty or "0" value gives false. A non-numeric value throws
     * NumberFormatException. For example, {showFieldNumber="1"} gives one field per line, no
     * titles and no more button.
     */
    private void loadConfig() {
        Map<String, String> configMap = CardFieldStore.getInstance().getConfig();
        this.showFieldNumber = TextUtils.isEmpty(configMap.get("showFieldNumber")) ? 2 : Integer.parseInt(configMap.get("showFieldNumber"));
        this.fieldTitleIsShow = (TextUtils.isEmpty(configMap.get("fieldTitleIsShow")) ? 0 : Integer.parseInt(configMap.get("fieldTitleIsShow"))) == 1;
        this.moreButtonShow = (TextUtils.isEmpty(configMap.get("moreButtonShow")) ? 0 : Integer.parseInt(configMap.get("moreButtonShow"))) == 1;
    }

    /**
     * Parses the given map the same way as loadConfig and replaces all three settings at once. A
     * key left out resets its setting (showFieldNumber to 2, the flags to false) instead of
     * keeping the old value. Nothing is redrawn here.
     */
    public void applyConfig(Map<String, String> configMap) {
        this.showFieldNumber = TextUtils.isEmpty(configMap.get("showFieldNumber")) ? 2 : Integer.parseInt(configMap.get("showFieldNumber"));
        this.fieldTitleIsShow = (TextUtils.isEmpty(configMap.get("fieldTitleIsShow")) ? 0 : Integer.parseInt(configMap.get("fieldTitleIsShow"))) == 1;
        this.moreButtonShow = (TextUtils.isEmpty(configMap.get("moreButtonShow")) ? 0 : Integer.parseInt(configMap.get("moreButtonShow"))) == 1;
    }

    /**
     * Copies the references from adds into the adapter's own list, so later changes to adds are
     * not seen. An empty adds leaves the list empty. notifyDataSetChanged then rebinds every row.
     */
    public void setItems(List<FlowCategoryItemBean> adds) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }

        this.items.addAll(adds);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the item's own type. onCreateViewHolder maps TYPE_GROUP to a group row and every
     * other value to a flow row.
     */
    public int getItemViewType(int position) {
        return this.items.get(position).getItemType();
    }

    @Override
    public com.seapeak.recyclebundle.a onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FlowCategoryItemBean.TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_list_group, parent, false);
            return new GroupViewHolder(view);
        } else {
            // Every non-group type gets the flow row layout, and that holder runs ButterKnife.bind
            // on it.
            return new FlowListCategoryAdapter.FlowListCategoryChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_category_list, parent, false));
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final com.seapeak.recyclebundle.a holder, final int position) {
        super.onBindViewHolder(holder, position);
        FlowCategoryItemBean item = this.items.get(position);
        // The holder class picks the branch, not the item. Because onCreateViewHolder built the
        // holder from this same item's type, a group holder always meets a group item.
        if (holder instanceof FlowListCategoryAdapter.GroupViewHolder) {
            // A group row's data must be a FlowGroupItemBean, or this cast throws.
            final FlowGroupItemBean group = (FlowGroupItemBean)item.getData();
            if (this.selectMode) {
                ((GroupViewHolder)holder).checkLayout.setVisibility(View.VISIBLE);
                // The margin is changed on the title's existing params: 5dp beside the visible
                // check column, 16dp when the column is gone.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)((GroupViewHolder)holder).titleText.getLayoutParams();
                params.setMargins(DensityUtils.dp(this.context, 5.0F), 0, 0, 0);
                // A checked group gets the highlight line and the selected icon. An unchecked
                // group clears the line's background with resource 0.
                if (group.isChecked()) {
                    ((GroupViewHolder)holder).checkLine.setBackgroundResource(R.color.info_batch_color);
                    ((GroupViewHolder)holder).checkBox.setImageResource(R.drawable.info_selected);
                } else {
                    ((GroupViewHolder)holder).checkLine.setBackgroundResource(0);
                    ((GroupViewHolder)holder).checkBox.setImageResource(R.drawable.info_unselected);
                }

                ((GroupViewHolder)holder).checkBox.setOnClickListener(new View.OnClickListener() {
                    // position is captured when the row is bound, so a tap reports the position
                    // from that bind.
                    public void onClick(View v) {
                        if (FlowListCategoryAdapter.this.selectListener != null) {
                            FlowListCategoryAdapter.this.selectListener.onGroupCheckClick(position, group);
                        }

                    }
                });
            } else {
                ((GroupViewHolder)holder).checkLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)((GroupViewHolder)holder).titleText.getLayoutParams();
                params.setMargins(DensityUtils.dp(this.context, 16.0F), 0, 0, 0);
            }

            ((GroupViewHolder)holder).titleText.setText(TextUtils.isEmpty(group.getTitle()) ? "其他" : FieldValueFormatter.format(group.getTitle()));
        } else if (holder instanceof FlowListCategoryAdapter.FlowListCategoryChildViewHolder) {
            final FlowListCategoryAdapter.FlowListCategoryChildViewHolder childHolder = (FlowListCategoryAdapter.FlowListCategoryChildViewHolder)holder;
            // The cast holds only while mainLayout is the row's top view, because only views
            // placed directly in a RecyclerView get RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)childHolder.mainLayout.getLayoutParams();
            if (this.compactSpacing) {
                params.setMargins(0, 0, 0, DensityUtils.dp(this.context, 1.0F));
            } else {
                params.setMargins(0, 0, 0, DensityUtils.dp(this.context, 5.0F));
            }

            // A flow row's data must be a FlowData, or this cast throws.
            final FlowData data = (FlowData)this.items.get(position).getData();
            Map<String, String> fileColorMap = data.getFile_colormap();
            Map<String, String> fontColorMap = data.getFont_colormap();
            String key_column = data.getKey_column();
            String list_field = data.getList_field();
            String second_column = data.getSecond_column();
            String third_column = data.getThird_column();
            // Titles are used as given. Only the four values pass through FieldValueFormatter.
            String list_field_title = data.getList_field_title();
            String second_column_title = data.getSecond_column_title();
            String third_column_title = data.getThird_column_title();
            String key_column_value = FieldValueFormatter.format(data.getKey_column_value());
            String list_field_value = FieldValueFormatter.format(data.getList_field_value());
            String second_column_value = FieldValueFormatter.format(data.getSecond_column_value());
            String third_column_value = FieldValueFormatter.format(data.getThird_column_value());
            // The text is set before the coloring, because applyFlowStatus reads the view's
            // current text to decide whether to color it.
            childHolder.mainFieldTv.setText(Html.fromHtml(HtmlFormatter.format(key_column_value)));
            // A field gets a colored background only when it has a fill color and a non-empty
            // value. Its text color is the mapped font color if there is one, else white. A
            // malformed font color string makes Color.parseColor throw.
            if (fileColorMap != null && fileColorMap.keySet().contains(key_column) && !TextUtils.isEmpty(key_column_value)) {
                childHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, fileColorMap.get(key_column)));
                if (fontColorMap != null && fontColorMap.keySet().contains(key_column)) {
                    childHolder.mainFieldTv.setTextColor(Color.parseColor(fontColorMap.get(key_column)));
                } else {
                    childHolder.mainFieldTv.setTextColor(Color.WHITE);
                }
            } else if ("workflow_current_steps".equals(key_column)) {
                this.applyFlowStatus(childHolder.mainFieldTv, data, childHolder.moreView);
            } else {
                // Colors are reset on every bind, because recycled views keep the background and
                // text color of the last flow shown in them.
                childHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                childHolder.mainFieldTv.setTextColor(this.context.getResources().getColor(R.color.color444));
            }

            // An empty column name hides the field. A named column with an empty value is still
            // shown, in the plain white style.
            if (TextUtils.isEmpty(list_field)) {
                childHolder.firstFieldTv.setVisibility(View.GONE);
            } else {
                childHolder.firstFieldTv.setVisibility(View.VISIBLE);
                // With titles on, the styled text from Html.fromHtml is joined into a String, so
                // only its plain text is shown. With titles off, the styled text itself is set.
                childHolder.firstFieldTv.setText(this.fieldTitleIsShow ? list_field_title + "：" + Html.fromHtml(HtmlFormatter.format(list_field_value)) : Html.fromHtml(HtmlFormatter.format(list_field_value)));
                // Same color rules as the main field, except that the plain style uses color_666
                // instead of color444.
                if (fileColorMap != null && fileColorMap.keySet().contains(list_field) && !TextUtils.isEmpty(list_field_value)) {
                    childHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, fileColorMap.get(list_field)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(list_field)) {
                        childHolder.firstFieldTv.setTextColor(Color.parseColor(fontColorMap.get(list_field)));
                    } else {
                        childHolder.firstFieldTv.setTextColor(Color.WHITE);
                    }
                } else if ("workflow_current_steps".equals(list_field)) {
                    this.applyFlowStatus(childHolder.firstFieldTv, data, childHolder.moreView);
                } else {
                    childHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                    childHolder.firstFieldTv.setTextColor(this.context.getResources().getColor(R.color.color_666));
                }
            }

            // The second and third fields follow the first field's rules, each keyed by its own
            // column name.
            if (TextUtils.isEmpty(second_column)) {
                childHolder.secondFieldTv.setVisibility(View.GONE);
            } else {
                childHolder.secondFieldTv.setVisibility(View.VISIBLE);
                childHolder.secondFieldTv.setText(this.fieldTitleIsShow ? second_column_title + "：" + Html.fromHtml(HtmlFormatter.format(second_column_value)) : Html.fromHtml(HtmlFormatter.format(second_column_value)));
                if (fileColorMap != null && fileColorMap.keySet().contains(second_column) && !TextUtils.isEmpty(second_column_value)) {
                    childHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, fileColorMap.get(second_column)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(second_column)) {
                        childHolder.secondFieldTv.setTextColor(Color.parseColor(fontColorMap.get(second_column)));
                    } else {
                        childHolder.secondFieldTv.setTextColor(Color.WHITE);
                    }
                } else if ("workflow_current_steps".equals(second_column)) {
                    this.applyFlowStatus(childHolder.secondFieldTv, data, childHolder.moreView);
                } else {
                    childHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                    childHolder.secondFieldTv.setTextColor(this.context.getResources().getColor(R.color.color_666));
                }
            }

            if (TextUtils.isEmpty(third_column)) {
                childHolder.thirdFieldTv.setVisibility(View.GONE);
            } else {
                childHolder.thirdFieldTv.setVisibility(View.VISIBLE);
                childHolder.thirdFieldTv.setText(this.fieldTitleIsShow ? third_column_title + "：" + Html.fromHtml(HtmlFormatter.format(third_column_value)) : Html.fromHtml(HtmlFormatter.format(third_column_value)));
                if (fileColorMap != null && fileColorMap.keySet().contains(third_column) && !TextUtils.isEmpty(third_column_value)) {
                    childHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, fileColorMap.get(third_column)));
                    if (fontColorMap != null && fontColorMap.keySet().contains(third_column)) {
                        childHolder.thirdFieldTv.setTextColor(Color.parseColor(fontColorMap.get(third_column)));
                    } else {
                        childHolder.thirdFieldTv.setTextColor(Color.WHITE);
                    }
                } else if ("workflow_current_steps".equals(third_column)) {
                    this.applyFlowStatus(childHolder.thirdFieldTv, data, childHolder.moreView);
                } else {
                    childHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                    childHolder.thirdFieldTv.setTextColor(this.context.getResources().getColor(R.color.color_666));
                }
            }

            // Set by any of the four badges below. At the end it decides, together with the
            // operate check, whether attributeLayout shows.
            boolean hasSpecial = false;
            List<FlowData.NodesEntity> nodes;
            // Only the first node's timeout status is checked. If there are no nodes,
            // attributeText1 is hidden.
            if ((nodes = data.getNodes()) != null && nodes.size() > 0) {
                if (!TextUtils.isEmpty(nodes.get(0).getChaoshi_status())) {
                    hasSpecial = true;
                    childHolder.attributeText1.setVisibility(View.VISIBLE);
                    childHolder.attributeText1.setText("超时");
                    childHolder.attributeText1.setTextColor(this.context.getResources().getColor(R.color.FlowListAttrText1));
                    childHolder.attributeText1.setBackground(DrawableUtils.createDrawable(this.context, this.context.getResources().getColor(R.color.FlowListAttrBg1), 10));
                } else {
                    childHolder.attributeText1.setVisibility(View.GONE);
                }
            } else {
                childHolder.attributeText1.setVisibility(View.GONE);
            }

            List<Urge> urgeList;
            // Any urge entry shows the urge badge, which is also a tap target in both modes.
            if ((urgeList = data.urge) != null && urgeList.size() > 0) {
                hasSpecial = true;
                childHolder.attributeText2.setText("催办");
                childHolder.attributeText2.setVisibility(View.VISIBLE);
                childHolder.attributeText2.setTextColor(this.context.getResources().getColor(R.color.FlowListAttrText2));
                childHolder.attributeText2.setBackground(DrawableUtils.createDrawable(this.context, this.context.getResources().getColor(R.color.FlowListAttrBg2), 10));
            } else {
                childHolder.attributeText2.setVisibility(View.GONE);
            }

            // Both commission statuses show the same badge with the same colors.
            if ("commissioned_from_me".equals(data.getStatus())) {
                hasSpecial = true;
                childHolder.attributeText3.setVisibility(View.VISIBLE);
                childHolder.attributeText3.setText("委托中");
                childHolder.attributeText3.setTextColor(this.context.getResources().getColor(R.color.FlowListAttrText3));
                childHolder.attributeText3.setBackground(DrawableUtils.createDrawable(this.context, this.context.getResources().getColor(R.color.FlowListAttrBg3), 10));
            } else if ("commissioned_to_me".equals(data.getStatus())) {
                hasSpecial = true;
                childHolder.attributeText3.setVisibility(View.VISIBLE);
                childHolder.attributeText3.setText("委托中");
                childHolder.attributeText3.setTextColor(this.context.getResources().getColor(R.color.FlowListAttrText3));
                childHolder.attributeText3.setBackground(DrawableUtils.createDrawable(this.context, this.context.getResources().getColor(R.color.FlowListAttrBg3), 10));
            } else {
                childHolder.attributeText3.setVisibility(View.GONE);
            }

            // A non-empty real handler shows the fourth badge in fixed blue colors.
            if (!TextUtils.isEmpty(data.getReal_handler())) {
                hasSpecial = true;
                childHolder.attributeText4.setVisibility(View.VISIBLE);
                childHolder.attributeText4.setText("代理");
                childHolder.attributeText4.setTextColor(Color.parseColor("#4680FF"));
                childHolder.attributeText4.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, ColorUtils.toColor("#DAE6FF"), 10));
            } else {
                childHolder.attributeText4.setVisibility(View.GONE);
            }

            List<Operate> operateList = data.getAppcard_button();
            // Starts empty so that, when no operate buttons are shown, operateBtn2 below still
            // gets index 0.
            List<Operate> showOperates = new ArrayList<>();
            if (!this.operateVisible) {
                childHolder.operateLayout.setVisibility(View.GONE);
            } else if (operateList != null && operateList.size() != 0) {
                // The button count comes from the converted list. One converted operate shows only
                // operateBtn2. Two or more put the first two titles on operateBtn1 and
                // operateBtn2, and any further operates are not shown.
                showOperates = OperateConverter.convert(operateList);
                childHolder.moreView.setVisibility(View.GONE);
                childHolder.operateLayout.setVisibility(View.VISIBLE);
                if (showOperates.size() == 1) {
                    childHolder.operateBtn1.setVisibility(View.GONE);
                    childHolder.operateBtn2.setVisibility(View.VISIBLE);
                    childHolder.operateBtn2.setText(showOperates.get(0).title);
                } else {
                    childHolder.operateBtn1.setVisibility(View.VISIBLE);
                    childHolder.operateBtn2.setVisibility(View.VISIBLE);
                    childHolder.operateBtn1.setText(showOperates.get(0).title);
                    childHolder.operateBtn2.setText(showOperates.get(1).title);
                }
            } else {
                // With no buttons the more button takes their place, shown only when
                // moreButtonShow is set.
                childHolder.moreView.setVisibility(this.moreButtonShow ? View.VISIBLE : View.GONE);
                childHolder.moreView.setIconText("更多", 13.0F, "#4B4B4B");
                childHolder.operateLayout.setVisibility(View.GONE);
            }

            String previewPic;
            // Only null hides the preview. An empty string still shows it and is passed to
            // setImageUriWithHttp. With a preview the main field is cut at the end, without one in
            // the middle.
            if ((previewPic = data.getImage_column_value()) == null) {
                childHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                childHolder.previewPic.setVisibility(View.GONE);
            } else {
                childHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.END);
                childHolder.previewPic.setVisibility(View.VISIBLE);
                childHolder.previewPic.setImageUriWithHttp(previewPic);
            }

            // One field per line stacks vertically. Otherwise the first and second fields share
            // the row at equal weight, and the second is aligned to the end.
            if (this.showFieldNumber == 1) {
                childHolder.controlLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                childHolder.controlLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Zero width with weight 1 splits the row. One params object is shared by both
                // layouts.
                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                firstParams.weight = 1.0F;
                childHolder.firstFieldLayout.setLayoutParams(firstParams);
                childHolder.secondFieldLayout.setLayoutParams(firstParams);
                childHolder.secondFieldLayout.setGravity(Gravity.END);
            }

            // Runs after the operate step, so select mode overrides it: operate buttons are hidden
            // and moreView is always shown with an arrow icon, whatever moreButtonShow says.
            if (this.selectMode) {
                childHolder.checkLayout.setVisibility(View.VISIBLE);
                childHolder.checkView.setVisibility(View.VISIBLE);
                childHolder.unreadView.setVisibility(View.GONE);
                childHolder.operateLayout.setVisibility(View.GONE);
                childHolder.moreView.setVisibility(View.VISIBLE);
                childHolder.moreView.setIcon("向右展开", 15.0F, "#999999");
                if (data.isChecked()) {
                    childHolder.checkLine.setBackgroundResource(R.color.info_batch_color);
                    childHolder.checkView.setImageResource(R.drawable.info_selected);
                } else {
                    childHolder.checkLine.setBackgroundResource(0);
                    childHolder.checkView.setImageResource(R.drawable.info_unselected);
                }

                // In select mode the urge badge toggles the check like a row tap, while moreView
                // opens the item.
                childHolder.attributeText2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (FlowListCategoryAdapter.this.selectListener != null) {
                            FlowListCategoryAdapter.this.selectListener.onCheckClick(position, data);
                        }

                    }
                });
                childHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (FlowListCategoryAdapter.this.itemClickListener != null) {
                            FlowListCategoryAdapter.this.itemClickListener.onItemClick(position, data);
                        }

                    }
                });
                holder.getMainView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (FlowListCategoryAdapter.this.selectListener != null) {
                            FlowListCategoryAdapter.this.selectListener.onCheckClick(position, data);
                        }

                    }
                });
            } else {
                // New listener objects replace those from the last bind, so a recycled row does
                // not keep reporting the old flow.
                childHolder.checkLayout.setVisibility(View.GONE);
                childHolder.unreadView.setVisibility(View.VISIBLE);
                childHolder.unreadView.setBackgroundResource(0);
                childHolder.moreView.setOnClickListener(new FlowListCategoryAdapter.ActionClickListener(data, "more"));
                childHolder.attributeText2.setOnClickListener(new FlowListCategoryAdapter.ActionClickListener(data, "urge"));
                childHolder.operateBtn1.setOnClickListener(new FlowListCategoryAdapter.ActionClickListener(data, "operate", 0));
                // Index 1 is used only when two or more operates were converted. With one,
                // operateBtn2 shows it and reports index 0.
                childHolder.operateBtn2.setOnClickListener(new FlowListCategoryAdapter.ActionClickListener(data, "operate", showOperates.size() > 1 ? 1 : 0));
                holder.getMainView().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (FlowListCategoryAdapter.this.itemClickListener != null) {
                            FlowListCategoryAdapter.this.itemClickListener.onItemClick(position, data);
                        }

                    }
                });
            }

            if (this.showAttributeLayout) {
                // && binds tighter than ||, so the layout shows when a badge is present, or when
                // the flow has no operate buttons and the more button is on. For example, a flow
                // with no badges and two operates leaves it hidden.
                childHolder.attributeLayout.setVisibility(hasSpecial || (operateList == null || operateList.isEmpty()) && this.moreButtonShow ? View.VISIBLE : View.GONE);
                // The last row's divider is INVISIBLE rather than GONE, so it keeps its space.
                if (position == this.getItemCount() - 1) {
                    childHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    childHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    // Colors the current-steps field by the list type of the flow.
    private void applyFlowStatus(final TextView statusTextView, final FlowData data, final DynamicIconTextView moreTextView) {
        // A switch on a String throws NullPointerException when the type is null. Every case first
        // sets white text on a white background, so the later color, when set, is what shows.
        // current, handled, monitor and the default case add blue, orange, yellow or teal only
        // when the view already has text. For example, an empty current-steps value keeps the
        // white background.
        switch(data.getType()) {
            case "current":
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                if (!TextUtils.isEmpty(statusTextView.getText())) {
                    statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#4680ff"));
                    return;
                }
                break;
            // history always gets the green background, whatever the text. It replaces the text
            // for the three listed end statuses, and any other status keeps the field's text.
            case "history":
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#27c540"));
                if ("finish".equals(data.getStatus())) {
                    statusTextView.setText("结束");
                } else if ("interrupt".equals(data.getStatus())) {
                    statusTextView.setText("中断");
                } else if ("invalid".equals(data.getStatus())) {
                    statusTextView.setText("作废");
                }

                return;
            case "handled":
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                if (!TextUtils.isEmpty(statusTextView.getText())) {
                    statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ff8c31"));
                    return;
                }
                break;
            case "monitor":
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                if (!TextUtils.isEmpty(statusTextView.getText())) {
                    statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffc600"));
                    return;
                }
                break;
            // Ends with gray text on white and hides moreView. The operate step later shows
            // moreView again when the flow has no buttons and moreButtonShow is on, and select
            // mode always shows it, so the hide does not last in those cases.
            case "sendCopy":
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                moreTextView.setVisibility(View.GONE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                statusTextView.setTextColor(this.context.getResources().getColor(R.color.color_666));
                return;
            // Any other type takes the teal color when the view has text.
            default:
                statusTextView.setTextColor(Color.WHITE);
                statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#ffffff"));
                if (!TextUtils.isEmpty(statusTextView.getText())) {
                    statusTextView.setBackgroundDrawable(DrawableUtils.createDrawable(this.context, "#2cd7aa"));
                }
        }

    }

    /**
     * Its view fields are package-visible so the binding class in the same package can assign
     * them.
     */
    public static class FlowListCategoryChildViewHolder extends com.seapeak.recyclebundle.a {
        @BindView(3776)
        LinearLayout mainLayout;
        @BindView(3783)
        View checkLayout;
        @BindView(3784)
        View checkLine;
        @BindView(3782)
        ImageView checkView;
        @BindView(3797)
        ImageView unreadView;
        @BindView(3802)
        FbImageView previewPic;
        @BindView(3792)
        TextView mainFieldTv;
        @BindView(3786)
        TextView firstFieldTv;
        @BindView(3794)
        TextView secondFieldTv;
        @BindView(3796)
        TextView thirdFieldTv;
        @BindView(3785)
        LinearLayout controlLayout;
        @BindView(3787)
        LinearLayout firstFieldLayout;
        @BindView(3795)
        LinearLayout secondFieldLayout;
        @BindView(3777)
        TextView attributeText1;
        @BindView(3778)
        TextView attributeText2;
        @BindView(3779)
        TextView attributeText3;
        @BindView(3780)
        TextView attributeText4;
        @BindView(3793)
        DynamicIconTextView moreView;
        @BindView(3801)
        RelativeLayout operateLayout;
        @BindView(3798)
        TextView operateBtn1;
        @BindView(3799)
        TextView operateBtn2;
        @BindView(3781)
        RelativeLayout attributeLayout;
        @BindView(3800)
        View divider;

        FlowListCategoryChildViewHolder(View view) {
            super(view);
            // Fills every field below from the given view, throwing if any required view is
            // missing.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Finds its four views directly with findViewById, which returns null rather than throwing
     * when an id is absent. A layout without them therefore fails only when a bind touches that
     * field.
     */
    public static class GroupViewHolder extends com.seapeak.recyclebundle.a {
        private LinearLayout checkLayout;
        private View checkLine;
        private ImageView checkBox;
        private TextView titleText;

        public GroupViewHolder(View view) {
            super(view);
            this.checkLayout = (LinearLayout)view.findViewById(R.id.item_flow_list_group_checkLayout);
            this.checkLine = view.findViewById(R.id.item_flow_list_group_checkLine);
            this.checkBox = (ImageView)view.findViewById(R.id.item_flow_list_group_check);
            this.titleText = (TextView)view.findViewById(R.id.item_flow_list_group_title);
        }
    }

    /**
     * The action string picks the callback: "operate" and "urge" each have their own, and any
     * other string goes to onMoreClick.
     */
    class ActionClickListener implements View.OnClickListener {
        String action;
        FlowData data;
        /**
         * An index into the converted operate list, not the adapter position. The two-argument
         * constructor leaves it at 0.
         */
        int position;

        public ActionClickListener(FlowData data, String action) {
            this.data = data;
            this.action = action;
        }

        public ActionClickListener(FlowData data, String action, int position) {
            this.data = data;
            this.action = action;
            this.position = position;
        }

        public void onClick(View v) {
            if ("operate".equals(this.action)) {
                FlowListCategoryAdapter.this.itemActionListener.onOperateClick(v, this.data, this.position);
            } else if ("urge".equals(this.action)) {
                FlowListCategoryAdapter.this.itemActionListener.onUrgeClick(v, this.data);
            } else {
                FlowListCategoryAdapter.this.itemActionListener.onMoreClick(v, this.data);
            }

        }
    }

    /**
     * Called on a row tap outside select mode, and on a moreView tap inside it.
     */
    public interface ItemClickListener {
        void onItemClick(int position, FlowData data);
    }

    /**
     * onCheckClick comes from a row tap or an urge badge tap in select mode, and onGroupCheckClick
     * from a group's check box. The adapter only reads isChecked while binding, so the checked
     * look changes on the next bind.
     */
    public interface SelectListener {
        void onCheckClick(int position, FlowData data);

        void onGroupCheckClick(int position, FlowGroupItemBean group);
    }

    /**
     * onOperateClick receives 0 or 1, the index of the tapped button in the converted list.
     */
    public interface ItemActionListener {
        void onUrgeClick(View view, FlowData data);

        void onOperateClick(View view, FlowData data, int index);

        void onMoreClick(View view, FlowData data);
    }
}
