/*
 * Binds a mixed list of group headers and data rows to item views, with each row's text, colours
 * and tags driven by a cached form schema and per-row colour maps. Items come from setItems, or
 * from CardFieldStore in the one-argument constructor. getItemViewType reads the bean's type, a
 * inflates a header or row layout from it, and onBindViewHolder fills the chosen holder. Display
 * settings live in adapter fields, set through chained setters and applyConfig, and are read only
 * at bind time, so a change shows once rows are bound again, for example after setItems calls
 * notifyDataSetChanged. Taps go back through three listener interfaces together with the row
 * position and its data.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.cache.ViewSchemaCache;
import com.altano.coreflow.entity.SchemaModel;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoCategoryItemBean;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoGroupItemBean;
import com.altano.coreflow.info.util.CardFieldStore;
import com.altano.coreflow.info.utils.OperateConverter;
import com.altano.coreflow.util.TextFormatter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.utils.ColorUtils;
import com.altano.coreflow.workflow.core.utils.HtmlFormatter;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.utils.DrawableUtils;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.a;
import com.seapeak.recyclebundle.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each item holds either an InfoGroupItemBean (view type 0) or an InfoData (any other type) as its
 * data. onBindViewHolder casts by holder class, so an item's type and its data object must agree.
 */
public class InfoListCategoryAdapter extends b {

	private Context context;
	private List<InfoCategoryItemBean> items;
	private OnOperateClickListener operateListener;
	private OnGroupCheckListener groupCheckListener;
	private OnRowClickListener itemClickListener;
	/**
	 * Only compared against 1 at bind time: 1 stacks the first and second field layouts
	 * vertically, and any other value lays them side by side with equal weight.
	 */
	private int fieldLayoutMode = 2;
	/**
	 * When true, the first, second and third field texts are prefixed with their schema title.
	 */
	private boolean fieldTitleShown = false;
	private boolean moreButtonShown = false;
	/**
	 * When false, the operate button bar is hidden on every row whatever the row's data holds.
	 */
	private boolean operateButtonsEnabled = true;
	/**
	 * Only when true are the attribute row's visibility and the bottom divider recomputed for each
	 * row.
	 */
	private boolean attributeVisible = false;
	private boolean batchModeEnabled = false;
	/**
	 * Drives both holder types: it shows the check column, turns taps into selection callbacks and
	 * hides the operate buttons.
	 */
	private boolean batchMode = false;
	/**
	 * Selects a 1dp bottom margin under each data row instead of 5dp.
	 */
	private boolean compactMargin = false;
	/**
	 * formId names the cached schema model, looked up as "information_" + formId; schemaId then
	 * picks each field's schema inside that model. Both are read whenever a row with fields is
	 * bound.
	 */
	private String formId;
	private String schemaId;

	/**
	 * Starts with the category items held by CardFieldStore, loaded through setItems.
	 */
	public InfoListCategoryAdapter(Context context) {
		super();
		this.context = context;
		this.items = new ArrayList<>();
		initData();
	}

	/**
	 * Starts with an empty list and, unlike the one-argument constructor, does not load from
	 * CardFieldStore, so nothing shows until setItems is called.
	 */
	public InfoListCategoryAdapter(Context context, boolean batchMode){
		super();
		this.context = context;
		this.batchModeEnabled = batchMode;
		this.items = new ArrayList<>();
	}
	/**
	 * Copies the entries into the adapter's own list rather than keeping the caller's list, so
	 * later changes to data reach the adapter only through another setItems call. The beans
	 * themselves are shared, and a null data throws in addAll.
	 */
	public void setItems(List<InfoCategoryItemBean> data) {
		if (!this.items.isEmpty()) {
			this.items.clear();
		}
		this.items.addAll(data);
		notifyDataSetChanged();
	}

	public InfoListCategoryAdapter setFormId(String mFormId) {
		this.formId = mFormId;
		return this;
	}

	public InfoListCategoryAdapter setSchemaId(String mSchemaId) {
		this.schemaId = mSchemaId;
		return this;
	}


