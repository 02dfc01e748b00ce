// Stand-in for the library behind g.a.a.e_2, which no registry serves under these names and which
// the code calls only to hand it the app's new language (CommonSettingsActivity.applyLocale). Names
// as the code writes them; written from that caller. It keeps the language the app last set.
package g.a.a;

import java.util.Locale;

public class e_2 {

    private static Locale locale;

    /** Takes the language the app switched to. */
    public static void g(Locale newLocale) {
        locale = newLocale;
    }
}
