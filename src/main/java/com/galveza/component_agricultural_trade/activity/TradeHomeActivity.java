/*
 * Runs a cashier screen that sells goods from a server catalogue: it loads settings, markets,
 * category tabs and paged goods through TradeApi, lets the user build a cart, and hands the cart
 * to a payment fragment. Startup runs in order: onCreate stores the asset configs, binds the
 * device and scale services and builds the views, then loadUser calls fetchConfigs, which starts
 * loadMarkets and, 200 ms later, loadTabs. onTabsLoaded then starts a swipe refresh that fetches
 * page 1 of goods. Readings from both scale connections end in setWeight, and key events from
 * ScanService build a barcode that is paid through CalculateFragment. A Presentation on a second
 * display shows the cart and payment text.
 */
package com.galveza.component_agricultural_trade.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRouter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ActivityUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.AssetUtil;
import com.altano.base.utils.ClickUtils;
import com.device.printer.IPrinter;
import com.device.scale.IScale;
import com.device.scale.IScaleCallback;
import com.device.service.IDeviceService;
import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.adapter.GoodsAdapter;
import com.galveza.component_agricultural_trade.adapter.ShopCartAdapter;
import com.galveza.component_agricultural_trade.adapter.TabAdapter;
import com.galveza.component_agricultural_trade.callback.OnItemClickListener;
import com.galveza.component_agricultural_trade.callback.OnPayDismissListener;
import com.galveza.component_agricultural_trade.callback.OnShowTextListener;
import com.galveza.component_agricultural_trade.callback.OnShowValueListener;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.entity.InterfaceConfigsEntity;
import com.galveza.component_agricultural_trade.entity.MarketInfo;
import com.galveza.component_agricultural_trade.entity.PayMethod;
import com.galveza.component_agricultural_trade.entity.PopType;
import com.galveza.component_agricultural_trade.entity.TabEntity;
import com.galveza.component_agricultural_trade.fragment.CalculateFragment;
import com.galveza.component_agricultural_trade.fragment.ChangeGoodsFragment;
import com.galveza.component_agricultural_trade.http.api.TradeApi;
import com.galveza.component_agricultural_trade.presentation.CustomerPresentation;
import com.galveza.component_agricultural_trade.service.ScanService;
import com.galveza.component_agricultural_trade.util.PriceUtil;
import com.galveza.component_agricultural_trade.util.ScaleUtil;
import com.galveza.component_agricultural_trade.view.ChangeMarketDialog;
import com.galveza.component_agricultural_trade.view.TableBarView;
import com.galveza.component_login.LoginActivity;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.entity.User;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for view clicks, swipe refresh and load-more, item clicks in
 * all three lists, goods changes from ChangeGoodsFragment and key events forwarded by ScanService,
 * so every one of these callbacks runs on this one instance and shares its fields.
 */
