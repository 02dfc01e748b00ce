/*
 * Shows shopping cart entries as RecyclerView rows, using one of two layouts chosen by the
 * showType given at construction. Each row shows the entry's name and its calculated price. The
 * second-screen type also shows the unit price and the weight, while the cart type hides them. A
 * click passes the row's position and the stored RecyclerView to the click callback. After the
 * caller changes the shared list, refresh or updateData scrolls to the last row, redraws every row
 * and reports the new size to the changed callback. getTotalPrice adds up the calculated prices of
 * all entries.
 */
package com.galveza.component_agricultural_trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.callback.OnClickCallback;
import com.galveza.component_agricultural_trade.callback.OnItemClickListener;
import com.galveza.component_agricultural_trade.callback.OnShopCartChangedCallback;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.utils.FieldUtils;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for showType. onCreateViewHolder gives every value other than shopCart_TYPE the
     * second layout, but only secendScreen_TYPE makes the price and amount views visible, so a
     * value of 2 gets the second layout with those views hidden.
     */
    public static final int shopCart_TYPE = 0;
    public static final int secendScreen_TYPE = 1;
    private int showType;
    private List<GoodsEntity> list;
    private Context context;
    private RecyclerView recyclerView;

    private OnClickCallback onClickCallback;
    private OnShopCartChangedCallback onShopCartChangedCallback;
    public ShopCartAdapter(List<GoodsEntity> list, Context context, RecyclerView recyclerView, int showType) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;
        this.showType = showType;
    }

    /**
     * Returns this so that setter calls can be chained.
     */
    public ShopCartAdapter setOnClickCallback(OnClickCallback callback){
        this.onClickCallback = callback;
        return this;
    }

    public ShopCartAdapter setOnItemClickListener(OnItemClickListener listener) {
        // Null is checked first because the method reference would throw on a null listener;
        // passing null clears the callback.
        return setOnClickCallback(listener == null ? null : listener::onItemClick);
    }

    /**
     * Another name for setOnShopCartChangedCallback, so both setters write the same field.
     */
    public void setOnSizeChangedListener(OnShopCartChangedCallback listener) {
        setOnShopCartChangedCallback(listener);
    }

    /** The cart list changed: redraw, scroll to the last line, tell the size listener. */
    public void refresh() {
        updateData();
    }

    public void setOnShopCartChangedCallback(OnShopCartChangedCallback onShopCartChangedCallback) {
        this.onShopCartChangedCallback = onShopCartChangedCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (showType == shopCart_TYPE) {
            view= LayoutInflater.from(context).inflate(R.layout.shop_cart_item, parent, false);
        }else {
            view= LayoutInflater.from(context).inflate(R.layout.shop_cart_item2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listener is replaced on every bind and captures the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onItemClick(position,recyclerView);
                }
            }
        });
        // The total comes from getCalculatePrice, not from the unit price times the weight shown
        // beside it.
        String money = "￥" + FieldUtils.set2Decimals(list.get(position).getCalculatePrice());
        String name = FieldUtils.getExactName(list.get(position).getShangpinfenlei());
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.mTvName.setText(name);
        viewHolder.mTvMoney.setText(money);

        // An empty or missing price leaves the unit price text blank;
        // the text is set even when the view is hidden.
        String danjia = FieldUtils.getExactName(list.get(position).getDanjia());
        // A price made only of whitespace also counts as empty because of trim; any other text
        // that is not a number makes Double.parseDouble throw.
        String singlePrice = danjia == null || danjia.trim().isEmpty() ? "" : "￥" + FieldUtils.set2Decimals(Double.parseDouble(danjia));
        // One visibility value drives both extra views, so the unit price and the weight are
        // always shown or hidden together.
        int showPriceAmount = showType == secendScreen_TYPE ? View.VISIBLE : View.GONE;
        viewHolder.mTvSinglePrice.setVisibility(showPriceAmount);
        viewHolder.mTvAmount.setVisibility(showPriceAmount);
        // The weight becomes text through string concatenation, so it shows in Java's default
        // number form.
        String amount = ""+list.get(position).getGoodsWeight();
        viewHolder.mTvSinglePrice.setText(singlePrice);
        viewHolder.mTvAmount.setText(amount);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Scrolling is requested before notifyDataSetChanged, and the size callback runs last with the
     * list's current size.
     */
    public void updateData() {
        recyclerView.scrollToPosition(list.size() - 1);
        notifyDataSetChanged();
        if (onShopCartChangedCallback != null) {
            onShopCartChangedCallback.onAmountChanged(list.size());
        }
    }



    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvAmount;
        private TextView mTvMoney;
        private TextView mTvSinglePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvSinglePrice = itemView.findViewById(R.id.tv_single_price);
        }
    }

    /**
     * Adds getCalculatePrice over every entry in double arithmetic; for example, 2.5 and 4.0 give
     * 6.5, and an empty list gives 0.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            totalPrice += list.get(i).getCalculatePrice();
        }
        return totalPrice;
    }
}
