// Stand-in for vivo's ad SDK (not served): a splash ad whose view is a plain placeholder; it is
// ready at once and times over after five seconds, on the main looper.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {

    private static final long SHOW_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(activity);
                view.setText("Splash AD");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
                view.setGravity(Gravity.CENTER);
                listener.onAdReady(view);
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, SHOW_MS);
    }
}
