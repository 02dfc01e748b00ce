/*
 * Opens an info app's list against canned HTTP answers and exercises its view switch: the board
 * with one column per lane, the month calendar with marked days and a per-day list, the calendar's
 * failure and paging behaviour, and the saved default view. Every test starts from the same app
 * answers, then adds or replaces answers for its own view. openApp gives each test an activity
 * whose view switch is already showing. savedView and the recorded requests show what the screen
 * sent. The day helpers locate a day of the current month on a calendar page.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.InfoActivity;
import com.altano.standin.StandIn;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.MonthPager;
import com.woxthebox.draglistview.BoardView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From an info app's list, the view switch opens the board (one column per lane,
 * the lane's records as cards) or the month calendar (days with records marked, the chosen day's
 * records listed), and the chosen view is saved as the app's default.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardCalendarTest {

    /**
     * Started once for the class; StandIn.start() is called again later only to reach the recorded
     * and forgettable requests.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Each test is served app1 with master table t1 keyed on name, one list card field, the same
     * two records r1 and r2 for every data request, and both extra views enabled. A test that
     * answers one of these paths again relies on its later answer being the one served.
     */
    @Before
    public void serveApp() {
        StandIn.clear();
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\","
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}],\"key_column\":{\"field\":\"name\"}}},"
                + "\"schema\":{\"t1\":{}}}}");
        StandIn.answer("GET", "/api2/uiengine/config/appcard/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"list\":{\"fields\":[{\"property\":\"key_column\",\"table\":\"t1\",\"field\":\"name\",\"title\":\"名称\"}]}}}");
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200, "{\"status\":200,\"result\":{"
                + "\"count\":2,\"linked\":[],\"data\":[{\"id\":\"r1\",\"name\":\"甲公司\"},{\"id\":\"r2\",\"name\":\"乙公司\"}]}}");
        StandIn.answer("GET", "/api2/uiengine/view/isuse/information/app1", 200,
                "{\"status\":200,\"result\":{\"board\":\"1\",\"calendar\":\"1\"}}");
        StandIn.answer("GET", "/api2/uiengine/view/savedefaultview/information/app1", 200, "{\"status\":200,\"result\":\"\"}");
    }

    /**
     * Navigates through ARouter, takes the Intent the application was asked to start, builds the
     * activity from it, and returns only once the view switch is visible, which follows the isuse
     * answer.
     */
    private InfoActivity openApp() {
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.activity_info_view_switch_layout).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(10)));
        return activity;
    }

    /**
     * Gives the query of the last request to the save-default path, or null when there was none;
     * after saves of type=board and then type=calendar it gives "type=calendar".
     */
    private static String savedView() {
        return StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/uiengine/view/savedefaultview/information/app1"))
                .map(r -> r.query).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void theBoardShowsOneColumnPerLaneWithItsCards() {
        // Two lanes on t1's stage field, values a and b.
        StandIn.answer("GET", "/api2/uiengine/view/boardapp/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"laneCount\":2,\"laneField\":{\"fields\":[{\"property\":\"key_column\",\"table\":\"t1\",\"field\":\"name\"}]},"
                + "\"lane\":[{\"title\":\"洽谈中\",\"table\":\"t1\",\"field\":\"stage\",\"value\":\"a\"},"
                + "{\"title\":\"已签约\",\"table\":\"t1\",\"field\":\"stage\",\"value\":\"b\"}]}}");
        InfoActivity activity = openApp();

        activity.findViewById(R.id.activity_info_board_view).performClick();

        // The fragment, its view and the board's columns appear at different times, so each is
        // null-checked inside the poll until there are two columns, one per lane.
        assertTrue(StandIn.runUntil(() -> activity.getBoardFragment() != null
                && activity.getBoardFragment().getView() != null
                && ((BoardView) activity.getBoardFragment().getView().findViewById(R.id.fragment_board_layout)) != null
                && ((BoardView) activity.getBoardFragment().getView().findViewById(R.id.fragment_board_layout)).getColumnCount() == 2,
                Duration.ofSeconds(10)));
        BoardView board = activity.getBoardFragment().getView().findViewById(R.id.fragment_board_layout);
        assertEquals("洽谈中", ((TextView) board.getHeaderView(0).findViewById(R.id.board_column_text)).getText().toString());
        // The one data answer serves every lane, so the second lane also holds both records.
        assertEquals(2, board.getAdapter(1).getItemCount());
        View root = activity.getWindow().getDecorView();
        // The rows have no child views until the window is measured and laid out; 1080 by 1920
        // gives the board room for its first card.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TextView card = board.getRecyclerView(0).getChildAt(0).findViewById(R.id.item_board_main_text);
        assertEquals("甲公司", card.getText().toString());
        // Showing the board hides the list.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_info_listView).getVisibility());
        assertEquals("type=board", savedView());
    }

    @Test
    public void theCalendarMarksTheDaysWithRecordsAndListsTheChosenDay() {
        // markedDay is 1 unless today is the 1st, in which case it is 2, so it is never today; in
        // month 3 with day 1 the count key reads year-03-01, zero-padded.
        CalendarDate today = new CalendarDate();
        int markedDay = today.getDay() == 1 ? 2 : 1;
        String marked = String.format("%d-%02d-%02d", today.getYear(), today.getMonth(), markedDay);
        StandIn.answer("GET", "/api2/uiengine/view/calendarapp/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"count\":\"3\",\"fields\":[{\"property\":\"key_column\",\"table\":\"t1\",\"field\":\"name\"}]}}");
        StandIn.answer("GET", "/api/information/data/GetCalendarCount/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"" + marked + "\":3}}");
        InfoActivity activity = openApp();

        activity.findViewById(R.id.activity_info_calendar_view).performClick();

        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api/information/data/GetCalendarCount/label/isMobile/android")
                && activity.getCalendarFragment().getView() != null, Duration.ofSeconds(10)));
        MonthPager pager = activity.getCalendarFragment().getView().findViewById(R.id.fragment_calendar_view);
        Calendar page = ((com.ldf.calendar.component.b) pager.getAdapter()).b().get(pager.getCurrentItem() % 3);
        // Counts arrive after the page is shown, so the mark is awaited rather than read at once.
        assertTrue(StandIn.runUntil(() -> findDay(page, markedDay).isMarked(), Duration.ofSeconds(5)));
        // Of days 1 and 2, the one without a count stays unmarked.
        assertFalse(findDay(page, markedDay == 1 ? 2 : 1).isMarked());
        // The month is asked for unpadded, e.g. year-3-1 for month 3, while the count key was
        // padded; %5D is the encoded closing bracket of the parameter name.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.endsWith("GetCalendarCount/label/isMobile/android")
                && r.query.contains("calendarMonth%5D=" + today.getYear() + "-" + today.getMonth() + "-1")));
        assertEquals("type=calendar", savedView());

        // Drops earlier requests so that only the list request made after the day's tap can
        // satisfy the next poll.
        StandIn.start().forgetRequests();
        page.getCell(rowOf(page, markedDay), colOf(page, markedDay)).performClick();
        // The chosen day is sent unpadded, year-month-day.
        String day = today.getYear() + "-" + today.getMonth() + "-" + markedDay;
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/view/data/information/label/isMobile/android")
                && r.query.contains("calendarDate%5D=" + day)), Duration.ofSeconds(5)));
        assertEquals(com.ldf.calendar.component.State.SELECT, findDay(page, markedDay).getState());

        androidx.recyclerview.widget.RecyclerView list = activity.getCalendarFragment().getView().findViewById(R.id.fragment_calendar_list);
        // More than two items means the head plus both records have arrived.
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() > 2, Duration.ofSeconds(5)));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.getChildAt(2).performClick(); // the head, then 甲公司, then 乙公司
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.altano.coreflow.info.InfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Position 2 is the second record, so its id r2 is what the detail screen is opened with.
        assertEquals("r2", opened.getStringExtra("instanceId"));
    }

    /**
     * Paths shared by the calendar tests below.
     */
    private static final String CALENDAR = "/api2/uiengine/view/calendarapp/information/app1";
    private static final String DAY_LIST = "/api2/view/data/information/label/isMobile/android";

    @Test
    public void aCalendarWhoseSetupFailsStopsItsSpinner() {
        // The HTTP status is 200 but the payload's status is 400, so the failure has to be read
        // from the body for the spinner to stop.
        StandIn.answer("GET", CALENDAR, 200, "{\"status\":400,\"msg\":\"无权查看\"}");
        InfoActivity activity = openApp();

        activity.findViewById(R.id.activity_info_calendar_view).performClick();

        // First the setup request must have gone out; only then is the spinner expected to stop,
        // within five seconds.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", CALENDAR), Duration.ofSeconds(10)));
        SwipeRefreshLayout spinner = activity.getCalendarFragment().getView().findViewById(R.id.fragment_calendar_swipeRefreshLayout);
        assertTrue(StandIn.runUntil(() -> !spinner.isRefreshing(), Duration.ofSeconds(5)));
    }

    @Test
    public void theListsEndAfterASwipeToTheNextMonthListsThatMonth() {
        // A count of 5 against the two rows the day list returns leaves the list short of its
        // count.
        StandIn.answer("GET", CALENDAR, 200, "{\"status\":200,\"result\":{"
                + "\"count\":\"5\",\"fields\":[{\"property\":\"key_column\",\"table\":\"t1\",\"field\":\"name\"}]}}");
        // An empty count map marks no day.
        StandIn.answer("GET", "/api/information/data/GetCalendarCount/label/isMobile/android", 200, "{\"status\":200,\"result\":{}}");
        StandIn.answer("GET", DAY_LIST, 200, "{\"status\":200,\"result\":{"
                + "\"count\":5,\"linked\":[],\"data\":[{\"id\":\"r1\",\"name\":\"甲公司\"},{\"id\":\"r2\",\"name\":\"乙公司\"}]}}");
        InfoActivity activity = openApp();
        activity.findViewById(R.id.activity_info_calendar_view).performClick();
        assertTrue(StandIn.runUntil(() -> activity.getCalendarFragment().getView() != null
                && StandIn.got("GET", DAY_LIST), Duration.ofSeconds(10)));
        RecyclerView list = activity.getCalendarFragment().getView().findViewById(R.id.fragment_calendar_list);
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() > 2, Duration.ofSeconds(5)));

        // Switches to the next month, lets 300 ms of work run, then forgets all requests, so that
        // only a request made after the fling can pass the final check.
        activity.getCalendarFragment().getView().findViewById(R.id.fragment_calendar_next_month).performClick();
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        StandIn.start().forgetRequests();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.fling(0, 8000); // the user flicks the two rows up: the list is at its end

        // The expected query names the month after the current one, as year-month- with the day
        // left open.
        CalendarDate next = new CalendarDate().modifyMonth(1);
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.path.equals(DAY_LIST)
                && r.query.contains("calendarDate%5D=" + next.getYear() + "-" + next.getMonth() + "-")), Duration.ofSeconds(5)));
    }

    @Test
    public void theSavedDefaultViewOpensWithTheApp() {
        // The same config path is answered again with default_view set to calendar, so the app
        // should open on the calendar.
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\",\"default_view\":\"calendar\","
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}]}},\"schema\":{\"t1\":{}}}}");
        InfoActivity activity = openApp();

        assertEquals(InfoActivity.VIEW_CALENDAR, activity.getCurrentView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_info_calendarView).getVisibility());
        assertEquals(null, savedView()); // opening the default does not save it again
    }

    /**
     * Reads the Day at the cell that index finds.
     */
    private static Day findDay(Calendar page, int dayOfMonth) {
        return page.getDay(rowOf(page, dayOfMonth), colOf(page, dayOfMonth));
    }

    /**
     * Rows hold seven cells, so index 12 is row 1.
     */
    private static int rowOf(Calendar page, int dayOfMonth) {
        return index(page, dayOfMonth) / 7;
    }

    /**
     * Index 12 is column 5.
     */
    private static int colOf(Calendar page, int dayOfMonth) {
        return index(page, dayOfMonth) % 7;
    }

    /**
     * Scans the page's 42 cells row by row, skips cells of the previous and next month, and
     * returns the first cell whose day matches. If the month starts in cell 3, day 1 is at index 3
     * and day 10 at index 12. A day missing from the page fails the test.
     */
    private static int index(Calendar page, int dayOfMonth) {
        for (int i = 0; i < 42; i++) {
            Day d = page.getDay(i / 7, i % 7);
            if (d.getState() != com.ldf.calendar.component.State.PAST_MONTH && d.getState() != com.ldf.calendar.component.State.NEXT_MONTH
                    && d.getDate().getDay() == dayOfMonth) {
                return i;
            }
        }
        throw new AssertionError("day " + dayOfMonth + " not on the page");
    }
}
