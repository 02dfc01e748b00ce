/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The registered input modules; IMKit starts with its default one. */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    /**
     * The module gets null in onInit here, where IMKit passes the app key.
     */
    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
            module.onInit(null);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
