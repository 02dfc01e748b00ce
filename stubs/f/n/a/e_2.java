// Stand-in for the app-language library behind f.n.a.e_2 (the in-app language switch), which no
// registry serves under these names. Names as the code writes them; written from the callers
// (LanguageMetaDataUtils, CommonSettingsActivity). It keeps the chosen language in memory only and
// falls back to the system default.
package f.n.a;

import android.content.Context;

import java.util.Locale;

public class e_2 {

    private static Locale appLanguage;

    /** The language the app shows: the one set last, else the system's. */
    public static Locale b() {
        return appLanguage != null ? appLanguage : Locale.getDefault();
    }

    /** Sets the app's language; true when it changed (the caller then reloads its config). */
    public static boolean h(Context context, Locale locale) {
        boolean changed = locale != null && !locale.equals(b());
        appLanguage = locale;
        return changed;
    }
}
