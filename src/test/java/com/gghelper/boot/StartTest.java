/*
 * Tests the start sequence through AppHost: launcher splash, privacy dialog, age tip and gameInit.
 * It also checks what the Application hands over at start, which is config, online values and a
 * stored privacy answer. Other tests put a TestConfig into SdkConfig to reach the splash's jump
 * paths and to check which age-tip image each isShu value selects. The last test shadows
 * MobclickAgent to see the game's resume and pause calls.
 */
package com.gghelper.boot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrimex.base.R;
import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.function.config.WebData;
import com.evrimex.dev.ui.act.SplashActivity;
import com.evrimex.dev.ui.view.AgeHealthEr;
import com.evrimex.dev.util.SdkConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenPrivacyAgeTipAndGameInit() {
        GameFlow.freshAccount();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        // Half a second in, the splash has put one view into its container.
        AppHost.run(500);
        FrameLayout container = splash.findViewById(R.id.view_container);
        assertEquals(1, container.getChildCount());

        Activity game = AppHost.run(GameFlow.SPLASH_MS);
        assertTrue(game instanceof GgActivity);
        assertTrue(splash.isFinishing());

        GameFlow.click(ShadowDialog.getLatestDialog(), R.id.zy_dialog_agree);
        ViewGroup content = game.findViewById(android.R.id.content);
        // After agreeing, the age-tip layout sits at index 0 of the game's content, with the tip
        // image as its first child.
        ViewGroup tip = (ViewGroup) content.getChildAt(0);
        assertTrue(tip.getChildAt(0) instanceof ImageView);

        AppHost.run(GameFlow.AGE_TIP_MS);
        // After AGE_TIP_MS the tip layout is emptied, the ad SDK reports init done, and Umeng
        // received the key from the app's string resource.
        assertEquals(0, tip.getChildCount());
        assertTrue(Dayz.getInstance().bAdSdkInitOk);
        assertEquals(game.getString(R.string.zy_umeng_key), UMConfigure.sAppkey);
        // Login answered: the floating ball is over the game.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void appStartHandsOverConfigAndOnlineValuesAndSavedPrivacyAnswer() {
        // The agreement is committed synchronously before the idle, so the Application's posted
        // start-up work reads it; the SDK's first log line then reports privacy passed true.
        RuntimeEnvironment.getApplication().getSharedPreferences("AboutVivo", Context.MODE_PRIVATE)
                .edit().putBoolean("PRIVACY_KEY", true).commit();
        shadowOf(getMainLooper()).idle();

        // These values come from the app's own config, not from TestConfig, whose app id would be
        // test-app.
        assertEquals("105600001", SdkConfig.get().getConfig().getAppId());
        assertEquals(30, WebData.getInstance().VFFirst());
        assertNotNull(Dayz.getInstance().getProxys());
        assertEquals("initSdk 105600001, privacy passed true",
                ShadowLog.getLogsForTag("VivoUnionStandIn").get(0).msg);

        // Agreed before: the game goes straight to the age tip.
        AppHost.launch();
        Activity game = AppHost.run(GameFlow.SPLASH_MS);
        // With the agreement already stored, no dialog appears and the game follows the splash.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(game instanceof GgActivity);
    }

    @Test
    public void splashJumpsWhenAdSdkInitFailsAndSwallowsBackAndHome() {
        shadowOf(getMainLooper()).idle();
        // An empty media id is the failing case here; the splash then jumps to the game within 1.2
        // s and leaves its content empty.
        SdkConfig.get().createConfig(new TestConfig("", false));
        Activity splash = AppHost.launch();
        // onKeyDown returns true for back and home alike, so both keys are consumed and neither
        // finishes the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());

        assertTrue(AppHost.run(1200) instanceof GgActivity);
        assertEquals(0, ((FrameLayout) splash.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void splashWithoutPositionJumpsToGame() {
        shadowOf(getMainLooper()).idle();
        SdkConfig.get().createConfig(new TestConfig("media", true) {
            @Override
            public String getPosSplash() {
                return "";
            }
        });
        AppHost.launch();
        assertTrue(AppHost.run(200) instanceof GgActivity);
    }

    @Test
    public void ageTipImageFollowsConfig() {
        Activity activity = AppHost.launch();
        for (boolean isShu : new boolean[]{true, false}) {
            SdkConfig.get().createConfig(new TestConfig("media", isShu));
            new AgeHealthEr(activity).showHealth(null);
            ViewGroup tip = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            ImageView image = (ImageView) tip.getChildAt(0);
            // true selects zy_age_v and false selects zy_age_h, compared through the resource each
            // drawable was created from.
            assertEquals(isShu ? R.drawable.zy_age_v : R.drawable.zy_age_h,
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(shadows = MobclickRecorder.class)
    public void gameResumeAndPauseReachUmeng() {
        MobclickRecorder.calls.clear();
        shadowOf(getMainLooper()).idle();
        // Built directly, so only GgActivity's own resume and pause reach the recorder; the idle
        // after pause runs anything that pause posted.
        ActivityController<GgActivity> game = Robolectric.buildActivity(GgActivity.class).setup();
        game.pause();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("onResume GgActivity", "onPause GgActivity"), MobclickRecorder.calls);
    }

    /**
     * Records what reaches Umeng's MobclickAgent.
     */
    @Implements(MobclickAgent.class)
    public static class MobclickRecorder {
        /**
         * Static, so calls would carry over between tests in one sandbox; the test clears it
         * first.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            // Keeps the simple class name of the context, which gives "onResume GgActivity".
            calls.add("onResume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause " + context.getClass().getSimpleName());
        }
    }
}
