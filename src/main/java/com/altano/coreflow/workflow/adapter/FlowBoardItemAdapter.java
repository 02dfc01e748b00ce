/*
 * Shows workflow records as draggable cards on a board, built on the DragItemAdapter from the
 * draglistview library. The constructor stores the card layout, the grab-handle id and the
 * long-press flag, then hands the list to setItemList; each ViewHolder reads the handle id and the
 * flag from the outer adapter when it is created. onBindViewHolder fills three text fields from
 * the record's configured board fields and colours each one from the record's colour map. It also
 * fills the left colour strip, the avatar and the creation time. Item clicks go to the listener
 * set through setOnItemClickListener.
 */
package com.altano.coreflow.workflow.adapter;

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
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;
import com.altano.coreflow.workflow.models.FlowData;
import com.galveza.view.ScaleImageView.FbImageView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;
import java.util.Map;

public class FlowBoardItemAdapter extends DragItemAdapter<FlowData, FlowBoardItemAdapter.ViewHolder> implements com.altano.coreflow.info.adapter.BoardItemClick {

    /**
     * Set through the BoardItemClick interface and null until then; ViewHolder.onItemClicked
     * checks for null before calling it.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Inflated by onCreateViewHolder for every card, so the layout must contain all six view ids
     * that ViewHolder looks up.
     */
    private int mLayoutId;
    /**
     * Read by the inner ViewHolder constructor and passed to the library holder together with
     * mDragOnLongPress, so both must be set before the first holder is created, which the
     * constructor does.
     */
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private Context mContext;

    public FlowBoardItemAdapter(Context context, List<FlowData> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mContext = context;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // DragItemAdapter keeps this list as mItemList, which onBindViewHolder and getUniqueItemId
        // index by adapter position.
        setItemList(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the card gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The library's own binding for the holder runs first, then the card content is filled in.
        super.onBindViewHolder(holder, position);
        FlowData data = mItemList.get(position);
        //字段配置了颜色且值不为空时显示该颜色背景，否则为白色背景
        Map<String, String> colorMap = data.getFile_colormap();
        //设置看板字段显示
        String mainFieldName = data.getBoard_key_field();
        // These field names are the keys looked up in colorMap below.
        String matchFieldName = data.getBoard_match_field();
        String firstFieldName = data.getBoard_first_field();

        // Each raw value goes through PrimaryKeyUtils.getFlowPrimaryKey before both display and
        // the emptiness check, so the colour choice depends on the converted text.
        String mainFieldValue = PrimaryKeyUtils.getFlowPrimaryKey(data.getBoard_key_field_value());
        String matchFieldValue = PrimaryKeyUtils.getFlowPrimaryKey(data.getBoard_match_field_value());
        String firstFieldValue = PrimaryKeyUtils.getFlowPrimaryKey(data.getBoard_first_field_value());

        // The coloured branch needs all three: a non-null map, the field name as a key, and a
        // non-empty value. Example: the name is in the map but the value converts to "", so the
        // title gets the white background and color333 text.
        if (colorMap != null && colorMap.keySet().contains(mainFieldName) && !TextUtils.isEmpty(mainFieldValue)) {
            //设置标题
            holder.mainFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, colorMap.get(mainFieldName)));
            holder.mainFieldTv.setTextColor(Color.WHITE);
        } else {
            holder.mainFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
            holder.mainFieldTv.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
        // filterValue runs first, then Html.fromHtml, so markup in the value is shown as styled
        // text rather than as raw tags.
        holder.mainFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(mainFieldValue)));

        //设置副标题
        if (colorMap != null && colorMap.keySet().contains(firstFieldName) && !TextUtils.isEmpty(firstFieldValue)) {
            holder.firstFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, colorMap.get(firstFieldName)));
            holder.firstFieldTv.setTextColor(Color.WHITE);
        } else {
            holder.firstFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
            holder.firstFieldTv.setTextColor(mContext.getResources().getColor(R.color.color_666));

        }
        holder.firstFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(firstFieldValue)));

        //设置描述，同时设置卡片左侧色条
        if (colorMap != null && colorMap.keySet().contains(matchFieldName) && !TextUtils.isEmpty(matchFieldValue)){
            // The same map entry colours both the text view, through ColorValueUtil.getDrawable,
            // and the strip, through Color.parseColor, so the entry must be a string parseColor
            // accepts, such as "#RRGGBB".
            holder.matchFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, colorMap.get(matchFieldName)));
            holder.cardBgLine.setBackgroundColor(Color.parseColor(colorMap.get(matchFieldName)));
            holder.matchFieldTv.setTextColor(Color.WHITE);
        }else {
            holder.matchFieldTv.setBackgroundDrawable(ColorValueUtil.getDrawable(mContext, "#ffffff"));
            // Without a match the strip falls back to a colour resource instead of white.
            holder.cardBgLine.setBackgroundResource(R.color.info_list_time);
            holder.matchFieldTv.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }
        holder.matchFieldTv.setText(Html.fromHtml(RichTextUtil.filterValue(matchFieldValue)));
        //用户头像,若无当前流程处理人，则显示创建人头像
        String avatarFileId = TextUtils.isEmpty(data.getHandler_id()) ? data.getCreated_by_id() : data.getHandler_id();
        String avatarUrl = LoadAvatarUtils.getLoadAvatarUrl(avatarFileId);
        holder.userImageView.setImageUriWithHttp(avatarUrl);
        //创建时间
        holder.timeTv.setText(Utils.resetTime(data.getCreated_at()));
    }

    /**
     * identityHashCode is the same for one object across moves, and differs for two distinct
     * objects even when their contents are equal.
     */
    @Override
    public long getUniqueItemId(int position) {
        // The id is derived from the item object itself, so it follows the card when it is
        // dragged to another place.
        return System.identityHashCode(mItemList.get(position));
    }

    /**
     * A non-static inner class, so it can read mGrabHandleId, mDragOnLongPress and
     * onItemClickListener from the adapter.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {
        TextView mainFieldTv;
        TextView firstFieldTv;
        TextView matchFieldTv;
        TextView timeTv;
        TextView cardBgLine;
        FbImageView userImageView;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mainFieldTv = (TextView) itemView.findViewById(R.id.item_board_main_text);
            firstFieldTv = (TextView) itemView.findViewById(R.id.item_board_first_text);
            matchFieldTv = (TextView) itemView.findViewById(R.id.item_board_match_text);
            timeTv = (TextView) itemView.findViewById(R.id.item_board_time);
            userImageView = (FbImageView) itemView.findViewById(R.id.item_board_user_image);
            cardBgLine = (TextView) itemView.findViewById(R.id.item_board_bg_line);
        }

        @Override
        public void onItemClicked(View view) {
            if (onItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to a position, and that value is passed on to the listener as is.
                onItemClickListener.onItemClick(view, getAdapterPosition(), this);
            }
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returns true for every long click and does nothing else with it.
            return true;
        }
    }
}
