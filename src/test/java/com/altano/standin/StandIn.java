package com.altano.standin;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: one stand-in server per test class loader, on a free localhost port, with the
 * app's server setting ("altano.server.url") pointing at it. Call {@link #start()} in
 * {@code @BeforeClass}: the application reads the setting when it starts, before {@code @Before}.
 */
public final class StandIn {
    /**
     * Static, so every test class in the same class loader shares one server.
     */
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                File data = Files.createTempDirectory("standin").toFile();
                // Port 0 lets the system pick a free port, and url() then carries the chosen one.
                server = StandInServer.start(0, data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // This is set on every call, not only the first. System properties are shared by the whole
        // JVM, so this keeps the setting pointing at this loader's server.
        System.setProperty("altano.server.url", server.url());
        return server;
    }

    /**
     * Empties the data folder (no answers: every request gets 404) and the recorded requests, and
     * opens the tap guards, which time taps on the real clock across tests.
     */
    public static void clear() {
        openTapGuards();
        start().forgetRequests();
        File data = start().dataFolder();
        try (Stream<java.nio.file.Path> paths = Files.walk(data.toPath())) {
            // Reverse order deletes files before their folders, because File.delete fails on a
            // folder that is not empty. The data folder itself stays so the server keeps serving
            // from it.
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
                    .filter(f -> !f.equals(data)).forEach(File::delete);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void answer(String method, String path, int status, String body) {
        try {
            start().answer(method, path, status, body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the server got a request for the path (without query). */
    public static boolean got(String method, String path) {
        // Matches the path only. A query string never takes part in the comparison.
        return start().requests().stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }

    /**
     * Opens the app's double-tap guards, which keep the last tap in statics that an earlier tap (of
     * this test or an earlier one, each with its own clock) may have left set: FastClickUtil's and
     * ClickUtils' last-tap times (500 and 800 ms of real time) and ButterKnife's click debouncing
     * (which the main looper opens again).
     */
    public static void openTapGuards() {
        try {
            for (Class<?> guard : new Class<?>[]{com.altano.base.utils.FastClickUtil.class, com.altano.base.utils.ClickUtils.class}) {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                // A static field, so the receiver is null. A last tap at 0 lies far more than 500
                // or 800 ms back, so the next tap always passes.
                last.setLong(null, 0L);
            }
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // True lets the next click through at once.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (and its delayed tasks, 100 ms at a time) until the condition holds;
     * requests answer on background threads in real time.
     */
    public static boolean runUntil(BooleanSupplier condition, Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        // The deadline is on the real clock because answers arrive on background threads.
        while (System.nanoTime() < end) {
            // idleFor moves the looper's clock on 100 ms, so posted and delayed tasks due by then
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // A short real pause lets the background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and reports the condition as unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check, so a condition met during the final pause still counts.
        return condition.getAsBoolean();
    }
}
