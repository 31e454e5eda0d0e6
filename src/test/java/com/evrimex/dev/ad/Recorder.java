/*
 * Collects every callback of the four ad listener interfaces as one ordered list of words, so a
 * test can hand the same object to reward, video, track-video and track-picture proxies and
 * compare the whole sequence at once. Callbacks share words: each start logs "show", both close
 * callbacks log "close", and each failure keeps only its message and drops the code. A comparison
 * therefore checks the order of outcomes, not which interface sent them or the numeric code.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the layer tells the game, one word an event ("fail: message" for a failure).
 */
final class Recorder implements IGameRewardProxyListener, IGameVideoProxyListener, ITrackVideoProxyListener,
        ITrackPictureProxyListener {

    /**
     * Nothing in the class clears this list, so each test needs its own Recorder to keep runs
     * apart.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onRewardFail(int code, String msg) {
        events.add("fail: " + msg);
    }

    @Override
    public void onRewardShow() {
        events.add("show");
    }

    @Override
    public void onReward_Close() {
        events.add("reward");
    }

    @Override
    public void onSkip_Close() {
        events.add("skip");
    }

    @Override
    public void onVideoFail(int code, String msg) {
        events.add("fail: " + msg);
    }

    @Override
    public void onVideoStart() {
        events.add("show");
    }

    @Override
    public void onVideoClose() {
        events.add("close");
    }

    @Override
    public void onTrackVideoShowFail(int code, String msg) {
        events.add("fail: " + msg);
    }

    @Override
    public void onTrackVideoShow() {
        events.add("show");
    }

    @Override
    public void onTrackVideoClose() {
        events.add("close");
    }

    @Override
    public void onTrackPictureShowFail(int code, String msg) {
        events.add("fail: " + msg);
    }
}
