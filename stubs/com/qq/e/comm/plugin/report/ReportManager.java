// Stand-in for the ad plugin's event reporting (a service, not served): it only logs each event.
package com.qq.e.comm.plugin.report;

import android.util.Log;

public final class ReportManager {

    private static final String TAG = "ReportStandIn";

    private ReportManager() {
    }

    public static void reportEvent(int eventId, Object adInfo) {
        Log.d(TAG, "event " + eventId);
    }

    public static void reportEventWithCode(int eventId, Object adInfo, int code, ReportParams params) {
        Log.d(TAG, "event " + eventId + ", code " + code + ", " + params);
    }
}
