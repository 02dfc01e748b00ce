package com.galveza.component_ayprivate.utils;

import com.galveza.component_ayprivate.status.UserStatusManager;
import com.galveza.component_ayprivate.view.UserAvatarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The avatars on screen: an added avatar shows the cached user's picture and the current reminder
 * mark, and a new reminder state reaches every avatar that is still alive.
 */
public class UserAvatarManager {
    private static final UserAvatarManager instance = new UserAvatarManager();

    /**
     * Weak references keep this list from holding views alive; entries whose view has been
     * collected are dropped in setReminderState.
     */
    private final List<WeakReference<UserAvatarView>> avatars = new ArrayList<>();

    public static UserAvatarManager getInstance() {
        return instance;
    }

    public void addAvatar(UserAvatarView avatar) {
        // contains compares by identity, so adding the same view again leaves one entry but still
        // refreshes it below.
        if (!contains(avatar)) {
            avatars.add(new WeakReference<>(avatar));
        }
        // An avatar added after a state change still gets the stored state, not a default.
        avatar.updateNotifyVisibility(UserStatusManager.getInstance().getStatus());
        avatar.refreshAvatar();
    }

    /**
     * @param state View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public void setReminderState(int state) {
        // The state is stored before the loop so avatars added later pick it up in addAvatar.
        UserStatusManager.getInstance().setStatus(state);
        Iterator<WeakReference<UserAvatarView>> it = avatars.iterator();
        while (it.hasNext()) {
            UserAvatarView avatar = it.next().get();
            if (avatar == null) {
                // Removal goes through the iterator; removing from the list inside the loop would
                // throw ConcurrentModificationException.
                it.remove();
            } else {
                avatar.updateNotifyVisibility(state);
            }
        }
    }

    private boolean contains(UserAvatarView avatar) {
        for (WeakReference<UserAvatarView> ref : avatars) {
            if (ref.get() == avatar) {
                return true;
            }
        }
        return false;
    }
}
