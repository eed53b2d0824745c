package torbetra.aplikacenahouby.helpers;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * The user's choice; when unset, Latin names unless the activity's locale is Czech.
     */
    public static boolean useLatinNames(SharedPreferences prefs, Activity activity) {
        // Only the language is compared, so every Czech region counts. The default applies only
        // while the key is unset.
        boolean czech = activity.getResources().getConfiguration().locale.getLanguage().equals("cs");
        return prefs.getBoolean("pref_latinNames", !czech);
    }
}
