/*
 * Draws one horizontal row of square menu cells, one per MyMenuItem, each with an optional
 * background circle or rectangle, a centred icon and a title below it, and reports presses to an
 * IMenuClick listener. onMeasure sizes the view from the item count. onDraw paints the cells and
 * records each cell's rectangle, and onTouchEvent tests a press against those recorded rectangles,
 * so touches only resolve after at least one draw. Sizes come from Utils conversions that read the
 * activity saved by Utils.saveActivity, so that call must come before construction. The nested
 * Builder applies its settings and schedules the first draw.
 */
package com.evrimex.dev.ui.ball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class FloatMenuView extends View {

    /**
     * Both accepted statuses draw the same left-to-right row; onDraw paints nothing for any other
     * value.
     */
    public final static int STATUS_LEFT = 3;
    public final static int STATUS_RIGHT = 4;

    /**
     * Cell size in pixels, resolved once during construction: at density 2, 50dp gives 50*2+0.5 =
     * 100.5, truncated to 100.
     */
    private final int mItemWidth = Utils.dip2px(50);
    private final int mItemHeight = Utils.dip2px(50);
    private final int mFontSizeTitle = Utils.sp2px(10);
    private final int mStatus;
    private IMenuClick mIMenuClick;
    private Paint mPaint;
    /**
     * 整体背景颜色
     */
    private int mBackgroundColor = 0xffffff;

    /**
     * 菜单背景颜色
     */
    private int mMenuBackgroundColor = -1;
    /**
     * setItemList replaces this reference, and cell i always maps to element i, which the hit test
     * in onTouchEvent relies on.
     */
    private ArrayList<MyMenuItem> mItemList;

    private int mItemLeft = 0;
    private float mFirstItemTop;
    private boolean mCircleBg = false;//圆形背景
    /**
     * Rebuilt on every draw in item order, so index i here is the position passed to onItemClick.
     */
    private final ArrayList<RectF> mItemRectList = new ArrayList<>();
    /**
     * Final, so it keeps the screen size read at construction, and drawBackground covers the whole
     * view whatever its measured size.
     */
    private final RectF mBgRect;

    /**
     * @param context mContext
     * @param status  STATUS_LEFT,STATUS_RIGHT
     */
    public FloatMenuView(Context context, int status) {
        super(context);
        mItemList = new ArrayList<>();
        mStatus = status;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        mBgRect = new RectF(0, 0, screenWidth, screenHeight);
        initView();
    }

    public void setItemList(ArrayList<MyMenuItem> mItemList) {
        this.mItemList = mItemList;
    }

    public void setCircleBg(boolean circleBg) {
        this.mCircleBg = circleBg;
    }

    /**
     * 菜单里面的背景颜色
     *
     * @param menuBgColor 颜色
     */
    public void setMenuBackgroundColor(int menuBgColor) {
        mMenuBackgroundColor = menuBgColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View's method without calling super, so the view's own background stays unset
        // and the colour is only used by drawBackground; the field default 0xffffff has zero alpha
        // and is transparent.
        this.mBackgroundColor = backgroundColor;
    }

    public void setOnMenuClickListener(IMenuClick menuClick) {
        mIMenuClick = menuClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs: three items at 100px per cell measure 300x100, and
        // an empty list gives width 0.
        setMeasuredDimension(mItemWidth * mItemList.size(), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn before the cells so they paint over it.
        if (mStatus == STATUS_LEFT || mStatus == STATUS_RIGHT) {
            drawBackground(canvas);
            drawFloatLeftItem(canvas);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only GONE counts as a dismissal; INVISIBLE does not notify the listener.
        if (visibility == View.GONE && mIMenuClick != null) {
            mIMenuClick.onItemsDismiss();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is examined, and returning false for it means this view gets no further
        // events of that gesture; a miss or a missing listener falls through to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The loop returns on the first match, and edges are inclusive, so a point on the
            // shared edge of two cells goes to the lower index.
            for (int i = 0; i < mItemRectList.size(); i++) {
                if (mIMenuClick != null && isPointInRect(new PointF(event.getX(), event.getY()), mItemRectList.get(i))) {
                    mIMenuClick.onItemClick(i, mItemList.get(i).title);
                    return true;
                }
            }
        }
        return false;
    }

    public void startAnim() {
        // Only schedules a redraw, and is skipped for an empty list.
        if (mItemList.size() != 0) {
            invalidate();
        }
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Utils.sp2px(12));
        mFirstItemTop = 0;
        mItemLeft = 0;
    }

    private void drawFloatLeftItem(Canvas canvas) {
        // Cleared first so the hit list never holds more rectangles than items drawn in this pass.
        mItemRectList.clear();
        for (int i = 0; i < mItemList.size(); i++) {
            canvas.save();
            mPaint.setColor(mMenuBackgroundColor);
            // In circle mode the circle uses the shared menu colour and the item's bgColor is not
            // painted, yet the recorded hit rectangle is still the full square cell, so its
            // corners respond to touches too.
            if (mCircleBg) {
                //绘制圆形背景
                canvas.drawCircle(mItemLeft + i * mItemWidth + (mItemWidth >> 1), mFirstItemTop + (mItemHeight >> 1), mItemWidth >> 1, mPaint);
            } else {
                mPaint.setColor(mItemList.get(i).bgColor);
                canvas.drawRect(mItemLeft + i * mItemWidth,
                        mFirstItemTop,
                        mItemLeft + mItemWidth + i * mItemWidth,
                        mFirstItemTop + mItemHeight,
                        mPaint);
            }
            mItemRectList.add(new RectF(mItemLeft + i * mItemWidth,
                    mFirstItemTop,
                    mItemLeft + mItemWidth + i * mItemWidth,
                    mFirstItemTop + mItemHeight));
            mPaint.setColor(mItemList.get(i).bgColor);
            drawIconTitleDot(canvas, i);
            canvas.restore();
        }
    }

    /**
     * 绘制icon
     */
    private void drawIconTitleDot(Canvas canvas, int i) {
        final MyMenuItem item = mItemList.get(i);
        // Without an icon neither the icon nor the title is drawn.
        if (item.icon == null) {
            return;
        }
        //按钮中心
        final float cX = mItemLeft + (mItemWidth >> 1) + i * mItemWidth;
        final float cY = mFirstItemTop + (mItemHeight >> 1);
        //icon宽高
        final float iconWH = mItemHeight * 0.5f;
        //icon顶部坐标
        final float iconTop = cY - (mItemHeight >> 1) + (mItemHeight - iconWH - getTextHeight(item.getTitle(), mPaint)) / 2;
        mPaint.setColor(item.titleColor);
        // The icon box is mItemWidth/2 wide and iconWH tall: with 100px cells and a 12px text
        // height, iconWH = 50 and iconTop = 0 + (100 - 50 - 12) / 2 = 19, so for i = 0 the icon
        // spans 25..75 across and 19..69 down.
        canvas.drawBitmap(item.icon, null, new RectF(cX - (mItemWidth >> 2), iconTop, cX + (mItemWidth >> 2), iconTop + iconWH), mPaint);
        mPaint.setColor(item.titleColor);
        // The size set here persists on the shared paint, so measurements for later items use
        // 10sp.
        mPaint.setTextSize(mFontSizeTitle);
        // The title is centred on cX with its baseline at cY + iconWH/2 + textHeight/2, e.g. 50 +
        // 25 + 6 = 81 for the numbers above.
        canvas.drawText(item.title, cX - getTextWidth(item.getTitle(), mPaint) / 2, cY + iconWH / 2 + getTextHeight(item.getTitle(), mPaint) / 2, mPaint);
    }

    /**
     * 绘制背景
     *
     * @param canvas c
     */
    private void drawBackground(Canvas canvas) {
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(mBgRect, mPaint);
    }

    private float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Bounds height divided by 1.1, so 22px of ink measures as 20; an empty title gives 0.
        return rect.height() / 1.1f;
    }

    private float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    private boolean isPointInRect(PointF point, RectF rectF) {
        return point.x >= rectF.left && point.x <= rectF.right && point.y >= rectF.top && point.y <= rectF.bottom;
    }


    /**
     * Defaults: background colour 0 (transparent, and always applied over the view's own default),
     * STATUS_LEFT, square backgrounds and -1, opaque white, for the circle colour.
     */
    public static class Builder {
        private final Context mActivity;
        private ArrayList<MyMenuItem> mMyMenuItems = new ArrayList<>();
        private int mBgColor = 0;
        private int mStatus = FloatMenuView.STATUS_LEFT;
        private boolean circleBg = false;//圆形背景
        private int mMenuBackgroundColor = -1;

        public Builder(Context activity) {
            mActivity = activity;
        }

        /**
         * Sets float background color
         */
        public Builder setMenuBackgroundColor(int color) {
            mMenuBackgroundColor = color;
            return this;
        }

        /**
         * Sets circle background to float
         */
        public Builder setCircleBg(boolean circleBg) {
            this.circleBg = circleBg;
            return this;
        }

        /**
         * Sets FloatMenuView status ,support {@link FloatMenuView#STATUS_LEFT} or  {@link FloatMenuView#STATUS_RIGHT}
         */
        public Builder setStatus(int status) {
            mStatus = status;
            return this;
        }

        /**
         * Creates FloatMenuView Items
         */
        public Builder setFloatItems(ArrayList<MyMenuItem> items) {
            mMyMenuItems = items;
            return this;
        }

        /**
         * Sets FloatMenuView background color
         */
        public Builder setBackgroundColor(int color) {
            mBgColor = color;
            return this;
        }

        /**
         * Builds FloatMenuView
         */
        public FloatMenuView create() {
            // Constructing the view here requires Utils.saveActivity to have been called already.
            final FloatMenuView view = new FloatMenuView(mActivity, mStatus);
            view.setItemList(mMyMenuItems);
            view.setBackgroundColor(mBgColor);
            view.setCircleBg(circleBg);
            //开始动画
            view.startAnim();
            // Setting this after startAnim still takes effect, because invalidate only schedules
            // onDraw for a later frame.
            view.setMenuBackgroundColor(mMenuBackgroundColor);
            return view;
        }
    }
}
