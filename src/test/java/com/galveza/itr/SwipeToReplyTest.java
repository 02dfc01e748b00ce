/*
 * Tests SwipeController against a RecyclerView of conversation rows built by hand. Rows are
 * UiMessages added to the MessageViewModel scoped to a fragment that has no view, and that same
 * fragment is handed to the controller. list lays the rows out at 720x1280 in item views that
 * count haptic feedback into the haptics field. The tests call the ItemTouchHelper callbacks
 * directly: getMovementFlags for the row first, then onChildDraw with a dp offset converted by
 * getDP, and for a reply an ACTION_UP sent to the list.
 */
package com.galveza.itr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galveza.itr.swipetoreplay.SwipeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;

/**
 * A conversation row is swiped left to quote it. Only sent-or-received messages of the
 * quotable types can be swiped; letting go near the swipe limit asks for the reply. The row
 * vibrates once as it crosses the offset where the reply icon shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeToReplyTest {

    /**
     * Builds one message row. objectName is set separately from the content, so a row can carry
     * text content under another type's name, as the voice row below does.
     */
    private static UiMessage row(String objectName, MessageContent content, Message.MessageDirection direction,
                                 Message.SentStatus status) {
        Message m = Message.obtain("u2", Conversation.ConversationType.PRIVATE, content);
        m.setObjectName(objectName);
        m.setMessageDirection(direction);
        m.setSentStatus(status);
        return new UiMessage(m);
    }

    /**
     * Incremented by the performHapticFeedback override of each item view the adapter creates.
     * JUnit makes a new instance per test, so each test starts at 0.
     */
    private int haptics;

    @Test
    public void onlyDeliveredQuotableRowsSwipeAndAFullSwipeReplies() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment conversation = new Fragment();
        // The fragment is added without a view only to provide a ViewModel scope; its
        // MessageViewModel supplies the list the rows go into.
        activity.getSupportFragmentManager().beginTransaction().add(conversation, "conversation").commitNow();
        List<UiMessage> rows = new ViewModelProvider(conversation).get(MessageViewModel.class).getUiMessages();
        rows.add(row("RC:TxtMsg", TextMessage.obtain("hi"), Message.MessageDirection.RECEIVE, Message.SentStatus.READ));
        rows.add(row("RC:TxtMsg", TextMessage.obtain("x"), Message.MessageDirection.SEND, Message.SentStatus.FAILED));
        rows.add(row("RC:RcNtf", new RecallNotificationMessage(), Message.MessageDirection.RECEIVE, Message.SentStatus.READ));
        // This row has the same text content, direction and status as the first row, and only the
        // RC:VcMsg name differs, so its zero flags come from the type name alone.
        rows.add(row("RC:VcMsg", TextMessage.obtain("voice"), Message.MessageDirection.RECEIVE, Message.SentStatus.READ));

        RecyclerView list = list(activity, rows);

        List<Integer> replies = new ArrayList<>();
        // replies collects the adapter positions the controller asks to reply to.
        SwipeController swipe = new SwipeController(conversation, replies::add);
        int[] flags = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            flags[i] = swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(i));
        }
        // The delivered text row may be swiped left only, with no drag directions.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), flags[0]);
        assertEquals(0, flags[1]); // failed to send
        assertEquals(0, flags[2]); // recalled
        assertEquals(0, flags[3]); // not a quotable type

        // The received text row is dragged to the limit (70 dp) and let go.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The flags are asked for again for this holder right before drawing, matching the order
        // ItemTouchHelper uses.
        swipe.getMovementFlags(list, first);
        // The value is negative because a left swipe moves the row by a negative dX; getDP turns
        // 70 dp into pixels for this activity.
        float limit = -SwipeController.getDP(70, activity);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // isCurrentlyActive is true: the row is drawn at the limit while still held.
        swipe.onChildDraw(canvas, list, first, limit, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        long t = SystemClock.uptimeMillis();
        // This is the release. y 50 lies inside the first row because rows are 100 px tall, and
        // this up event on the list is what leads to position 0 being reported.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 360, 50, 0));
        assertEquals(List.of(0), replies);
    }

    @Test
    public void aSwipeThatStartsShortVibratesWhenItCrossesTheShowOffset() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment conversation = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(conversation, "conversation").commitNow();
        List<UiMessage> rows = new ViewModelProvider(conversation).get(MessageViewModel.class).getUiMessages();
        rows.add(row("RC:TxtMsg", TextMessage.obtain("hi"), Message.MessageDirection.RECEIVE, Message.SentStatus.READ));
        RecyclerView list = list(activity, rows);

        // The reply callback does nothing, since this test only counts haptics.
        SwipeController swipe = new SwipeController(conversation, position -> { });
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        swipe.getMovementFlags(list, first);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // 10 dp is short of the offset where the reply icon shows, so there is no vibration yet.
        swipe.onChildDraw(canvas, list, first, -SwipeController.getDP(10, activity), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(0, haptics);
        // Moving to 40 dp crosses that offset and gives exactly one vibration, which places the
        // show offset between 10 and 40 dp.
        swipe.onChildDraw(canvas, list, first, -SwipeController.getDP(40, activity), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(1, haptics);
    }

    /** A list showing the rows, each item with a time label, laid out at 720x1280 in the activity. */
    private RecyclerView list(FragmentActivity activity, List<UiMessage> rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // onBindViewHolder does nothing, since these checks need only holders at the right
        // positions.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Overriding performHapticFeedback counts vibrations without a device; returning
                // true reports the feedback as performed.
                FrameLayout item = new FrameLayout(parent.getContext()) {
                    @Override
                    public boolean performHapticFeedback(int feedbackConstant, int flags) {
                        haptics++;
                        return true;
                    }
                };
                TextView time = new TextView(parent.getContext());
                time.setId(io.rong.imkit.R.id.rc_time);
                item.addView(time);
                // Rows are 100 px tall, so the 1280 px list fits 12.8 rows: enough for the first
                // test's four rows, each of which gets a holder.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        activity.setContentView(list);
        // Measuring and laying out right away creates the holders now; until a layout pass runs,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
