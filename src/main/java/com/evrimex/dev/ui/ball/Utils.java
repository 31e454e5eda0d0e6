/*
 * Keeps a weak reference to the activity hosting the floating ball and resolves everything else
 * through it: density conversions, toasts and integer settings in the floatLogo preferences file.
 * saveActivity must run first; before that getBallActivity dereferences null, and once the
 * activity is collected it returns null.
 */
package com.evrimex.dev.ui.ball;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class Utils {

    public final static int NOT_HIDE = 0;//不隐藏
    public final static int HIDE_LEFT = 1;//部分隐藏在左边
    public final static int HIDE_RIGHT = 2;//部分隐藏在右边

    /**
     * Weak, so holding it here does not keep the activity alive.
     */
    private static WeakReference<Activity> ballActivity;

    /**
     * Save activity
     *
     * @param activity activity
     */
    public static void saveActivity(Activity activity) {
        ballActivity = new WeakReference<>(activity);
    }

    /**
     * Get ball activity
     *
     * @return activity
     */
    public static Activity getBallActivity() {
        // Throws NullPointerException if saveActivity was never called.
        return ballActivity.get();
    }


    /**
     * Get int setting
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public static int getSetting(String key, int defaultValue) {
        // Any failure, including a missing activity, falls back to defaultValue.
        try {
            return getBallActivity().getSharedPreferences("floatLogo", Activity.MODE_PRIVATE).getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Save setting
     *
     * @param key   key
     * @param value value
     */
    public static void saveSetting(String key, int value) {
        try {
            final SharedPreferences.Editor edit = getBallActivity().getSharedPreferences("floatLogo", Activity.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            // apply writes asynchronously; a failure in the lines above is only logged and the
            // value is not stored.
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dp2Px(float dp) {
        // Truncates, unlike dip2px: at density 2.75, 1dp gives 2 here but (int)(2.75 + 0.5) = 3
        // there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getBallActivity().getResources().getDisplayMetrics());
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getBallActivity().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // Uses scaledDensity, so the result also follows the user's font scale.
        return (int) (spValue * getBallActivity().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void showMsg(String msg) {
        Toast.makeText(Utils.getBallActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
