/*
 * Checks the account flow between the game and the union SDK login. It covers the login answer
 * reaching ILoginProxy, the 8 s first-run success, the logout and cancel toasts and the back-key
 * exit dialog. Each test records proxy answers as "ok" or "code msg" strings in answers and moves
 * app time with the main looper's idleFor. GameFlow supplies the game screen, the app's registered
 * account callback and the trap for System.exit.
 */
package com.evrimex.dev.ad.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evrimex.dev.ad.listener.nor.ILoginProxy;
import com.evrimex.dev.util.SpUtil;
import com.gghelper.boot.AppHost;
import com.gghelper.boot.GameFlow;
import com.gghelper.boot.GgActivity;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final List<String> answers = new ArrayList<>();

    private final ILoginProxy loginProxy = new ILoginProxy() {
        @Override
        public void onLoginSuccess() {
            answers.add("ok");
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            // A failure is joined as code, space, message, so a logout with code 3 is recorded as
            // "3 User logout.".
            answers.add(code + " " + msg);
        }
    };

    @Test
    public void loginAnswerShowsTheBallOnceAndEndsTheFirstRun() {
        GgActivity game = GameFlow.toGame();
        // Runs 8.1 s of app time past gameInit, so both the login answer and the 8 s first-run
        // success have had their turn; two children means the second did not add another ball.
        AppHost.run(8100);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The age tip's layout and one ball, though the first-run path at 8 s reports success too.
        assertEquals(2, content.getChildCount());
        assertFalse(SpUtil.checkFirst());
    }

    @Test
    public void withNoAnswerTheFirstRunStillSucceedsAt8s() {
        Activity activity = gameScreen();
        new ProxyAccount().login(activity, loginProxy);
        // Registering a callback that ignores everything means no login answer arrives, which
        // leaves only the timed first-run success.
        VivoUnionSDK.registerAccountCallback(activity, silent());
        // At 7.9 s nothing has been reported; the next 0.2 s crosses the 8 s mark and exactly one
        // "ok" arrives.
        idle(7900);
        assertEquals(Collections.emptyList(), answers);
        idle(200);
        assertEquals(Collections.singletonList("ok"), answers);
    }

    @Test
    public void logoutAndCancelToastAndCancelEndsTheGameAfter4s() {
        Activity activity = gameScreen();
        new ProxyAccount().login(activity, loginProxy);
        // Read before the silent callback is registered, so the test can still call the handlers
        // that the login set up.
        VivoAccountCallback sdk = GameFlow.accountCallback();
        VivoUnionSDK.registerAccountCallback(activity, silent());
        sdk.onVivoAccountLogout(3);
        idle(0);
        assertEquals("用户退出了登录，需要重新登录。", ShadowToast.getTextOfLatestToast());

        sdk.onVivoAccountLoginCancel();
        // Cancel schedules the exit: after 3.9 s the process still runs, and the next 0.2 s
        // crosses 4 s, where System.exit is trapped.
        assertFalse(GameFlow.endsProcess(() -> idle(3900)));
        assertEquals("用户已取消登录，即将退出游戏。", ShadowToast.getTextOfLatestToast());
        assertTrue(GameFlow.endsProcess(() -> idle(200)));
        // Both failures reached the proxy in order: logout with its code 3, cancel with -1.
        assertEquals(Arrays.asList("3 User logout.", "-1 Login Cancel."), answers);
    }

    @Test
    public void backKeyAsksToExitCancelKeepsTheGameConfirmEndsIt() {
        GgActivity game = GameFlow.toGame();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        // The negative button only dismisses the dialog; the positive one below asks to end the
        // process and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(GameFlow.endsProcess(() -> idle(0)));
        assertTrue(game.isFinishing());
    }

    private static Activity gameScreen() {
        idle(0);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs what falls due; zero runs only what
        // is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static VivoAccountCallback silent() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        };
    }
}
