package com.galveza.component_chat.listenerInterface;

/**
 * item click listener
 */

public interface ItemClickListener {

    /**
     * The item type depends on the caller, so cast with care.
     */
    void onClick(Object data);
}
