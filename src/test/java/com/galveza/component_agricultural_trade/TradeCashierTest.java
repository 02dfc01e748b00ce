/*
 * Runs the cashier screen, TradeHomeActivity, against canned StandIn answers and a fake scale
 * bound in place of the device service. Setup caches a logged-in user, answers the search and
 * goods queries, launches the activity and waits until goods and market name have loaded. Teardown
 * deletes the cached user and config and unhooks the scan listener. Tests tap through the UI with
 * helpers that lay out the window and idle the main looper, feed readings through the scale's
 * captured callback and type payment codes as key events. They then check the decoded queries and
 * bodies the server recorded. Each payment test registers its order, detail and record answers
 * before checkout.
 */
package com.galveza.component_agricultural_trade;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.base.cache.Cache;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.device.printer.IPrinter;
import com.device.scale.IScale;
import com.device.scale.IScaleCallback;
import com.device.service.IDeviceService;
import com.galveza.component_agricultural_trade.activity.TradeHomeActivity;
import com.galveza.component_agricultural_trade.entity.InterfaceConfigsEntity;
import com.galveza.component_agricultural_trade.presentation.CustomerPresentation;
import com.galveza.component_agricultural_trade.view.ChangeMarketDialog;
import com.galveza.component_agricultural_trade.service.ScanService;
import com.galveza.component_login.LoginActivity;
import com.galveza.entity.User;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market cashier. Goods by sub-category for the user's stall, weighing on the
 * register's scale into the cart, checkout in cash (receipt printed) or with a customer's payment
 * code from the scanner gun (order polled to its end state).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeCashierTest {
    /**
     * Paths are kept without a leading slash; queries adds one when matching recorded requests.
     */
    private static final String SEARCH = "api2/view/data/information/search/isMobile/android";
    private static final String GOODS = "napi/custom/nongmao/getCategory";
    private static final String ORDER = "api/information/data/dingdanjiesuan/";
    /**
     * The record named by the id rec7 that the order POST answers with, read back for the receipt
     * and for polling.
     */
    private static final String RECORD = "api/information/data/record/dingdanjiesuan/rec7";

    /** The register's scale as the vendor service hands it out. */
    static class Scale extends Binder implements IScale {
        /**
         * Set when the activity registers with the scale; tests call it directly to feed readings,
         * so it stays null until the screen has bound the service.
         */
        IScaleCallback callback;
        /**
         * Counts tare() calls so the tare button can be checked.
         */
        int tares;

        @Override
        public void registerCallback(IScaleCallback callback) {
            this.callback = callback;
        }

        @Override
        public void tare() {
            tares++;
        }

        @Override
        public void zero() {
        }

        @Override
        public IBinder asBinder() {
            // The scale object is its own binder.
            return this;
        }
    }

    /**
     * A fresh scale for each test, since JUnit creates a new test instance per test method.
     */
    private final Scale scale = new Scale();
    /**
     * Kept so the logout test can destroy the activity explicitly.
     */
    private ActivityController<TradeHomeActivity> controller;
    private TradeHomeActivity activity;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void open() throws Exception {
        // Clears the previous test's answers before registering this test's defaults; tests may
        // register GOODS again or add answers after setup.
        StandIn.clear();
        // One low-code search answer serves the config, the stalls and the sub-categories.
        StandIn.answer("GET", SEARCH, 200, "{\"status\":200,\"result\":{\"count\":1,\"data\":[{"
                + "\"xiaoleimingcheng\":\"叶菜\",\"dangkoumingcheng\":\"A12#@3\","
                + "\"shanghumingcheng\":\"老王蔬菜\",\"caichangmingcheng\":\"东门市场\"}]}}");
        // count is a string here; the two entries give the two rows setup waits for.
        StandIn.answer("GET", GOODS, 200, "{\"status\":200,\"result\":{\"count\":\"2\",\"data\":["
                + "{\"shangpinfenlei\":\"白菜\",\"danjia\":\"3.5\",\"jiliangdanwei\":\"kg\"},"
                + "{\"shangpinfenlei\":\"猪肉\",\"danjia\":\"26\",\"jiliangdanwei\":\"kg\"}]}}");
        User user = new User();
        user.setUserId("u1");
        user.setRealName("王五");
        user.setAvatar("avatar.png");
        // The cached user supplies the id u1 that the stall query filters on.
        CacheManager.put("CacheKey_USER", user);
        StandIn.openTapGuards();

        // A device service whose printer is null and whose scale is the fake above.
        IDeviceService.Stub service = new IDeviceService.Stub() {
            @Override
            public IPrinter getPrinter() {
                return null;
            }

            @Override
            public IScale getScale() {
                return scale;
            }
        };
        // Makes Robolectric return the stub when the app binds this explicit intent, so the screen
        // gets the fake scale.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.gw.sdk.dlpService").setPackage("com.gw.sdk"),
                new ComponentName("com.gw.sdk", "com.gw.sdk.DlpService"), service);
        // Closed with back, its onDestroy ends the process: only logging out destroys it here.
        controller = Robolectric.buildActivity(TradeHomeActivity.class).setup();
        activity = controller.get();
        // Settled: the stalls answered and the goods asked for with them have answered.
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // Waits for two goods rows, the refresh to have ended, and the market name, taken from the
        // search answer, in the bar.
        assertTrue(until(() -> list(R.id.swipe_target).getAdapter().getItemCount() == 2 && !swipe.isRefreshing()
                && text(activity.getWindow().getDecorView(), R.id.tv_bar).equals("东门市场")));
    }

    /** The cache outlives the test class: the next classes start with nobody logged in. */
    @After
    public void logOut() {
        // The interface config is deleted too, so the next test's screen cannot reuse this test's
        // cached config.
        Cache.delete("CacheKey_USER");
        Cache.delete(InterfaceConfigsEntity.InterfaceConfigsEntityKey);
        // The listener is static and would otherwise still point at this test's activity.
        ScanService.setKeyEventListener(null);
    }

    /**
     * Polls for up to 15 seconds and lays out the decor view at 1280×800 on each pass, so
     * RecyclerViews bind the view holders that findViewHolderForAdapterPosition returns.
     */
    private boolean until(BooleanSupplier condition) {
        return StandIn.runUntil(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 800);
            return condition.getAsBoolean();
        }, Duration.ofSeconds(15));
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the row is bound, clicks it, then idles the main looper so posted work, such as
     * showing a dialog fragment, completes.
     */
    private void tapRow(int listId, int position) {
        until(() -> list(listId).findViewHolderForAdapterPosition(position) != null);
        list(listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the decor view of the dialog fragment with that tag, or null when it is absent or
     * has no dialog; tests use null to see that it closed.
     */
    private View dialog(String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null ? null : f.getDialog().getWindow().getDecorView();
    }

    /**
     * Joins query and body with & and decodes them as UTF-8, so tests can match readable
     * parameters such as params[condition][0][value]=u1; a missing part becomes empty, so a GET
     * ends in a trailing &.
     */
    private static List<String> queries(String method, String path) {
        return StandIn.start().requests().stream().filter(r -> r.method.equals(method) && r.path.equals("/" + path))
                .map(r -> URLDecoder.decode((r.query == null ? "" : r.query) + "&" + (r.body == null ? "" : r.body), StandardCharsets.UTF_8))
                .collect(Collectors.toList());
    }

    /** Picks 白菜, weighs 1250 g (stable) and puts it in the cart. */
    private void weighCabbage() throws Exception {
        // Row 0 is the first entry of the setup goods answer.
        tapRow(R.id.swipe_target, 0);
        View goods = dialog("ChangeGoodsFragment");
        // The goods dialog must already be showing, since it takes the reading from the callback
        // the activity registered.
        scale.callback.onScaleData(2, 0, "1250", "g");
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the cart's sure button, picks the pay method in the pay dialog, confirms, and returns
     * that dialog's view for status checks; the order answers must be registered before this call.
     */
    private View checkout(int payButton) {
        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pay = dialog("calculateFragment");
        pay.findViewById(payButton).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    @Test
    public void showsTheGoodsOfTheUsersStallBySubCategory() {
        assertEquals("东门市场", text(activity.getWindow().getDecorView(), R.id.tv_bar));
        // The stall name arrives as A12#@3 and is shown as A12.
        assertEquals("A12", text(activity.getWindow().getDecorView(), R.id.tv_dangkou));
        assertEquals(2, list(R.id.rcv_tab).getAdapter().getItemCount()); // 所有 + 叶菜
        until(() -> list(R.id.swipe_target).findViewHolderForAdapterPosition(0) != null);
        assertEquals("￥3.50/kg", text(list(R.id.swipe_target).findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
        // The stall query is the search request that names DangKouXinXi, and it filters on the
        // logged-in user's id.
        String stalls = queries("GET", SEARCH).stream().filter(q -> q.contains("DangKouXinXi")).findFirst().get();
        assertTrue(stalls.contains("params[condition][0][value]=u1"));
        // The first page of every sub-category ("所有"), for the merchant, market and stall.
        String goods = queries("GET", GOODS).get(0);
        assertTrue(goods, goods.contains("start=0") && goods.contains("=老王蔬菜") && goods.contains("=东门市场")
                && goods.contains("=A12") && !goods.contains("xiaoleimingcheng"));

        // Tab 1 is the sub-category from the search answer; tapping it requests goods again,
        // filtered by that name.
        tapRow(R.id.rcv_tab, 1);
        assertTrue(until(() -> queries("GET", GOODS).size() == 2));
        assertTrue(queries("GET", GOODS).get(1).contains("=叶菜"));
    }

    @Test
    public void stallsThatAnswerAfterTheSubCategoriesStillFilterTheGoods() {
        // The screen opens again on a slow line: the stalls' answer reaches it only after the goods were asked for.
        List<Runnable> stallsAnswer = new CopyOnWriteArrayList<>();
        // Hooks Rx main-thread delivery: anything scheduled from a stack frame named getMarkets is
        // queued in stallsAnswer instead of running, and all other work goes to the main scheduler
        // as usual.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Arrays.stream(new Throwable().getStackTrace())
                .anyMatch(f -> f.getMethodName().equals("getMarkets")) ? Schedulers.from(stallsAnswer::add) : main);
        try {
            // Forgets setup's requests so index 0 is the first goods request of the new activity.
            StandIn.start().forgetRequests();
            activity = Robolectric.buildActivity(TradeHomeActivity.class).setup().get();
            // Goods have loaded while the stall result is still held back.
            assertTrue(until(() -> list(R.id.swipe_target).getAdapter().getItemCount() == 2 && !stallsAnswer.isEmpty()));
            // The first goods request went out without the merchant filter.
            assertFalse(queries("GET", GOODS).get(0).contains("=老王蔬菜"));
            // Releasing the held result must lead to a second goods request that carries merchant,
            // market and stall.
            stallsAnswer.forEach(Runnable::run);
            assertTrue(until(() -> queries("GET", GOODS).size() == 2));
            String goods = queries("GET", GOODS).get(1);
            assertTrue(goods, goods.contains("=老王蔬菜") && goods.contains("=东门市场") && goods.contains("=A12"));
        } finally {
            // The plugin hook is static, so it is reset even on failure; otherwise it would
            // capture later tests' work.
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void aFailedLoadMoreKeepsTheGoodsAndAsksForTheSamePageAgain() {
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // Load more fails with HTTP 500, and the two rows already shown must stay.
        StandIn.answer("GET", GOODS, 500, "{\"status\":500}");
        swipe.setLoadingMore(true);
        assertTrue(until(() -> !swipe.isLoadingMore()));
        assertEquals(2, list(R.id.swipe_target).getAdapter().getItemCount());
        // count 27 with a single entry, so the next load adds exactly one row.
        StandIn.answer("GET", GOODS, 200, "{\"status\":200,\"result\":{\"count\":\"27\",\"data\":["
                + "{\"shangpinfenlei\":\"萝卜\",\"danjia\":\"2\",\"jiliangdanwei\":\"kg\"}]}}");
        swipe.setLoadingMore(true);
        assertTrue(until(() -> list(R.id.swipe_target).getAdapter().getItemCount() == 3));
        // Index 0 is setup's load, index 1 the failed one and index 2 the retry, which still asks
        // for start=25.
        assertTrue(queries("GET", GOODS).get(2).contains("start=25"));
    }

    @Test
    public void loggingOutOpensTheLoginScreenWithoutEndingTheApp() {
        activity.findViewById(R.id.tv_exit).performClick();
        ArrayList<View> ok = new ArrayList<>();
        // Finds the confirm button of the latest dialog by its text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Checked after destroy, since onDestroy is where the process would be ended.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void weighsAnItemIntoTheCart() throws Exception {
        activity.findViewById(R.id.tv_tare).performClick();
        // The tare button reaches the fake scale.
        assertTrue(until(() -> scale.tares == 1));
        com.sunmi.b.b sunmi = com.sunmi.b.b.a(activity);
        // Read before the reset tap so that only the increase is checked.
        int calibrations = sunmi.calibrations();
        activity.findViewById(R.id.tv_reset).performClick();
        assertEquals(calibrations + 1, sunmi.calibrations());
        tapRow(R.id.swipe_target, 0);
        View goods = dialog("ChangeGoodsFragment");
        // A moving reading shows weight and price but cannot be confirmed.
        scale.callback.onScaleData(3, 0, "800", "g");
        shadowOf(Looper.getMainLooper()).idle();
        // 800 g is shown in kg with two decimals: 0.80.
        assertEquals("0.80", text(goods, R.id.tv_weight));
        assertFalse(goods.findViewById(R.id.tv_sure).isEnabled());
        // The Sunmi scale service reports through its own callback: 2000 g, stable.
        sunmi.weigh(2000, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // 2000 g at 3.5 per kg: 2 × 3.5 = 7.00.
        assertEquals("7.00", text(goods, R.id.tv_single_price));
        // 1.25 kg at ￥3.50: 4.375, shown and charged as 4.38.
        scale.callback.onScaleData(2, 0, "1250", "g");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.38", text(goods, R.id.tv_single_price));
        goods.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming a stable reading adds one cart row and sets the total to its price.
        assertEquals(1, list(R.id.rcv_shopCart).getAdapter().getItemCount());
        assertEquals("￥4.38", text(activity.getWindow().getDecorView(), R.id.tv_total_price));
    }

    @Test
    public void goodsWithoutAPriceWeighAtZeroAndCannotBeConfirmed() throws Exception {
        // An empty danjia is read as a zero price.
        StandIn.answer("GET", GOODS, 200, "{\"status\":200,\"result\":{\"count\":\"1\",\"data\":["
                + "{\"shangpinfenlei\":\"菠菜\",\"danjia\":\"\",\"jiliangdanwei\":\"kg\"}]}}");
        // Tab 1 requests goods again, now answered by the one-item page above.
        tapRow(R.id.rcv_tab, 1);
        assertTrue(until(() -> list(R.id.swipe_target).getAdapter().getItemCount() == 1));
        tapRow(R.id.swipe_target, 0);
        View goods = dialog("ChangeGoodsFragment");
        assertEquals("￥0.00/kg", text(goods, R.id.tv_goods_price));
        scale.callback.onScaleData(2, 0, "1250", "g");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.25", text(goods, R.id.tv_weight));
        // 1.25 × 0 = 0.00, and a zero price keeps confirm disabled even though the reading is
        // stable.
        assertEquals("0.00", text(goods, R.id.tv_single_price));
        assertFalse(goods.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void paysInCashAndPrintsTheReceipt() throws Exception {
        // The order POST answers with the id rec7, which names the detail POST and the record GET;
        // the detail GET supplies the receipt's item line.
        StandIn.answer("POST", ORDER, 200, "{\"status\":200,\"result\":\"rec7\"}");
        StandIn.answer("POST", "api2/data/slave/information/DingDanJiaoYi/rec7", 200, "{\"status\":200,\"result\":\"1\"}");
        StandIn.answer("GET", RECORD, 200, "{\"status\":200,\"result\":{\"data\":[{\"shichangmingcheng\":\"东门市场\","
                + "\"dingdanbianhao\":\"D001\",\"zongjia\":\"4.38\",\"shifujine\":\"4.38\"}]}}");
        StandIn.answer("GET", "api/information/data/slave/dingdanjiesuan/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"data\":[{\"huopinmingcheng\":\"白菜\",\"danjia\":\"3.5\",\"shuliang\":\"1.25\",\"xiaoji\":\"4.38\"}]}}");
        weighCabbage();
        View pay = checkout(R.id.rb_cash);
        assertTrue(until(() -> text(pay, R.id.status_txt).equals("付款成功，欢迎下次再来")));
        String order = queries("POST", ORDER).get(0);
        assertTrue(order, order.contains("老王蔬菜") && order.contains("东门市场") && order.contains("4.38"));
        assertTrue(queries("POST", "api2/data/slave/information/DingDanJiaoYi/rec7").get(0).contains("白菜"));
        // The printer keeps a log of its calls; one call must carry the item line with name, unit
        // price, weight and subtotal.
        assertTrue(until(() -> InnerPrinterManager.getInstance().getPrinter().calls().stream()
                .anyMatch(c -> c.contains("[白菜, 3.5, 1.25, 4.38]"))));
        // The dialog closes itself and the paid cart is emptied.
        assertTrue(until(() -> list(R.id.rcv_shopCart).getAdapter().getItemCount() == 0));
    }

    /**
     * Sends each digit and a final Enter as key down and up straight to the activity's listener,
     * as the scanner gun does; only digits map correctly, since the key code is KEYCODE_0 plus the
     * digit.
     */
    private void scan(String code) {
        for (char c : (code + "\n").toCharArray()) {
            int keyCode = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            long t = SystemClock.uptimeMillis();
            ((ScanService.KeyEventListener) activity).onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 3, 0));
            ((ScanService.KeyEventListener) activity).onKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0, 0, 3, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An Alipay order of 白菜 that waits for the customer's payment code. */
    private View waitForPaymentCode() throws Exception {
        StandIn.answer("POST", ORDER, 200, "{\"status\":200,\"result\":\"rec7\"}");
        StandIn.answer("POST", "api2/data/slave/information/DingDanJiaoYi/rec7", 200, "{\"status\":200,\"result\":\"1\"}");
        // The scanner gun is read through the accessibility service, which is on.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + ScanService.class.getCanonicalName());
        weighCabbage();
        View pay = checkout(R.id.rb_alipay);
        // Status text the pay dialog shows while it waits for the code.
        assertTrue(until(() -> text(pay, R.id.status_txt).equals("等待扫码数据~")));
        return pay;
    }

    /**
     * firstState is the payment state every poll reports until a test registers another answer.
     */
    private View payByScannerGun(String firstState) throws Exception {
        StandIn.answer("POST", "api/zhihui/alipay/barcode", 200, "{\"status\":200,\"result\":{\"out_trade_no\":\"o7\",\"trade_no\":\"t7\"}}");
        StandIn.answer("POST", "api/zhihui/alipay/query", 200, "{\"status\":200,\"result\":{\"id\":\"rec7\",\"zhifuzhuangtai\":\"" + firstState + "\"}}");
        View pay = waitForPaymentCode();
        scan("28763443825664");
        // Polling starts only after the charge with the scanned code has gone out.
        assertTrue(until(() -> !queries("POST", "api/zhihui/alipay/query").isEmpty()));
        String charge = queries("POST", "api/zhihui/alipay/barcode").get(0);
        assertTrue(charge, charge.contains("recordId=rec7") && charge.contains("auth_code=28763443825664"));
        return pay;
    }

    @Test
    public void theAmountReceivedNeedsAPayMethodStaysAboveZeroAndKeepsTwoDecimals() throws Exception {
        StandIn.answer("POST", ORDER, 200, "{\"status\":200,\"result\":\"rec7\"}");
        StandIn.answer("POST", "api2/data/slave/information/DingDanJiaoYi/rec7", 200, "{\"status\":200,\"result\":\"1\"}");
        weighCabbage();
        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pay = dialog("calculateFragment");
        // Confirming without a pay method is refused with a toast.
        pay.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        EditText received = pay.findViewById(R.id.et_real_price);
        // An amount of 0 is refused even with cash chosen, and no order is posted.
        received.setText("0");
        pay.findViewById(R.id.rb_cash).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(queries("POST", ORDER).isEmpty());

        // A third decimal is dropped as it is typed; the order keeps the total and the amount received.
        received.setText("4.005");
        assertEquals("4.00", received.getText().toString());
        pay.findViewById(R.id.tv_sure).performClick();
        assertTrue(until(() -> !queries("POST", ORDER).isEmpty()));
        String order = queries("POST", ORDER).get(0);
        // In the order form, parameter index 2 carries the total and index 8 the amount received.
        assertTrue(order, order.contains("[2][value]=4.38") && order.contains("[8][value]=4.00"));
    }

    @Test
    public void aBareDecimalPointIsAskedToBeCorrected() throws Exception {
        weighCabbage();
        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pay = dialog("calculateFragment");
        ((EditText) pay.findViewById(R.id.et_real_price)).setText(".");
        pay.findViewById(R.id.rb_cash).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(queries("POST", ORDER).isEmpty());
    }

    @Test
    public void aCancelledOrderIsMarkedOnTheServerAndALaterCodeIsNotCharged() throws Exception {
        // Cancelling edits the order's record with a PUT to ORDER followed by rec7.
        StandIn.answer("PUT", ORDER + "rec7", 200, "{\"status\":200,\"result\":\"rec7\"}");
        View pay = waitForPaymentCode();
        pay.findViewById(R.id.pay_cancel).performClick();
        assertTrue(until(() -> "订单取消成功,请重新支付".equals(ShadowToast.getTextOfLatestToast())));
        String edit = queries("PUT", ORDER + "rec7").get(0);
        assertTrue(edit, edit.contains("=dingdanjiesuan_zhifuzhuangtai") && edit.contains("params[data][0][value]=支付取消"));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_layout).getVisibility());
        scan("28763443825664");
        // After cancelling, a scanned code posts no charge.
        assertTrue(queries("POST", "api/zhihui/alipay/barcode").isEmpty());
    }

    @Test
    public void chargesThePaymentCodeAndPollsUntilPaid() throws Exception {
        View pay = payByScannerGun("支付中");
        // The first polls report the order still in progress, so polling repeats.
        assertTrue(until(() -> queries("POST", "api/zhihui/alipay/query").size() >= 2));
        assertEquals("支付中，请您耐心等待~", text(pay, R.id.status_txt));
        // A success answer ends polling on the next poll.
        StandIn.answer("POST", "api/zhihui/alipay/query", 200, "{\"status\":200,\"result\":{\"id\":\"rec7\",\"zhifuzhuangtai\":\"支付成功\"}}");
        assertTrue(until(() -> text(pay, R.id.status_txt).equals("付款成功，欢迎下次再来")));
    }

    @Test
    public void aFailedPaymentEndsThePollingAndKeepsTheCart() throws Exception {
        View pay = payByScannerGun("支付失败");
        assertTrue(until(() -> text(pay, R.id.status_txt).equals("支付失败，请重新下单")));
        // Counted once the failure shows; after the dialog closes, no further poll may arrive.
        int polled = queries("POST", "api/zhihui/alipay/query").size();
        assertTrue(until(() -> dialog("calculateFragment") == null));
        assertEquals(polled, queries("POST", "api/zhihui/alipay/query").size());
        // The cart is kept after a failed payment.
        assertEquals(1, list(R.id.rcv_shopCart).getAdapter().getItemCount());
    }

    @Test
    public void theCustomerScreenShowsTheCartThenThePaymentCode() throws Exception {
        // A second display for the customer, as the register's MediaRouter reports it.
        int id = ShadowDisplayManager.addDisplay("w640dp-h400dp", 2 /* Display.TYPE_EXTERNAL */);
        Display display = ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
        // FLAG_PRESENTATION marks the display as able to host a Presentation.
        shadowOf(display).setFlags(Display.FLAG_PRESENTATION);
        StandIn.answer("POST", ORDER, 200, "{\"status\":200,\"result\":\"rec7\"}");
        StandIn.answer("POST", "api2/data/slave/information/DingDanJiaoYi/rec7", 200, "{\"status\":200,\"result\":\"1\"}");
        // The QR endpoint answers with a link the customer screen renders.
        StandIn.answer("POST", "api/zhihui/alipay/qrcode", 200, "{\"status\":200,\"result\":\"https://qr.example/p7\"}");
        // The record first reports the order still in progress, so the screen keeps polling it.
        StandIn.answer("GET", RECORD, 200, "{\"status\":200,\"result\":{\"data\":[{\"id\":\"rec7\",\"zhifuzhuangtai\":\"支付中\"}]}}");
        weighCabbage();
        View pay = checkout(R.id.rb_alipay_code);
        // The customer screen is a dialog on the second display, found among the shown dialogs.
        CustomerPresentation screen = (CustomerPresentation) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CustomerPresentation).findFirst().get();
        assertEquals(id, screen.getDisplay().getDisplayId());
        View customer = screen.getWindow().getDecorView();
        assertEquals("￥4.38", text(customer, R.id.tv_total_price));
        // The order waits for the customer: its code shows on their screen while it is polled.
        assertTrue(until(() -> queries("GET", RECORD).size() >= 2));
        assertEquals(View.VISIBLE, customer.findViewById(R.id.sdv_alipay).getVisibility());
        assertEquals("支付宝", text(customer, R.id.tv_alipay));
        assertEquals("用户扫码中，请您耐心等待~", text(customer, R.id.tv_pay_status));
        StandIn.answer("GET", RECORD, 200, "{\"status\":200,\"result\":{\"data\":[{\"id\":\"rec7\",\"zhifuzhuangtai\":\"支付成功\"}]}}");
        assertTrue(until(() -> text(pay, R.id.status_txt).equals("付款成功，欢迎下次再来")));
        assertEquals("付款成功，欢迎下次再来", text(customer, R.id.tv_pay_status));
        // The customer screen closes after the payment succeeds.
        assertTrue(until(() -> !screen.isShowing()));
    }

    @Test
    public void switchingTheStallAsksFirstWhenTheCartHoldsGoods() throws Exception {
        weighCabbage();
        // Tapping the stall bar opens a popup that lists the stalls.
        activity.findViewById(R.id.ll_dangkou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView stalls = popup.getContentView().findViewById(R.id.rcv_market);
        // The popup's list is not laid out by the activity, so it is measured and laid out by hand
        // for its view holders to bind.
        stalls.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stalls.layout(0, 0, 480, 400);
        assertEquals("A12", text(stalls.findViewHolderForAdapterPosition(0).itemView, R.id.tv_market));
        stalls.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching would empty the cart: the cashier confirms first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ChangeMarketDialog && ask.isShowing());
        assertEquals(1, list(R.id.rcv_shopCart).getAdapter().getItemCount());
        ask.findViewById(R.id.tv_change_market_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        // Confirming the switch empties the cart.
        assertEquals(0, list(R.id.rcv_shopCart).getAdapter().getItemCount());
        // The goods are loaded again for the stall, from the first sub-category tab.
        int before = queries("GET", GOODS).size();
        assertTrue(until(() -> queries("GET", GOODS).size() > before));
    }
}
