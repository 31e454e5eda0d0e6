// Stand-in for the ad plugin's cache folders (not served): the app's own cache dir.
package com.qq.e.comm.plugin.util;

import android.app.ActivityThread;

import java.io.File;

public final class CacheDirs {

    private CacheDirs() {
    }

    public static File getCacheDir() {
        return ActivityThread.currentApplication().getCacheDir();
    }
}
