/*
 * Shows a checkout dialog for a cart. It takes the cart, the total and a user id from its
 * arguments, lets the cashier set the amount charged and pick one of five payment methods, then
 * books the order on the server and drives its payment to a result. Cash is settled at once. A
 * QR-code payment shows a code on the customer screen and polls the order. A scanner-gun payment
 * waits until the host passes a scanned customer code to payByAlipay or payByWechat, then charges
 * it and polls. A one-second countdown in payQueryCount limits each polling loop, and recordId,
 * set when the order is booked, links the later payment, cancel and receipt calls.
 */
package com.galveza.component_agricultural_trade.fragment;

import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.callback.OnAmountChangeCallback;
import com.device.printer.IPrinter;
import com.galveza.component_agricultural_trade.callback.OnPayDismissListener;
import com.galveza.component_agricultural_trade.callback.OnPayResultCallback;
import com.galveza.component_agricultural_trade.callback.OnScreenQrCodeCallback;
import com.galveza.component_agricultural_trade.callback.OnShowTextListener;
import com.galveza.component_agricultural_trade.callback.OnShowValueListener;
import com.galveza.component_agricultural_trade.entity.AliOrderEntity;
import com.galveza.component_agricultural_trade.entity.AyOrderEntity;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.entity.OrderDetailEntity;
import com.galveza.component_agricultural_trade.entity.PayMethod;
import com.galveza.component_agricultural_trade.entity.WxOrderEntity;
import com.galveza.component_agricultural_trade.presentation.CustomerPresentation;
import com.galveza.component_agricultural_trade.util.PriceUtil;
import com.galveza.component_agricultural_trade.proce.interimpl.AgriculturalServiceImpl;
import com.galveza.component_agricultural_trade.utils.FieldUtils;
import com.galveza.component_agricultural_trade.utils.ScanUtils;
import com.galveza.component_agricultural_trade.utils.TradePrintUtil;
import com.galveza.util.ToastUtil;

import java.util.List;

/**
 * Serves as its own click and radio listener, so both buttons and the method choice are routed by
 * view id through onClick and onCheckedChanged.
 */
