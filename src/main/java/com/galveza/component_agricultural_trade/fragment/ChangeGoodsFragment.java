/*
 * Shows one goods line in a modal dialog and lets the cashier confirm or cancel it. The goods
 * entity, a PopType and a list position arrive through fragment arguments or through
 * updateData/setData, and initView fills the labels from them once the view exists. In Select mode
 * the confirm button starts disabled. Scale readings passed to setWeight or update then recompute
 * the weight and total, and enable the button only for a stable, positive reading. Confirming
 * hands a copy of the entity to the registered OnClickInterface and then dismisses. The isShow
 * flag, set by show and cleared by dismiss, keeps the dialog from being shown twice.
 */
package com.galveza.component_agricultural_trade.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.base.cache.Cache;
import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.entity.PopType;
import com.galveza.component_agricultural_trade.utils.FieldUtils;
import com.galveza.view.ScaleImageView.FbImageView;

public class ChangeGoodsFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private FbImageView mSdvGoods;
    private TextView mTvGoodsName, mTvGoodsPrice, mTvWeightName, mTvWeight, mTvUnit;
    private TextView mTvSinglePrice, mTvSure, mTvCancel,mTvName;
    private View mViewVertical, mViewHorizon;
    private GoodsEntity goodsEntity;
    /**
     * Select turns on live weighing from update; Delete only relabels the confirm button.
     */
    PopType popType;
    int currentPosition = 0;
    /**
     * Set by show and cleared by dismiss; show returns early while it is true.
     */
    boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_goods, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and cancel are both off, so the only exits are the two buttons and the
        // back-key listener set in initView, and each of them goes through dismiss, which resets
        // isShow.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments, when present, overwrite whatever updateData stored earlier; without them the
        // fields keep those earlier values, so one of the two must supply the entity and type
        // before the view is built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPosition = bundle.getInt("position", 0);
            goodsEntity = bundle.getParcelable("entity");
            popType = (PopType) bundle.getSerializable("popType");
        }
        initView(view);
    }

    private void initView(View view) {
        mTvName = view.findViewById(R.id.tv_name);
        mSdvGoods=view.findViewById(R.id.sdv_goods);
        mTvGoodsName = view.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        mViewVertical = view.findViewById(R.id.view_vertical);
        mTvWeightName = view.findViewById(R.id.tv_weight_name);
        mTvWeight = view.findViewById(R.id.tv_weight);
        mTvUnit = view.findViewById(R.id.tv_unit);
        mTvSinglePrice = view.findViewById(R.id.tv_single_price);
        mViewHorizon = view.findViewById(R.id.view_horizon);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        String jiliangdanwei = FieldUtils.getExactName(goodsEntity.getJiliangdanwei());
        String shangpin = FieldUtils.getExactName(goodsEntity.getShangpinfenlei());
        mTvGoodsName.setText(shangpin);

        String price = FieldUtils.getExactName(goodsEntity.getDanjia());
        // An empty price string is treated as "0" so it formats instead of failing to parse.
        price = FieldUtils.set2Decimals(Double.parseDouble(price.equals("") ? "0" : price));

        String goodsPrice = "￥" + price + "/" + jiliangdanwei;
        mTvGoodsPrice.setText(goodsPrice);

        String unit = "当前重量" + "/" + jiliangdanwei;
        mTvWeightName.setText(unit);
        // The image URI is looked up in the shared cache under "trade_" plus the category name;
        // when nothing is cached the image view keeps its layout default.
        String abridge = (String) Cache.get("trade_" + shangpin);
        if (abridge != null)
            mSdvGoods.setImageURI(abridge);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        // In Select mode the confirm button stays disabled until update sees a stable, positive
        // reading.
        switch (popType) {
            case Select:
                mTvSure.setText("确定");
                mTvSure.setBackgroundResource(R.drawable.black_button_unclickable);
                mTvSure.setEnabled(false);
                break;
            case Delete:
                mTvSure.setText("删除");
                break;
        }
        // The starting weight and total come from the entity, so a Delete dialog shows the stored
        // line, and a Select dialog shows the prior values until the first reading arrives.
        mTvWeight.setText(FieldUtils.set2Decimals(goodsEntity.getGoodsWeight()));
        mTvSinglePrice.setText(FieldUtils.set2Decimals(goodsEntity.getCalculatePrice()));

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning true consumes every key, not just back, so no key reaches the dialog's
                // default handling.
                return true;
            }
        });
    }

    /**
     * Only stores the values; the labels are filled in initView, so calling this after the view
     * exists does not refresh them.
     */
    public void updateData(GoodsEntity goodsEntity, PopType popType, int position) {
        this.goodsEntity = goodsEntity;
        this.popType = popType;
        this.currentPosition = position;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            if (onClickInterface != null) {
                // A fresh entity with six copied fields is passed on, so the listener's object is
                // not changed by later readings that update writes into goodsEntity; the listener
                // runs before dismiss.
                GoodsEntity pickedGoods = new GoodsEntity();
                pickedGoods.setDanjia(goodsEntity.getDanjia());// 传递价格
                pickedGoods.setGoodsWeight(goodsEntity.getGoodsWeight());  // 传递重量
                pickedGoods.setCalculatePrice(goodsEntity.getCalculatePrice()); // 传递计算的价格
                pickedGoods.setShangpinfenlei(goodsEntity.getShangpinfenlei()); // 传递商品分类
                pickedGoods.setDaleimingcheng(goodsEntity.getDaleimingcheng()); // 传递商品大类名称
                pickedGoods.setJiliangdanwei(goodsEntity.getJiliangdanwei());// 传递计量单位
                onClickInterface.onclick(currentPosition, v, popType, pickedGoods);
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * weight is in grams, and a stable value of 1 marks a settled reading. Example: 1234 g becomes
     * 1.234 kg, which is formatted and then parsed back, so the total uses the same rounded weight
     * the label shows; with a price of 8 and a weight string of 1.23, the total is 9.84.
     */
    public void update(int weight, int stable) {
        if (popType != PopType.Select) {
            return;
        }
        // Readings that arrive while the dialog is not visible are dropped.
        if (!isVisible()) {
            return;
        }
        if (goodsEntity!=null) {
            if (goodsEntity.getDanjia() == null) {
                return;
            }
            double weightInKg = (double) weight / 1000;
            String price = FieldUtils.getExactName(goodsEntity.getDanjia());
            String weightS = FieldUtils.set2Decimals(weightInKg);
            // getDanjia() was checked for null. An empty price string is parsed as "0", as in
            // initView, but a non-numeric price string still throws here.
            double totalPrice = Double.parseDouble(weightS) * Double.parseDouble(price.equals("") ? "0" : price);
            String totalPriceS = FieldUtils.set2Decimals(totalPrice);
            mTvWeight.setText(weightS);
            mTvSinglePrice.setText(totalPriceS);
            // Only a stable, positive reading is written back into goodsEntity, so confirming
            // sends the reading that enabled the button rather than a moving one.
            if (stable == 1 && totalPrice > 0) {
                mTvSure.setEnabled(true);
                mTvSure.setBackgroundResource(R.drawable.black_button_clickable);
                // The stored total is parsed from the formatted string so it matches the displayed
                // value.
                goodsEntity.setCalculatePrice(Double.parseDouble(totalPriceS));
                goodsEntity.setGoodsWeight(weightInKg);
            } else {
                mTvSure.setEnabled(false);
                mTvSure.setBackgroundResource(R.drawable.black_button_unclickable);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isShow) {
            return;
        }
        super.show(manager, tag);
        isShow = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    /** Called when the cashier confirms: Select adds the weighed goods, Delete removes the line. */
    public interface OnGoodsChangeListener {
        void onGoodsChanged(int position, View view, PopType popType, GoodsEntity entity);
    }

    public void setOnGoodsChangeListener(OnGoodsChangeListener listener) {
        // Adapts the listener to OnClickInterface through a method reference; null clears the
        // callback.
        setOnClickInterface(listener == null ? null : listener::onGoodsChanged);
    }

    public void setData(GoodsEntity goodsEntity, PopType popType, int position) {
        updateData(goodsEntity, popType, position);
    }

    /** A scale reading in grams; status 1 is a stable reading. */
    public void setWeight(double weightInG, int status) {
        // Rounds to the nearest whole gram before the integer update, e.g. 1234.6 becomes 1235.
        update((int) Math.round(weightInG), status);
    }

    public interface OnClickInterface {
        void onclick(int position, View view, PopType popType, GoodsEntity entity);
    }

    public void setOnClickInterface(OnClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    /**
     * Null until set; in that case confirming just dismisses without reporting anything.
     */
    private OnClickInterface onClickInterface;
}
