/*
 * Launches the app from its launcher intent under Robolectric and follows the activities it
 * starts, at most six more, then saves the screen it ends on. The class-level setup starts
 * StandInServer before the test and publishes its URL as the system property altano.server.url.
 * open drives each activity through its lifecycle and runs the main looper. waitForNext polls for
 * the next intent not yet followed. GetPermissionActivity is clicked through and its result
 * returned to the screen that asked for it. write draws the final decor view to PNG and records
 * the screen path, the server's requests and the visible texts.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the manifest's launcher activity through the app's own Application, with the
 * stand-in server on localhost (data folder target/standin-data: put answers there, see
 * StandInServer), as a person would on a first start (the agreement is accepted). It follows the
 * screens the start opens and writes the last one to target/app-start.png and its visible texts
 * to target/app-start.txt. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {

    /**
     * A path relative to the working directory; the output files are written inside it.
     */
    private static final File target = new File("target");
    private static StandInServer server;

    /** Before the application starts, so that it reads the server setting. */
    @BeforeClass
    public static void server() throws IOException {
        server = StandInServer.start(0, new File(target, "standin-data"));
        // The URL is read back from the running server rather than built here.
        System.setProperty("altano.server.url", server.url());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launcher);
        List<String> path = new ArrayList<>();
        path.add(screen.getClass().getSimpleName());
        // Follow the screens until one stays open (the launcher always hands over and finishes).
        List<Intent> opened = new ArrayList<>();
        // The step limit ends the walk even if screens keep handing over to one another.
        for (int step = 0; step < 6; step++) {
            // The intents already followed are passed in, so a screen started again with the same
            // intent is not reopened.
            Intent next = waitForNext(screen, opened);
            if (next == null) {
                break;
            }
            opened.add(next);
            Activity shown = open(next);
            path.add(shown.getClass().getSimpleName());
            // The agreement is accepted and its result code delivered to the requesting screen.
            // `screen` stays that requester, so the next wait sees what it starts once it has the
            // result.
            if (shown instanceof com.android.altano.activity.GetPermissionActivity) {
                shown.findViewById(com.android.altano.safety.R.id.start_agreement_agree).performClick();
                shadowOf(screen).receiveResult(next, shadowOf(shown).getResultCode(), null);
                continue;
            }
            screen = shown;
            // A finishing screen has handed over to the next; one that stays open ends the walk.
            if (!screen.isFinishing()) {
                break;
            }
        }
        // Lets posted main-thread work settle before the capture.
        idle(Duration.ofSeconds(1));
        write(screen, target, path, server);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Only explicit intents can be followed, because the class is taken from the intent's
        // component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and makes the activity visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ofMillis(500));
        return activity;
    }

    /** The next activity, not yet opened, that the screen (for a result) or the app (by route) starts. */
    private static Intent waitForNext(Activity screen, List<Intent> opened) {
        ShadowActivity shadow = shadowOf(screen);
        // A wall-clock limit of 20 seconds, separate from the looper time that idle advances.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle(Duration.ofMillis(100));
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            // A start-for-result from the screen is checked first, and otherwise the application's
            // queue of started activities. Both calls take the entry off their queue.
            Intent next = forResult != null ? forResult.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // filterEquals compares action, data, type, component and categories but not extras,
            // so the same screen with other extras counts as already opened.
            if (next != null && opened.stream().noneMatch(next::filterEquals)) {
                return next;
            }
            // A repeat is dropped and the queues are polled again at once, since more intents may
            // be waiting behind it.
            if (next != null) {
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as if nothing had been started.
                return null;
            }
        }
        return null;
    }

    private static void idle(Duration d) {
        // Advances the main looper's clock by d and runs every task that falls due within it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(d);
    }

    private static void write(Activity screen, File target, List<String> path, StandInServer server) throws IOException {
        View decor = screen.getWindow().getDecorView();
        // If the decor has not been laid out, the display size from the qualifiers is used
        // instead. At xhdpi the scale is 2, so 360dp is 720 px.
        int w = decor.getWidth() > 0 ? decor.getWidth() : screen.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        target.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(target, "app-start.png"))) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        StringBuilder sb = new StringBuilder();
        sb.append("screens: ").append(String.join(" -> ", path)).append('\n');
        sb.append("requests: ").append(server.requests()).append('\n');
        sb.append("visible texts on ").append(screen.getClass().getName()).append(":\n");
        for (String t : texts) {
            sb.append("  ").append(t).append('\n');
        }
        Files.write(new File(target, "app-start.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(sb);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, and then its whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; a hint is listed in brackets only for an empty field.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts come out in the order the layout holds them.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
