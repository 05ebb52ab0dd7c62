/*
 * Static accessors for app flags kept in two separate stores. The first-time, ad-strategy, BTE and
 * Purchased_Key values live in the default shared preferences. getBoolean, setBoolean, saveData
 * and loadData use the private "AppPreferences" file. A key written to one store is not visible in
 * the other.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferenceHelper {

    public static final String PREFS_FILE_NAME = "AppPreferences";
    public static boolean getFirstTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstTime", true);
    }

    public static void putFirstTime(Context context, boolean ftime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("firstTime", ftime).apply();
    }

    /**
     * Returns the stored value and then flips it. For example, when the value is unset, it reads
     * false, stores true and returns false.
     */
    public static boolean toggleAdStatus(Context context) {
        if (getNewAdStrategy(context)) {
            setNewAdStrategy(context, false);
            return true;
        }

        getNewAdStrategy(context);
        setNewAdStrategy(context, true);
        return false;
    }

    public static void setNewAdStrategy(Context context, boolean newAdStrategy) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("newAdStrategy", newAdStrategy).apply();
    }

    public static boolean getNewAdStrategy(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("newAdStrategy", false);
    }

    public static boolean BTE(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("BTE", true);
    }

    /**
     * An unset key reads as true.
     */
    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return appSharedPrefs.getBoolean(key,true);
    }
    /**
     * commit() writes synchronously on the calling thread, unlike the apply() calls above.
     */
    public static void setBoolean(Context context, String key, Boolean Value) {

        SharedPreferences appSharedPrefs = context.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putBoolean(key,Value);
        prefsEditor.commit();
    }
    public static void saveData(Context context, Boolean tankLevel) {

        // Save the purchased flag to the private preferences file
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_FILE_NAME, context.MODE_PRIVATE);

        SharedPreferences.Editor editor = myPrefs.edit();

        editor.putBoolean("purchased", tankLevel);
        editor.commit();

        Log.d("HateKhori", "Saved data: tank = " + tankLevel);
    }

    /**
     * Reads the purchased flag, defaulting to true when it is unset, and logs it.
     */
    public static void loadData(Context context, Boolean tankLevel) {

        // Read the purchased flag from the private preferences file and log it
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_FILE_NAME, context.MODE_PRIVATE);

        tankLevel = myPrefs.getBoolean("purchased", true);

        Log.d("HateKhori", "Loaded data: tank = " + tankLevel.toString());
    }
    /**
     * Returns "unlocked" when the key has never been stored.
     */
    public static String CheckPurchase(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Purchased_Key", "unlocked");
    }
}
