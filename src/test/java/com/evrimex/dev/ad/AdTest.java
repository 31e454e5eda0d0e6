/*
 * Robolectric tests of the Dayz ad layer, driven through the GameFlow and AppHost helpers. They
 * cover reward and game videos, the VTime cooldown, how AdSwitch and VTurn2R choose between
 * interstitial and reward video, the timing of forced videos from VFFirst and VFTime, and the
 * failure messages. Shown ads are read back from log lines containing " shown at ", and listener
 * events through a Recorder.
 */
package com.evrimex.dev.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.evrimex.dev.ad.sdk.ProxyBanner;
import com.gghelper.boot.AppHost;
import com.gghelper.boot.GameFlow;
import com.gghelper.boot.GgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Log text expected when an interstitial for the video position is shown; a reward video logs
     * the reward position instead.
     */
    private static final String INTERSTITIAL = "interstitial video shown at video0001";
    private static final String REWARD_VIDEO = "reward video shown at reward0001";
    /** The cooldown in seconds, on the wall clock as Dayz keeps it, and a wait just past it. */
    private static final int COOL_S = 2;
    /**
     * 2100 ms: just past the 2 s cooldown, so a request made after this sleep is no longer
     * cooling.
     */
    private static final long PAST_COOL_MS = COOL_S * 1000 + 100;

    /**
     * Collects listener callbacks as strings such as "show", "close" or "fail: " followed by the
     * message.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void noAdPlaying() {
        // Dayz outlives a test; an ad cut off by the last test's end must not block this one.
        Dayz.getInstance().setAdState(false);
    }

    @Test
    public void rewardAdEarnsRewardWhenVerifiedThenClosed() {
        GameFlow.toGame();
        Dayz.getInstance().showAdReward(recorder);
        // Lets 6 s of queued work run, enough for the ad to load, play and close.
        AppHost.run(6000);
        assertEquals(Arrays.asList("show", "reward"), recorder.events);
    }

    @Test
    public void gameVideoTakesInterstitialOr2RByAdSwitchWithinCooldown() throws InterruptedException {
        GameFlow.toGame("VTime", COOL_S);
        // This comes right after gameInit's time stamp, so it fails as cooling; after 2.1 s the
        // second request shows an interstitial.
        Dayz.getInstance().showAdVideo(recorder);
        Thread.sleep(PAST_COOL_MS);
        Dayz.getInstance().showAdVideo(recorder);
        AppHost.run(6000);
        // A closed video restamps the cooldown.
        Dayz.getInstance().showAdVideo(recorder);
        assertEquals(Arrays.asList("fail: Game Video is cooling.", "show", "close", "fail: Game Video is cooling."),
                recorder.events);
        assertEquals(Collections.singletonList(INTERSTITIAL), shown());

        Thread.sleep(PAST_COOL_MS);
        // AdSwitch 1 makes the game video a reward video, as the second entry in shown() confirms.
        GameFlow.setWebData("AdSwitch", 1);
        Dayz.getInstance().showAdVideo(recorder);
        AppHost.run(6000);
        assertEquals(Arrays.asList(INTERSTITIAL, REWARD_VIDEO), shown());
    }

    @Test
    public void forcedVideosTake2RByVTurn2RAndKeepCooldownWhileRegularTrackVideoRestampsIt() throws InterruptedException {
        // VFFirst 20 together with VTurn2R true makes the first forced video a reward video.
        GameFlow.toGame("VTime", COOL_S, "VFFirst", 20, "VTurn2R", true);
        Thread.sleep(PAST_COOL_MS);
        // 3 s for the age tip, 20 s of VFFirst, then 5 s for the video to play and close.
        AppHost.run(3000 + 20000 + 5000);
        assertEquals(Collections.singletonList(REWARD_VIDEO), shown());
        // The repeat (VFTime 60) without VTurn2R takes the interstitial.
        GameFlow.setWebData("VTurn2R", false);
        AppHost.run(61000);
        assertEquals(Arrays.asList(REWARD_VIDEO, INTERSTITIAL), shown());

        // The forced closes left the stamp of gameInit, more than VTime ago.
        Dayz.getInstance().showTrackAdVideo(recorder);
        AppHost.run(6000);
        Dayz.getInstance().showTrackAdVideo(recorder);
        // The close of the regular track video restamped the cooldown, so the second request made
        // right away fails.
        assertEquals(Arrays.asList("show", "close", "fail: Track Video is cooling."), recorder.events);
        assertEquals(Arrays.asList(REWARD_VIDEO, INTERSTITIAL, INTERSTITIAL), shown());

        Thread.sleep(PAST_COOL_MS);
        GameFlow.setWebData("AdSwitch", 1);
        Dayz.getInstance().showTrackAdVideo(recorder);
        AppHost.run(6000);
        assertEquals(Arrays.asList(REWARD_VIDEO, INTERSTITIAL, INTERSTITIAL, REWARD_VIDEO), shown());
    }

    /**
     * VFFirst 19 shows nothing within 60 s. With VFFirst 20 the first video falls between 19.9 s
     * and 20.1 s, and despite VFTime 30 the next one comes 45 s later. Once the process reads as
     * cached, nothing more is shown.
     */
    @Test
    public void forcedVideosStartAt3sPlusVFFirstRepeatAtLeastEvery45sInForegroundOnly() {
        GgActivity game = GameFlow.toGame("VFFirst", 19, "VFTime", 30);
        AppHost.run(60000);
        assertEquals(0, shown().size());

        GameFlow.setWebData("VFFirst", 20);
        // Calling startFirstFVideo directly skips the 3 s age tip, so counting starts here.
        Dayz.getInstance().startFirstFVideo(game);
        AppHost.run(19900);
        assertEquals(0, shown().size());
        AppHost.run(200);
        assertEquals(1, shown().size());
        // Example: the first video came by 20.1 s; nothing by 64.9 s, one more by 65.1 s, so the
        // repeat is 45 s rather than VFTime's 30 s.
        AppHost.run(44800);
        assertEquals(1, shown().size());
        AppHost.run(200);
        assertEquals(2, shown().size());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                game.getPackageName(), 1, null);
        // A cached importance makes the process count as background, which is meant to stop
        // further forced videos.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        AppHost.run(45000);
        assertEquals(2, shown().size());
    }

    @Test
    public void recreatedGameEndsTheOldForcedVideoChain() {
        GameFlow.toGame("VFFirst", 20, "VFTime", 45);
        AppHost.run(10000);
        AppHost.recreate();
        // The old chain's videos would fall at about 23 s and 68 s; the new one's at 36 s and 81 s.
        AppHost.run(75000);
        // Only the new chain's two videos appear, so recreating the game ended the old chain.
        assertEquals(2, shown().size());
    }

    @Test
    public void showsFailWithoutSdkOrWhileAnotherAdPlays() {
        GameFlow.toGame();
        // A null listener only logs an error and adds no event.
        Dayz.getInstance().showAdReward(null);
        Dayz.getInstance().showAdReward(recorder);
        AppHost.run(1000);
        // One second in, the first reward ad is still playing, so this request fails with the
        // "Another ad is showing" message.
        Dayz.getInstance().showAdReward(recorder);
        shadowOf(getMainLooper()).idle();
        // Clearing the init flag makes the next show fail before any ad is loaded.
        Dayz.getInstance().bAdSdkInitOk = false;
        Dayz.getInstance().showAdReward(recorder);
        assertEquals(Arrays.asList("show", "fail: Another ad is showing, stop mGameRewardAd.",
                "fail: Ad SDK not init ok."), recorder.events);
        assertEquals("showAdReward can't be null.", ShadowLog.getLogsForTag("EvrimexDev").stream()
                .filter(log -> log.msg.contains("can't be null")).findFirst().get().msg);
    }

    @Test
    public void noPictureOrBannerProxyIsRegisteredAndBannerTimerRepeatsEvery60s() {
        GameFlow.toGame();
        // With no picture proxy registered, the failure names mTrackPictureAd; the banner calls
        // log no banner message.
        Dayz.getInstance().showTrackAdPicture(recorder);
        Dayz.getInstance().showBanner();
        Dayz.getInstance().hideBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("fail: mTrackPictureAd not find."), recorder.events);
        assertFalse(logged("展示banner广告"));

        new ProxyBanner().showBanner();
        // 121 s covers two 60 s ticks of the banner timer, hence exactly two log lines.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(2, ShadowLog.getLogsForTag("EvrimexDev").stream()
                .filter(log -> log.msg.equals("想要显示一次 banner...")).count());
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("EvrimexDev").stream().anyMatch(log -> log.msg.equals(msg));
    }

    private static List<String> shown() {
        // Reads shown ads back from that tag's log, keeping only the entries that contain " shown
        // at ".
        return ShadowLog.getLogsForTag("VivoAdStandIn").stream().map(log -> log.msg)
                .filter(msg -> msg.contains(" shown at ")).collect(java.util.stream.Collectors.toList());
    }
}
