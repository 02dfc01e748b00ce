package com.galveza.router.message.inter;

/** Handles a task on the bus's thread; its result goes to the target's Notify. */
public interface Filter {
    /**
     * Work that touches views belongs in Notify, which runs on the main thread.
     */
    Object invoke(Task task);
}
