/*
 * Saves and reads string values by key in one private SharedPreferences file named "user_data".
 */
package com.brilavik.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveObjects {

    private static String ISFORCEUPDATE = "isForceUpdate";
    private static String ISUPDATEAVAILABLE = "isUpdateAvailable";
    private static String NEWVERSION = "newVersion";
    private static String IFNOASKITERATION = "ifNoAskIteration";
    private static String CURRENTITERATION = "currentIteration";

    public static void saveData(Context context, String key,
                                String val) {
        SharedPreferences prefs = context.getSharedPreferences("user_data", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        // commit() writes synchronously, so the value is stored before this method returns. Its
        // boolean result is not checked.
        editor.commit();
    }

    public static String getData(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("user_data", 0);
        // A missing key returns "", so an absent key cannot be told apart from a stored empty
        // string.
        return prefs.getString(key, "");
    }

}
