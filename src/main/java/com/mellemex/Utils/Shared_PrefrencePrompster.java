package com.mellemex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the app's "MySharedPref" preferences, the same file the screens read and write
 * directly. One instance is kept for the application context.
 */
public class Shared_PrefrencePrompster {
    private static Shared_PrefrencePrompster instance;
    private final SharedPreferences preferences;

    private Shared_PrefrencePrompster(Context context) {
        preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    public static synchronized Shared_PrefrencePrompster getInstance(Context context) {
        if (instance == null) {
            instance = new Shared_PrefrencePrompster(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the song list order under "sorting", which the song and AI lists read back.
     */
    public void setSorting(String sorting) {
        preferences.edit().putString("sorting", sorting).apply();
    }

    /**
     * The signed-in account's id: the e-mail stored at sign-in ("" when no one is signed in).
     */
    public String getUserid() {
        return preferences.getString("email", "");
    }
}
