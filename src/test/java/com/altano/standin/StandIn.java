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
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                File data = Files.createTempDirectory("standin").toFile();
                server = StandInServer.start(0, data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("altano.server.url", server.url());
        return server;
    }

    /** Empties the data folder (no answers: every request gets 404) and the recorded requests. */
    public static void clear() {
        start().forgetRequests();
        File data = start().dataFolder();
        try (Stream<java.nio.file.Path> paths = Files.walk(data.toPath())) {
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
        return start().requests().stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }

    /**
     * Runs the main looper (and its delayed tasks, 100 ms at a time) until the condition holds;
     * requests answer on background threads in real time.
     */
    public static boolean runUntil(BooleanSupplier condition, Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
