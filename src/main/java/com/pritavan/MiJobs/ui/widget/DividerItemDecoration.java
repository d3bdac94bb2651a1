/*
 * Draws a divider drawable between RecyclerView items and reserves room for it, taking the
 * drawable from the theme's listDivider attribute. getItemOffsets leaves a gap after every item:
 * below it for a vertical list, to its right for a horizontal one. onDraw paints the divider into
 * that gap by walking the currently attached children. The orientation picks which pair of
 * behaviours applies and is checked when set.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "app-DividerItemDecoration";  // log标签

    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;// 0
    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;      // 1

    /**
     * A single-entry attribute array, so the divider is read from index 0 of the styled
     * attributes.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider      // 系统属性中分隔元素的android:listDivider属性
    };

    /**
     * The context's theme must define listDivider, because the drawing and offset code use this
     * drawable without a null check.
     */
    private Drawable mDivider;      // drawable
    private int mOrientation;       // 方向


    /**
     * @param context     上下文
     * @param orientation 分隔线方向 HORIZONTAL_LIST and  VERTICAL_LIST
     */
    public DividerItemDecoration(Context context, int orientation) {
        // 获取系统的listDivider属性（分隔元素）
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        // 获取0位置的元素
        mDivider = array.getDrawable(0);
        // 释放TypedArray
        array.recycle();
        // Going through the setter makes a bad orientation throw at construction.
        setOrientation(orientation);
    }



    /**
     * 设置分隔线方向
     *
     * @param orientation
     */
    public void setOrientation(int orientation) {
        //  其他的值会报错
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * @param canvas         用于绘制的画布
     * @param recyclerView   列表
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Log.v("recyclerview - itemdecoration", "onDraw()");
        // 根据方向参数选择方向
        if (mOrientation == VERTICAL_LIST) {
            // onDraw paints before the item views, so a divider under an item would be hidden; the
            // offsets from getItemOffsets keep it in the gap.
            drawVertical(canvas, recyclerView);
        } else {
            drawHorizontal(canvas, recyclerView);
        }
    }

    /**
     * 为垂直列表绘制分割线
     *
     * @param canvas  用于绘制的画布
     * @param parent  列表
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // 获取RecyclerView左右的padding值
        final int left = parent.getPaddingLeft();
        // The divider spans the list's inner width, inset by its horizontal padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        // 获取RecyclerView中子控件的个数，用于循环子控件
        final int childCount = parent.getChildCount();
        // 遍历所有子控件
        for (int i = 0; i < childCount; i++) {
            // 获取每一个item对象
            final View child = parent.getChildAt(i);
            // Only attached children are walked, so dividers are drawn for visible rows, including
            // one after the last. A child bottom of 200 with bottomMargin 8 and a 2px divider
            // gives bounds from 208 to 210.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 分割线顶部位置（即：item的底部 + 下外边距）
            final int top = child.getBottom() + params.bottomMargin;
            // 确定分割线位置
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            // 绘制item分割线
            mDivider.draw(canvas);
        }
    }

    /**
     * 为水平列表绘制分割线
     *
     * @param canvas
     * @param parent
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // The divider spans the list's inner height, inset by its vertical padding. A child whose
        // right edge is 300 with rightMargin 4 gets a divider starting at x = 304.
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        // 获取RecyclerView中子控件的个数
        final int childCount = parent.getChildCount();
        // 遍历所有子控件
        for (int i = 0; i < childCount; i++) {
            // 获取每一个item对象
            final View child = parent.getChildAt(i);
            // 获取item的LayoutParams
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            // 获取左边位置（即：item的右边位置 + 右外边距）
            final int left = child.getRight() + params.rightMargin;
            // 获取右边位置（ = 左边位置 + 分割线的固有高度）
            final int right = left + mDivider.getIntrinsicHeight();

            // 调试输出
            Log.i(TAG, "drawHorizontal: " + left + "," + top + "," + right + "," + bottom);

            // 确定分割线位置
            mDivider.setBounds(left, top, right, bottom);

            // 绘制分割线
            mDivider.draw(canvas);
        }
    }

    /**
     * 控制item间的距离
     *
     * @param outRect
     * @param itemPosition
     * @param parent
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item, including the last, gets a bottom gap equal to the divider height, which
            // is the space drawVertical paints into.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // Horizontal lists reserve the divider's intrinsic width on each item's right side.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
