package com.galveza.component.selectText.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under the name the views use: the default EventBus.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        // This is the very same bus, so posts here reach every EventBus subscriber.
        return EventBus.getDefault();
    }
}
