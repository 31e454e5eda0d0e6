// Stand-in for vivo's ad SDK (not served): an interstitial video that loads at once, plays for
// five seconds and closes, all on the main looper.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

    private static final long PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Unlike the real SDK, loads here never fail and the ad closes by itself after PLAY_MS instead
     * of when the player dismisses it.
     */
    public void loadVideoAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        Log.d("VivoAdStandIn", "interstitial video shown at " + params.getPositionId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, PLAY_MS);
    }
}
