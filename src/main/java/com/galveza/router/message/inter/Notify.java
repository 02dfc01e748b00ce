package com.galveza.router.message.inter;

/** Told on the main thread, after the task's delay, what the filter made of the task. */
public interface Notify {
    /**
     * Views can be updated here, because this runs on the main thread.
     */
    void notify(Object result, Task task);
}