	/**
	 * Takes effect on the next bind, for example after setItems triggers notifyDataSetChanged.
	 */
	public InfoListCategoryAdapter setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
		return this;
	}

	public InfoListCategoryAdapter setCompactMargin(boolean compactMargin) {
		this.compactMargin = compactMargin;
		return this;
	}

	public InfoListCategoryAdapter setGroupCheckListener(OnGroupCheckListener checkListener) {
		this.groupCheckListener = checkListener;
		return this;
	}

	public InfoListCategoryAdapter setItemClickListener(OnRowClickListener clickListener) {
		this.itemClickListener = clickListener;
		return this;
	}

	public InfoListCategoryAdapter setOperateListener(OnOperateClickListener operateListener) {
		this.operateListener = operateListener;
		return this;
	}

	public InfoListCategoryAdapter setMoreButtonShown(boolean moreButtonShown) {
		this.moreButtonShown = moreButtonShown;
		return this;
	}

	public InfoListCategoryAdapter setOperateButtonsEnabled(boolean operateButtonsEnabled) {
		this.operateButtonsEnabled = operateButtonsEnabled;
		return this;
	}

	public InfoListCategoryAdapter setAttributeVisible(boolean attributeVisible) {
		this.attributeVisible = attributeVisible;
		return this;
	}


	private void initData() {
		setItems(CardFieldStore.getInstance().getCategoryItems());
	}

    /**
     * Reads three entries from config through ParseUtils.parseInt, passing 2, 0 and 0 as
     * fallbacks. The two flags turn on only for a parsed 1, so a value of 2 still leaves them off.
     * A null config throws before any field changes.
     */
    public void applyConfig(Map<String, String> config) {
		this.fieldLayoutMode = ParseUtils.parseInt(config.get("showFieldNumber"), 2);
		this.fieldTitleShown = ParseUtils.parseInt(config.get("fieldTitleIsShow"), 0) == 1;
		this.moreButtonShown = ParseUtils.parseInt(config.get("moreButtonShow"), 0) == 1;
	}

	/**
	 * Each bean carries its own type, so headers and rows can be mixed freely in one list.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getItemType();
	}

	/**
	 * Inflates with attachToRoot false. The header holder finds its views with findViewById, while
	 * the row holder binds through Butter Knife.
	 */
	@Override
	public com.seapeak.recyclebundle.a a(ViewGroup parent, int viewType) {
		// view type 0 is a group header, everything else a data row
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_list_group, parent, false);
			return new GroupViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_category_list, parent, false);
			return new InfoListCategoryChildViewHolder(view);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Holders are reused across positions, so most branches set both states of a view. Where a
	 * branch leaves a view untouched, as in a row with no keyColumn field, the view keeps what an
	 * earlier row bound into it.
	 */
	@Override
	public void onBindViewHolder(com.seapeak.recyclebundle.a holder, final int position) {
		super.onBindViewHolder(holder, position);
		final InfoCategoryItemBean group = items.get(position);
		// Header titles fall back to the literal 其他 when empty; otherwise they go through
		// TextFormatter.
		if (holder instanceof GroupViewHolder) {
			final InfoGroupItemBean groupModel = (InfoGroupItemBean) group.getData();
			// In batch mode the header shows its check column and sets the title's left margin to
			// 5dp. Otherwise the column is hidden and the title gets a 16dp left inset. In both
			// cases the margin is edited on the existing params object.
			if (batchMode) {
				((GroupViewHolder) holder).checkLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((GroupViewHolder) holder).titleText.getLayoutParams();
				params.setMargins(DensityUtils.dip2px(context, 5.0F), 0, 0, 0);
				// Checked state is redrawn on every bind: a checked group gets the batch colour
				// line and the selected icon, while an unchecked one clears the line with resource
				// 0.
				if (groupModel.isChecked()) {
					((GroupViewHolder) holder).checkLine.setBackgroundResource(R.color.info_batch_color);
					((GroupViewHolder) holder).checkView.setImageResource(R.drawable.info_selected);
				} else {
					((GroupViewHolder) holder).checkLine.setBackgroundResource(0);
					((GroupViewHolder) holder).checkView.setImageResource(R.drawable.info_unselected);
				}
				((GroupViewHolder) holder).checkView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the position captured at bind time together with the group model;
						// the listener decides what checking a group means.
						if (groupCheckListener != null) {
							groupCheckListener.onGroupCheck(position, groupModel);
						}
					}
				});
			} else {
				((GroupViewHolder) holder).checkLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((GroupViewHolder) holder).titleText.getLayoutParams();
				params.setMargins(DensityUtils.dip2px(context, 16.0F), 0, 0, 0);
			}
			((GroupViewHolder) holder).titleText.setText(TextUtils.isEmpty(groupModel.getTitle()) ? "其他" : TextFormatter.format(groupModel.getTitle()));
		} else if (holder instanceof InfoListCategoryChildViewHolder) {
			InfoListCategoryChildViewHolder childHolder = (InfoListCategoryChildViewHolder) holder;
			// 1dp in compact mode, 5dp otherwise, converted from dp to pixels by DensityUtils and
			// written into the row's existing RecyclerView.LayoutParams.
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childHolder.mainLayout.getLayoutParams();
			if (this.compactMargin) {
				params.setMargins(0, 0, 0, DensityUtils.dip2px(context, 1.0F));
			} else {
				params.setMargins(0, 0, 0, DensityUtils.dip2px(context, 5.0F));
			}
			// Both colour maps are keyed by field id and either may be null; each lookup below
			// checks for null before calling keySet.
			InfoData data = (InfoData) group.getData();
			Map<String, String> bgColorMap = data.getFile_colormap();
			Map<String, String> fontColorMap = data.getFont_colormap();
			List<FieldValue> cardModelList = data.getFieldValueList();
			// Set only when one of the three property tags is made visible, and read at the end to
			// decide whether the attribute row is needed.
			boolean isHaveOtherPropertyField = false;
			// A null or empty field list skips all text binding, so those views keep whatever
			// state this holder last had.
			if (cardModelList != null && cardModelList.size() > 0) {
				// Fetched once per row, then queried for each field with schemaId and the field
				// id.
				SchemaModel schemaModel = ViewSchemaCache.get().get("information_" + formId);
				for (FieldValue cardModel : cardModelList) {
					Schema schema = schemaModel.getSchema(schemaId,cardModel.getId());
					// A field with no schema is skipped, and the loop goes on to bind every later
					// field.
					if (schema == null) {
						continue;
					}
					// The raw value is formatted with its schema before any property check, so
					// every slot below shows formatted text and the empty-text checks test the
					// formatted result.
					String value = FieldValueFormatter.format(schema,cardModel.getValue());
					// The key column always stays visible. It takes the mapped background and font
					// colour (white text when no font colour is mapped) only when the field id is
					// in the background map and the formatted value is non-empty; otherwise it
					// gets a white background with color444 text.
					if ("keyColumn".equals(cardModel.getProperty())) {
						if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
							if (!TextUtils.isEmpty(value)) {
								childHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, bgColorMap.get(cardModel.getId())));
								if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
									childHolder.mainFieldTv.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
								} else {
									childHolder.mainFieldTv.setTextColor(0xFFFFFFFF);
								}
							} else {
								childHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
								childHolder.mainFieldTv.setTextColor(context.getResources().getColor(R.color.color444));
							}
						} else {
							childHolder.mainFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
							childHolder.mainFieldTv.setTextColor(context.getResources().getColor(R.color.color444));
						}
						childHolder.mainFieldTv.setText(HtmlFormatter.format(value));
					}

					// First, second and third fields share one pattern: hidden when the field id
					// is empty, otherwise shown with mapped colours or with a white background and
					// color_666 text. Unlike the key column, they can carry the schema title.
					if ("firstField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId())) {
							childHolder.firstFieldTv.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								if (!TextUtils.isEmpty(value)) {
									childHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, bgColorMap.get(cardModel.getId())));
									if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
										childHolder.firstFieldTv.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
									} else {
										childHolder.firstFieldTv.setTextColor(0xFFFFFFFF);
									}
								} else {
									childHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
									childHolder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
								}
							} else {
								childHolder.firstFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
								childHolder.firstFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
							}
							if (fieldTitleShown) {
								// The prefix is added after the colours are chosen, so the empty
								// check above saw the bare value; a title Status with value Open
								// shows as Status：Open.
								value = schema.getTitle() + "：" + value;
							}
							childHolder.firstFieldTv.setText(HtmlFormatter.format(value));
						} else {
							childHolder.firstFieldTv.setVisibility(View.GONE);
						}
					}
					if ("secondField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId())) {
							childHolder.secondFieldTv.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								if (!TextUtils.isEmpty(value)) {
									childHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, bgColorMap.get(cardModel.getId())));
									if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
										childHolder.secondFieldTv.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
									} else {
										childHolder.secondFieldTv.setTextColor(0xFFFFFFFF);
									}
								} else {
									childHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
									childHolder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
								}
							} else {
								childHolder.secondFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
								childHolder.secondFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
							}
							if (fieldTitleShown) {
								value = schema.getTitle() + "：" + value;
							}
							childHolder.secondFieldTv.setText(HtmlFormatter.format(value));
						} else {
							childHolder.secondFieldTv.setVisibility(View.GONE);
						}
					}
					if ("thirdField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId())) {
							childHolder.thirdFieldTv.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								if (!TextUtils.isEmpty(value)) {
									childHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, bgColorMap.get(cardModel.getId())));
									if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
										childHolder.thirdFieldTv.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
									} else {
										childHolder.thirdFieldTv.setTextColor(0xFFFFFFFF);
									}
								} else {
									childHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
									childHolder.thirdFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
								}
							} else {
								childHolder.thirdFieldTv.setBackgroundDrawable(DrawableUtils.createBackground(context, "#ffffff"));
								childHolder.thirdFieldTv.setTextColor(context.getResources().getColor(R.color.color_666));
							}
							if (fieldTitleShown) {
								value = schema.getTitle() + "：" + value;
							}
							childHolder.thirdFieldTv.setText(HtmlFormatter.format(value));
						} else {
							childHolder.thirdFieldTv.setVisibility(View.GONE);
						}
					}
					// Property fields become rounded tags with radius 10 and are hidden when
					// either the id or the formatted value is empty. A mapped background goes
					// through ColorUtils.toBackgroundColor, and the same raw colour string becomes
					// the text colour when no font colour is mapped.
					if ("firstPropertyField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId()) && !TextUtils.isEmpty(value)) {
							isHaveOtherPropertyField = true;
							childHolder.attributeText1.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								String colorStr = bgColorMap.get(cardModel.getId());
								childHolder.attributeText1.setBackground(DrawableUtils.createRoundBackground(context, ColorUtils.toBackgroundColor(colorStr), 10));
								if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
									childHolder.attributeText1.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
								} else {
									childHolder.attributeText1.setTextColor(Color.parseColor(colorStr));
								}
							} else {
								// Unmapped tags fall back to the FlowListAttrBg4 and
								// FlowListAttrText4 colour pair.
								childHolder.attributeText1.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
								childHolder.attributeText1.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
							}
							childHolder.attributeText1.setText(HtmlFormatter.format(value));
						} else {
							childHolder.attributeText1.setVisibility(View.GONE);
						}
					}
					// Same rules as firstPropertyField, bound into attributeText2.
					if ("secondPropertyField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId()) && !TextUtils.isEmpty(value)) {
							isHaveOtherPropertyField = true;
							childHolder.attributeText2.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								String colorStr = bgColorMap.get(cardModel.getId());
								childHolder.attributeText2.setBackground(DrawableUtils.createRoundBackground(context, ColorUtils.toBackgroundColor(colorStr), 10));
								if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
									childHolder.attributeText2.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
								} else {
									childHolder.attributeText2.setTextColor(Color.parseColor(colorStr));
								}
							} else {
								childHolder.attributeText2.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
								childHolder.attributeText2.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
							}
							childHolder.attributeText2.setText(HtmlFormatter.format(value));
						} else {
							childHolder.attributeText2.setVisibility(View.GONE);
						}
					}
					// Same rules as firstPropertyField, bound into attributeText3.
					if ("thirdPropertyField".equals(cardModel.getProperty())) {
						if (!TextUtils.isEmpty(cardModel.getId()) && !TextUtils.isEmpty(value)) {
							isHaveOtherPropertyField = true;
							childHolder.attributeText3.setVisibility(View.VISIBLE);
							if (bgColorMap != null && bgColorMap.keySet().contains(cardModel.getId())) {
								String colorStr = bgColorMap.get(cardModel.getId());
								childHolder.attributeText3.setBackground(DrawableUtils.createRoundBackground(context, ColorUtils.toBackgroundColor(colorStr), 10));
								if (fontColorMap != null && fontColorMap.keySet().contains(cardModel.getId())) {
									childHolder.attributeText3.setTextColor(Color.parseColor(fontColorMap.get(cardModel.getId())));
								} else {
									childHolder.attributeText3.setTextColor(Color.parseColor(colorStr));
								}
							} else {
								childHolder.attributeText3.setBackground(DrawableUtils.createRoundBackground(context, context.getResources().getColor(R.color.FlowListAttrBg4), 10));
								childHolder.attributeText3.setTextColor(context.getResources().getColor(R.color.FlowListAttrText4));
							}
							childHolder.attributeText3.setText(HtmlFormatter.format(value));
						} else {
							childHolder.attributeText3.setVisibility(View.GONE);
						}
					}
				}
			}

			// operateButtonList stays empty unless buttons are enabled and present, so the
			// operateBtn2 listener below then falls back to index 0.
			List<Operate> buttonList = data.getAppcard_button();
			List<Operate> operateButtonList = new ArrayList<>();

			// Disabled buttons hide the bar whatever the data holds. An empty button list shows
			// the more text instead, gated by moreButtonShown.
			if (!operateButtonsEnabled) {
				childHolder.operateLayout.setVisibility(View.GONE);
			} else if (buttonList == null || buttonList.size() == 0) {
				childHolder.moreView.setVisibility(moreButtonShown ? View.VISIBLE : View.GONE);
				childHolder.moreView.showText("更多", 13.0F, "#4B4B4B");
				childHolder.operateLayout.setVisibility(View.GONE);
			} else {
				// The buttons are converted and then given the row's watch state before any title
				// is read.
				operateButtonList = OperateConverter.convert(buttonList);
				OperateConverter.applyWatchState(operateButtonList, data.getIs_watch());
				childHolder.moreView.setVisibility(View.GONE);
				childHolder.operateLayout.setVisibility(View.VISIBLE);

				// A single operation goes into the second slot with the first hidden. Two or more
				// fill both slots in order, so only the first two operations ever appear here.
				if (operateButtonList.size() == 1) {
					childHolder.operateBtn1.setVisibility(View.GONE);
					childHolder.operateBtn2.setVisibility(View.VISIBLE);
					childHolder.operateBtn2.setText(operateButtonList.get(0).title);
				} else {
					childHolder.operateBtn1.setVisibility(View.VISIBLE);
					childHolder.operateBtn2.setVisibility(View.VISIBLE);
					childHolder.operateBtn1.setText(operateButtonList.get(0).title);
					childHolder.operateBtn2.setText(operateButtonList.get(1).title);
				}
			}

			// A null image value hides the preview and ellipsizes the key column in the middle.
			// Any non-null value shows the preview area and ellipsizes at the end.
			String picUrl = data.getImage_column_value();

			if (picUrl == null) {
				childHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				childHolder.previewPic.setVisibility(View.GONE);
			} else {
				childHolder.mainFieldTv.setEllipsize(TextUtils.TruncateAt.END);
				childHolder.previewPic.setVisibility(View.VISIBLE);
				// An empty string clears the picture with Uri.EMPTY but keeps the preview slot
				// visible; other strings load through setImageUriWithHttp.
				if ("".equals(picUrl)) {
					childHolder.previewPic.setImageURI(Uri.EMPTY);
				} else {
					childHolder.previewPic.setImageUriWithHttp(picUrl);
				}
			}

			// In the side-by-side case, each field layout gets a 0-width, weight-1 params so the
			// two share the width equally, with the second aligned to the end.
			if (fieldLayoutMode == 1) {
				childHolder.controlLayout.setOrientation(LinearLayout.VERTICAL);
			} else {
				childHolder.controlLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				mLayoutParams.weight = 1;
				childHolder.firstFieldLayout.setLayoutParams(mLayoutParams);
				childHolder.secondFieldLayout.setLayoutParams(mLayoutParams);
				childHolder.secondFieldLayout.setGravity(Gravity.END);
			}
			// Runs after the button block, so batch mode overrides its visibility choices: the
			// operate bar is hidden, the more view is forced visible with an icon, and the unread
			// marker is hidden.
			if (batchMode) {
				childHolder.checkLayout.setVisibility(View.VISIBLE);
				childHolder.checkView.setVisibility(View.VISIBLE);
				childHolder.unreadView.setVisibility(View.GONE);
				childHolder.operateLayout.setVisibility(View.GONE);
				childHolder.moreView.setVisibility(View.VISIBLE);
				childHolder.moreView.showIcon("向右展开", 15.0F, "#999999");
				if (data.isChecked()) {
					childHolder.checkLine.setBackgroundResource(R.color.info_batch_color);
					childHolder.checkView.setImageResource(R.drawable.info_selected);
				} else {
					childHolder.checkLine.setBackgroundResource(0);
					childHolder.checkView.setImageResource(R.drawable.info_unselected);
				}
				// In batch mode a row tap reports selection through onItemCheck, and the more icon
				// opens the row through onRowClick.
				holder.getMainView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (groupCheckListener != null) {
							groupCheckListener.onItemCheck(position, data);
						}
					}
				});
				childHolder.moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (itemClickListener != null) {
							itemClickListener.onRowClick(position, data);
						}
					}
				});
			} else {
				// The unread view stays visible in both branches and only its drawable changes, so
				// the row keeps the same space either way. The remind flag must be exactly the
				// string true to show the marker.
				childHolder.checkLayout.setVisibility(View.GONE);
				if ("true".equals(data.getIs_remind())) {
					childHolder.unreadView.setVisibility(View.VISIBLE);
					childHolder.unreadView.setBackgroundResource(R.drawable.info_unread);
				} else {
					childHolder.unreadView.setVisibility(View.VISIBLE);
					childHolder.unreadView.setBackgroundResource(0);
				}
				// The more view gets an index-less listener, which routes to onMoreClick. The two
				// buttons route to onOperateClick with index 0 and, when two or more operations
				// exist, index 1.
				childHolder.moreView.setOnClickListener(new ButtonClickListener(data));
				childHolder.operateBtn1.setOnClickListener(new ButtonClickListener(data, 0));
				childHolder.operateBtn2.setOnClickListener(new ButtonClickListener(data, operateButtonList.size() > 1 ? 1 : 0));
				holder.getMainView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (itemClickListener != null) {
							itemClickListener.onRowClick(position, data);
						}
					}
				});
			}
			if (attributeVisible) {
				// With no visible tag, the attribute row is hidden when the row has buttons or
				// when the more text is off. For example, no tags, no buttons and moreButtonShown
				// true give false && ... → VISIBLE, which leaves room for the more text.
				childHolder.attributeLayout.setVisibility(!isHaveOtherPropertyField && (buttonList != null && !buttonList.isEmpty() || !moreButtonShown) ? View.GONE : View.VISIBLE);
				// The last position's divider becomes INVISIBLE, which keeps its space, rather
				// than GONE.
				if (position == getItemCount() - 1) {
					childHolder.divider.setVisibility(View.INVISIBLE);
				} else {
					childHolder.divider.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Header holder that looks up its four views by id; its fields are private but are read by the
	 * enclosing adapter.
	 */
	public static class GroupViewHolder extends com.seapeak.recyclebundle.a {
		private LinearLayout checkLayout;
		private View checkLine;
		private ImageView checkView;
		private TextView titleText;

		public GroupViewHolder(View itemView) {
			super(itemView);
			this.checkLayout = (LinearLayout) itemView.findViewById(R.id.item_flow_list_group_checkLayout);
			this.checkLine = itemView.findViewById(R.id.item_flow_list_group_checkLine);
			this.checkView = (ImageView) itemView.findViewById(R.id.item_flow_list_group_check);
			this.titleText = (TextView) itemView.findViewById(R.id.item_flow_list_group_title);
		}
	}

	public static class InfoListCategoryChildViewHolder extends com.seapeak.recyclebundle.a {
		@BindView(R.id.item_flow_list_Layout)
		LinearLayout mainLayout;
		@BindView(R.id.item_flow_list_checkLayout)
		View checkLayout;
		@BindView(R.id.item_flow_list_checkLine)
		View checkLine;
		@BindView(R.id.item_flow_list_check)
		ImageView checkView;
		@BindView(R.id.item_flow_list_unread)
		ImageView unreadView;
		@BindView(R.id.item_flow_preview_default_pic)
		FbImageView previewPic;
		@BindView(R.id.item_flow_list_mainField)
		TextView mainFieldTv;
		@BindView(R.id.item_flow_list_firstField)
		TextView firstFieldTv;
		@BindView(R.id.item_flow_list_secondField)
		TextView secondFieldTv;
		@BindView(R.id.item_flow_list_thirdField)
		TextView thirdFieldTv;
		@BindView(R.id.item_flow_list_controlLayout)
		LinearLayout controlLayout;
		@BindView(R.id.item_flow_list_firstFieldLayout)
		LinearLayout firstFieldLayout;
		@BindView(R.id.item_flow_list_secondFieldLayout)
		LinearLayout secondFieldLayout;
		@BindView(R.id.item_flow_list_attributeText1)
		TextView attributeText1;
		@BindView(R.id.item_flow_list_attributeText2)
		TextView attributeText2;
		@BindView(R.id.item_flow_list_attributeText3)
		TextView attributeText3;
		@BindView(R.id.item_flow_list_more)
		DynamicIconTextView moreView;
		@BindView(R.id.item_flow_operate_layout)
		RelativeLayout operateLayout;
		@BindView(R.id.item_flow_operate_button1)
		TextView operateBtn1;
		@BindView(R.id.item_flow_operate_button2)
		TextView operateBtn2;
		@BindView(R.id.item_flow_list_attribute_layout)
		RelativeLayout attributeLayout;
		@BindView(R.id.item_flow_operate_divider)
		View divider;

		InfoListCategoryChildViewHolder(View view) {
			super(view);
			// Creates the ViewBinding instance, which assigns every annotated field before this
			// constructor returns.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * As an inner class it reads operateListener from the adapter at click time, while the row
	 * data is fixed when the listener is created.
	 */
	public class ButtonClickListener implements View.OnClickListener {

		/**
		 * A negative index marks the more view; the one-argument constructor leaves it at -1.
		 */
		int buttonIndex = -1;
		InfoData infoData;

		public ButtonClickListener(InfoData infoData) {
			this.infoData = infoData;
		}

		public ButtonClickListener(InfoData infoData, int buttonIndex) {
			this.infoData = infoData;
			this.buttonIndex = buttonIndex;
		}

		@Override
		public void onClick(View v) {
			// An index of 0 or above is the slot in the converted operation list, passed on to
			// onOperateClick.
			if (buttonIndex >= 0) {
				operateListener.onOperateClick(v, infoData, buttonIndex);
			} else {
				operateListener.onMoreClick(v, infoData);
			}
		}
	}

	/**
	 * Batch-mode selection callbacks: one for a group header's check icon, one for a tap on a data
	 * row.
	 */
	public interface OnGroupCheckListener {
		void onGroupCheck(int position, InfoGroupItemBean group);

		void onItemCheck(int position, InfoData data);
	}

	/**
	 * Opens a data row, from a normal tap or from the batch-mode more icon.
	 */
	public interface OnRowClickListener {
		void onRowClick(int position, InfoData data);
	}

	/**
	 * Receives the more tap and operate-button taps from rows outside batch mode.
	 */
	public interface OnOperateClickListener {
		void onMoreClick(View view, InfoData data);

		void onOperateClick(View view, InfoData data, int index);
	}
}
