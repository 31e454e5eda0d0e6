/*
 * Adds a floating ball image to the content view of the activity from Utils.getBallActivity and
 * toggles a FloatMenuView beside it. Builder collects the logo, background, items and click
 * listener. show creates the ball once and after that only makes it visible; hide closes the menu
 * and hides the ball; destroyFloat removes both. The only record that the menu is open is mMenu
 * being non-null.
 */
package com.evrimex.dev.ui.ball;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The floating ball at the left edge of the saved activity (Utils.getBallActivity()). A tap on the
 * ball opens the menu beside it, the next tap closes it.
 */
public final class FloatController {

    private final Bitmap mLogo;
    private final Drawable mBgDrawable;
    private final ArrayList<MyMenuItem> mItems;
    private final IMenuClick mMenuClick;

    /**
     * Created on the first show and kept until destroyFloat, so repeated shows reuse one view.
     */
    private ImageView mBall;
    /**
     * Non-null exactly while the menu is attached; the ball's click reads it to choose between
     * opening and closing.
     */
    private FloatMenuView mMenu;

    private FloatController(Builder builder) {
        mLogo = builder.mLogo;
        mBgDrawable = builder.mBgDrawable;
        mItems = builder.mItems;
        mMenuClick = builder.mMenuClick;
    }

    public void show() {
        Activity activity = Utils.getBallActivity();
        // With no activity nothing is added and mBall stays null, so a later show tries again.
        if (activity == null) {
            return;
        }
        if (mBall == null) {
            mBall = new ImageView(activity);
            mBall.setImageBitmap(mLogo);
            mBall.setBackground(mBgDrawable);
            mBall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMenu == null) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
            });
            // A 50 dp square. openMenu uses the same 50 dp as its left margin, so the menu starts
            // at the ball's right edge.
            int size = Utils.dip2px(50);
            content(activity).addView(mBall, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        }
        mBall.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Closing the menu first means a hidden ball never leaves its menu on screen.
        closeMenu();
        if (mBall != null) {
            mBall.setVisibility(View.GONE);
        }
    }

    public void destroyFloat() {
        closeMenu();
        // Removes the ball from its parent. Setting the field to null makes the next show build a
        // new ball, possibly in a different activity.
        removeFromParent(mBall);
        mBall = null;
    }

    private void openMenu() {
        Activity activity = Utils.getBallActivity();
        if (activity == null) {
            return;
        }
        // Builds a new menu view each time, because closeMenu throws the old one away.
        mMenu = new FloatMenuView.Builder(activity)
                .setFloatItems(mItems)
                .setStatus(FloatMenuView.STATUS_LEFT)
                .create();
        mMenu.setOnMenuClickListener(mMenuClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Same as the ball's 50 dp width, so the menu sits to the right of the ball rather than
        // over it.
        params.leftMargin = Utils.dip2px(50);
        content(activity).addView(mMenu, params);
    }

    private void closeMenu() {
        // With no menu open this does nothing, because removeFromParent skips null.
        removeFromParent(mMenu);
        mMenu = null;
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static void removeFromParent(View view) {
        // Skips a null view or one without a ViewGroup parent, so hide and destroyFloat work
        // whether or not the views are attached.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private Bitmap mLogo;
        private Drawable mBgDrawable;
        /**
         * Starts as an empty list, so a controller built without setFloatItems opens a menu with
         * no entries.
         */
        private ArrayList<MyMenuItem> mItems = new ArrayList<>();
        private IMenuClick mMenuClick;

        public Builder setLogo(Bitmap logo) {
            mLogo = logo;
            return this;
        }

        public Builder setBgDrawable(Drawable bgDrawable) {
            mBgDrawable = bgDrawable;
            return this;
        }

        /**
         * Keeps the caller's list itself, so the controller passes that same list to every menu it
         * opens.
         */
        public Builder setFloatItems(ArrayList<MyMenuItem> items) {
            mItems = items;
            return this;
        }

        public Builder setOnMenuItemClickListener(IMenuClick menuClick) {
            mMenuClick = menuClick;
            return this;
        }

        public FloatController create() {
            return new FloatController(this);
        }
    }
}
