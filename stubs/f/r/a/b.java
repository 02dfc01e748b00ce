// Stand-in for the device-safety library behind f.r.a.b (root, virtual-app and Xposed checks; it
// looks like EasyProtector), which no registry serves under these names. Names as the code writes
// them. It reports a clean device: no Xposed, no virtual app, no root.
package f.r.a;

public class b {
    /** Virtual-app check callback; the app passes null. */
    public interface Callback {
        void findSuspect();
    }

    /** Root check. */
    public static boolean a() {
        return false;
    }

    /** Virtual-app check for the given process name. */
    public static boolean b(String processName, Callback callback) {
        return false;
    }

    /** Xposed check. */
    public static boolean c() {
        return false;
    }
}
