/*
 * Shows a list of goods as RecyclerView rows, each with a product name, a price with its unit, and
 * a picture. onCreateViewHolder inflates the row layout and the holder finds its three views once.
 * onBindViewHolder then fills them from the entity at that position and sets a click that passes
 * the position and the stored RecyclerView to whichever click callback is set at click time. The
 * picture URL is read from the shared Cache under a key built from the goods name, with a local
 * drawable used when no URL is cached.
 */
package com.galveza.component_agricultural_trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.base.cache.Cache;
import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.callback.OnClickCallback;
import com.galveza.component_agricultural_trade.callback.OnItemClickListener;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.utils.FieldUtils;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given and indexed directly, so it must hold at least
     * getItemCount() entries whenever a row is bound.
     */
    private List<GoodsEntity> list;
    private Context context;
    /**
     * Only used to hand back to the click callback; the adapter never scrolls or queries it.
     */
    private RecyclerView recyclerView;

    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The null check matters because a method reference on a null listener throws at once; a
        // null listener clears the callback instead.
        setOnClickCallback(listener == null ? null : listener::onItemClick);
    }

    public GoodsAdapter(List<GoodsEntity> list, Context context, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rcv_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new listener is set on every bind and captures this bind's position; onClickCallback
        // is read when the click happens, so a callback set after binding still fires.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onItemClick(position,recyclerView);
                }
            }
        });
        String price = FieldUtils.getExactName(list.get(position).getDanjia());
        // TextUtils.isEmpty treats both null and "" as empty, so a missing price shows as zero;
        // any other text that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        String priceText = FieldUtils.set2Decimals(Double.parseDouble(TextUtils.isEmpty(price)  ? "0" : price));
        String goodsName = FieldUtils.getExactName(list.get(position).getShangpinfenlei());
        // Builds the label as currency sign, formatted price, slash, then unit; for example, price
        // text "3.00" and unit "kg" give "￥3.00/kg".
        String priceLabel = "￥" + priceText + "/"+FieldUtils.getExactName(list.get(position).getJiliangdanwei());
        viewHolder.mTvPrice.setText(priceLabel);
        viewHolder.mTvName.setText(goodsName);

        // The key is "trade_" plus the shown name, so a name of "Apple" looks up "trade_Apple"; a
        // cached value that is not a String would throw ClassCastException here.
        String picUrl = (String) Cache.get("trade_"+goodsName);
        String url = picUrl != null ? picUrl : "res:///" + R.drawable.holder_image;
        viewHolder.mFbPic.setImageURI(url);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private FbImageView mFbPic;
        private TextView mTvName;
        private TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mFbPic = itemView.findViewById(R.id.fb_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
