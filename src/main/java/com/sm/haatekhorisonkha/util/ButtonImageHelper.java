/*
 * Flips the home screen between two languages, using the ImageButton's tag ("0" or "1") as the
 * current state. changeImage loads the other background into the layout through ImageLoader, swaps
 * the button icon, writes the opposite tag and stores the "BTE" flag in default shared
 * preferences, where PreferenceHelper.BTE and DialogHelper read it back. getTagStateChange only
 * re-syncs that flag from the tag.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sm.haatekhorisonkha.R;

public class ButtonImageHelper {

    public static void changeImage(Context context, ImageButton homeLanguageChange, int banglaBackgroundResource, int englishBackgroundResource, RelativeLayout myLayout) {
        // The tag must be set and parse as an integer, or Integer.valueOf throws. Tag 0 switches
        // to the English background, sets the tag to "1" and stores BTE false.
        if (Integer.valueOf(homeLanguageChange.getTag().toString()).intValue() == 0) {
            ImageLoader.setImageWithGlide(context, myLayout, englishBackgroundResource);
            homeLanguageChange.setImageResource(R.drawable.bangla);
            homeLanguageChange.setTag("1");
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", false).apply();
        } else if (Integer.valueOf(homeLanguageChange.getTag().toString()).intValue() == 1) {
            ImageLoader.setImageWithGlide(context, myLayout, banglaBackgroundResource);
            homeLanguageChange.setImageResource(R.drawable.english);
            homeLanguageChange.setTag("0");
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", true).apply();
        } else {
            // Any tag other than 0 or 1 changes nothing and only shows a toast.
            Toast.makeText(context, "Nothing", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Writes BTE using the same pairing that changeImage leaves behind: tag 1 with false and tag 0
     * with true. Any other tag writes nothing. The images and the tag are left unchanged.
     */
    public static void getTagStateChange(ImageButton homeLanguageChange, Context context) {
        if (Integer.valueOf(homeLanguageChange.getTag().toString()).intValue() == 1) {
             PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", false).apply();
        } else if (Integer.valueOf(homeLanguageChange.getTag().toString()).intValue() == 0) {
             PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", true).apply();
        }
    }

}
