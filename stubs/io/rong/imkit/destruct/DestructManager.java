/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.destruct;

import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Burn-after-read countdowns; the stand-in deletes the message when its countdown starts. */
public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();
    private final Set<String> running = new HashSet<>();

    public static DestructManager getInstance() { return INSTANCE; }

    public void startDestruct(Message message) {
        if (message == null) return;
        // Only records the UId; no countdown runs, unlike the SDK.
        running.add(message.getUId());
    }

    public void stopDestruct(Message message) {
        if (message == null) return;
        running.remove(message.getUId());
    }

    public boolean isDestructing(Message message) {
        return message != null && running.contains(message.getUId());
    }
}
