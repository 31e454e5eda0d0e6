/*
 * Checks the floating ball over the game and the menu it opens. After GameFlow.toGame the content
 * view holds the age-tip layout at index 0 and the ball at index 1. A click on the ball adds a
 * FloatMenuView at index 2, and a touch on an item runs that item's action and removes the menu.
 * The second test draws menus with no items and with three, to check that the canvas save stack
 * ends where it started.
 */
package com.evrimex.dev.ui.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gghelper.boot.GameFlow;
import com.gghelper.boot.GgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

    @Test
    public void ballOpensTheThreeItemMenuAndEachTouchActsThenHidesIt() {
        GgActivity game = GameFlow.toGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        View ball = content.getChildAt(1);

        // Two clicks open and then close the menu, which leaves only the tip and the ball.
        ball.performClick();
        ball.performClick();
        assertEquals(2, content.getChildCount());

        FloatMenuView menu = openMenu(ball, content);
        // Each item is dip2px(50) wide, so three items measure 150 dp across.
        assertEquals(3 * Utils.dip2px(50), menu.getMeasuredWidth());
        touch(menu, 0);
        assertEquals("联系客服：support@studio.example", ShadowToast.getTextOfLatestToast());
        assertEquals(2, content.getChildCount());

        touch(openMenu(ball, content), 1);
        assertEquals("APP已收集个人信息清单：详情查看协议内容。", ShadowToast.getTextOfLatestToast());
        assertEquals("http://policy.example/privacy.html",
                shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        assertNull(menu.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuDrawRestoresEachSaveWithItemsOrNone() {
        Utils.saveActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ArrayList<MyMenuItem> three = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            three.add(new MyMenuItem(title, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        }
        for (ArrayList<MyMenuItem> items : Arrays.asList(new ArrayList<MyMenuItem>(), three)) {
            FloatMenuView menu = new FloatMenuView.Builder(Utils.getBallActivity()).setFloatItems(items).create();
            Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            menu.draw(canvas);
            // A fresh Canvas has save count 1, so 1 after draw means every save in the menu's
            // drawing was restored, with items or without.
            assertEquals(1, canvas.getSaveCount());
        }
    }

    private static FloatMenuView openMenu(View ball, ViewGroup content) {
        ball.performClick();
        FloatMenuView menu = (FloatMenuView) content.getChildAt(2);
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Drawing lays out the items' touch areas, as the first frame on screen would.
        menu.draw(new Canvas(Bitmap.createBitmap(menu.getMeasuredWidth(), menu.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888)));
        return menu;
    }

    private static void touch(FloatMenuView menu, int item) {
        // Items sit side by side, each 50 dp wide, and the touch lands at the centre of item n: x
        // = (2n + 1) × 25 dp, y = 25 dp. For item 1 that gives x = 75 dp, the middle of the second
        // item.
        float half = Utils.dip2px(25);
        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, half * (2 * item + 1), half, 0));
    }
}
