// Stand-in for vivo's ad SDK (not served): a reward video that loads at once, plays for five
// seconds, verifies the reward and closes, all on the main looper.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    private static final long PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    /**
     * Unlike the real SDK, loads here never fail and every show grants the reward and closes by
     * itself after PLAY_MS, with no player action.
     */
    public void showAd(Activity activity) {
        Log.d("VivoAdStandIn", "reward video shown at " + params.getPositionId());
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
                listener.onRewardVerify();
                listener.onAdClose();
            }
        }, PLAY_MS);
    }
}
