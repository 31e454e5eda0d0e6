// Stand-in for the ad plugin's main-thread helper (not served): posts to the main looper.
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
