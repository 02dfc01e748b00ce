/*
 * Drives a customer-facing screen on a second display that switches between two views: the cart,
 * with its item list and total, and a payment QR code. The views are bound in onCreate, so the
 * public methods are meant to be called after the presentation has been shown. showPresentation
 * swaps the cart list in place. showCode hides the cart and builds the QR bitmap in the background
 * behind a progress bar. setRealPay updates the amount-paid label.
 */
package com.galveza.component_agricultural_trade.presentation;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mylhyl.zxing.scanner.encode.QREncode;
import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.adapter.ShopCartAdapter;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.utils.FieldUtils;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentation exists only from API 17, which the annotation states.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CalculatePresentation extends Presentation {
    /**
     * The adapter keeps this same list instance, so showPresentation clears and refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    private List<GoodsEntity> goodsEntityList = new ArrayList<>();
    private ShopCartAdapter shopCartAdapter;
    private RecyclerView mRcvShopCart;
    private TextView mTvTotalPrice;
    private LinearLayout mRlTitle;
    private RelativeLayout mRlPrice;
    private ImageView mSdvAlipay;
    private TextView mTvAlipay;
    private TextView mTvRealPay;
    private ProgressBar mPb;

    public CalculatePresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_presentation);
        mRcvShopCart = findViewById(R.id.rcv_shopCart);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mRlTitle = findViewById(R.id.rl_shop_title);
        mRlPrice = findViewById(R.id.rl_price);
        mSdvAlipay = findViewById(R.id.sdv_alipay);
        mTvAlipay = findViewById(R.id.tv_alipay);
        mTvRealPay = findViewById(R.id.tv_real_pay);
        mPb = findViewById(R.id.pb);
        shopCartAdapter = new ShopCartAdapter(goodsEntityList, getContext(),mRcvShopCart, ShopCartAdapter.secendScreen_TYPE);
        mRcvShopCart.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvShopCart.setAdapter(shopCartAdapter);
    }

    public void showPresentation(List<GoodsEntity> goods, double sum) {
        setGoodsListVisibility(true);
        mTvTotalPrice.setText("￥" + FieldUtils.set2Decimals(sum));
        goodsEntityList.clear();
        goodsEntityList.addAll(goods);
        shopCartAdapter.notifyDataSetChanged();
    }

    public void setRealPay(String realPay) {
        if (realPay == null) {
            return;
        }
        // Null and empty input leave the label unchanged.
        if(realPay.equals(""))return ;
        double amount = 0;
        try {
            amount = Double.parseDouble(realPay);
            mTvRealPay.setText("￥" + FieldUtils.set2Decimals(amount));
        } catch (Exception e) {
            ToastUtil.getInstance().showShortToast("实付金额有误");
        }
    }

    public void showCode(String content, int type) {
        setGoodsListVisibility(false);
        // The view switch happens before the null check, so null content shows the QR view with no
        // progress bar and no new image.
        if (content == null) {
            return;
        }
        showProgress(true);
        createQrCodeBitmap(content);
        // Any type other than ALIPAY or WECHATPAY leaves the previous label text.
        if (type == ALIPAY) {
            mTvAlipay.setText("支付宝");
        } else if (type == WECHATPAY) {
            mTvAlipay.setText("微信");
        }
    }

    public void showProgress(boolean show) {
        mPb.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setGoodsListVisibility(boolean isPay) {
        if (isPay) {
            mRlTitle.setVisibility(View.VISIBLE);
            mRcvShopCart.setVisibility(View.VISIBLE);
            mRlPrice.setVisibility(View.VISIBLE);
            mSdvAlipay.setVisibility(View.GONE);
            mTvAlipay.setVisibility(View.GONE);
        } else {
            mRlTitle.setVisibility(View.GONE);
            mRcvShopCart.setVisibility(View.GONE);
            mRlPrice.setVisibility(View.GONE);
            mSdvAlipay.setVisibility(View.VISIBLE);
            mTvAlipay.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void createQrCodeBitmap(final String qrString) {
        // Encoding runs on a background thread; onPostExecute runs on the main thread, where the
        // progress bar is hidden and the image is set.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                QREncode encode = new QREncode.Builder(getContext())
                        .setColor(getResources().getColor(R.color.black))
                        .setContents(qrString)
                        .build();
                return encode.encodeAsBitmap();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                showProgress(false);
                mSdvAlipay.setImageBitmap(bitmap);
            }
        }.execute();
    }

    /**
     * Type codes accepted by showCode to pick the label under the QR code.
     */
    public static final int ALIPAY = 0;
    public static final int WECHATPAY = 1;
}
