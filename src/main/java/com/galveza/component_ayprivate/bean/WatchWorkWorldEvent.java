package com.galveza.component_ayprivate.bean;

/**
 * Posted when the user switches following a colleague's work-world posts on or off.
 */
public class WatchWorkWorldEvent {
    /**
     * This is fixed at construction: true means following was turned on, false means off.
     */
    private final boolean watch;

    public WatchWorkWorldEvent(boolean watch) {
        this.watch = watch;
    }

    public boolean isWatch() {
        return watch;
    }
}
