/*
 * Binds InfoData records to draggable board cards in a DragItemAdapter list. On each bind, the
 * record's field values become display strings and are routed by their property to the main, first
 * or match text view. Each of these views is coloured from the record's field colour map when that
 * map has the field's id and the value is non-empty; otherwise it is drawn on white. The owner's
 * avatar and the formatted last-modified time fill the rest of the card. Number fields look up
 * their Schema under id + "_" + masterTableId, so setMasterTableId should be called before
 * binding.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.util.LoadAvatarUtils;
import com.altano.base.utils.Utils;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.galveza.view.ScaleImageView.FbImageView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;
import java.util.Map;

public class InfoBoardItemAdapter extends DragItemAdapter<InfoData, InfoBoardItemAdapter.ViewHolder> implements com.altano.coreflow.info.adapter.BoardItemClick {

    /**
     * Receives card taps from ViewHolder.onItemClicked; while it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Suffix of the FlowCache schema key for number fields; it stays null until setMasterTableId
     * is called.
     */
    private String masterTableId;
    /**
     * Layout inflated for every card; it must contain every item_board view id that the ViewHolder
     * looks up.
     */
    private int mLayoutId;
    /**
     * Id of the view inside the card layout that acts as the drag handle, passed to each
     * ViewHolder together with mDragOnLongPress.
     */
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private Context mContext;

    public InfoBoardItemAdapter(Context context, List<InfoData> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mContext = context;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        InfoData data = mItemList.get(position);
        Map<String, String> fileColorMap = data.getFile_colormap();
        List<FieldValue> fieldValueList = data.getFieldValueList();
        //看板状态视图字段获取
        if (null != fieldValueList && fieldValueList.size() > 0) {
            for (FieldValue value : fieldValueList) {
                // Every value, whatever its type, first gets its primary-key display form, passed
                // through filterArr.
                String showValue = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(value.getType(), value.getValue()));
                //如果是数值编号，返回数值处理
                if ("number".equals(value.getType())) {
                    // For a number field with title "Amount" and value "12", the card shows
                    // "Amount:12". The prefix is added only when the cached schema exists and is
                    // itself of type number.
                    Schema schema = FlowCache.getInstance().getSchema(value.getId() + "_" + masterTableId);
                    if (null != schema && "number".equals(schema.getType())) {
                        showValue = schema.getTitle() + ":" + showValue;
                    }
                }
                String property = value.getProperty();
                // A value matches at most one of the three property branches. If several values
                // share a property, the view shows the last one in the list.
                if ("key_column".equals(property)) {
                    //主字段特殊处理
                    holder.mainFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(showValue)));
                    // The coloured style applies only when the map has this field's id and the
                    // value is non-empty: the mapped colour becomes the background and the text
                    // turns white. Otherwise the view is reset to a white background with dark
                    // text, so a recycled card does not keep an earlier record's colour.
                    if (null != fileColorMap && fileColorMap.keySet().contains(value.getId()) && !TextUtils.isEmpty(showValue)) {
                        holder.mainFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, fileColorMap.get(value.getId())));
                        holder.mainFieldTv.setTextColor(Color.WHITE);
                    } else {
                        holder.mainFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
                        holder.mainFieldTv.setTextColor(mContext.getResources().getColor(R.color.color333));
                    }
                }
                if ("firstField".equals(property)) {
                    holder.firstFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(showValue)));
                    if (null != fileColorMap && fileColorMap.keySet().contains(value.getId()) && !TextUtils.isEmpty(showValue)) {
                        holder.firstFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, fileColorMap.get(value.getId())));
                        holder.firstFieldTv.setTextColor(Color.WHITE);
                    } else {
                        holder.firstFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
                        holder.firstFieldTv.setTextColor(mContext.getResources().getColor(R.color.color_666));
                    }
                }
                if ("matchField".equals(property)) {
                    holder.matchFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(showValue)));
                    if (null != fileColorMap && fileColorMap.keySet().contains(value.getId()) && !TextUtils.isEmpty(showValue)) {
                        holder.matchFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, fileColorMap.get(value.getId())));
                        // The match field also colours the card's line view by parsing the mapped
                        // value with Color.parseColor, so that value has to be a colour string
                        // such as "#ff8800".
                        holder.cardBgLine.setBackgroundColor(Color.parseColor(fileColorMap.get(value.getId())));
                        holder.matchFieldTv.setTextColor(Color.WHITE);
                    } else {
                        holder.matchFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
                        // Without a colour, the line falls back to the info_list_time colour
                        // resource.
                        holder.cardBgLine.setBackgroundResource(R.color.info_list_time);
                        holder.matchFieldTv.setTextColor(mContext.getResources().getColor(R.color.color_666));
                    }
                }
            }
        }
        // Avatar and time are set for every record, whether or not it has field values.
        String url = LoadAvatarUtils.getLoadAvatarUrl(data.getOwner());
        holder.userImageView.setImageUriWithHttp(url);
        String resetTime = Utils.resetTime(data.getLast_modified());
        holder.timeTv.setText(resetTime);
    }

    @Override
    public long getUniqueItemId(int position) {
        // Ids come from the record object's identity, so a card keeps its id when dragging moves
        // it to another position, and two equal but distinct records get separate ids.
        return System.identityHashCode(mItemList.get(position));
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {

        TextView mainFieldTv;
        TextView firstFieldTv;
        TextView matchFieldTv;
        TextView timeTv;
        FbImageView userImageView;
        TextView cardBgLine;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mainFieldTv = itemView.findViewById(R.id.item_board_main_text);
            firstFieldTv = itemView.findViewById(R.id.item_board_first_text);
            matchFieldTv = itemView.findViewById(R.id.item_board_match_text);
            timeTv = itemView.findViewById(R.id.item_board_time);
            userImageView = itemView.findViewById(R.id.item_board_user_image);
            cardBgLine = itemView.findViewById(R.id.item_board_bg_line);
        }

        @Override
        public void onItemClicked(View view) {
            if (onItemClickListener != null) {
                // Passes the current adapter position and this holder to the listener.
                onItemClickListener.onItemClick(view, getAdapterPosition(), this);
            }
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returns true, so the long press is reported as handled and nothing more is done with
            // it here.
            return true;
        }

    }

    public String getMasterTableId() {
        return masterTableId;
    }

    public void setMasterTableId(String masterTableId) {
        this.masterTableId = masterTableId;
    }
}
