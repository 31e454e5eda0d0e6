// Stand-in for vivo's ad SDK (not served): the video playback events of an ad.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoError(VivoAdError error);

    void onVideoCompletion();

    void onVideoCached();
}
