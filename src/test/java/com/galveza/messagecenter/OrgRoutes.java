package com.galveza.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.altano.standin.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the org part: opens a screen the way the app does (an ARouter postcard), then
 * starts the activity the app asked for; collects the texts a screen shows; finds and taps views by
 * type and text (other parts' tests use these too).
 */
public final class OrgRoutes {

    private OrgRoutes() {
    }

    /** Navigates the postcard from the application, as callers without an activity do, and starts what it asked for. */
    public static <T extends Activity> T open(Postcard postcard, Class<T> expected) {
        // With no context given, ARouter starts the activity from the application, so the started
        // intent is read from the application's shadow below and not from an activity's.
        postcard.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A route that starts nothing, or starts another class, fails with the route's path and
        // the intent actually started, so a wrong mapping shows in the message.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("route " + postcard.getPath() + " started " + intent);
        }
        // The activity is built from the captured intent, so the postcard's extras reach it;
        // setup() takes it through create, start and resume before it is returned.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next activity the application or the screen started, or null. */
    public static Intent nextStarted(Activity from) {
        // Each getNextStartedActivity call takes the intent off its queue. The activity's queue is
        // read first, then the application's, and a second call returns the following start or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Visible, non-empty texts in depth-first order, each parent before its children.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what a user can read; blankTexts counts
        // the empty ones.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The first view in the tree under view (view included) of the type and, when text is not null, a
     * TextView showing exactly that text; null when there is none.
     */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // Pre-order search, so the view itself wins over its children. Unlike texts, visibility is
        // not checked and hidden views are found too. When text is given, a view of the type that
        // is not a TextView never matches.
        if (type.isInstance(view) && (text == null || view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** True when a TextView under view (view included) shows exactly the text. */
    public static boolean hasText(View view, String text) {
        return find(view, TextView.class, text) != null;
    }

    /** The TextViews under view (view included) that show no text, icons and input boxes aside: the blank lines a user sees. */
    public static int blankTexts(View view) {
        // Counts hidden views too, since visibility is not checked.
        int blank = view instanceof TextView && !(view instanceof com.galveza.fontlib.IconTextView)
                && !(view instanceof android.widget.EditText) && ((TextView) view).getText().length() == 0 ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            blank += blankTexts(((ViewGroup) view).getChildAt(i));
        }
        return blank;
    }

    /** Taps the first TextView under view showing exactly the text that takes the tap; false when none does. */
    public static boolean clickText(View view, String text) {
        // text must not be null. A match whose performClick returns false lets the search go on to
        // the following siblings, although that view's click has already run.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The texts of every row the first list on the screen (a RecyclerView or an AdapterView under
     * the given id) has, as its adapter builds them: independent of how tall the screen lays the list out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> rows(Activity activity, int listId) {
        // A listId that is not found, or that has no adapter, gives an empty list rather than an
        // exception.
        View list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        // A RecyclerView at or under the id is tried first; only when there is none is the view
        // itself read as an AdapterView.
        androidx.recyclerview.widget.RecyclerView recycler = findRecycler(list);
        if (recycler != null && recycler.getAdapter() != null) {
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = recycler.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets a fresh holder, with the recycler as parent, that is never
                // attached. Rows the layout never drew, such as those in a zero-height list, are
                // still read. A row showing "研发部" and "3" reads "研发部 3".
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(String.join(" ", texts(holder.itemView)));
            }
        } else if (list instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build every row anew instead of reusing
                // one.
                out.add(String.join(" ", texts(adapter.getView(i, null, (ViewGroup) list))));
            }
        }
        return out;
    }

    /**
     * The row at position of the list under listId (a RecyclerView) to tap in: the one on screen, else
     * one made and bound by its adapter (where the screen leaves the list no height here).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(Activity activity, int listId, int position) {
        // Requires a RecyclerView at or under listId; otherwise the calls below throw.
        androidx.recyclerview.widget.RecyclerView recycler = findRecycler(activity.findViewById(listId));
        // The holder on screen is preferred, so a tap reaches the view the list laid out.
        if (recycler.findViewHolderForAdapterPosition(position) != null) {
            return recycler.findViewHolderForAdapterPosition(position).itemView;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = recycler.getAdapter();
        // The fallback holder is detached. Its click listeners run, but the list never shows it.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Depth-first; the first RecyclerView found wins, and a null view gives null.
     */
    private static androidx.recyclerview.widget.RecyclerView findRecycler(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = findRecycler(((ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Runs the looper until a row of the list contains the wanted part. */
    public static boolean listShows(Activity activity, int listId, String part) {
        // Rows are rebuilt from the adapter on every check, so data that arrives after the screen
        // opened is seen. The wait is limited to 10 seconds.
        return StandIn.runUntil(() -> rows(activity, listId).stream().anyMatch(t -> t.contains(part)), Duration.ofSeconds(10));
    }

    /** What the screen shows and what the server got, for assertion messages. */
    public static String dump(Activity activity) {
        StringBuilder tree = new StringBuilder();
        tree(activity.getWindow().getDecorView(), "", tree);
        return "texts=" + texts(activity.getWindow().getDecorView()) + " requests=" + StandIn.start().requests() + "\n" + tree;
    }

    private static void tree(View view, String indent, StringBuilder out) {
        // Each line holds the class, the visibility constant (0 visible, 4 invisible, 8 gone) and
        // the size. A 0 height tells why a list with items shows no rows.
        out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(view.getVisibility())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            out.append(" '").append(((TextView) view).getText()).append('\'');
        }
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            out.append(" adapterCount=").append(((android.widget.AdapterView<?>) view).getAdapter().getCount());
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            out.append(" itemCount=").append(((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Runs the looper until a visible text contains the wanted part. */
    public static boolean shows(Activity activity, String part) {
        // The whole decor view is searched, including head views outside the content.
        return StandIn.runUntil(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part)), Duration.ofSeconds(10));
    }
}
