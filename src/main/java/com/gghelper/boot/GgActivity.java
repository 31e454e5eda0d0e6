/*
 * Holds back the game start until consent is given. A user who agreed earlier goes straight to the
 * age tip; otherwise PrivacyEr asks, and a refusal finishes the activity. Passing the age tip
 * calls Dayz.gameInit with this activity. Lifecycle, activity-result and back-key events are all
 * passed on to the shared Dayz instance.
 */
package com.gghelper.boot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evrimex.dev.ad.Dayz;
import com.evrimex.dev.inter.IChoose;
import com.evrimex.dev.inter.ISyncResult;
import com.evrimex.dev.ui.view.AgeHealthEr;
import com.evrimex.dev.ui.view.PrivacyEr;
import com.evrimex.dev.util.SpUtil;

/**
 * The game's activity (the game itself is hosted elsewhere): privacy on first run, then the age
 * tip, then the layer's game init.
 */
public class GgActivity extends Activity {

    /**
     * Seconds before the age tip closes; the tests time the first forced video as these 3 s plus
     * VFFirst.
     */
    private static final int AGE_TIP_SECONDS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.checkAgree()) {
            showAgeTip();
            // The return skips the privacy flow, so the age tip is reached exactly once.
            return;
        }
        PrivacyEr privacyEr = new PrivacyEr(this);
        privacyEr.initConfig();
        privacyEr.beginCheck(new IChoose() {
            @Override
            public void agree() {
                showAgeTip();
            }

            @Override
            public void refuse() {
                finish();
            }
        });
    }

    private void showAgeTip() {
        AgeHealthEr ageHealthEr = new AgeHealthEr(this);
        // The pass callback is registered before closeTips starts the countdown, so gameInit
        // follows the tip's end.
        ageHealthEr.showHealth(new ISyncResult() {
            @Override
            public void pass() {
                Dayz.getInstance().gameInit(GgActivity.this);
            }
        });
        ageHealthEr.closeTips(AGE_TIP_SECONDS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dayz.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Dayz.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dayz.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dayz.getInstance().userExit(this);
            // Returning true consumes the back key, so the activity is not closed by default and
            // Dayz.userExit handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
