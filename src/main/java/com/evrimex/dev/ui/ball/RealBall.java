/*
 * Builds a three-entry floating menu from title-to-icon pairs and routes its clicks. The
 * constructor decodes each icon into a MyMenuItem in map order. initView then records the activity
 * in Utils and builds a FloatController with the logo, background and items, so it must run before
 * showMenu or hideMenu do anything. Each click is dispatched by position and then closes the menu;
 * destroyFloat releases the controller and the activity.
 */
package com.evrimex.dev.ui.ball;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrimex.base.R;
import com.evrimex.dev.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RealBall {

    LinkedHashMap<String, Integer> mMenuConfig;
    ArrayList<MyMenuItem> mMyMenuItems;
    FloatController mFloatMenu;

    private Activity mActivity;

    public RealBall(Activity activity) {
        this.mActivity = activity;
        // LinkedHashMap keeps insertion order, so positions 0, 1 and 2 are the entries put first,
        // second and third, matching clickService, clickPrivacy and clickShare. A repeated title
        // would replace the earlier entry's icon.
        this.mMenuConfig = new LinkedHashMap<>();
        this.mMyMenuItems = new ArrayList<>();

        mMenuConfig.put("联系客服", R.drawable.zy_item_service);
        mMenuConfig.put("个人信息", R.drawable.zy_item_privacy);
        mMenuConfig.put("三方共享", R.drawable.zy_item_more);

        initList();

    }

    public void initView() {
        // The click handlers show toasts through Utils, which reads this saved activity.
        Utils.saveActivity(mActivity);

        mFloatMenu = new FloatController.Builder()
                .setLogo(getBitmapById(R.drawable.zy_ball_logo))
                .setBgDrawable(mActivity.getResources().getDrawable(R.drawable.zy_float_bg))
                .setFloatItems(mMyMenuItems)
                .setOnMenuItemClickListener(menuClick)
                .create();
    }

    private final IMenuClick menuClick = new IMenuClick() {

        @Override
        public void onItemClick(int position, String title) {
            // Positions beyond 2 only get a toast with the title; with the three configured
            // entries that branch is not reached.
            if (position == 0) {
                clickService();
            } else if (position == 1) {
                clickPrivacy();
            } else if (position == 2) {
                clickShare();
            } else {
                Utils.showMsg("Click " + title);
            }
            hideMenu();
        }

        @Override
        public void onItemsDismiss() {

        }
    };

    public void showMenu() {
        if (mFloatMenu != null) mFloatMenu.show();
    }

    public void hideMenu() {
        if (mFloatMenu != null) mFloatMenu.hide();
    }

    public void destroyFloat() {
        if (mFloatMenu != null) mFloatMenu.destroyFloat();
        // Afterwards showMenu and hideMenu do nothing, and initView would fail because the
        // activity reference is gone.
        mFloatMenu = null;
        mActivity = null;
    }

    private void initList() {
        for (Map.Entry<String, Integer> entry : mMenuConfig.entrySet()) {
            // Icons are decoded once, during construction, through the activity's resources.
            final Bitmap bitmap = getBitmapById(entry.getValue());
            MyMenuItem myMenuItem = new MyMenuItem(entry.getKey(), bitmap);
            mMyMenuItems.add(myMenuItem);
        }
    }

    /**
     * Get Bitmap by id
     */
    private Bitmap getBitmapById(int id) {
        return BitmapFactory.decodeResource(mActivity.getResources(), id);
    }

    private void clickService() {
        Utils.showMsg("联系客服：support@studio.example");
    }

    private void clickPrivacy() {
        Utils.showMsg("APP已收集个人信息清单：详情查看协议内容。");
        AppUtils.gotoWebView(mActivity, "http://policy.example/privacy.html");
    }

    private void clickShare() {
        Utils.showMsg("与第三方共享个人信息清单：详情查看协议内容。");
        AppUtils.gotoWebView(mActivity, "http://policy.example/privacy.html");
    }

}
