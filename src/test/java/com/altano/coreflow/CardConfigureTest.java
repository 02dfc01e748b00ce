/*
 * Opens an info app's card settings against canned HTTP answers and checks two things: a slot
 * changed through the field dialog is saved together with the untouched views, and reset reloads
 * the app's default fields. openConfigure first builds the info list so its table id is known,
 * then starts the settings screen with that id directly. Each test reads the save or default
 * request back from StandIn's recorded requests.
 */
package com.altano.coreflow;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.CardConfigureActivity;
import com.altano.coreflow.info.InfoActivity;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beside an info app's list, the card settings open with the app's saved fields;
 * choosing another field for a slot and saving sends every view's slots to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardConfigureTest {

    /**
     * Started once for the class; StandIn.start() later only gives access to the recorded
     * requests.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Table t1 offers name and phone. The list view's card holds keyColumn on name and the board
     * view holds key_column on name, so a save must carry both views. The list data is empty, and
     * the save path answers success.
     */
    @Before
    public void serveApp() {
        StandIn.clear();
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\",\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}]}},"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\"},"
                + "\"phone\":{\"id\":\"phone\",\"title\":\"电话\",\"type\":\"string\"}}}}}");
        StandIn.answer("GET", "/api2/uiengine/config/appcard/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"list\":{\"fields\":[{\"property\":\"keyColumn\",\"table\":\"t1\",\"field\":\"name\",\"title\":\"名称\"}]},"
                + "\"board\":{\"fields\":[{\"property\":\"key_column\",\"table\":\"t1\",\"field\":\"name\",\"title\":\"名称\"}]}}}");
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"linked\":[],\"data\":[]}}");
        StandIn.answer("POST", "/api2/uiengine/config/saveappcard", 200, "{\"status\":200,\"result\":\"\"}");
    }

    /**
     * Waits for the info fragment before reading list.getTableId(), so the settings screen gets
     * the table the list loaded. It then waits until the settings screen has a current fragment
     * with a view, because the slot views live in it.
     */
    private static CardConfigureActivity openConfigure() {
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InfoActivity list = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertTrue(StandIn.runUntil(() -> list.getInfoFragment() != null, Duration.ofSeconds(10)));

        // Nothing in the tree opens the card settings (the head's key is the list's edit button).
        Intent configure = new Intent(list, CardConfigureActivity.class).putExtra("appId", "app1")
                .putExtra("type", InfoActivity.MODULE).putExtra("tableId", list.getTableId());
        CardConfigureActivity activity = Robolectric.buildActivity(CardConfigureActivity.class, configure).setup().get();
        assertTrue(StandIn.runUntil(() -> activity.getCurrentFragment() != null
                && activity.getCurrentFragment().getView() != null, Duration.ofSeconds(10)));
        return activity;
    }

    @Test
    public void aFieldChosenForASlotIsSavedWithTheOtherViews() throws Exception {
        CardConfigureActivity activity = openConfigure();
        TextView main = activity.getCurrentFragment().getView().findViewById(R.id.card_configure_main_field_text);
        // The main slot shows the title saved for the list view's keyColumn.
        assertEquals("名称", main.getText().toString());

        // Tapping the first slot opens an AlertDialog listing the app's fields in an expandable
        // list.
        activity.getCurrentFragment().getView().findViewById(R.id.card_configure_first_field_area).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ExpandableListView fields = dialog.getWindow().findViewById(R.id.field_expListView);
        // Walks group 0's children until the one titled 电话; its child index becomes phone.
        int phone = 0;
        while (!"电话".equals(((com.altano.coreflow.info.model.card.CardFieldSelectBean)
                fields.getExpandableListAdapter().getChild(0, phone)).getTitle())) {
            phone++;
        }
        // Flat positions count the group's row as 0, so child index 1 is clicked as position 2.
        fields.performItemClick(null, 1 + phone, 0); // the group's row comes first
        LinearLayout buttons = dialog.getWindow().findViewById(R.id.buttonLayout);
        // The last button in the dialog's button row applies the choice, after which the first
        // slot reads 电话.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        TextView first = activity.getCurrentFragment().getView().findViewById(R.id.card_configure_first_field_text);
        assertEquals("电话", first.getText().toString());

        // Saving posts every view's slots; the body is URL-decoded as UTF-8 before matching.
        activity.findViewById(R.id.card_configure_save).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/uiengine/config/saveappcard"), Duration.ofSeconds(10)));
        String body = URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/uiengine/config/saveappcard")).findFirst().get().body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("\"property\":\"firstField\",\"table\":\"t1\",\"field\":\"phone\""));
        // The board view is sent as loaded, still starting with key_column.
        assertTrue(body, body.contains("\"board\":{\"fields\":[{\"property\":\"key_column\""));
        // The screen closes once the save has answered.
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(5)));
    }

    @Test
    public void resetPutsBackTheAppsDefaultFields() {
        // The app's defaults put phone in the list view's main slot, where the saved config has
        // name.
        StandIn.answer("GET", "/api2/uiengine/config/appcarddefault/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"list\":{\"fields\":[{\"property\":\"keyColumn\",\"table\":\"t1\",\"field\":\"phone\",\"title\":\"电话\"}]}}}");
        CardConfigureActivity activity = openConfigure();

        activity.getCurrentFragment().getView().findViewById(R.id.card_configure_reset_field).performClick();

        TextView main = activity.getCurrentFragment().getView().findViewById(R.id.card_configure_main_field_text);
        assertTrue(StandIn.runUntil(() -> "电话".equals(main.getText().toString()), Duration.ofSeconds(10)));
        // Reset asks only for the current view's defaults, as type=list.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/uiengine/config/appcarddefault/information/app1")
                && "type=list".equals(r.query)));
    }
}
