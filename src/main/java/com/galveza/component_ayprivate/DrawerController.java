package com.galveza.component_ayprivate;

/**
 * Told by the user's avatar when it is tapped, just before the avatar opens the host's drawer: the
 * menu in the drawer (MenuFragment) reloads the cached user, so the drawer opens on the current
 * user's name, company and switches.
 */
public class DrawerController {
    /**
     * A single instance, created eagerly; it holds no state.
     */
    private static final DrawerController instance = new DrawerController();

    public static DrawerController getInstance() {
        return instance;
    }

    public void onAvatarClicked() {
        MenuFragment menu = MenuFragment.getInstance();
        // The menu may not exist yet, or may have no view. In that case nothing is reloaded and
        // the drawer shows what it last loaded.
        if (menu != null && menu.getView() != null) {
            menu.initData();
        }
    }
}