public class TradeHomeActivity extends BaseActivity implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, OnItemClickListener, ChangeGoodsFragment.OnGoodsChangeListener,
        ScanService.KeyEventListener {

    //白色界面
    private TextView zeroText; //归零
    private TextView tareText; //去皮
    private TextView refreshText;  //刷新
    private TextView resetText; //校准

    private SwipeToLoadLayout swipeLayout;//刷新view
    private TableBarView tableBar;
    private RecyclerView tabRecycler;//tab
    private RecyclerView goodsRecycler; //商品
    private RecyclerView shopCartRecycler; //购物车
    private IconTextView refreshIcon; //刷新
    private RelativeLayout priceLayout; //支付总计
    private TextView totalPriceText;  //总价
    private TextView clearText; //清空
    private TextView sureText; //确认
    private LinearLayout refreshLayout; //刷新
    private ImageView noDataImage; //没有数据
    private ProgressBar progressBar; //进度条
    /**
     * Shared with TabAdapter; onTabsLoaded appends one false for each tab every time it runs, and
     * nothing here clears it.
     */
    private List<Boolean> tabCheckedList = new ArrayList<>();

    private List<TabEntity> tabs = new ArrayList<>();
    private List<GoodsEntity> goods = new ArrayList<>();
    private List<GoodsEntity> shopCart = new ArrayList<>();
    private TabAdapter tabAdapter;
    private GoodsAdapter goodsAdapter;
    private ShopCartAdapter shopCartAdapter;

    /**
     * Filled by loadUser only when a cached user with a non-null avatar exists; otherwise it stays
     * "" and that value goes to CalculateFragment.
     */
    String userId = "";
    /**
     * The tab name used as the goods filter. After a successful tab load the first tab is the
     * local "所有" entry, so it is the first filter used.
     */
    String subCategoryName = "";
    /**
     * One instance, created in onCreate, is reused for both picking goods (Select) and removing
     * cart lines (Delete); onItemClick needs it to be non-null.
     */
    ChangeGoodsFragment changeGoodsFragment = null;  //其他商品，改变购物车数量
    CalculateFragment calculateFragment = null;  //付款界面
    final private int PAGE_SIZE = 25;
    /**
     * Page numbers start at 1: onRefresh sets 1, onLoadMore adds one, and a failed load-more
     * subtracts one again.
     */
    private int pageNumber = 1;
    int retryCount = 0;
    /**
     * Set by updateTotalPrice from the cart adapter's total and passed to CalculateFragment and
     * the second display when payment starts.
     */
    double totalPrice = 0;
    /**
     * Kept so onStop can stop the same ScanService that onStart started.
     */
    Intent scanIntent;

    private CustomerPresentation presentationDialog = null;
    private MediaRouter mediaRouter;
    /**
     * Collects characters from scanner key events until Enter; barcodeRunnable reads it and then
     * empties it.
     */
    StringBuilder barcodeBuffer = new StringBuilder();
    // Shift 键是否处于按下状态
    boolean shiftPressed = false;

    /**
     * 指称收银机的秤设备接口
     */
    com.sunmi.b.b scaleManager = null;

    // -------------------收银机封装库-----------------------------------
    private IDeviceService deviceService = null;
    /**
     * Null until the device service connects, and again after it disconnects; it is handed to each
     * new CalculateFragment as it is at that moment.
     */
    private IPrinter printer = null;
    private IScale scale = null;
    //---------------------------------------------------------------
    private String payCode = "";
    private String marketName = "";
    private String selectedName = "";
    /**
     * One display name for each market, in server order, passed to the table bar as its list of
     * choices.
     */
    private List<String> marketNames = new ArrayList<>();
    /**
     * Set by logout before the screens are finished, so onDestroy does not kill the process while
     * the login screen is starting.
     */
    private boolean loggingOut = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.fragment_home_agricultural);
        // Runs first, so the config entity read from assets is already in CacheManager before
        // loadUser reaches fetchConfigs.
        loadInterfaceConfigs(this);
        // 绑定收银秤设备服务
        if (!this.bindDeviceService()) {
            // bindService returns false when the service cannot be bound. The screen keeps working
            // without printer or scale, and tare and zero then show their "not supported" toasts.
            ToastUtil.getInstance().show("连接收银秤失败");
        }

        connectScaleService();
        ScaleUtil.init(TradeHomeActivity.this);

        // =================分屏相关=========================
        mediaRouter = (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);

        // ================收银秤========================
        ScanService.setKeyEventListener(this);

        // The fragment and its listener must exist before the lists can be clicked, because
        // onItemClick calls it without a null check.
        changeGoodsFragment = new ChangeGoodsFragment();
        changeGoodsFragment.setOnGoodsChangeListener(this);
        // initAdapters uses the views that initViews looks up, and loadUser writes into tableBar
        // and starts the network loads, so these three calls must stay in this order.
        initViews();
        initAdapters();
        loadUser();
    }


    private void initViews() {
        //白色界面
        zeroText = findViewById(R.id.tv_zero); //归零
        tareText = findViewById(R.id.tv_tare); //去皮
        refreshText = findViewById(R.id.tv_refresh2);  //刷新
        resetText = findViewById(R.id.tv_reset); //校准
        swipeLayout = findViewById(R.id.swipeToLoadLayout);//刷新view
        tableBar = findViewById(R.id.tbv);
        tabRecycler = findViewById(R.id.rcv_tab);//tab
        goodsRecycler = findViewById(R.id.swipe_target); //商品
        shopCartRecycler = findViewById(R.id.rcv_shopCart); //购物车
        refreshIcon = findViewById(R.id.tv_refresh_icon); //刷新
        priceLayout = findViewById(R.id.rl_price); //支付总计
        totalPriceText = findViewById(R.id.tv_total_price);  //总价
        clearText = findViewById(R.id.tv_clear); //清空
        sureText = findViewById(R.id.tv_sure); //确认
        refreshLayout = findViewById(R.id.ll_refresh); //刷新
        noDataImage = findViewById(R.id.iv_nodata); //没有数据
        progressBar = findViewById(R.id.pb); //进度条
        //-------------------------监听-------------------------
        refreshText.setOnClickListener(this);
        resetText.setOnClickListener(this::onCalibrateClick);
        tareText.setOnClickListener(this::onTareClick);
        zeroText.setOnClickListener(this::onZeroClick);


    }

    private void onCalibrateClick(View view) {
        //校准
        if (scaleManager != null) {
            // scaleManager is set in connectScaleService. Any exception from the call is caught
            // and shown as a "not supported" toast instead of crashing the screen.
            try {
                scaleManager.b();
                ToastUtil.getInstance().show("校准成功");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.getInstance().show("当前硬件不支持校准");
            }

        }
    }

    private void onTareClick(View view) {
        tareScale();

    }

    private void onZeroClick(View view) {
        //归零
        zeroScale();

    }

    private void initAdapters() {
        // The table bar reports market choices to onPayMethodSelected and exit taps to
        // showExitDialog; the avatar path can be null when no cached user has one.
        tableBar.setTitle("买点菜").setExitText("退出讨论组").setWelcomeText("欢迎登录")
                .setAvatar(getUserAvatar()).setActivity(this).setOnSelectListener(this::onPayMethodSelected)
                .setExitClickListener(this::showExitDialog);
        clearText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        // Looks up the icon-font glyph by its name and shows it as text on the refresh icon.
        String refreshIconText = IconFontManager.getInstance().getIcon("向右旋转");
        refreshIcon.setText(refreshIconText);

        tabAdapter = new TabAdapter(tabs, getApplicationContext(), tabCheckedList, tabRecycler);
        tabAdapter.setOnItemClickListener(this);
        LinearLayoutManager tabsLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        tabsLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(tabsLinearLayoutManager);
        tabRecycler.setAdapter(tabAdapter);

        goodsAdapter = new GoodsAdapter(goods, getApplicationContext(), goodsRecycler);
        goodsAdapter.setOnItemClickListener(this);
        // Goods are shown four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        goodsRecycler.setLayoutManager(gridLayoutManager);
        goodsRecycler.setAdapter(goodsAdapter);

        shopCartAdapter = new ShopCartAdapter(shopCart, getApplicationContext(), shopCartRecycler, ShopCartAdapter.shopCart_TYPE);
        // updateTotalPrice receives the int size that the cart adapter reports through its
        // size-changed listener, so the total and the price bar follow each cart change.
        shopCartAdapter.setOnItemClickListener(this).setOnSizeChangedListener(this::updateTotalPrice);
        shopCartRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        shopCartRecycler.setAdapter(shopCartAdapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        //判断是否滑到了最底部
        goodsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Direction 1 means down: when scrolling stops and the list cannot move down any
                // further, load-more is switched on, which reaches onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //滑动到底部时，执行加载更多
                    swipeLayout.setLoadingMore(true);

                }


            }
        });

    }

    /**
     * With needSetName true it only shows provinceName as the market name. Otherwise it switches
     * the selected name, asking first when the cart has items; confirming clears the cart before
     * the switch and cancelling keeps the old selection.
     */
    private void onPayMethodSelected(boolean needSetName, int index, String provinceName) {
        if (needSetName) {
            tableBar.setMarketName(provinceName);
        } else {
            // 购物车有商品时先确认再切换
            if (shopCart.size() > 0) {
                final ChangeMarketDialog dialogChangeMarKet = new ChangeMarketDialog(TradeHomeActivity.this);
                dialogChangeMarKet.setOnConfirmListener((View v) -> {
                    dialogChangeMarKet.close();
                    clearCart();
                    // setMarketName stores the new name and re-runs onTabsLoaded, which selects
                    // the first tab and refreshes the goods with the new selectedName.
                    setMarketName(provinceName);
                    tableBar.setSelectedIndex(index);
                }).setOnCancelListener((View v) -> {
                    dialogChangeMarKet.close();
                });

            } else {
                setMarketName(provinceName);
                tableBar.setSelectedIndex(index);
            }
        }
    }


    private void showExitDialog(View v) {
        // Confirming closes the dialog and then calls logout; cancelling only closes it.
        final CommonDialog commonDialog = new CommonDialog(TradeHomeActivity.this, true);
        commonDialog.setGravity(Gravity.CENTER);
        commonDialog.setMessage("确认要退出吗？");
        commonDialog.setNegativeButton("取消", (View view) -> commonDialog.close());
        commonDialog.setPositiveButton("确定", (View view) -> {
            commonDialog.close();
            logout();
        });
    }

    private void updateTotalPrice(int size) {
        // For an empty cart only the price bar is hidden; totalPrice is not changed here.
        if (size == 0) {
            priceLayout.setVisibility(View.GONE);
        } else {

            priceLayout.setVisibility(View.VISIBLE);
            // Formatting and then parsing keeps totalPrice at the precision that PriceUtil.format
            // prints, so the amount passed to payment matches the amount shown.
            totalPrice = Double.parseDouble(PriceUtil.format(shopCartAdapter.getTotalPrice()));
            String priceString = "￥" + PriceUtil.format(totalPrice);
            totalPriceText.setText(priceString);
        }
    }

    private void loadUser() {
        //获取账号名称
        User user = (User) CacheManager.get("CacheKey_USER");
        // The user is read only when the cached User has a non-null avatar; otherwise userId and
        // the welcome text keep their previous values.
        if (user != null && user.getAvatar() != null) {
            userId = user.getUserId();
            String userName = user.getRealName();
            if (userName != null) {
                tableBar.setWelcomeText(userName + ",欢迎登录");
            }
        }
        // Configs are fetched whether or not a user was found. onNewIntent also comes here, so a
        // new intent reloads everything.
        fetchConfigs();
    }

    private void logout() {
        LoginServieImpl.logout();
        // Must be set before finishAll, so that if this screen is finished by it, onDestroy skips
        // killing the process.
        loggingOut = true;
        ActivityUtil.finishAll(getApplicationContext());
        clearCart();

        // Open payment and goods dialogs and the second display are closed before the login screen
        // starts.
        if (calculateFragment != null && calculateFragment.isVisible()) {
            calculateFragment.dismiss();
        }
        if (changeGoodsFragment != null && changeGoodsFragment.isVisible()) {
            changeGoodsFragment.dismiss();
        }
        if (presentationDialog != null && presentationDialog.isShowing()) {
            presentationDialog.dismiss();
        }
        startActivity(new Intent(TradeHomeActivity.this, LoginActivity.class));
    }

    public String getUserAvatar() {
        User user = (User) CacheManager.get("CacheKey_USER");
        String path = null;
        // Returns null when no user is cached or its avatar is empty.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            path = user.getAvatar();
        }
        return path;
    }


    /**
     * 左边tabs规格 或右边商品点击
     ***/
    @Override
    public void onItemClick(int position, RecyclerView view) {
        int viewId = view.getId();
        // The three lists share this callback and are told apart by the id of the RecyclerView
        // that was clicked.
        if (viewId == R.id.rcv_tab) {
            // A tab change empties the goods list right away, sets the new filter, and 200 ms
            // later starts a refresh, which onRefresh turns into a page-1 query.
            pageNumber = 1;
            tabAdapter.notifyDataSetChanged();
            goods.clear();
            goodsAdapter.notifyDataSetChanged();
            subCategoryName = tabs.get(position).getXiaoleimingcheng();
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            }, 200);
        } else if (viewId == R.id.swipe_target) {
            // A goods tile opens the shared fragment in Select mode; confirming there reaches
            // onGoodsChanged, which adds the entity to the cart.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelable("entity", goods.get(position));
            bundle.putSerializable("popType", PopType.Select);
            changeGoodsFragment.setArguments(bundle);
            changeGoodsFragment.setData(goods.get(position),
                    PopType.Select, position);
            changeGoodsFragment.show(getSupportFragmentManager(), "ChangeGoodsFragment");

        } else if (viewId == R.id.rcv_shopCart) {
            // A cart line opens the same fragment in Delete mode with the cart index, which
            // onGoodsChanged later uses to remove that line.
            Bundle bundleDelete = new Bundle();
            bundleDelete.putInt("position", position);
            bundleDelete.putParcelable("entity", shopCart.get(position));
            bundleDelete.putSerializable("popType", PopType.Delete);
            changeGoodsFragment.setArguments(bundleDelete);
            changeGoodsFragment.setData(shopCart.get(position), PopType.Delete, position);
            changeGoodsFragment.show(getSupportFragmentManager(), "ChangeGoodsFragment");
        }


    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_clear) {
            clearCart();
            ToastUtil.getInstance().show("清空完成");
        } else if (viewId == R.id.tv_sure) {
            // Payment opens only for a non-empty cart, and isFastClick filters repeated taps so
            // two payment fragments are not stacked.
            if (shopCart.size() > 0) {
                if (!ClickUtils.isFastClick()) {

                    // A new payment fragment is made on each confirm; the field then points to it,
                    // and the key and barcode handlers use it.
                    calculateFragment = new CalculateFragment();
                    Bundle bundleCalu = new Bundle();
                    bundleCalu.putDouble("totalPrice", totalPrice);
                    bundleCalu.putString("userId", userId);
                    // The cast works only because shopCart is created as an ArrayList.
                    bundleCalu.putParcelableArrayList("shopList",
                            (ArrayList<? extends Parcelable>) shopCart);
                    calculateFragment.setArguments(bundleCalu);
                    // Dismissal may clear the cart and closes the second display; the value and
                    // text callbacks forward payment output to that display.
                    calculateFragment.setOnPayDismissListener(new DismissCallback());
                    calculateFragment.setOnShowValueListener(new DisplayValueCallback());
                    calculateFragment.setOnShowTextListener(new DisplayTextCallback());
                    calculateFragment.show(getSupportFragmentManager(), "calculateFragment");

                    // ===================收银机封装库 传递收银机对象======================================
                    calculateFragment.setPrinter(printer);
                    calculateFragment.setPayCode(payCode).setMarketName(marketName).setSelectedName(selectedName);

                    // The second display is created only when one is attached, so
                    // presentationDialog can stay null and the cart is then not mirrored.
                    showPresentation();
                    if (presentationDialog != null) {
                        presentationDialog.showGoods(shopCart, totalPrice);
                    }
                }
            } else {
                ToastUtil.getInstance().show("请先选购商品");

            }
        } else if (viewId == R.id.tv_refresh2) {
            fetchConfigs();
        }

    }


    public void loadGoods(String userId, String subCategoryName, int pageSize, int pageNumber, boolean isRefresh) {
        // The server reply is read as result.data (a JSON array string of goods) and result.count;
        // the userId parameter is not part of the request.
        noDataImage.setVisibility(View.GONE);
        TradeApi.getGoods(subCategoryName, pageSize, pageNumber, payCode, marketName, selectedName,
                new AyResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        String goodsString = data.getJSONObject("result").getString("data");
                        int count = Integer.parseInt(data.getJSONObject("result").getString("count"));

                        // A refresh replaces the list and a load-more appends to it; each ends its
                        // own spinner.
                        if (isRefresh) {
                            goods.clear();
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setLoadingMore(false);
                        }
                        if (count > 0) {
                            goods.addAll(JSONArray.parseArray(goodsString, GoodsEntity.class));
                            noDataImage.setVisibility(View.GONE);
                            // Example: with pageSize 25 and pageNumber 3 the "no more data" toast
                            // shows when count is below 50; on page 1 the bound is 0, so it never
                            // shows.
                            if (count < pageSize * (pageNumber - 1)) {

                                ToastUtil.getInstance().show("已无更多数据");

                            }
                        } else {
                            noDataImage.setVisibility(View.VISIBLE);
                        }

                        // Runs after both branches, so the grid also updates when count is 0 and
                        // the list was just cleared.
                        goodsAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // A failed refresh empties the list and shows the no-data image. A failed
                        // load-more keeps the pages already loaded and steps the page number back,
                        // so the next load-more asks for the same page again.
                        if (isRefresh) {
                            goods.clear();
                            goodsAdapter.notifyDataSetChanged();
                            noDataImage.setVisibility(View.VISIBLE);

                            swipeLayout.setRefreshing(false);
                        } else {
                            TradeHomeActivity.this.pageNumber--;
                            swipeLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    public void loadTabs() {
        // The progress bar is hidden in onFail, or in onTabsLoaded once at least one tab exists.
        showProgress();
        TradeApi.getTabs(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                String tabsString = JSONObject.parseObject(data).getString("data");
                tabs.clear();
                // A local "所有" tab is put first, so after a successful load the list has at least
                // one entry and the first filter is that name.
                TabEntity titleTabEntity = new TabEntity();
                titleTabEntity.setXiaoleimingcheng("所有");
                tabs.add(titleTabEntity);
                tabs.addAll(JSONArray.parseArray(tabsString, TabEntity.class));
                onTabsLoaded();

            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();

            }
        });


    }

    /**
     * tabs数据加载完成后调用
     */
    public void onTabsLoaded() {
        // Gives each tab a false checked flag in the list shared with TabAdapter.
        for (int i = 0; i < tabs.size(); i++) {
            tabCheckedList.add(false);
        }

        tabAdapter.setSelectedPosition(0);
        tabRecycler.smoothScrollToPosition(0);
        // With no tabs it returns before setting the filter, hiding the progress bar or starting a
        // refresh.
        if (tabs.size() == 0) {
            return;
        }
        subCategoryName = tabs.get(0).getXiaoleimingcheng();
        hideProgress();

        // The refresh is posted 200 ms later instead of being called directly. Setting refreshing
        // to true here drives the refresh callback onRefresh(), which reloads page 1.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        }, 200);
    }


    /**
     * Both scale connections end here; the weight goes to the goods fragment, and nothing happens
     * while that field is null.
     */
    public void setWeight(double weightInG, int status) {
        if (changeGoodsFragment != null) {
            changeGoodsFragment.setWeight(weightInG, status);
        }
    }


    /**
     * 其他商品选择
     *
     * @param position
     * @param mView
     * @param popType
     * @param goodsEntity
     */
    @Override
    public void onGoodsChanged(int position, View mView, PopType popType, GoodsEntity goodsEntity) {
        // Select appends the entity, so picking the same goods twice gives two cart lines. Delete
        // removes by the cart index that onItemClick passed to the fragment.
        switch (popType) {
            case Select:
                shopCart.add(goodsEntity);
                shopCartAdapter.refresh();
                break;
            case Delete:
                shopCart.remove(position);
                shopCartAdapter.refresh();
                break;
            default:
                break;
        }

    }


    /**
     * Called when the payment fragment closes: the cart is cleared only when cleared is true, and
     * an open second display is closed in both cases.
     */
    class DismissCallback implements OnPayDismissListener {


        @Override
        public void onDismissed(boolean cleared) {
            if (cleared) {
                clearCart();
            }
            // 关闭副屏
            if (presentationDialog != null && presentationDialog.isShowing()) {
                presentationDialog.dismiss();
            }
        }
    }


    private void showPresentation() {
        // A null display means there is no second screen, and then nothing is created.
        Display presentationDisplay = null; //为空 主屏显示

        // 获取副屏
        MediaRouter.RouteInfo route = mediaRouter
                .getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        // getPresentationDisplay gives the display of the selected live-video route, or null when
        // that route has no separate display.
        if (route != null) {
            presentationDisplay = route.getPresentationDisplay();
        }
        //显示副屏信息
        if (presentationDialog == null && presentationDisplay != null) {
            presentationDialog = new CustomerPresentation(this, presentationDisplay);
            presentationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check keeps a late dismiss of an old dialog from clearing the
                    // field after a newer dialog was stored.
                    if (dialog == presentationDialog) {
                        presentationDialog = null;
                    }
                }
            });
            presentationDialog.show();
        }

    }

    /**
     * 显示顾客扫码支付的屏
     */
    class DisplayValueCallback implements OnShowValueListener {
        @Override
        public boolean onValueChanged(String price, int type) {
            // Returns true only when a second display took the value, so the caller can tell
            // whether it was shown.
            if (presentationDialog != null) {
                presentationDialog.showValue(price, type);
                return true;
            }
            return false;
        }
    }


    /**
     * 显示文字信息
     */
    class DisplayTextCallback implements OnShowTextListener {

        @Override
        public void showText(String text) {
            // Text is dropped when there is no second display or it is not showing.
            if (presentationDialog != null && presentationDialog.isShowing()) {
                presentationDialog.showText(text);
            }

        }
    }

    private void clearCart() {

        // 清除数据
        shopCart.clear();
        // 更新UI
        shopCartAdapter.refresh();

    }


    //  ----------------------------------------------------------------------
    //              收银秤的拦截事件
    //-----------------------------------------------------------------------
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Only events that ScaleUtil marks as scale keys, and only while a payment fragment exists
        // with scanEnabled set, go to the barcode buffer.
        boolean scaleKeyEvent = ScaleUtil.isScaleKeyEvent(getApplicationContext(), event);
        if (scaleKeyEvent && calculateFragment != null) { //秤的屏蔽，监听二维码
            if (calculateFragment.scanEnabled) {
                handleBarcodeKey(event);
            }
        }
        // Returns false for every event.
        return false;
    }

    @Override
    public void onRefresh() {
        // Resets paging and loads page 1 of the current filter; the swipe layout calls this when
        // refreshing is set to true.
        pageNumber = 1;
        loadGoods(userId, subCategoryName, PAGE_SIZE, 1, true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and the failure path of loadGoods lowers it
        // again.
        pageNumber++;
        loadGoods(userId, subCategoryName, PAGE_SIZE, pageNumber, false);


    }


    /**
     * 从按键事件中读取扫码内容
     *
     * @param event
     */
    public void handleBarcodeKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Shift is tracked on both press and release before any character is made, so letters
        // typed while Shift is held come out in upper case.
        updateShiftState(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 转换按键为字符
            char keyChar = keyToChar(event);
            // Characters that keyToChar turns into 0, such as Enter, are not added.
            if (keyChar != 0) barcodeBuffer.append(keyChar);
            // 回车代表扫码结束
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // 移除旧的回调，避免重复执行
                handler.removeCallbacks(barcodeRunnable);
                // 立即执行条码处理
                handler.post(barcodeRunnable);
            }
        }
    }

    /**
     * 更新 Shift 键状态
     */
    private void updateShiftState(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
            shiftPressed = (event.getAction() == KeyEvent.ACTION_DOWN);
        }
    }

    /**
     * 条码处理
     */

    Runnable barcodeRunnable = new Runnable() {
        @Override
        public void run() {
            // 条码结束，输入完毕, 处理逻辑写于此处。
            String result = barcodeBuffer.toString();
            // Digits only, a payment fragment and a fragment waiting for a pay code send the code
            // to the current method, e.g. "1234" under PayMethod.ALIPAY calls payByAlipay(total,
            // "1234"). Other methods do nothing with it.
            if (!TextUtils.isEmpty(result) && calculateFragment != null
                    && TextUtils.isDigitsOnly(result) && calculateFragment.isWaitingPayCode()) {
                if (calculateFragment.getPayMethod() == PayMethod.ALIPAY) {
                    // 主动扫码
                    calculateFragment.payByAlipay(calculateFragment.getTotalPrice(),
                            result);
                } else if (calculateFragment.getPayMethod() == PayMethod.WECHATPAY) {
                    calculateFragment.payByWechat(calculateFragment.getTotalPrice(),
                            result);

                }
            } else if (!TextUtils.isEmpty(result) && calculateFragment != null
                    && !TextUtils.isDigitsOnly(result) && calculateFragment.isWaitingPayCode()) {
                showToast("请展示正确的付款码~");
            }
            // The buffer is emptied in every case, so the next scan starts empty.
            barcodeBuffer.setLength(0);
        }
    };

    /**
     * @param event keyCode
     * @return char
     */
    private char keyToChar(KeyEvent event) {
        int keyCode = event.getKeyCode();
        char keyChar;
        // Letters are counted from KEYCODE_A: KEYCODE_C gives 'a' + 2 = 'c', or 'C' while Shift is
        // held.
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            int base = shiftPressed ? 'A' : 'a';
            keyChar = (char) (base + (keyCode - KeyEvent.KEYCODE_A));
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digits are counted from KEYCODE_0, e.g. KEYCODE_7 gives '0' + 7 = '7'.
            keyChar = (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            keyChar = 0; // 忽略回车
        } else {
            // Other keys use the event's Unicode character, which is 0 for keys with none, so
            // those are skipped by the caller.
            keyChar = (char) event.getUnicodeChar();
        }
        return keyChar;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // ==========================================================================
    //                             收银秤硬件 - >>>>>对接
    // ==========================================================================

    private void connectScaleService() {
        // The callback given here logs in a() and then registers a ScaleCallback whose getData
        // sends each reading to setWeight; b() only logs.
        scaleManager = com.sunmi.b.b.a(this);
        scaleManager.a(new com.sunmi.b.b.a() {
            @Override
            public void a() {
                Log.i("SelectPopView", "onServiceConnected");
                try {
                    scaleManager.a(new com.sunmi.electronicscaleservice.ScaleCallback.Stub() {
                        @Override
                        public void getData(final int raw, final int unit, final int symbol)
                                throws RemoteException {
                            // getData arrives on a binder thread, so the work is moved to the UI
                            // thread before it touches the fragment.
                            TradeHomeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Negative raw readings are raised to 0, e.g. raw -15 gives
                                    // weight 0; symbol is passed as the status and unit is not
                                    // used.
                                    int weight = raw;
                                    if (raw < 0) {
                                        weight = 0;
                                    }
                                    setWeight(weight, symbol);
                                }
                            });

                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b() {
                Log.i("SelectPopView", "onServiceDisconnect");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ScanService runs from onStart to onStop of this screen, and its key events reach
        // onKeyEvent through the listener set in onCreate.
        scanIntent = new Intent(TradeHomeActivity.this, ScanService.class);
        startService(scanIntent);
        Log.i("TradeHome", "start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanIntent != null) {
            stopService(scanIntent);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this screen reloads the cached user and fetches all configs again.
        loadUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the cashier ends the app; logging out (the login screen is starting) and a
        // configuration change only destroy this screen.
        if (isFinishing() && !loggingOut) {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        // Runs on every destroy that does not end the process, including logout and configuration
        // changes.
        unbindDeviceService();


    }


    /**
     * 连接收银机的对接服务
     */
    public boolean bindDeviceService() {
        // The package is set so the intent is explicit, which bindService requires on Android 5.0
        // and later.
        Intent intent = new Intent();
        intent.setAction("com.gw.sdk.dlpService");
        intent.setPackage("com.gw.sdk");
        return bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindDeviceService() {
        unbindService(serviceConnection);
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A RemoteException part way through leaves the later fields null; for example, a
            // failing getScale leaves printer set and scale null.
            deviceService = IDeviceService.Stub.asInterface(service);
            try {
                printer = deviceService.getPrinter();
                scale = deviceService.getScale();
                scale.registerCallback(scaleCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, tare and zero show their "not supported" toasts and new payment
            // fragments get a null printer.
            deviceService = null;
            printer = null;
            scale = null;
        }
    };

    /**
     * 执行去皮
     */
    private void tareScale() {
        try {
            // Without a connected scale only the toast is shown; a RemoteException is logged and
            // shows no toast.
            if (scale != null) {
                scale.tare();
                ToastUtil.getInstance().show("去皮成功");
            } else {
                ToastUtil.getInstance().show("当前硬件不支持去皮");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行归零
     */
    private void zeroScale() {
        try {
            if (scale != null) {
                scale.zero();
                ToastUtil.getInstance().show("归零成功");
            } else {
                ToastUtil.getInstance().show("当前硬件不支持归零");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reading moves to the UI thread before setWeight. msgType 1 sets 0 with status 0, 2
     * passes the parsed value with status 1, and 3 passes it with status 0; other types are
     * ignored.
     */
    private IScaleCallback scaleCallback = new IScaleCallback.Stub() {
        @Override
        public void onScaleData(int msgType, int unit, String data, String unitStr)
                throws RemoteException {
            switch (msgType) {
                case 1:
                    TradeHomeActivity.this.runOnUiThread(() -> resetWeight());
                    break;
                case 2:
                    TradeHomeActivity.this.runOnUiThread(() -> setWeightFromString(unit, data));
                    break;
                case 3:
                    TradeHomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double weight = 0.0;
                            // unit 2 turns the value negative, e.g. data "0.35" with unit 2 gives
                            // -0.35.
                            if (unit == 2) {
                                weight = -Double.parseDouble(data);
                            } else {
                                weight = Double.parseDouble(data);
                            }
                            setWeight(weight, 0);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * 重置重量
         */
        private void resetWeight() {
            setWeight(0, 0);
        }

        /**
         * 设置重量
         *
         * @param unit
         * @param data
         */
        private void setWeightFromString(int unit, String data) {
            double weight = 0.0;

            // Same sign rule as msgType 3, but the reading is passed with status 1 instead of 0.
            if (unit == 2) {
                weight = -Double.parseDouble(data);
            } else {
                weight = Double.parseDouble(data);
            }
            setWeight(weight, 1);
        }

        @Override
        public void onScaleEvent(int msgType, Bundle arg1) throws RemoteException {
        }
    };

    @Override
    public boolean hideHeadView() {
        return true;
    }


    /**
     * Checks from the last character back and returns false at the first non-digit, e.g. "12a"
     * gives false; an empty string gives true.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //======================= 刷新 配置接口 ===============================================

    /**
     * 加载所有市场
     */
    private void loadMarkets() {

        TradeApi.getMarkets(new AyResponseCallback<List<MarketInfo>>() {
            @Override
            public void onSuccess(List<MarketInfo> data) {
                super.onSuccess(data);
                marketNames.clear();
                // An empty list clears marketNames but leaves payCode, marketName and selectedName
                // as they were.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each name is dangkoumingcheng, or dangkoumingchen1 when the first is
                        // empty, with the "#@" suffix removed.
                        marketNames.add(stripSuffix(TextUtils.isEmpty(data.get(i).getDangkoumingcheng()) ? data.get(i).getDangkoumingchen1() : data.get(i).getDangkoumingcheng()));
                    }
                    // The first market supplies the defaults sent with goods queries and payment.
                    payCode = stripSuffix(data.get(0).getShanghumingcheng());
                    marketName = stripSuffix(data.get(0).getCaichangmingcheng());
                    selectedName = stripSuffix(marketNames.get(0));

                    // marketName is already stripped, so stripping it again does not change it.
                    tableBar.setMarketName(stripSuffix(marketName)).setSelectedName(selectedName).setNameList(marketNames);
                    // Tabs that answered first may have asked for goods without these values. The
                    // layout asks again, unless a refresh is still under way (it then stays as sent).
                    if (tabs.size() > 0) {
                        swipeLayout.setRefreshing(true);
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }


    // 去掉 "#@" 及其后面的内容
    public String stripSuffix(String name) {
        // Cuts at the first "#@", e.g. "A1#@x" gives "A1"; null or empty gives "".
        if (TextUtils.isEmpty(name)) return "";
        if (name.contains("#@")) {
            return name.substring(0, name.indexOf("#@"));
        }
        return name;
    }

    /**
     * Re-running onTabsLoaded selects the first tab and refreshes the goods with the new
     * selectedName.
     */
    private void setMarketName(String selectedName) {
        tableBar.setSelectedName(selectedName);
        this.selectedName = selectedName;
        onTabsLoaded();
    }

    private void loadInterfaceConfigs(Context context) {
        // The parsed entity is stored under InterfaceConfigsEntityKey in CacheManager.
        String json = AssetUtil.readAssetFile(context, "interface_configs.json");
        InterfaceConfigsEntity entity = JSONObject.parseObject(json, InterfaceConfigsEntity.class);
        CacheManager.put(InterfaceConfigsEntity.InterfaceConfigsEntityKey, entity);
    }

    /**
     * Markets and tabs load whether the config call succeeds or fails. Tabs start 200 ms after
     * markets, but nothing waits for the markets response, so the first goods query may still use
     * the old payCode and market names; a markets response that comes after that query has answered
     * asks for the goods again.
     */
    private void fetchConfigs() {
        // Both branches start the same loads; a failure also shows the error message as a toast.
        TradeApi.getInterfaceConfigs(new AyResponseCallback<List<InterfaceConfigsEntity>>() {
            @Override
            public void onSuccess(List<InterfaceConfigsEntity> data) {
                super.onSuccess(data);
                loadMarkets();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTabs();
                    }
                }, 200);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().show(e.message);
                loadMarkets();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTabs();
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    public void onDeviceData(String s, String s1, String s2) {

    }
}
