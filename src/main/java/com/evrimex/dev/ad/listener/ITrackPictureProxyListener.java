/*
 * Callback through which a track picture request hands back its failure code and message.
 */
package com.evrimex.dev.ad.listener;

/**
 * Track picture events. This build registers no picture proxy, so only the failure is reported.
 */
public interface ITrackPictureProxyListener {

    void onTrackPictureShowFail(int code, String msg);
}
