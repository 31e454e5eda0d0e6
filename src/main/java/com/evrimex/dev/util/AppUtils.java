/*
 * Static helpers that check whether this app's process is in the foreground and open an address in
 * whatever app handles it.
 */
package com.evrimex.dev.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class AppUtils {

    /**
     * 是否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // A missing service or process list counts as not in the foreground.
        if (activityManager == null) return false;

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) return false;

        String packageName = context.getApplicationInfo().packageName;

        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            // Only a process whose name equals the package name, ignoring case, can match.
            // Processes with any other name never count.
            if (packageName.equalsIgnoreCase(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * 打开一个url
     */
    public static void gotoWebView(Activity activity, String url) {
        // An empty address or a null activity makes this do nothing. Otherwise the parsed URI goes
        // to whichever app handles ACTION_VIEW for it.
        if (!StringUtil.isEmpty(url) && activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
