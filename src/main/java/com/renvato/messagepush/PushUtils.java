/*
 * Static helper whose only state is three public static strings. setBind writes one boolean to the
 * default preferences.
 */
package com.renvato.messagepush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Push state kept for MyPushMessageReceiver: whether the push bind succeeded (default
 * SharedPreferences, key "bind_flag"), and the last message, notification title and click time.
 */
public class PushUtils {

    public static String lastMessage;
    public static String lastTitle;
    public static String lastTime;

    public static void setBind(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putBoolean("bind_flag", flag);
        // commit writes synchronously and blocks the caller until the preference is stored.
        editor.commit();
    }
}
