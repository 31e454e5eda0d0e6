/*
 * Boolean flags for privacy consent, first launch and REAL_KEY, kept in one private preferences
 * file. initSp must run before any other method, because every read and write goes through sp.
 */
package com.evrimex.dev.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtil {

    private static final String SP_NAME = "AboutVivo";
    private static final String PRIVACY_KEY = "PRIVACY_KEY";
    private static final String FIRST_KEY = "FIRST_KEY";
    private static final String REAL_KEY = "REAL_KEY";

    private static SharedPreferences sp;

    public static void initSp(Application application) {
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean checkAgree() {
        return sp.getBoolean(PRIVACY_KEY, false);
    }

    public static void userAgree() {
        // apply updates the in-memory value at once and writes it to disk in the background.
        sp.edit().putBoolean(PRIVACY_KEY, true).apply();
    }

    public static boolean checkFirst() {
        // Defaults to true until userFirst stores false. The other two flags default to false
        // until set.
        return sp.getBoolean(FIRST_KEY, true);
    }

    public static void userFirst() {
        sp.edit().putBoolean(FIRST_KEY, false).apply();
    }

    public static boolean checkReal() {
        return sp.getBoolean(REAL_KEY, false);
    }

    public static void userReal() {
        sp.edit().putBoolean(REAL_KEY, true).apply();
    }
}
