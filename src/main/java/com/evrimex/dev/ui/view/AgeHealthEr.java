/*
 * Shows a full-screen white page with one image centred along the top, then hands control back
 * through a callback. The constructor replaces the activity's content with the layout. showHealth
 * stores the callback and adds the image. closeTips later clears the page on the main thread and
 * calls pass. showHealth has to run before the delayed message is handled, because the handler
 * uses the stored callback.
 */
package com.evrimex.dev.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrimex.base.R;
import com.evrimex.dev.inter.AConfig;
import com.evrimex.dev.inter.ISyncResult;
import com.evrimex.dev.util.SdkConfig;

public final class AgeHealthEr {

    private final Activity zyActivity;
    private RelativeLayout zyLayout = null;
    private ISyncResult mAction;

    public AgeHealthEr(Activity activity) {
        this.zyActivity = activity;
        initLayout();
    }

    public void showHealth(ISyncResult action) {
        this.mAction = action;
        showTipPhoto();
    }

    /**
     * 关闭提示
     */
    public void closeTips(int nSec) {
        // The delay is whole seconds plus 100 ms, so nSec 3 gives 3100 ms. The handler ignores the
        // message code, so each call leads to one clear and one pass.
        mHandler.sendEmptyMessageDelayed(1, nSec * 1000L + 100);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            zyLayout.removeAllViews();
            mAction.pass();
        }
    };

    private void initLayout() {
        zyLayout = new RelativeLayout(zyActivity);
        zyActivity.setContentView(zyLayout);
        zyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void showTipPhoto() {
        ImageView imageView = new ImageView(zyActivity);

        // Uses the _v drawable when the saved config's getGameIsShu is true. Otherwise, including
        // when no config has been saved, it uses the _h drawable.
        if (checkIsShu()) {
            imageView.setImageResource(R.drawable.zy_age_v);
        } else {
            imageView.setImageResource(R.drawable.zy_age_h);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        zyLayout.addView(imageView, layoutParams);
    }

    private boolean checkIsShu() {
        AConfig config = SdkConfig.get().getConfig();

        if (config == null) {
            return false;
        } else {
            return config.getGameIsShu();
        }
    }
}
