/*
 * Callbacks that ProxyTrackVideoAd sends to the caller of a regular or a forced show.
 */
package com.evrimex.dev.ad.listener;

/**
 * Track video events: a failure, or a show followed by a close.
 */
public interface ITrackVideoProxyListener {

    void onTrackVideoShowFail(int code, String msg);

    void onTrackVideoShow();

    void onTrackVideoClose();
}
