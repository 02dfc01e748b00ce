package com.galveza.router.message.inter;

/**
 * A message for the in-app message bus: its payload, and how long after handling its target is
 * notified. targetId names the target the next task goes to (none: every target).
 */
public class Task {

    /**
     * This is static and shared by all tasks: set it just before sending, because it applies to
     * whichever task goes next.
     */
    public static String targetId;

    private Object data;
    private long delay;

    /**
     * An empty task has null data and zero delay until the setters run.
     */
    public Task() {
    }

    public Task(Object data, long delay) {
        this.data = data;
        this.delay = delay;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
