/*
 * Combines AppHost with reflection on private fields of the app and the SDK. toGame resets the
 * account, runs the Application's posted work and writes the online values. It then launches, runs
 * past the splash, agrees to privacy, runs past the age tip and returns the game activity. The
 * field helpers read and write declared fields by name and turn any reflective failure into
 * IllegalStateException. endsProcess installs a SecurityManager whose exit check throws, so
 * System.exit unwinds back to the test instead of stopping the JVM.
 */
package com.gghelper.boot;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evrimex.base.R;
import com.evrimex.dev.ad.ProxyAdCollection;
import com.evrimex.dev.function.config.WebData;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;

/**
 * Test steps shared by the tests: the start run up to the game, online values set from the
 * test side, the union SDK's answers, and a trap for the process exit.
 */
public final class GameFlow {

    /** Splash time-over (5 s) plus the 100 ms jump. */
    public static final long SPLASH_MS = 5200;
    /** Age tip (3 s plus 100 ms). */
    public static final long AGE_TIP_MS = 3200;

    private GameFlow() {
    }

    /**
     * Runs the start with the given online values (key, value, ...): splash, privacy agreed, age
     * tip; gameInit has run when this returns.
     */
    public static GgActivity toGame(Object... webData) {
        freshAccount();
        shadowOf(getMainLooper()).idle();
        setWebData(webData);
        AppHost.launch();
        AppHost.run(SPLASH_MS);
        // On a first run the privacy dialog is the latest dialog once the splash is over; agreeing
        // starts the age tip.
        click(ShadowDialog.getLatestDialog(), R.id.zy_dialog_agree);
        return (GgActivity) AppHost.run(AGE_TIP_MS);
    }

    /**
     * ProxyAdCollection's account lives as long as the sandbox; a new run logs in as a new
     * process would.
     */
    public static void freshAccount() {
        Object account = ProxyAdCollection.getInstance().getAccount();
        set(account, "bLoginResponse", false);
        set(account, "bShowBall", false);
    }

    public static void setWebData(Object... keyValues) {
        try {
            JSONObject data = (JSONObject) get(WebData.getInstance(), "mData");
            // Values are read in pairs: ("a", 1, "b", true) puts a=1 and b=true. An odd count or a
            // key that is not a String throws, and the catch wraps that in IllegalStateException.
            for (int i = 0; i < keyValues.length; i += 2) {
                data.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** The account callback that the app registered with the union SDK. */
    public static VivoAccountCallback accountCallback() {
        // A null target, because accountCallback is read as a static field.
        return (VivoAccountCallback) get(null, VivoUnionSDK.class, "accountCallback");
    }

    /**
     * Runs the action with System.exit trapped.
     *
     * @return whether the action asked to end the process.
     */
    public static boolean endsProcess(Runnable action) {
        SecurityManager trap = new SecurityManager() {
            // Allows every other check, so only exit is blocked and removing the manager in
            // finally is itself allowed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so the call never returns and the exception
                // unwinds through the action to the catch below.
                throw new ExitTrapped();
            }
        };
        System.setSecurityManager(trap);
        try {
            action.run();
            return false;
        } catch (ExitTrapped e) {
            return true;
        } finally {
            // Removed on every path, so a failing action leaves no exit trap behind for later
            // code.
            System.setSecurityManager(null);
        }
    }

    private static final class ExitTrapped extends SecurityException {
    }

    private static Object get(Object target, String name) {
        // getDeclaredField looks only at the runtime class's own fields, so a field inherited from
        // a superclass is not found.
        return get(target, target.getClass(), name);
    }

    private static Object get(Object target, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