public class CalculateFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Delay before the first status query after a payment request, and between queries while the
     * status stays pending.
     */
    private static final int PAY_QUERY_TIME = 2000;   // 订单查询间隔(毫秒)
    /**
     * Each unit is one tick of the one-second countdown in startPayAction, so 120 ticks give QR
     * polling about two minutes before a query sees zero and fails the payment.
     */
    private static final int QR_PAY_COUNT = 2 * 60;   // 扫码支付订单查询次数(2分钟)
    /**
     * Sixty ticks, about one minute, for a scanned payment code.
     */
    private static final int BAR_PAY_COUNT = 1 * 60;   // 扫码枪支付订单查询次数(1分钟)

    private TextView mTvOfficialPrice;
    private EditText mEtRealPrice;
    private TextView mTvSure;
    private TextView mTvCancel;
    private RadioGroup mRgPayMethod;
    private View pay_layout;
    private ImageView status_img;
    private ContentLoadingProgressBar status_loading;
    private TextView status_txt, pay_cancel;
    private OnPayResultCallback onPaySuccessCallback;
    private OnScreenQrCodeCallback onScreenQrCodeCallback;
    private OnAmountChangeCallback onAmountChangeCallback;
    /**
     * Cart from the arguments; its size must equal the item count the server returns when the
     * order is booked.
     */
    private List<GoodsEntity> shopCartList;
    /**
     * Prefix of the cache keys for the merchant and market names, read when payCode or marketName
     * is empty.
     */
    private String userId;
    /**
     * Total from the arguments; it is sent as the original price with each order and shown as the
     * amount field's hint, the default charge.
     */
    double totalPrice; // 总账单
    /**
     * Remaining countdown ticks; a polling loop fails when it reads zero. The success and failure
     * handlers set it to zero, which also stops the countdown at its next tick.
     */
    private int payQueryCount = 0;
    /**
     * Server id of the booked order, empty until submitOrder succeeds.
     */
    private String recordId = ""; // 流水id
    /**
     * Null until a radio button is chosen; confirming without one only shows a toast.
     */
    PayMethod payMethod;

    /**
     * Set true only after a scanner-gun order is booked, and cleared again when a code is charged
     * or the order is cancelled.
     */
    boolean canStartBarPay = false; // 扫码枪是否可以扫码
    /**
     * Guards show and dismiss so each takes effect once per showing.
     */
    boolean isShow = false; // 是否正在显示界面
    /**
     * Raised together with scanEnabled when confirm is pressed, after the amount field has lost
     * focus.
     */
    public boolean canReceiveKeyEvent = false; // 是否可以接收扫码枪获取的数据
    /** Scanner key events go to the scanner gun's payment (not the amount field) while true. */
    public boolean scanEnabled = false;
    private OnPayDismissListener onPayDismissListener;
    private OnShowTextListener onShowTextListener;
    /** True once the order is paid; told to the dismiss listener. */
    private boolean paid = false;
    private IPrinter printer;
    /**
     * When empty, submitOrder falls back to the merchant name cached for userId.
     */
    private String payCode = "";
    private String marketName = "";
    private String selectedName = "";

    public void setOnPayDismissListener(OnPayDismissListener listener) {
        this.onPayDismissListener = listener;
    }

    /** Payment codes and the amount charged go to the customer screen through this listener. */
    public void setOnShowValueListener(OnShowValueListener listener) {
        // A QR code and its method flag (0 from getAliPayQrCode, 1 from getWxPayQrCode) reach the
        // listener unchanged, while amounts are tagged with CustomerPresentation.REAL_PAY, so one
        // listener receives both kinds of value.
        setOnScreenQrCodeCallback(listener::onValueChanged);
        setOnAmountChangeCallback(amount -> listener.onValueChanged(amount, CustomerPresentation.REAL_PAY));
    }

    public void setOnShowTextListener(OnShowTextListener listener) {
        this.onShowTextListener = listener;
    }

    /**
     * Copies each status text to the listener, if one is set, so another screen can show the same
     * message.
     */
    private void showText(String text) {
        if (onShowTextListener != null) {
            onShowTextListener.showText(text);
        }
    }

    /** The cash register's own printer (vendor service), null when it has none. */
    public void setPrinter(IPrinter printer) {
        this.printer = printer;
    }

    /** The merchant the order is booked to. */
    public CalculateFragment setPayCode(String payCode) {
        this.payCode = payCode;
        return this;
    }

    public CalculateFragment setMarketName(String marketName) {
        this.marketName = marketName;
        return this;
    }

    /** The stall selling. */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    /** True while an order for the scanner gun waits for the customer's payment code. */
    public boolean isWaitingPayCode() {
        return canStartBarPay;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /** The customer's Alipay payment code was scanned: charge the order. */
    public void payByAlipay(double price, String payCode) {
        // The price only updates the amount shown to the customer; the charge itself goes against
        // the order in recordId, so this must follow a successful submitOrder.
        if (toChangeShowPrice()) {
            onAmountChangeCallback.onChange(PriceUtil.format(price));
        }
        getAliPayBarCode(recordId, payCode);
    }

    /** The customer's WeChat payment code was scanned: charge the order. */
    public void payByWechat(double price, String payCode) {
        // As in payByAlipay, the price is only shown, and the WeChat charge goes against recordId.
        if (toChangeShowPrice()) {
            onAmountChangeCallback.onChange(PriceUtil.format(price));
        }
        getWxPayBarCode(recordId, payCode);
    }

    public void setOnScreenQrCodeCallback(OnScreenQrCodeCallback onScreenQrCodeCallback) {
        this.onScreenQrCodeCallback = onScreenQrCodeCallback;
    }

    public void setOnAmountChangeCallback(OnAmountChangeCallback onAmountChangeCallback) {
        this.onAmountChangeCallback = onAmountChangeCallback;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    /**
     * Empty until an order has been booked.
     */
    public String getRecordId() {
        return recordId;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Touching outside or pressing back cannot cancel the dialog, so it closes only through
        // its buttons or the automatic close; this also keeps the simulated back key from
        // hideSoftKeyboard from closing it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffff0000));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 接收购物车数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the cart stays null and the total stays zero.
            shopCartList = arguments.getParcelableArrayList("shopList");
            totalPrice = arguments.getDouble("totalPrice");
            userId = arguments.getString("userId");
        }
        initView(view);
    }

    private void initView(View view) {
        mTvOfficialPrice = view.findViewById(R.id.tv_official_price);
        mEtRealPrice = view.findViewById(R.id.et_real_price);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRgPayMethod = view.findViewById(R.id.rg_pay_method);
        pay_layout = view.findViewById(R.id.pay_layout);
        status_img = view.findViewById(R.id.status_img);
        status_loading = view.findViewById(R.id.status_loading);
        status_txt = view.findViewById(R.id.status_txt);
        pay_cancel = view.findViewById(R.id.pay_cancel);

        // The status panel stays hidden until confirm is pressed.
        pay_layout.setVisibility(View.GONE);
        canStartBarPay = false;
        pay_cancel.setOnClickListener(new View.OnClickListener() { // 取消订单
            @Override
            public void onClick(View view) {
                // Cleared first so isWaitingPayCode reports false from here on; the result
                // callback then hears false and the dialog closes without waiting for the cancel
                // reply.
                canStartBarPay = false;
                cancelOrder();
                pay_cancel.setVisibility(View.GONE);
                if (onPaySuccessCallback != null) {
                    onPaySuccessCallback.onResult(false);
                }
                dismiss();
            }
        });


        mTvSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mRgPayMethod.setOnCheckedChangeListener(this);
        // 设置原价，默认实收
        String value = FieldUtils.set2Decimals(totalPrice);
        if (toChangeShowPrice()) {
            onAmountChangeCallback.onChange(value);
        }
        String officialPrice = "￥" + value;
        mTvOfficialPrice.setText(officialPrice);
        mEtRealPrice.setHint(value);
        mEtRealPrice.addTextChangedListener(textWatcher);
    }

    // 设置为等待扫码中
    public void setPayLoading(String status_value, boolean is_pay_cancel) {
        // Shows the spinner instead of the result icon; is_pay_cancel decides whether the cashier
        // may cancel the order from this state.
        pay_layout.setVisibility(View.VISIBLE);
        status_img.setVisibility(View.GONE);
        status_loading.setVisibility(View.VISIBLE);
        status_txt.setText(status_value);
        showText(status_value);
        pay_cancel.setVisibility(is_pay_cancel ? View.VISIBLE : View.GONE);
    }

    // 支付成功
    public void setPaySuccess() {
        // The result callback hears true before the panel changes; zeroing payQueryCount ends the
        // countdown, and paid is later passed to the dismiss listener.
        if (onPaySuccessCallback != null) {
            onPaySuccessCallback.onResult(true);
        }
        payQueryCount = 0;
        paid = true;
        pay_layout.setVisibility(View.VISIBLE);
        status_img.setVisibility(View.VISIBLE);
        status_img.setImageResource(R.drawable.pay_status_success);
        status_loading.setVisibility(View.GONE);
        status_txt.setText("付款成功，欢迎下次再来");
        showText("付款成功，欢迎下次再来");
        pay_cancel.setVisibility(View.GONE);
        autoCloseWindow();
    }

    // 需要带字样参数的支付失败
    public void setPayFailed(String status_value) {
        // Unlike the no-argument variant, this one does not notify the result callback, so booking
        // errors from submitOrder change the screen but not the callback.
        payQueryCount = 0;
        pay_layout.setVisibility(View.VISIBLE);
        status_img.setVisibility(View.VISIBLE);
        status_img.setImageResource(R.drawable.pay_status_failed);
        status_loading.setVisibility(View.GONE);
        status_txt.setText(status_value);
        showText(status_value);
        pay_cancel.setVisibility(View.GONE);
        autoCloseWindow();
    }

    // 支付失败
    public void setPayFailed() {
        // Used by the payment and polling paths; it shows the default message, then reports false
        // to the result callback.
        setPayFailed("支付失败，请重新下单");
        if (onPaySuccessCallback != null) {
            onPaySuccessCallback.onResult(false);
        }
    }

    // 自动结束本页面
    private void autoCloseWindow() {
        // Three seconds leave the result readable; dismiss then notifies the dismiss listener at
        // most once because of the isShow guard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3 * 1000);
    }

    /**
     * Returns the same flag as isWaitingPayCode.
     */
    public boolean isCanStartBarPay() {
        return canStartBarPay;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) { // 确定
            if (payMethod == null) {
                ToastUtil.getInstance().showShortToast("请选择支付方式");
            } else {
                double realPrice = 0.00d;
                // 拿到实收的浮点数价格
                try {
                    // An empty field falls back to the hint, which holds the total: a total of 25
                    // with an empty field charges 25. Text such as "." fails to parse and becomes
                    // 0, which is refused.
                    if (mEtRealPrice.getText().toString().trim().equals("")) {
                        realPrice = Double.parseDouble(mEtRealPrice.getHint().toString());
                    } else {
                        realPrice = Double.parseDouble(mEtRealPrice.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    realPrice = 0.00d;
                }
                // realPrice > 0
                if (realPrice > 0) {
                    setPayLoading("生成订单中~", false);

                    // 准备提交订单
                    String oldPriceString = FieldUtils.set2Decimals(totalPrice);
                    String newPriceString = FieldUtils.set2Decimals(realPrice);
                    submitOrder(oldPriceString, newPriceString);
                    // realPrice <= 0 真实金额不大于零
                } else {
                    ToastUtil.getInstance().showShortToast("请输入正确的金额");
                }
                // for 扫码枪
                mEtRealPrice.clearFocus();  // 先取消焦点
                hideSoftKeyboard();
                canReceiveKeyEvent = scanEnabled = true; // 可以接收键盘事件
            }
        } else if (id == R.id.tv_cancel) { // 左侧取消
            // This button sends no cancel request; it only reports false and closes.
            if (onPaySuccessCallback != null) {
                onPaySuccessCallback.onResult(false);
            }
            dismiss();
        }
    }

    public void setOnPaySuccessCallback(OnPayResultCallback onPaySuccessCallback) {
        this.onPaySuccessCallback = onPaySuccessCallback;
    }

    // 支付方式选择
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The two scanner-gun methods also call ScanUtils.dealAccessibilitySetting with the
        // context; the QR-code and cash methods only record the choice.
        if (checkedId == R.id.rb_alipay) { // 支付宝(扫码枪)
            payMethod = PayMethod.ALIPAY;
            ScanUtils.dealAccessibilitySetting(getContext());
        } else if (checkedId == R.id.rb_wechatpay) { // 微信(扫码枪)
            payMethod = PayMethod.WECHATPAY;
            ScanUtils.dealAccessibilitySetting(getContext());
        } else if (checkedId == R.id.rb_alipay_code) { // 支付宝(二维码)
            payMethod = PayMethod.ALIPAY_CODE;
        } else if (checkedId == R.id.rb_wechatpay_code) { // 微信(二维码)
            payMethod = PayMethod.WECHATPAY_CODE;
        } else if (checkedId == R.id.rb_cash) { // 现金
            payMethod = PayMethod.CASH;
        }
    }

    /*
     * 实收改变时，更新界面上的数字
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Limits the amount to two decimals: for "12.345" the dot is at index 2 and three
            // digits follow it, so the character at index 5 is deleted, giving "12.34". Deleting
            // from the Editable runs this watcher again on the shorter text.
            String price = s.toString().trim();
            int dianIndex = price.indexOf(".");
            // 存在“无小数点”
            if (dianIndex < 0) {
                if (!toChangeShowPrice()) {
                    return;
                }
                // With no dot, an emptied field sends the hint, that is the total, to the customer
                // screen; otherwise the typed digits are sent as they are.
                if (s.toString().length() == 0) {
                    onAmountChangeCallback.onChange(mEtRealPrice.getHint().toString());
                } else {
                    onAmountChangeCallback.onChange(s.toString());
                }
                // 存在“有小数点”
            } else {
                // 小数超过两位时，删除多余数字
                if ((price.length() - dianIndex - 1) > 2) {
                    s.delete(dianIndex + 3, dianIndex + 4);
                }

                // Extra decimals are removed even when no customer screen is listening; only the
                // amount report depends on the callback.
                if (!toChangeShowPrice()) {
                    return;
                }
                // 全删光时候
                if (s.toString().length() == 0) {
                    onAmountChangeCallback.onChange(mEtRealPrice.getHint().toString());
                } else {
                    onAmountChangeCallback.onChange(s.toString());
                }
            }
        }
    };

    // 取消订单
    private void cancelOrder() {
        // The reply is compared with recordId, and only a match shows the success toast and hides
        // the status panel; a failure is left to the base callback.
        AgriculturalServiceImpl.cancelOrderMaster(recordId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (response.equals(recordId)) {
                    ToastUtil.getInstance().showShortToast("订单取消成功,请重新支付");
                    pay_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }

    // 提交订单
    public void submitOrder(String oldPriceString, String newPriceString) {
        // Uses the setter values when set, and otherwise the names cached under userId +
        // "_merchantName" and userId + "_marketName".
        String merchantName = TextUtils.isEmpty(payCode) ? (String) Cache.get(userId + "_merchantName") : payCode;
        String marketName = TextUtils.isEmpty(this.marketName) ? (String) Cache.get(userId + "_marketName") : this.marketName;

        AgriculturalServiceImpl.submitOrderMaster(merchantName, marketName, oldPriceString, newPriceString, payMethod, shopCartList, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] response) {
                super.onSuccess(response);
                // The reply holds the booked item count first and the order id second; recordId is
                // stored before any branch so cancel, payment and receipt calls can use it.
                String recordSize = response[0];
                recordId = response[1];

                // Cash needs no payment step. A count equal to the cart size prints the receipt
                // and succeeds at once (for example three cart items and a reply count of "3"),
                // and a mismatch fails the order.
                if (payMethod == PayMethod.CASH) { // 现金支付
                    if (Integer.parseInt(recordSize) == shopCartList.size()) { // 校验“结果订单”与“购物车长度”一致
                        getOrderMasterAndSlave(recordId); // 打印小票
                        setPaySuccess();
                    } else {
                        setPayFailed("订单错误!请重新下单~");
                    }
                } else { // 网络支付(支付宝与微信)
                    // An equal count starts the chosen online method: the scanner-gun methods only
                    // open the wait for a scanned code, while the QR methods fetch a code to show.
                    if (Integer.parseInt(recordSize) == shopCartList.size()) { // 校验“结果订单”与“购物车长度”一致
                        switch (payMethod) {
                            case ALIPAY: // 支付宝(扫码枪)
                            case WECHATPAY: // 微信(扫码枪)
                                canStartBarPay = true;
                                setPayLoading("等待扫码数据~", true);
                                break;
                            case ALIPAY_CODE: // 支付宝(二维码)
                                setPayLoading("用户扫码中，请您耐心等待~", true);
                                getAliPayQrCode(recordId);
                                break;
                            case WECHATPAY_CODE: // 微信(二维码)
                                setPayLoading("用户扫码中，请您耐心等待~", true);
                                getWxPayQrCode(recordId);
                                break;
                        }
                    } else {
                        setPayFailed("订单错误!请重新下单~");
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed("订单生成失败!请重新下单~");
            }
        });
    }

    /*
     * 记录/循环 - 支付倒计时
     */
    private void startPayAction() {
        // 循环结束！
        if (payQueryCount <= 0) {
            return;
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The count drops before rescheduling, so a count of 1 reaches 0 one second after
                // the call and the next startPayAction stops.
                payQueryCount--;
                startPayAction();
                Log.i("zhong", "- - - - - 支付倒计时: " + payQueryCount);
            }
        };
        handler.postDelayed(runnable, 1000); //每一秒执行一次runnable.
    }

    // 打印小票
    public void getOrderMasterAndSlave(String orderMasterId) {
        // The receipt is printed from the server's order detail with the method used; a null reply
        // or a failure only shows a toast and leaves the payment result unchanged.
        AgriculturalServiceImpl.getOrderMasterAndSlaveDetail(orderMasterId, new AyResponseCallback<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity response) {
                super.onSuccess(response);
                if (response != null) {
                    TradePrintUtil.printOrderInfo(response, payMethod);
                } else {
                    ToastUtil.getInstance().showShortToast("小票打印失败");

                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().showShortToast("小票打印失败");
            }
        });
    }

    // 支付宝二维码
    public void getAliPayQrCode(String recordId) {
        AgriculturalServiceImpl.getAliPayQrCode(recordId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (onScreenQrCodeCallback != null) {
                    // Polling starts PAY_QUERY_TIME later, and the countdown is set inside the
                    // delayed task so the two minutes count from the first query. Without a QR
                    // callback the code cannot be shown, so the payment fails.
                    onScreenQrCodeCallback.onShow(response, 0); // 显示二维码
                    // 开启倒计时(不停查询支付订单)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            payQueryCount = QR_PAY_COUNT;
                            startPayAction();
                            getOrderDetail(recordId);
                        }
                    }, PAY_QUERY_TIME);
                } else {
                    setPayFailed();
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });
    }

    // 微信二维码
    public void getWxPayQrCode(String recordId) {
        AgriculturalServiceImpl.getWxPayQrCode(recordId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (onScreenQrCodeCallback != null) {
                    // 1 marks a WeChat code; everything else works as in getAliPayQrCode.
                    onScreenQrCodeCallback.onShow(response, 1); // 显示二维码
                    // 开启倒计时(不停查询支付订单)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            payQueryCount = QR_PAY_COUNT;
                            startPayAction();
                            getOrderDetail(recordId);
                        }
                    }, PAY_QUERY_TIME);
                } else {
                    setPayFailed();
                }

            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });
    }

    // 不停查询二维码的支付结果(2分钟内)
    public void getOrderDetail(String orderMasterId) {
        // Polling stops without a result once the dialog is no longer visible, so a dismissed
        // dialog sends no more queries.
        if (this == null || !this.isVisible()) { // 判断当前页面是否还显示
            return;
        }
        // 停止请求订单--支付失败
        if (payQueryCount == 0) {
            setPayFailed();
            return;
        }
        AgriculturalServiceImpl.getOrderDetail(orderMasterId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // The order sits as a JSON string in the first element of the reply's data
                    // array and is parsed a second time into AyOrderEntity.
                    String resultStr = JSONObject.parseObject(response).getJSONArray("data").getString(0);
                    AyOrderEntity ayOrderEntity = JSON.parseObject(resultStr, AyOrderEntity.class);

                    Log.i("zhong", "onSuccess: 拿到订单详情啦！~" + ayOrderEntity.getId());
                    // Pending reschedules the same query after PAY_QUERY_TIME, success is shown
                    // before the receipt request returns, and failure ends the loop; any parse or
                    // field error counts as a failed payment.
                    if (ayOrderEntity.getZhifuzhuangtai().equals("支付中")) { // 支付中继续请求
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderDetail(orderMasterId);
                            }
                        }, PAY_QUERY_TIME);
                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付成功")) { // 支付成功, 打印小票
                        setPaySuccess();
                        getOrderMasterAndSlave(orderMasterId);
                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付失败")) { // 支付失败
                        setPayFailed();
                    }

                } catch (Exception e) {
                    Log.i("zhong", "注意了~！- - - - - - 订单的数据解析出错，看看是不是类型参数变化了");
                    e.printStackTrace();
                    setPayFailed();
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });
    }

    // 支付宝扫码枪对应支付查询
    public void getAliPayBarCode(String recordId, String result) {
        canStartBarPay = false;  // 防止连扫
        // Unlike the QR flow, the one-minute countdown starts before the code is sent, so it also
        // covers the time the charge request takes.
        setPayLoading("支付中，请您耐心等待~", false);
        payQueryCount = BAR_PAY_COUNT;
        startPayAction();
        AgriculturalServiceImpl.getAliPayBarCode(recordId, result, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The charge reply supplies the two order numbers the status query needs, and the
                // first query runs PAY_QUERY_TIME after the reply.
                AliOrderEntity aliOrderEntity = JSONObject.parseObject(response, AliOrderEntity.class);
                // 开启倒计时(不停查询支付订单)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAliPayQuery(recordId, aliOrderEntity.getOut_trade_no(), aliOrderEntity.getTrade_no());
                    }
                }, PAY_QUERY_TIME);  // 2s后执行Runnable中的run方法
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // A failed charge request ends the payment without polling.
                setPayFailed();
            }
        });
    }

    // 微信扫码枪对应支付查询
    public void getWxPayBarCode(String recordId, String result) {
        canStartBarPay = false;  // 防止连扫
        setPayLoading("支付中，请您耐心等待~", false);
        payQueryCount = BAR_PAY_COUNT;
        startPayAction();
        AgriculturalServiceImpl.getWxPayBarCode(recordId, result, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Only out_trade_no from the WeChat reply is passed on to the status query.
                WxOrderEntity wxOrderEntity = JSONObject.parseObject(response, WxOrderEntity.class);
                // 开启倒计时(不停查询支付订单)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWxPayQuery(recordId, wxOrderEntity.getOut_trade_no());
                    }
                }, PAY_QUERY_TIME);  // 2s后执行Runnable中的run方法
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });
    }

    // 不停查询扫码枪的支付结果(1分钟内)
    public void getAliPayQuery(String orderMasterId, String out_trade_no, String trade_no) {
        // Same loop as getOrderDetail, except that the reply itself is the order JSON rather than
        // a data array, and each retry passes both order numbers again.
        if (!this.isVisible()) { // 判断当前页面是否还显示
            return;
        }
        // 停止请求订单--支付失败
        if (payQueryCount == 0) {
            setPayFailed();
            return;
        }
        AgriculturalServiceImpl.getAliPayQuery(orderMasterId, out_trade_no, trade_no, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // 拿到订单详情
                    AyOrderEntity ayOrderEntity = JSONObject.parseObject(response, AyOrderEntity.class);

                    Log.i("zhong", "onSuccess: 拿到订单详情啦！~" + ayOrderEntity.getId());
                    if (ayOrderEntity.getZhifuzhuangtai().equals("支付中")) { // 支付中继续请求
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAliPayQuery(orderMasterId, out_trade_no, trade_no);
                            }
                        }, PAY_QUERY_TIME);  // 2s后执行Runnable中的run方法

                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付成功")) { // 支付成功, 打印小票
                        setPaySuccess();
                        getOrderMasterAndSlave(orderMasterId);

                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付失败")) { // 支付失败
                        setPayFailed();
                    }
                } catch (Exception e) {
                    Log.i("zhong", "注意了~！- - - - - - 订单的数据解析出错，看看是不是类型参数变化了");
                    e.printStackTrace();
                    setPayFailed();
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });

    }


    // 不停查询扫码枪的支付结果(1分钟内)
    public void getWxPayQuery(String orderMasterId, String out_trade_no) {
        // Same loop as getAliPayQuery, with only the WeChat order number.
        if (!this.isVisible()) { // 判断当前页面是否还显示
            return;
        }
        // 停止请求订单--支付失败
        if (payQueryCount == 0) {
            setPayFailed();
            return;
        }
        AgriculturalServiceImpl.getWxPayQuery(orderMasterId, out_trade_no, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    AyOrderEntity ayOrderEntity = JSONObject.parseObject(response, AyOrderEntity.class);

                    Log.i("zhong", "onSuccess: 拿到订单详情啦！~" + ayOrderEntity.getId());
                    if (ayOrderEntity.getZhifuzhuangtai().equals("支付中")) { // 支付中继续请求
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getWxPayQuery(orderMasterId, out_trade_no);
                            }
                        }, PAY_QUERY_TIME);  // 2s后执行Runnable中的run方法

                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付成功")) { // 支付成功, 打印小票
                        setPaySuccess();
                        getOrderMasterAndSlave(orderMasterId);

                    } else if (ayOrderEntity.getZhifuzhuangtai().equals("支付失败")) { // 支付失败
                        setPayFailed();
                    }
                } catch (Exception e) {
                    Log.i("zhong", "注意了~！- - - - - - 订单的数据解析出错，看看是不是类型参数变化了");
                    e.printStackTrace();
                    setPayFailed();
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setPayFailed();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while already showing is ignored.
        if (isShow) return;
        super.show(manager, tag);
        isShow = true;
    }

    @Override
    public void dismiss() {
        // The dismiss listener hears paid only on the first dismiss of a showing, so an automatic
        // close after a manual one does not notify it twice.
        super.dismiss();
        if (isShow && onPayDismissListener != null) {
            onPayDismissListener.onDismissed(paid);
        }
        isShow = false;
    }

    public void hideSoftKeyboard() {
        // 模拟按下返回键以隐藏软键盘
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation m_Instrumentation = new Instrumentation();
                    m_Instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * True when a customer screen listens for amounts; every amount report checks this first.
     */
    public boolean toChangeShowPrice() {
        return onAmountChangeCallback != null;
    }
}
