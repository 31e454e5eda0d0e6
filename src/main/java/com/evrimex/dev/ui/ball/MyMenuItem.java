/*
 * Plain holder for one menu entry: title and icon are fixed at construction, while callers may
 * change the two colour fields afterwards.
 */
package com.evrimex.dev.ui.ball;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * One entry of the floating menu: a title under its icon, dark on white by default.
 */
public final class MyMenuItem {

    public final String title;
    public final Bitmap icon;
    public int bgColor = Color.WHITE;
    public int titleColor = 0xFF333333;

    public MyMenuItem(String title, Bitmap icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
}
