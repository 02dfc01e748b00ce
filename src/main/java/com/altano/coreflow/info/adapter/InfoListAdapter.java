/*
 * Turns a list of record beans into list rows, either group headers or record rows. itemAt
 * resolves each position from one of two sources, so the count, the view type and the binding all
 * read from the same place. A dataSource held by reference takes priority; otherwise the items
 * list filled by setItems is used. onCreateViewHolder inflates a header for view type 0 and a
 * record row for any other type. onBindViewHolder then fills in the header's title and check
 * state, or the record's fields, attribute chips, operate buttons, image and batch controls,
 * reading the configuration flags on every bind. Clicks go to the ItemClickListener,
 * MoreClickListener and OperateClickListener. The Activity constructor installs defaults that
 * forward to mOnItemClickListener or the InfoListPresenter.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.altano.coreflow.R2;
import com.altano.coreflow.cache.ViewSchemaCache;
import com.altano.coreflow.entity.SchemaModel;
import com.altano.coreflow.info.utils.OperateConverter;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoCategoryItemBean;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoGroupItemBean;
import com.altano.coreflow.utils.TitleFormatter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.utils.ColorUtils;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.utils.DrawableUtils;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoListAdapter extends com.seapeak.recyclebundle.b {
    private Context context;
    private List<InfoCategoryItemBean> items;
    /**
     * Forms the schema cache key "information_" + informationId, together with formId, which picks
     * the schema for each field. setMasterTableId sets both to the same value.
     */
    private String informationId;
    private String formId;
    // 配置信息
    private int fieldNumber = 2;// 展示字段个数，默认两个
    /**
     * When true, each first, second and third field shows its schema title before the value,
     * separated by a full-width colon.
     */
    private boolean fieldTitleShow = false;// 字段标题是否显示
    /**
     * Decides whether the more view appears on a row that has no operations. It also lets the
     * attribute area show when there are no operations.
     */
    private boolean moreButtonShow = false;// 是否显示更多按钮，默认隐藏
    // 视图用控制
    private boolean operateEnabled = true;// 是否启用操作按钮显示
    /**
     * When false, the attribute layout and divider keep whatever visibility the recycled row
     * already had.
     */
    private boolean attributeEnabled = false;// 是否启用扩展区域显示
    // 控制字段
    private boolean batchMode = false;
    /**
     * Sets the row's bottom margin to 1dp when true, or 5dp when false.
     */
    private boolean compactSpacing = false;// 是否使用紧凑模式
    // 回调
    private ItemClickListener itemClickListener;
    private MoreClickListener moreClickListener;
    private OperateClickListener operateClickListener;

    /**
     * items starts empty and is reused by setItems. dataSource stays null here, so itemAt and
     * getItemCount read items.
     */
    public InfoListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // 列表页用法：直接持有页面的数据列表，页面改动后调用 notifyDataSetChanged
    private List<InfoData> dataSource;
    /**
     * Only the default operate listener from the Activity constructor uses this. While it is null,
     * operate clicks there do nothing.
     */
    private InfoListPresenter infoListPresenter;
    /**
     * Only the value "edit" turns batch mode on.
     */
    private String type = "";

    /**
     * Chains to the Context constructor so items is initialised, then turns off operate buttons
     * and installs default listeners. Row and more clicks both report only the position. Group
     * clicks are ignored, because this source has no group rows.
     */
    public InfoListAdapter(android.app.Activity activity, List<InfoData> data) {
        this(activity);
        this.dataSource = data;
        this.operateEnabled = false;
        this.moreClickListener = new MoreClickListener() {
            @Override
            public void onMoreClick(int position, InfoData data) {
                // Only the position reaches the inherited listener; the view and data arguments
                // are passed as null.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, position, null);
                }
            }
        };
        this.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, InfoData data) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, position, null);
                }
            }

            @Override
            public void onGroupClick(int position, InfoGroupItemBean groupItemBean) {
            }
        };
        // Both the more view and the individual buttons open the presenter's menu for the record.
        this.operateClickListener = new OperateClickListener() {
            @Override
            public void onOperateClick(View view, InfoData data) {
                if (infoListPresenter != null) {
                    infoListPresenter.showMenu(view, data);
                }
            }

            @Override
            public void onOperateButtonClick(View view, InfoData data, int index) {
                // The button index is dropped, so every button opens the same menu as the more
                // view.
                onOperateClick(view, data);
            }
        };
    }

    public void setInfoListPresenter(InfoListPresenter infoListPresenter) {
        this.infoListPresenter = infoListPresenter;
    }

    public void setMasterTableId(String masterTableId) {
        this.informationId = masterTableId;
        this.formId = masterTableId;
    }

    public String getType() {
        return type;
    }

    /**
     * Any value other than "edit" switches batch mode off. Whichever of setType or setBatchMode is
     * called last wins.
     */
    public void setType(String type) {
        this.type = type;
        this.batchMode = "edit".equals(type);
    }

    /**
     * In list-page mode a new TYPE_CHILD bean wraps the record on every call, so every position
     * binds as a record row. position must be in range for whichever list is active, or get throws
     * IndexOutOfBoundsException.
     */
    private InfoCategoryItemBean itemAt(int position) {
        if (dataSource == null) {
            return items.get(position);
        }
        InfoCategoryItemBean bean = new InfoCategoryItemBean();
        bean.setItemType(InfoCategoryItemBean.TYPE_CHILD);
        bean.setData(dataSource.get(position));
        return bean;
    }

    public InfoListAdapter setInformationId(String informationId) {
        this.informationId = informationId;
        return this;
    }

    public InfoListAdapter setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    /**
     * Reads three keys, and the second argument to ParseUtils.parseInt is the default for each.
     * The two flags turn on only when the value is 1. For example, {"fieldTitleIsShow":"1"} gives
     * titles on, fieldNumber 2 and the more button off, with the last two coming from the
     * defaults. map itself must not be null.
     */
    public InfoListAdapter applyConfig(Map<String, String> map) {
        this.fieldNumber = ParseUtils.parseInt(map.get("showFieldNumber"), 2);
        this.fieldTitleShow = ParseUtils.parseInt(map.get("fieldTitleIsShow"), 0) == 1;
        this.moreButtonShow = ParseUtils.parseInt(map.get("moreButtonShow"), 0) == 1;
        return this;
    }

    public InfoListAdapter setMoreButtonShow(boolean moreButtonShow) {
        this.moreButtonShow = moreButtonShow;
        return this;
    }

    public InfoListAdapter setOperateEnabled(boolean operateEnabled) {
        this.operateEnabled = operateEnabled;
        return this;
    }

    public InfoListAdapter setAttributeEnabled(boolean attributeEnabled) {
        this.attributeEnabled = attributeEnabled;
        return this;
    }

    public InfoListAdapter setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        return this;
    }

    public InfoListAdapter setCompactSpacing(boolean compactSpacing) {
        this.compactSpacing = compactSpacing;
        return this;
    }

    public InfoListAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public InfoListAdapter setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
        return this;
    }

    public InfoListAdapter setOperateClickListener(OperateClickListener operateClickListener) {
        this.operateClickListener = operateClickListener;
        return this;
    }

    //设置列表
    public void setItems(List<InfoCategoryItemBean> newItems) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    //获取元素类型
    @Override
    public int getItemViewType(int position) {
        return itemAt(position).getItemType();
    }

    @Override
    public com.seapeak.recyclebundle.a onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_flow_list_group, parent, false);
            return new InfoListAdapter.GroupViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_flow_category_list, parent, false);
            return new InfoListAdapter.InfoListCategoryChildViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource != null ? dataSource.size() : items.size();
    }

    //绑定数据
    @Override
    public void onBindViewHolder(com.seapeak.recyclebundle.a viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        InfoCategoryItemBean bean = itemAt(position);
        if (viewHolder instanceof InfoListAdapter.GroupViewHolder) {
            InfoListAdapter.GroupViewHolder holder = (InfoListAdapter.GroupViewHolder) viewHolder;
            final InfoGroupItemBean itemBean = (InfoGroupItemBean) bean.getData();
            // In batch mode the header shows its check column and the title's left margin shrinks
            // from 16dp to 5dp to make room. The cast needs the title's parent to be a
            // LinearLayout.
            if (batchMode) {
                holder.checkLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(this.context, 5.0F), 0, 0, 0);
                // A checked header gets the batch colour line and the selected icon. Unchecked
                // clears the line, which matters because holders are reused.
                if (itemBean.isChecked()) {
                    holder.checkLine.setBackgroundResource(R.color.info_batch_color);
                    holder.checkView.setImageResource(R.drawable.info_selected);
                } else {
                    holder.checkLine.setBackgroundResource(0);
                    holder.checkView.setImageResource(R.drawable.info_unselected);
                }
                // The listener captures the position and bean at bind time, and is replaced on
                // each rebind of this holder.
                holder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onGroupClick(position, itemBean);
                        }
                    }
                });
            } else {
                holder.checkLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(this.context, 16.0F), 0, 0, 0);
            }
            // An empty or null title falls back to a fixed label instead of being formatted.
            holder.titleView.setText(TextUtils.isEmpty(itemBean.getTitle()) ? "其他" : TitleFormatter.format(itemBean.getTitle()));
        } else if (viewHolder instanceof InfoListAdapter.InfoListCategoryChildViewHolder) {
            InfoListCategoryChildViewHolder holder = (InfoListCategoryChildViewHolder) viewHolder;
            // mainLayout must be the row's root view, since only the root carries
            // RecyclerView.LayoutParams. Any other parent makes this cast fail.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mainLayout.getLayoutParams();
            if (compactSpacing) {
                params.setMargins(0, 0, 0, DensityUtils.dp2px(this.context, 1.0F));
            } else {
                params.setMargins(0, 0, 0, DensityUtils.dp2px(this.context, 5.0F));
            }
            final InfoData data = (InfoData) bean.getData();
            // 找到字段信息
            Map<String, String> file_colormap = data.getFile_colormap();
            Map<String, String> font_colormap = data.getFont_colormap();
            // Set by any attribute chip that gets shown. It later decides, with the operate list,
            // whether the attribute area appears.
            boolean hasAttributeValue = false;// 是否有属性值
            List<FieldValue> fieldValueList = data.getFieldValueList();
            // A null or empty field list leaves every field view as the recycled holder had it.
            if (fieldValueList != null && fieldValueList.size() > 0) {
                // The schema model comes from the cache under "information_" + informationId. Each
                // field's schema is then found by formId and field id and used to turn the raw
                // value into display text.
                SchemaModel schemaModel = ViewSchemaCache.get().get("information_" + informationId);
                for (FieldValue fieldValue : fieldValueList) {
                    Schema schema = schemaModel.getSchema(formId, fieldValue.getId());
                    String showValue = FieldValueFormatter.format(schema, fieldValue.getValue());
                    // 为字段赋值
                    if ("keyColumn".equals(fieldValue.getProperty())) {
                        if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                            holder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, file_colormap.get(fieldValue.getId())));
                            if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                holder.mainFieldTv.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                            } else {
                                holder.mainFieldTv.setTextColor(Color.WHITE);
                            }
                        } else {
                            holder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
                            holder.mainFieldTv.setTextColor(context.getResources().getColor(R.color.color444));
                        }
                        holder.mainFieldTv.setText(showValue);
                    }
                    // An empty field id hides the view. Otherwise the same colouring rule as the
                    // main field applies, but the default text is color_666. For example, title
                    // "Status" with value "Open" shows "Status：Open" when titles are on, and
                    // "Open" when they are off.
                    if ("firstField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId())) {
                            holder.firstFieldTv.setVisibility(View.VISIBLE);
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                                holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, file_colormap.get(fieldValue.getId())));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.firstFieldTv.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.firstFieldTv.setTextColor(Color.WHITE);
                                }
                            } else {
                                holder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
                                holder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                            }
                            if (fieldTitleShow) {
                                holder.firstFieldTv.setText(schema.getTitle() + "：" + showValue);
                            } else {
                                holder.firstFieldTv.setText(showValue);
                            }
                        } else {
                            holder.firstFieldTv.setVisibility(View.GONE);
                        }
                    }
                    // Same visibility, colouring and title rules as the first field, applied to
                    // the second field view.
                    if ("secondField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId())) {
                            holder.secondFieldTv.setVisibility(View.VISIBLE);
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                                holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, file_colormap.get(fieldValue.getId())));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.secondFieldTv.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.secondFieldTv.setTextColor(Color.WHITE);
                                }
                            } else {
                                holder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
                                holder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                            }
                            if (fieldTitleShow) {
                                holder.secondFieldTv.setText(schema.getTitle() + "：" + showValue);
                            } else {
                                holder.secondFieldTv.setText(showValue);
                            }
                        } else {
                            holder.secondFieldTv.setVisibility(View.GONE);
                        }
                    }
                    // Same rules again, applied to the third field view.
                    if ("thirdField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId())) {
                            holder.thirdFieldTv.setVisibility(View.VISIBLE);
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                                holder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, file_colormap.get(fieldValue.getId())));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.thirdFieldTv.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.thirdFieldTv.setTextColor(Color.WHITE);
                                }
                            } else {
                                holder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createDrawable(context, "#ffffff"));
                                holder.thirdFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
                            }
                            if (fieldTitleShow) {
                                holder.thirdFieldTv.setText(schema.getTitle() + "：" + showValue);
                            } else {
                                holder.thirdFieldTv.setText(showValue);
                            }
                        } else {
                            holder.thirdFieldTv.setVisibility(View.GONE);
                        }
                    }
                    // 显示属性内容
                    if ("firstPropertyField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                            holder.attributeText1.setVisibility(View.VISIBLE);
                            hasAttributeValue = true;
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId())) {
                                String colorStr = file_colormap.get(fieldValue.getId());
                                holder.attributeText1.setBackground(DrawableUtils.createRoundDrawable(context, ColorUtils.toColorInt(colorStr), 10));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.attributeText1.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.attributeText1.setTextColor(Color.parseColor(colorStr));
                                }
                            } else {
                                holder.attributeText1.setBackground(DrawableUtils.createRoundDrawable(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
                                holder.attributeText1.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
                            }
                            holder.attributeText1.setText(showValue);
                        } else {
                            holder.attributeText1.setVisibility(View.GONE);
                        }
                    }

                    // Same chip rules as the first attribute, for the second chip.
                    if ("secondPropertyField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                            holder.attributeText2.setVisibility(View.VISIBLE);
                            hasAttributeValue = true;
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId())) {
                                String colorStr = file_colormap.get(fieldValue.getId());
                                holder.attributeText2.setBackground(DrawableUtils.createRoundDrawable(context, ColorUtils.toColorInt(colorStr), 10));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.attributeText2.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.attributeText2.setTextColor(Color.parseColor(colorStr));
                                }
                            } else {
                                holder.attributeText2.setBackground(DrawableUtils.createRoundDrawable(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
                                holder.attributeText2.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
                            }
                            holder.attributeText2.setText(showValue);
                        } else {
                            holder.attributeText2.setVisibility(View.GONE);
                        }
                    }

                    // Same chip rules as the first attribute, for the third chip.
                    if ("thirdPropertyField".equals(fieldValue.getProperty())) {
                        if (!TextUtils.isEmpty(fieldValue.getId()) && !TextUtils.isEmpty(showValue)) {
                            holder.attributeText3.setVisibility(View.VISIBLE);
                            hasAttributeValue = true;
                            if (file_colormap != null && file_colormap.keySet().contains(fieldValue.getId())) {
                                String colorStr = file_colormap.get(fieldValue.getId());
                                holder.attributeText3.setBackground(DrawableUtils.createRoundDrawable(context, ColorUtils.toColorInt(colorStr), 10));
                                if (font_colormap != null && font_colormap.keySet().contains(fieldValue.getId())) {
                                    holder.attributeText3.setTextColor(Color.parseColor(font_colormap.get(fieldValue.getId())));
                                } else {
                                    holder.attributeText3.setTextColor(Color.parseColor(colorStr));
                                }
                            } else {
                                holder.attributeText3.setBackground(DrawableUtils.createRoundDrawable(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
                                holder.attributeText3.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
                            }
                            holder.attributeText3.setText(showValue);
                        } else {
                            holder.attributeText3.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // 显示操作按钮
            List<Operate> operateList = data.getAppcard_button();
            // This stays empty unless conversion runs, which makes the second button's listener
            // index 0 in the no-operation cases.
            List<Operate> convertOperateList = new ArrayList<>();
            // With operate buttons disabled, the more view keeps its recycled visibility unless
            // batch mode below sets it.
            if (operateEnabled == false) {
                holder.operateLayout.setVisibility(View.GONE);
            } else if (CollectionUtils.isEmpty(operateList)) {
                // 如果不需要操作按钮 并且需要 moreButton则展示
                holder.moreView.setVisibility(moreButtonShow ? View.VISIBLE : View.GONE);
                holder.moreView.setIconText("更多", 13.0F, "#4B4B4B");
                holder.operateLayout.setVisibility(View.GONE);
            } else {
                // 转换为内部操作类型
                convertOperateList = OperateConverter.convert(operateList);
                OperateConverter.applyWatchState(convertOperateList, data.getIs_watch());
                // 显示并设置名称
                holder.moreView.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.VISIBLE);
                // One operation is shown on the second button only. Two or more fill both buttons
                // with the first two titles, and any further operations get no button.
                if (convertOperateList.size() == 1) {
                    holder.operateBtn1.setVisibility(View.GONE);
                    holder.operateBtn2.setVisibility(View.VISIBLE);
                    holder.operateBtn2.setText(convertOperateList.get(0).title);
                } else {
                    holder.operateBtn1.setVisibility(View.VISIBLE);
                    holder.operateBtn1.setText(convertOperateList.get(0).title);
                    holder.operateBtn2.setVisibility(View.VISIBLE);
                    holder.operateBtn2.setText(convertOperateList.get(1).title);
                }
            }

            // 显示图片
            String image_column_value = data.getImage_column_value();
            if (image_column_value == null) {
                holder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);;
                holder.previewPic.setVisibility(View.GONE);
            } else {
                holder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.END);
                holder.previewPic.setVisibility(View.VISIBLE);
                holder.previewPic.setImageUriWithHttp(image_column_value);
            }
            // 处理字段个数
            if (fieldNumber == 1) {
                holder.controlLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                holder.controlLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams halfWidthParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                halfWidthParams.weight = 1;
                holder.firstFieldLayout.setLayoutParams(halfWidthParams);
                holder.secondFieldLayout.setLayoutParams(halfWidthParams);
                holder.secondFieldLayout.setGravity(Gravity.END);
            }
            // 批量控制更多按钮和未读图标
            if (batchMode) {
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.checkView.setVisibility(View.VISIBLE);
                holder.unreadView.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setIcon("向右展开", 15.0F, "#999999");
                // Checked rows get the batch colour line and the selected icon. Unchecked clears
                // the line so a reused holder does not keep it.
                if (data.isChecked()) {
                    holder.checkLine.setBackgroundResource(R.color.info_batch_color);
                    holder.checkView.setImageResource(R.drawable.info_selected);
                } else {
                    holder.checkLine.setBackgroundResource(0);
                    holder.checkView.setImageResource(R.drawable.info_unselected);
                }
                // In batch mode a row tap goes to onItemClick and a more tap to onMoreClick. Both
                // capture the position and record at bind time.
                viewHolder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, data);
                        }
                    }
                });
                holder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreClickListener != null) {
                            moreClickListener.onMoreClick(position, data);
                        }
                    }
                });
            } else {
                holder.checkLayout.setVisibility(View.GONE);
                // 设置未读
                if ("true".equals(data.getIs_remind())) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                    holder.unreadView.setBackgroundResource(R.drawable.info_unread);
                } else {
                    holder.unreadView.setVisibility(View.VISIBLE);
                    holder.unreadView.setBackgroundResource(0);
                }
                // 设置交互事件
                holder.moreView.setOnClickListener(new OperateListener(data, operateClickListener));
                holder.operateBtn1.setOnClickListener(new OperateListener(data, operateClickListener, 0));
                // The second button reports index 1 only when two or more operations exist. With
                // one operation it shows operation 0, so it reports 0.
                holder.operateBtn2.setOnClickListener(new OperateListener(data, operateClickListener, convertOperateList.size() > 1 ? 1 : 0));
                // Outside batch mode a row tap goes to the more listener rather than the item
                // listener.
                viewHolder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreClickListener != null) {
                            moreClickListener.onMoreClick(position, data);
                        }
                    }
                });
            }
            // The attribute area shows when a chip was set, or when there are no operations and
            // the more button is configured. The last row's divider is INVISIBLE rather than GONE,
            // so its space stays. For example, with 10 rows, position 9 hides it.
            if (attributeEnabled) {
                // 处理是否显示属性
                boolean showAttribute = hasAttributeValue || (CollectionUtils.isEmpty(operateList) && moreButtonShow);// 有属性值，或无操作内容且配置了展示更多按钮
                holder.attributeLayout.setVisibility(showAttribute ? View.VISIBLE : View.GONE);
                if (position == getItemCount() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Its fields are filled in by ButterKnife.bind in the constructor. They are package-private so
     * the binding class in the same package can assign them.
     */
    public static class InfoListCategoryChildViewHolder extends com.seapeak.recyclebundle.a {
        @BindView(R2.id.item_flow_list_Layout)
        LinearLayout mainLayout;
        // 批量状态的选择组件
        @BindView(R2.id.item_flow_list_checkLayout)
        View checkLayout;
        @BindView(R2.id.item_flow_list_checkLine)
        View checkLine;
        @BindView(R2.id.item_flow_list_check)
        ImageView checkView;
        // 设置未读
        @BindView(R2.id.item_flow_list_unread)
        ImageView unreadView;
        @BindView(R2.id.item_flow_preview_default_pic)
        FbImageView previewPic;
        @BindView(R2.id.item_flow_list_mainField)
        TextView mainFieldTv;
        @BindView(R2.id.item_flow_list_firstField)
        TextView firstFieldTv;
        @BindView(R2.id.item_flow_list_secondField)
        TextView secondFieldTv;
        @BindView(R2.id.item_flow_list_thirdField)
        TextView thirdFieldTv;
        @BindView(R2.id.item_flow_list_controlLayout)
        LinearLayout controlLayout;
        @BindView(R2.id.item_flow_list_firstFieldLayout)
        LinearLayout firstFieldLayout;
        @BindView(R2.id.item_flow_list_secondFieldLayout)
        LinearLayout secondFieldLayout;
        @BindView(R2.id.item_flow_list_attributeText1)
        TextView attributeText1;
        @BindView(R2.id.item_flow_list_attributeText2)
        TextView attributeText2;
        @BindView(R2.id.item_flow_list_attributeText3)
        TextView attributeText3;
        @BindView(R2.id.item_flow_list_more)
        DynamicIconTextView moreView;
        @BindView(R2.id.item_flow_operate_layout)
        RelativeLayout operateLayout;
        @BindView(R2.id.item_flow_operate_button1)
        TextView operateBtn1;
        @BindView(R2.id.item_flow_operate_button2)
        TextView operateBtn2;
        @BindView(R2.id.item_flow_list_attribute_layout)
        RelativeLayout attributeLayout;
        @BindView(R2.id.item_flow_operate_divider)
        View divider;

        InfoListCategoryChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Looks up its four views by id directly. The layout must contain them, since binding uses
     * them without null checks.
     */
    public static class GroupViewHolder extends com.seapeak.recyclebundle.a {
        private LinearLayout checkLayout;
        private View checkLine;
        private ImageView checkView;
        private TextView titleView;

        public GroupViewHolder(View view) {
            super(view);
            checkLayout = view.findViewById(R.id.item_flow_list_group_checkLayout);
            checkLine = view.findViewById(R.id.item_flow_list_group_checkLine);
            checkView = view.findViewById(R.id.item_flow_list_group_check);
            titleView = view.findViewById(R.id.item_flow_list_group_title);
        }
    }

    /**
     * A listener built without an index keeps -1 and reports a general operate click. One built
     * with an index of 0 or more reports that button's index. A null listener makes clicks do
     * nothing.
     */
    private static class OperateListener implements View.OnClickListener {

        private OperateClickListener listener;
        private InfoData data;
        private int operateIndex = -1;

        public OperateListener(InfoData data, OperateClickListener listener) {
            this.data = data;
            this.listener = listener;
        }

        public OperateListener(InfoData data, OperateClickListener listener, int operateIndex) {
            this.data = data;
            this.listener = listener;
            this.operateIndex = operateIndex;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (operateIndex >= 0) {
                    listener.onOperateButtonClick(v, data, operateIndex);
                } else {
                    listener.onOperateClick(v, data);
                }
            }
        }
    }


    /**
     * The list page behind the adapter: reloads after an operation and opens a record's menu.
     */
    public interface InfoListPresenter {
        /** Reloads the list (after a row's operation); a host without its own paging reloads nothing. */
        default void load() {
        }

        /**
         * Called by the Activity constructor's default operate listener, with the clicked view and
         * that row's record.
         */
        void showMenu(View view, InfoData infoData);
    }

    /**
     * onItemClick fires on row taps in batch mode. onGroupClick fires on a header's check icon,
     * also only in batch mode.
     */
    public interface ItemClickListener {
        void onItemClick(int position, InfoData data);
        void onGroupClick(int position, InfoGroupItemBean groupItemBean);

    }

    /**
     * Fired by the more view in batch mode, and by a row tap outside batch mode.
     */
    public interface MoreClickListener {
        void onMoreClick(int position, InfoData data);
    }

    /**
     * onOperateClick comes from the more view outside batch mode. onOperateButtonClick comes from
     * an operate button with its operation index.
     */
    public interface OperateClickListener {
        void onOperateClick(View view, InfoData informationData);
        void onOperateButtonClick(View view, InfoData informationData, int index);
    }
}
