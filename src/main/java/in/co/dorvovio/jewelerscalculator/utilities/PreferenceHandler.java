package in.co.dorvovio.jewelerscalculator.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (today's rates "14".."24", "gst", the visiting card, the launch
 * flags). They live in their own file, apart from the "sharedPrefs" file that MainActivity writes
 * directly: both use the key "18", here for the 18 kt rate and there for the purity.
 */
public class PreferenceHandler {

    private static final String PREFS_NAME = "preferenceHandler";

    /**
     * Every call reopens the same named file. MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply() writes to disk in the background, but the next read in this process already sees
        // the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
