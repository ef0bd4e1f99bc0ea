package prefs;

import android.content.Context;

/**
 * Strings kept in the app's shared preferences, one file per name.
 */
public class PrefsStore {
    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
