package com.galveza.component_ayprivate.status;

import android.view.View;

/**
 * The state of the reminder mark on the user's avatar (a View visibility: VISIBLE, INVISIBLE or
 * GONE), kept once for every avatar view, so that an avatar made later shows the same mark.
 */
public class UserStatusManager {
    /**
     * Created eagerly at class load, so every caller shares this one instance.
     */
    private static final UserStatusManager instance = new UserStatusManager();

    /**
     * GONE until set, so no mark shows before the first setStatus.
     */
    private int status = View.GONE;

    public static UserStatusManager getInstance() {
        return instance;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The value is stored as given; callers pass one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
