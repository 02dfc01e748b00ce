package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The root table that ARouter's compiler would write for the app: it names each route group.
 * ARouter's build plugin and its dex scan both fail on the JVM, so this table is written by hand,
 * and a group counts only when its table is in the build (parts bring theirs in as their targets
 * compile). {@link #tablesInBuild()} lists the root and provider tables that the application hands
 * to ARouter at start-up.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    /**
     * The prefix plus a suffix gives a table's class name; for example, "Group$$flutter" gives
     * PREFIX + "Group$$flutter".
     */
    static final String PREFIX = "com.alibaba.android.arouter.routes.ARouter$$";

    /** Every group of the app's route tables. */
    static final String[] GROUPS = {
            "anyuan_android", "api", "appcenter", "ayprivate", "bluetooth", "chat", "coreflow", "dashboard",
            "fileImagePath", "flutter", "global_search", "iot", "lego", "logcat", "login", "map", "messagecenter", "nfc",
            "organizationstructure", "pay", "portal", "print", "qrcode", "recording", "router", "sealManager",
            "sign", "smartai", "tnn", "unsupport", "workworld",
    };

    /** Every module's provider table, and ARouter's own. */
    static final String[] PROVIDERS = {
            "app", "appCenter", "blueTooth", "chat", "coreflow", "dashboard", "fileImage", "globalSearch", "iot",
            "lego", "logcat", "login", "mapX", "messageCenter", "nfc", "org", "personalCenter", "portal", "print",
            "arouterapi",
    };

    @Override
    @SuppressWarnings("unchecked")
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // A group whose table class is absent is skipped, so its routes are not found.
        for (String group : GROUPS) {
            Class<?> table = find("Group$$" + group);
            if (table != null) {
                routes.put(group, (Class<? extends IRouteGroup>) table);
            }
        }
    }

    /** Class names of the root and provider tables in the build (ARouter's own root included). */
    public static List<String> tablesInBuild() {
        List<String> names = new ArrayList<>();
        // This root table is always listed, and it is always first.
        names.add(ARouter$$Root$$app.class.getName());
        // ARouter's own root is added only when its class is present.
        if (find("Root$$arouterapi") != null) {
            names.add(PREFIX + "Root$$arouterapi");
        }
        for (String module : PROVIDERS) {
            if (find("Providers$$" + module) != null) {
                names.add(PREFIX + "Providers$$" + module);
            }
        }
        return names;
    }

    /** The group names whose tables are in the build. */
    public static List<String> groupsInBuild() {
        List<String> names = new ArrayList<>();
        for (String group : GROUPS) {
            if (find("Group$$" + group) != null) {
                names.add(group);
            }
        }
        return names;
    }

    private static Class<?> find(String suffix) {
        try {
            // initialize=false checks that the class is present without running its static
            // initializers.
            return Class.forName(PREFIX + suffix, false, ARouter$$Root$$app.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
