/*
 * Tests the map place picker and the location message flow against the Baidu and IM test doubles.
 * Device fixes go in through LocationClient.deliver and reverse-geocode replies through
 * GeoCoder.deliverReverseGeoCode, while GeoCoder.pendingReverseGeoCodes shows which points the
 * screen asked about. setUp clears that queue and the server state, caches a user, and grants fine
 * location before each test. The permission test revokes the grant again to drive the settings
 * round trip.
 */
package com.galveza.component_chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.android.altano.activity.SealAppContext;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveza.component_chat.core.BaiduLocationActivity;
import com.galveza.entity.User;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.work_world.activity.WorkworldTalkingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A place picked on the map (/chat/BaiduLocationActivity, as the post composer opens it)
 * from the device's fix and the map service's reverse geocode (both handed in through the Baidu
 * stand-in), returned to the composer; a drag of the map asks for the new centre's address, a tap
 * does not. Viewing: a location message tapped in the chat opens the place on a fixed map.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLocationTest {
    /**
     * Used as the device fix in every test. The picker is expected to centre the map here before
     * any user action.
     */
    private static final LatLng HERE = new LatLng(31.2304, 121.4737);

    @BeforeClass
    public static void server() {
        // Started once for the whole class. setUp only clears its state between tests.
        StandIn.start();
    }

    @Before
    public void setUp() {
        StandIn.clear();
        // Drops reverse-geocode requests left by earlier tests, so the pending-list asserts see
        // only this test's requests.
        GeoCoder.cancelAll();
        User user = new User();
        user.setUserid("u1");
        // Puts a user with id "u1" in the cache under the key the screens read, so code that looks
        // up the current user finds one.
        CacheManager.put("CacheKey_USER", user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The fixed district filled in here is what comes back as the picked place's "district" extra.
     * The optional POIs become the picker's list rows after its first row.
     */
    private static ReverseGeoCodeResult addressOf(String address, PoiInfo... around) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setAddress(address);
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = "上海市";
        parts.city = "上海市";
        parts.district = "黄浦区";
        result.setAddressDetail(parts);
        java.util.List<PoiInfo> list = new java.util.ArrayList<>();
        Collections.addAll(list, around);
        result.setPoiList(list);
        return result;
    }

    /**
     * Builds a fresh row view with a null convertView and reads its name text. This works without
     * laying out the ListView.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.poi_name)).getText().toString();
    }

    private static BaiduLocationActivity locatedPicker(Intent intent) {
        BaiduLocationActivity picker = Robolectric.buildActivity(BaiduLocationActivity.class, intent).setup().get();
        BDLocation fix = new BDLocation();
        fix.setLatitude(HERE.latitude);
        fix.setLongitude(HERE.longitude);
        // The fix is delivered after setup, so the picker already exists and is waiting for a
        // location when it arrives.
        LocationClient.deliver(fix);
        return picker;
    }

    @Test
    public void aPickedPlaceGoesBackToThePost() {
        // Opens the post composer through its route, the same way the app navigates to it.
        WorkworldTalkingActivity compose = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        compose.findViewById(R.id.activity_published_talking_location_tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(BaiduLocationActivity.class.getName(), asked.intent.getComponent().getClassName());
        BaiduLocationActivity picker = locatedPicker(asked.intent);

        BaiduMap map = ((MapView) picker.findViewById(R.id.bmapView)).getMap();
        assertEquals(HERE, map.getMapStatus().target);
        // The first fix alone must trigger exactly one reverse geocode, for the device's own
        // position.
        assertEquals(Collections.singletonList(HERE), GeoCoder.pendingReverseGeoCodes());
        PoiInfo square = new PoiInfo();
        square.name = "人民广场";
        square.address = "黄浦区人民大道120号";
        square.city = "上海市";
        square.location = new LatLng(31.2317, 121.4726);
        // Returns true only because a request was waiting. Delivering it fills the list with the
        // address row and the one POI.
        assertTrue(GeoCoder.deliverReverseGeoCode(addressOf("黄浦区人民大道200号", square)));

        ListView places = picker.findViewById(R.id.mymapListView);
        assertEquals("[当前位置]", row(places, 0));
        assertEquals("人民广场", row(places, 1));
        // Position 1 is the POI row. Picking it must move the map centre to the POI's coordinates.
        places.performItemClick(null, 1, 1);
        assertEquals(square.location, map.getMapStatus().target);
        TextView confirm = picker.findViewById(R.id.head_right_doing);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();

        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("人民广场", picked.getStringExtra("name"));
        assertEquals("黄浦区", picked.getStringExtra("district"));
        // The POI is at latitude 31.2317, longitude 121.4726, and the URI lists longitude first:
        // "center=121.4726,31.2317".
        assertTrue(picked.getStringExtra("locuri"), picked.getStringExtra("locuri").contains("center=121.4726,31.2317"));
        shadowOf(compose).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        // The composer joins the returned city and place name with a middle dot.
        assertEquals("上海市·人民广场", ((TextView) compose.findViewById(R.id.activity_published_talking_location_tv)).getText().toString());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. The event is recycled once it
        // has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragAsksForTheNewCentreATapDoesNot() {
        BaiduLocationActivity picker = locatedPicker(new Intent(RuntimeEnvironment.getApplication(), BaiduLocationActivity.class));
        // Answers the initial geocode with no POIs, so the pending list is empty before the
        // gestures.
        GeoCoder.deliverReverseGeoCode(addressOf("黄浦区人民大道200号"));
        MapView mapView = picker.findViewById(R.id.bmapView);

        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(mapView, MotionEvent.ACTION_UP, 100, 100);
        // A down and up at the same point counts as a tap, so it must not request a new geocode.
        assertTrue(GeoCoder.pendingReverseGeoCodes().isEmpty());

        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving the finger 60 px right and 60 px up drags the map content that way. The new
        // centre should lie west and south of HERE, with both longitude and latitude smaller, as
        // asserted below.
        touch(mapView, MotionEvent.ACTION_MOVE, 160, 40);
        touch(mapView, MotionEvent.ACTION_UP, 160, 40);
        LatLng centre = mapView.getMap().getMapStatus().target;
        assertTrue(centre.longitude < HERE.longitude && centre.latitude < HERE.latitude);
        assertEquals(Collections.singletonList(centre), GeoCoder.pendingReverseGeoCodes());
        // After a drag, the reset button that returns the map to the device's position is shown.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.reset_location).getVisibility());
        GeoCoder.deliverReverseGeoCode(addressOf("黄浦区西藏中路1号"));
        // Once the dragged centre's address arrives, the first row's label changes from the
        // current-position label to the pinned-position label.
        assertEquals("[定点位置]", row(picker.findViewById(R.id.mymapListView), 0));
    }

    @Test
    public void aLocationMessageInTheChatOpensThePlaceOnAFixedMap() {
        RongIM.getInstance().logout();
        // Runs the app context setup before connecting, which the other chat test does not do.
        SealAppContext.init(RuntimeEnvironment.getApplication());
        RongIM.setUserInfoProvider(userId -> new UserInfo(userId, "张三", null), true);
        RongIM.connect("standin-token:im0000001", null);
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "im0000002", "张三");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        Message incoming = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE,
                LocationMessage.obtain(31.2317, 121.4726, "人民广场", null));
        incoming.setSenderUserId("im0000002");
        RongIMClient.getInstance().receiveMessage(incoming);
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.findViewById(R.id.chat_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Finds the text view in the message row that shows the place name. Clicking it is how the
        // user opens the location.
        TextView bubble = OrgRoutes.find(list.findViewHolderForAdapterPosition(0).itemView, TextView.class, "人民广场");
        bubble.performClick();

        // OrgRoutes.nextStarted is expected to return the map intent started from the chat.
        Intent view = OrgRoutes.nextStarted(chat);
        assertNotNull(view);
        BaiduLocationActivity map = Robolectric.buildActivity(BaiduLocationActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        assertEquals(new LatLng(31.2317, 121.4726), baiduMap.getMapStatus().target);
        // The location marker's latitude must equal the message's latitude within 1e-9.
        assertEquals(31.2317, baiduMap.getLocationData().latitude, 1e-9);
        // The overlay view is shown when the map only displays a fixed place, covering the map.
        assertEquals(View.VISIBLE, map.findViewById(R.id.overTouchView).getVisibility());
    }

    /** Location refused for good, then granted in the system settings: back on the map the device's fix centres it. */
    @Test
    public void locationGrantedInTheSettingsShowsTheMap() {
        // Removes the fine-location grant that setUp gave, so the picker starts without
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaiduLocationActivity picker = Robolectric.buildActivity(BaiduLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaiduLocationActivity.class)).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Simulates the user refusing the permission request. The picker answers by opening the
        // system settings for a result.
        picker.onRequestPermissionsResult(0x066, location, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        // The request code the picker uses for that settings screen.
        assertEquals(16061, settings.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The settings screen returns RESULT_CANCELED with no data. The picker must re-check the
        // now-granted permission rather than rely on the result code.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        BDLocation fix = new BDLocation();
        fix.setLatitude(HERE.latitude);
        fix.setLongitude(HERE.longitude);
        LocationClient.deliver(fix);

        // The picker must stay open after the denial and return, and centre on the fix that
        // arrives afterwards.
        assertFalse(picker.isFinishing());
        assertEquals(HERE, ((MapView) picker.findViewById(R.id.bmapView)).getMap().getMapStatus().target);
    }
}
