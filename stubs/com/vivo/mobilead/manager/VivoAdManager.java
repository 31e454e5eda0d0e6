// Stand-in for vivo's ad SDK (not served): init answers success on the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, final VInitCallback callback) {
        Log.d("VivoAdStandIn", "init media " + mediaId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds in this stub; the real SDK's init can report failed.
                callback.suceess();
            }
        });
    }
}
