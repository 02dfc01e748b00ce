/*
 * Robolectric tests of a location field and of BaiduMapActivity. The network is answered through
 * StandIn, and reverse geocoding results are delivered by hand with
 * GeoCoder.deliverReverseGeoCode. The field tests open FlowDetailActivity with one loc field,
 * click its text to start the map, feed a result back with receiveResult and read the stored JSON
 * value. The other two tests build the map directly from extras.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.BaiduMapActivity;
import com.altano.coreflow.workflow.BaiduMapSearchActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.standin.StandIn;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.find;

/**
 * A location field opens the map at its place; a place found through the map's
 * search and confirmed becomes the field's value (address parts and coordinates) and its mark shows.
 * A place taken from a data source links, on the read-only map, to its source record.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationFieldTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Runs GeoCoder.cancelAll before each test, together with clearing StandIn.
        GeoCoder.cancelAll();
    }

    /**
     * Builds a reverse geocode result with the given address, province and city both set to city,
     * and district 黄浦区.
     */
    private static ReverseGeoCodeResult place(String address, String city) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setAddress(address);
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = city;
        parts.city = city;
        parts.district = "黄浦区";
        result.setAddressDetail(parts);
        return result;
    }

    @Test
    public void aPlaceFoundOnTheMapBecomesTheFieldsValue() {
        // The stored value is JSON text, embedded into the node answer as a JSON string by
        // toJSONString; its mark 天安门 is the text the field shows.
        String value = "{\"x\":\"116.40\",\"y\":\"39.90\",\"mark\":\"天安门\"}";
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"填写\","
                + "\"is_current_node\":true,\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[{\"table_id\":\"t1\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"地点\",\"type\":\"loc\",\"required\":\"0\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":" + JSON.toJSONString(value) + ",\"access_readable\":true,\"access_changeable\":true}}],"
                + "\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        // The POST to instance_node_assert gets an empty result.
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> find(activity.getWindow().getDecorView(), TextView.class, "天安门") != null, Duration.ofSeconds(10)));

        find(activity.getWindow().getDecorView(), TextView.class, "天安门").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull(open);
        // The map must open at the stored y, 39.90, as latitude, read from the extras that LocUI
        // sets.
        assertEquals(39.90, open.getDoubleExtra("latitude", 0), 1e-9);
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, open).setup().get();
        // This first delivery answers the map's lookup of its starting point.
        GeoCoder.deliverReverseGeoCode(place("北京市东城区", "北京市"));

        map.findViewById(R.id.baidumap_searchView).performClick();
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(BaiduMapSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen returns latitude 31.23 and longitude 121.47. The map's lookup of that
        // point is answered by the next delivery.
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("loc", new LatLng(31.23, 121.47)));
        GeoCoder.deliverReverseGeoCode(place("上海市黄浦区外滩", "上海市"));
        assertEquals("上海市黄浦区外滩", ((TextView) map.findViewById(R.id.baidumap_textView)).getText().toString());
        // doing confirms the place and sets the map's result intent.
        map.doing();

        // The map's result intent reaches the detail screen under the intent that opened the map,
        // and LocUI stores its address extra.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        JSONObject saved = JSON.parseObject(activity.getCurrentNode().fields.get(0).getValue().getValue());
        // x holds the longitude 121.47 and city comes from the address parts, so the saved value
        // carries more keys than the value the field started with.
        assertEquals("121.47", saved.getString("x"));
        assertEquals("上海市", saved.getString("city"));
        assertNotNull(find(activity.getWindow().getDecorView(), TextView.class, "上海市黄浦区外滩"));
    }

    @Test
    public void aPlacePickedForAFieldWithNoValueYetIsKept() {
        // The field has no value at all, so the pick must go through the branch that creates a
        // Value first.
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"填写\","
                + "\"is_current_node\":true,\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[{\"table_id\":\"t1\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"地点\",\"type\":\"loc\",\"required\":\"0\",\"metadata\":\"{}\"}}],"
                + "\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.view_form_value_ui_content) != null, Duration.ofSeconds(10)));

        ((WREditText) activity.findViewById(R.id.view_form_value_ui_content)).getReadTv().performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), open.getComponent().getClassName());
        // The result is given directly, without building the map: a JSON address with x 121.47 and
        // mark 外滩.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK,
                new Intent().putExtra("address", "{\"x\":\"121.47\",\"y\":\"31.23\",\"mark\":\"外滩\"}"));
        assertEquals("121.47", JSON.parseObject(activity.getCurrentNode().fields.get(0).getValue().getValue()).getString("x"));
        assertNotNull(find(activity.getWindow().getDecorView(), TextView.class, "外滩"));
    }

    @Test
    public void aPlaceFromADataSourceLinksToItsRecord() {
        StandIn.answer("GET", "/api/information/data/datasource/t9/r9", 200,
                "{\"status\":200,\"result\":{\"appInfo\":{\"id\":\"a9\",\"title\":\"仓库\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("address", "一号仓库").putExtra("change", false).putExtra("datasourceValue", "一号仓库#@t9_x_r9");
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        map.findViewById(R.id.baidumap_textView).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api/information/data/datasource/t9/r9"), Duration.ofSeconds(10)));
        // A fixed 300 ms wait lets the answer be handled before the started intent is read.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        Intent record = shadowOf(map).getNextStartedActivity();
        assertEquals("com.altano.coreflow.info.InfoDetailActivity", record.getComponent().getClassName());
        // appId comes from appInfo.id in the answer, and instanceId from record r9.
        assertEquals("a9", record.getStringExtra("appId"));
        assertEquals("r9", record.getStringExtra("instanceId"));
    }

    @Test
    public void aFailedAddressLookupLeavesThePlaceAsItWas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("address", "天安门").putExtra("change", true).putExtra("latitude", 39.90).putExtra("longitude", 116.40);
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        GeoCoder.deliverReverseGeoCode(place("北京市东城区", "北京市"));

        map.findViewById(R.id.baidumap_searchView).performClick();
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("loc", new LatLng(31.23, 121.47)));
        ReverseGeoCodeResult failed = new ReverseGeoCodeResult();
        // The second lookup fails with a network error and has no address parts.
        failed.error = com.baidu.mapapi.search.core.SearchResult.ERRORNO.NETWORK_ERROR;
        failed.setAddressDetail(null); // a failed lookup has no address parts
        GeoCoder.deliverReverseGeoCode(failed);
        map.doing();
        // The confirmed result still carries 北京市 from the first lookup, so the failed lookup left
        // the place unchanged.
        assertEquals("北京市", JSON.parseObject(shadowOf(map).getResultIntent().getStringExtra("address")).getString("city"));
    }
}
