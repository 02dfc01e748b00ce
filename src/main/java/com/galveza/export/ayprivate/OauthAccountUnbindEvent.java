package com.galveza.export.ayprivate;

/**
 * Posted on the event bus when a third-party account was unbound; type names the account kind.
 */
public class OauthAccountUnbindEvent {

    /**
     * Final, so every subscriber sees the kind it was posted with.
     */
    public final int type;

    public OauthAccountUnbindEvent(int type) {
        this.type = type;
    }
}
