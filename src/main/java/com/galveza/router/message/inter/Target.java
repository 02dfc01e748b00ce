package com.galveza.router.message.inter;

/** A receiver on the message bus: its filter and its notify (either may be null). */
public interface Target {
    /**
     * This may be null, so check before calling invoke.
     */
    Filter getFilter();

    /**
     * This may be null too, so check before calling notify.
     */
    Notify getNotify();
}
