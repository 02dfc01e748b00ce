/*
 * Exercises the alarm detail screens against canned StandIn answers on paths under the P prefix.
 * Before each test a user is cached, and its real name is what the confirm form sends as handler.
 * Alarms reach a detail screen in two ways: from the company home's alarm tab, whose list is
 * awaited and whose first row is tapped to produce the detail intent, or from the chat card's
 * route, which loads the alarm by id. Confirming posts a form that sentConfirm decodes, and each
 * confirm test waits for the success toast so the answer is handled within that test.
 */
package com.galveza.iot;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.entity.User;
import com.galveza.iot.activity.WuLianAlarmSendDetailActivity;
import com.galveza.iot.activity.WuLianBaoJingDetailActivity;
import com.galveza.iot.activity.WuLianHomeActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static com.galveza.messagecenter.OrgRoutes.clickText;
import static com.galveza.messagecenter.OrgRoutes.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming an alarm opened by a tap on its row in the company's alarm list; an alarm that
 * came as a chat card, loaded by its id and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * The prefix for every alarm path in these tests; both the answers and the request lookups
     * build their paths from it.
     */
    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // The real name set here is expected back as the handler field of the confirm form.
        User user = new User();
        user.setRealName("王五");
        CacheManager.put("CacheKey_USER", user);
    }

    /**
     * Takes the first request recorded on the confirm path and decodes it as UTF-8, so the Chinese
     * reason and name can be matched as text. get fails the test if no such request was posted.
     */
    private static String sentConfirm() {
        StandInServer.Request post = StandIn.start().requests().stream()
                .filter(r -> r.path.equals(P + "/confirm")).findFirst().get();
        return URLDecoder.decode(post.body, StandardCharsets.UTF_8);
    }

    @Test
    public void confirmsAnAlarmWithItsReason() {
        // Answers with one unconfirmed alarm (its confirm is empty), with value 95 and unit ℃, on
        // the list path with its trailing slash.
        StandIn.answer("GET", P + "/getAllWarnings/", 200, ok("[{\"id\":\"a1\",\"title\":\"温度超限\",\"name\":\"罐区温度\",\"value\":\"95\","
                + "\"unit\":\"℃\",\"type\":\"wendu\",\"alarm_type\":\"common\",\"count\":\"1\",\"confirm\":\"\"}]"));
        // The alarm tab of the company's home; a tap on the row opens the alarm.
        WuLianHomeActivity home = Robolectric.buildActivity(WuLianHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WuLianHomeActivity.class).putExtra("companyId", "c2").putExtra("companyName", "燃气站")).setup().get();
        AYSwipeRecyclerView alarms = home.getFragmentAt(2).getView().findViewById(R.id.wulian_baojing_refreshRecyclerView);
        // Waits until the list has laid out exactly one row, the single alarm in the answer.
        assertTrue(StandIn.runUntil(() -> laidOut(alarms).getChildCount() == 1, Duration.ofSeconds(10)));
        alarms.getRecyclerView().getChildAt(0).performClick();
        // The tap only records the intent under Robolectric, so its target is checked and the
        // detail screen is built from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WuLianBaoJingDetailActivity.class.getName(), intent.getComponent().getClassName());
        WuLianBaoJingDetailActivity activity = Robolectric.buildActivity(WuLianBaoJingDetailActivity.class, intent).setup().get();
        // value and unit are joined with nothing between them: 95 and ℃ give 95℃.
        assertEquals("95℃", ((TextView) activity.findViewById(R.id.wulian_baojing_values)).getText().toString());

        // An alarm without measures offers 提交 and no 处置措施; the rows read their names.
        View screen = activity.getWindow().getDecorView();
        assertTrue(find(screen, Button.class, "提交").isShown());
        assertFalse(find(screen, Button.class, "处置措施").isShown());
        for (String row : new String[]{"企业信息", "企业平面图", "应急预案", "监测信息", "监控信息"}) {
            assertTrue(row, find(screen, TextView.class, row).isShown());
        }

        // The confirm answer is registered only after the unconfirmed form has been checked.
        StandIn.answer("POST", P + "/confirm", 200, ok("[{\"reason\":\"误报\",\"alertreason\":\"探头进水\",\"handler\":\"王五\",\"confirm\":\"2026-12-13 10-00-00\"}]"));
        assertTrue(clickText(screen, "填报报警原因"));
        // Whether this click found its text is not asserted; the posted form below shows whether
        // the reason was picked.
        clickText(screen, "误报");
        ((EditText) activity.findViewById(R.id.wulian_baojing_reason_edit)).setText("探头进水");
        assertTrue(clickText(screen, "提交"));

        assertTrue(StandIn.runUntil(() -> "报警确认成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        String body = sentConfirm();
        // type joins the picked reason and the typed text with a colon, so 误报 plus 探头进水 gives
        // 误报:探头进水. name is the alarm's name, and handler is the cached user's real name.
        assertTrue(body, body.contains("id=a1") && body.contains("type=误报:探头进水") && body.contains("name=罐区温度") && body.contains("handler=王五"));
        // Only the shape of time is checked: four, two and two digits, a space, then two, two and
        // two digits joined by dashes. This keeps the test independent of the clock.
        assertTrue(body, body.matches(".*time=\\d{4}-\\d{2}-\\d{2} \\d{2}-\\d{2}-\\d{2}.*"));
        // After the answer is handled, the handler row appears showing the answered handler.
        assertTrue(activity.findViewById(R.id.wulian_chuli_person).isShown());
        assertEquals("王五", ((TextView) activity.findViewById(R.id.wulian_chuli_person)).getText().toString());
        // Confirmed, the form goes with its 提交.
        assertFalse(find(screen, Button.class, "提交").isShown());
    }

    @Test
    public void showsTheDetailsOfAnAlarmWithDisposalMeasures() {
        // This alarm carries chuzhicuoshi and a category_id of c2, the same value the home screen
        // gets as companyId.
        StandIn.answer("GET", P + "/getAllWarnings/", 200, ok("[{\"id\":\"a2\",\"type\":\"wendu\",\"value\":\"95\",\"unit\":\"℃\",\"alarm_type\":\"common\","
                + "\"count\":\"1\",\"confirm\":\"\",\"chuzhicuoshi\":\"plan.jpg\",\"category_id\":\"c2\"}]"));
        WuLianHomeActivity home = Robolectric.buildActivity(WuLianHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WuLianHomeActivity.class).putExtra("companyId", "c2")).setup().get();
        AYSwipeRecyclerView alarms = home.getFragmentAt(2).getView().findViewById(R.id.wulian_baojing_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> laidOut(alarms).getChildCount() == 1, Duration.ofSeconds(10)));
        alarms.getRecyclerView().getChildAt(0).performClick();
        WuLianBaoJingDetailActivity activity = Robolectric.buildActivity(WuLianBaoJingDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("95℃", ((TextView) activity.findViewById(R.id.wulian_baojing_values)).getText().toString());
        assertTrue(clickText(activity.getWindow().getDecorView(), "企业信息"));
        // Tapping 企业信息 starts another screen, and c2 must arrive as that screen's instanceId
        // extra.
        assertEquals("c2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("instanceId"));
    }

    @Test
    public void showsTheDetailsOfAChatCardAlarmWithDisposalMeasures() {
        // The card's alarm has no category_id, so the c2 checked below can only come from the
        // route's categoryId extra.
        StandIn.answer("GET", P + "/getAlarmDetail", 200, ok("[{\"id\":\"a8\",\"alarm_type\":\"trend\",\"value\":\"3.2\",\"unit\":\"m\","
                + "\"confirm\":\"\",\"chuzhicuoshi\":\"plan.jpg\"}]"));
        // The time extra is empty; this test checks the shown value and the 企业信息 link, not the
        // detail query.
        ARouter.getInstance().build("/iot/WuLianAlarmSendDetailActivity").withString("titleId", "a8").withString("categoryId", "c2")
                .withString("time", "").navigation();
        WuLianAlarmSendDetailActivity activity = Robolectric.buildActivity(WuLianAlarmSendDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The value appears only once the detail answer is handled, so it is polled for: 3.2 and m
        // give 3.2m.
        assertTrue(StandIn.runUntil(() -> "3.2m".equals(((TextView) activity.findViewById(R.id.wulian_baojing_values)).getText().toString()),
                Duration.ofSeconds(10)));
        assertTrue(clickText(activity.getWindow().getDecorView(), "企业信息"));
        assertEquals("c2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("instanceId"));
    }

    @Test
    public void loadsAnAlarmFromAChatCardAndConfirmsIt() {
        StandIn.answer("GET", P + "/getAlarmDetail", 200, ok("[{\"id\":\"a7\",\"name\":\"液位\",\"alarm_type\":\"trend\",\"value\":\"3.2\",\"unit\":\"m\",\"confirm\":\"\"}]"));
        StandIn.answer("POST", P + "/confirm", 200, ok("[{\"reason\":\"真实报警\",\"handler\":\"王五\",\"confirm\":\"2026-12-13 10-00-00\"}]"));
        // The chat card opens it by its route, as WuLianAlarmSendProvider does.
        ARouter.getInstance().build("/iot/WuLianAlarmSendDetailActivity").withString("title", "液位超限").withString("titleId", "a7")
                .withString("categoryId", "c2").withString("time", "2026-12-13 08:15:00").withString("companyName", "燃气站").navigation();
        // navigation only records the intent; its target is checked before the screen is built
        // from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WuLianAlarmSendDetailActivity.class.getName(), intent.getComponent().getClassName());
        WuLianAlarmSendDetailActivity activity = Robolectric.buildActivity(WuLianAlarmSendDetailActivity.class, intent).setup().get();

        // Waits for the detail request the screen sends once it is set up.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", P + "/getAlarmDetail"), Duration.ofSeconds(10)));
        // The query carries the route's titleId as id, and its time extra with the dashes, space
        // and colons removed. get(0) reads the first request recorded since clear.
        assertEquals("id=a7&time=20261213081500", StandIn.start().requests().get(0).query);
        assertTrue(StandIn.runUntil(() -> "3.2m".equals(((TextView) activity.findViewById(R.id.wulian_baojing_values)).getText().toString()),
                Duration.ofSeconds(10)));

        // Opens the reason choice. The zhenshi radio is then checked directly rather than tapped,
        // and the form is submitted with no typed text.
        activity.findViewById(R.id.wulian_tianbao_baojing_chose).performClick();
        ((RadioButton) activity.findViewById(R.id.zhenshi)).setChecked(true);
        activity.findViewById(R.id.wulian_baojing_reason_submit).performClick();
        // Until the answer is handled here: a late answer would toast in the next test.
        assertTrue(StandIn.runUntil(() -> "报警确认成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // With no typed text the type ends right after the colon, so only the 真实报警: prefix is
        // checked.
        assertTrue(sentConfirm().contains("type=真实报警:"));
    }
}
