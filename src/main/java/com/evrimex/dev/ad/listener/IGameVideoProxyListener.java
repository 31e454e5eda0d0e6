/*
 * Callbacks that a game video proxy sends back to the caller that asked for the video.
 */
package com.evrimex.dev.ad.listener;

/**
 * Game video events: a failure, or a start followed by a close.
 */
public interface IGameVideoProxyListener {

    void onVideoFail(int code, String msg);

    void onVideoStart();

    void onVideoClose();
}
