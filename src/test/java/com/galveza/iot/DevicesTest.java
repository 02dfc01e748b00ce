/*
 * Tests the camera list and its player, and the host-status list with the channels of one host.
 * Each test sets StandIn's reply, waits until the adapter holds the rows, lays out the list with
 * laidOut so rows can be clicked or read, and checks the started intents and toasts. The player
 * test also reads the video manager's option list to see how the stream is fetched.
 */
package com.galveza.iot;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.iot.activity.DeviceStatusListActivity;
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.activity.SensorDetailListActivity;
import com.galveza.iot.activity.WuLianJianKongActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's cameras and playing one through the player; the hosts and the
 * channels of an online host.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Every point-data path the tests answer or look for starts with this prefix.
     */
    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Reset before each test so requests().get(0) is the current test's first request.
        StandIn.clear();
    }

    @Test
    public void playsACameraOfTheCompany() {
        // addr is the play address and title the name the player shows; name is not checked.
        StandIn.answer("GET", P + "/item", 200, ok("[{\"title\":\"大门\",\"name\":\"CAM-01\",\"addr\":\"rtsp://localhost:8554/gate\",\"count\":\"1\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuLianJianKongActivity.class).putExtra("companyId", "c2");
        WuLianJianKongActivity list = Robolectric.buildActivity(WuLianJianKongActivity.class, intent).setup().get();
        AYSwipeRecyclerView rows = list.findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> rows.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // The query order is fixed: category, kind, start 0, eight per page, newest first by
        // created_at.
        assertTrue(StandIn.start().requests().get(0).query.startsWith("category=c2&kind=video&start=0&perPage=8&orderField=created_at&orderType=desc"));

        laidOut(rows).getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        JianKongVideoActivity player = Robolectric.buildActivity(JianKongVideoActivity.class, play).setup().get();
        StandardGSYVideoPlayer video = player.findViewById(R.id.video_player);
        assertEquals("rtsp://localhost:8554/gate", video.getUrl());
        // The player starts at setup with the row's addr as its url, without a further click.
        assertTrue(video.isPlaying());
        assertEquals("大门", ((TextView) player.findViewById(R.id.wulian_camera_name)).getText().toString());
        // The first option the manager holds sets rtsp_transport to tcp for the stream.
        VideoOptionModel transport = GSYVideoManager.instance().getOptionModelList().get(0);
        assertEquals("rtsp_transport", transport.getName());
        assertEquals("tcp", transport.getValueString());
    }

    @Test
    public void aCameraWithoutAddressIsNotOpened() {
        // No addr in this row, so the click only shows a toast.
        StandIn.answer("GET", P + "/item", 200, ok("[{\"title\":\"后门\",\"count\":\"1\"}]"));
        WuLianJianKongActivity list = Robolectric.buildActivity(WuLianJianKongActivity.class).setup().get();
        AYSwipeRecyclerView rows = list.findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> rows.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // Opened as from the app centre, with no company: the cameras of every company are asked.
        assertTrue(StandIn.start().requests().get(0).query.startsWith("category=&kind=video"));
        laidOut(rows).getChildAt(0).performClick();
        assertEquals("没有配置播放地址", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that the click started nothing.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listsHostsAndOpensTheChannelsOfAnOnlineOne() {
        // Host H-01 is online; H-02 is offline and carries an offTime.
        StandIn.answer("GET", "/" + BaseInfo.DEVICE_STATUS_LIST_DATA, 200, ok("[{\"mainframeCode\":\"H-01\",\"entName\":\"燃气站\",\"status\":\"在线\"},"
                + "{\"mainframeCode\":\"H-02\",\"entName\":\"燃气站\",\"status\":\"离线\",\"offTime\":\"2026-12-01\"}]"));
        DeviceStatusListActivity hosts = Robolectric.buildActivity(DeviceStatusListActivity.class).setup().get();
        AYSwipeRecyclerView list = hosts.findViewById(R.id.wulian_device_status_list_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        RecyclerView rows = laidOut(list);
        // An offline row shows its offTime and status joined with a space.
        assertEquals("2026-12-01 离线", ((TextView) rows.getChildAt(1).findViewById(R.id.item_company_creat_time)).getText().toString());

        rows.getChildAt(1).performClick();
        // Clicking an offline host only toasts; the online one starts the channel list with its
        // mainframeCode.
        assertEquals("当前主机模块异常,请及时维护!", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        Intent channels = shadowOf(hosts).getNextStartedActivity();
        assertEquals("H-01", channels.getStringExtra("mainframeCode"));

        // Set after the host list, because the channel screen sends its request only once built
        // from the host's intent.
        StandIn.answer("GET", "/api/device/statuspanel/GetDisposeList", 200, ok("[{\"pass\":\"3\",\"status\":\"在线\",\"title\":\"可燃气体\"}]"));
        SensorDetailListActivity detail = Robolectric.buildActivity(SensorDetailListActivity.class, channels).setup().get();
        AYSwipeRecyclerView channelList = detail.findViewById(R.id.wulian_sensor_list_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> channelList.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", "/api/device/statuspanel/GetDisposeList"));
        // The channel row reads 通道 followed by the pass number: pass 3 gives 通道3.
        assertEquals("通道3", ((TextView) laidOut(channelList).getChildAt(0).findViewById(R.id.item_wulian_company_people)).getText().toString());
    }

    @Test
    public void anOnlineHostScrolledToShowsNoOffTime() {
        StringBuilder hosts = new StringBuilder();
        // Hosts 1 to 20 are offline with an offTime, hosts 21 to 40 online with none.
        for (int n = 1; n <= 40; n++) { // offline ones first, more than the screen holds
            hosts.append(n == 1 ? "" : ",").append("{\"mainframeCode\":\"H-").append(n).append("\",\"entName\":\"燃气站\",")
                    .append(n <= 20 ? "\"status\":\"离线\",\"offTime\":\"2026-12-01\"}" : "\"status\":\"在线\"}");
        }
        StandIn.answer("GET", "/" + BaseInfo.DEVICE_STATUS_LIST_DATA, 200, ok("[" + hosts + "]"));
        DeviceStatusListActivity activity = Robolectric.buildActivity(DeviceStatusListActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.wulian_device_status_list_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 40, Duration.ofSeconds(10)));
        RecyclerView rows = laidOut(list);
        // Scrolling far past the end brings online hosts into view in rows that earlier showed
        // offline hosts, so each of them must have its off-time text reset to empty.
        rows.scrollBy(0, 100000);
        for (int i = 0; i < rows.getChildCount(); i++) { // the rows on screen now: online hosts in reused rows
            View row = rows.getChildAt(i);
            assertEquals("在线", ((TextView) row.findViewById(R.id.item_company_creat_time)).getText().toString());
            assertEquals("", ((TextView) row.findViewById(R.id.item_offtime_time)).getText().toString());
        }
    }
}
