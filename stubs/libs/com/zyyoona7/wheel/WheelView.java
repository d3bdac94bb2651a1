/*
 * Stand-in for com.zyyoona7.wheel.WheelView (zyyoona7 WheelView, not served by any registry): a
 * vertical wheel of items that is dragged or flung and settles on one item. Written from the
 * app's calls; also the wheel of the com.zyyoona7.picker and com.bigkoo.pickerview stand-ins.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a pixel offset into the item list, with item i centred at i times the item height;
 * scrollTo clamps the offset to the first and last item, takes the selected index by rounding, and
 * reports scroll and item changes. A drag moves the offset by the finger's travel; on release the
 * fling's end is rounded to the nearest item, and a posted runnable steps the scroller every 16 ms
 * until it finishes, then goes idle and reports the selection.
 */
public class WheelView<T> extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private List<T> data = new ArrayList<>();
    private int selected;
    // item i is centred when offset == i * itemHeight
    private int offset;
    private int state = SCROLL_STATE_IDLE;
    private int visibleItems = 5;
    private float lineSpacing;
    private int dividerColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker tracker;
    private float lastY;
    private OnWheelChangedListener listener;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrY());
                postDelayed(this, 16);
            } else {
                scrollTo(scroller.getFinalY());
                setState(SCROLL_STATE_IDLE);
                if (listener != null) listener.onWheelSelected(selected);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16, true);
        setLineSpacing(12, true);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (selected >= this.data.size()) selected = 0;
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Programmatic choices jump to the item (smooth or not), and are reported as a change.
     */
    public void setSelectedItemPosition(int position, boolean smooth) {
        if (data.isEmpty()) return;
        scroller.forceFinished(true);
        // The smooth flag is ignored and the wheel always jumps, unlike the library, which scrolls
        // to the item when smooth is true.
        scrollTo(Math.max(0, Math.min(data.size() - 1, position)) * itemHeight());
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float size, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        requestLayout();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics()) : spacing;
        offset = selected * itemHeight();
        requestLayout();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    /**
     * Lines above and below the centred item; a transparent colour draws none.
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, (int) (fm.bottom - fm.top + lineSpacing));
    }

    private void scrollTo(int y) {
        int h = itemHeight();
        offset = Math.max(0, Math.min(Math.max(0, data.size() - 1) * h, y));
        if (listener != null) listener.onWheelScroll(offset);
        int now = Math.round(offset / (float) h);
        if (now != selected && now < data.size()) {
            int old = selected;
            selected = now;
            if (listener != null) listener.onWheelItemChanged(old, now);
        }
        invalidate();
    }

    private void setState(int state) {
        if (this.state == state) return;
        this.state = state;
        if (listener != null) listener.onWheelScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (T item : data) width = Math.max(width, paint.measureText(String.valueOf(item)));
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int first = offset / h - visibleItems / 2 - 1;
        for (int i = Math.max(0, first); i < data.size() && i <= first + visibleItems + 2; i++) {
            float y = centerY + i * h - offset;
            // the centred item in full, the others fading with their distance from it
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * (visibleItems / 2f + 0.5f)));
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        if (Color.alpha(dividerColor) != 0) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(settle);
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setState(SCROLL_STATE_DRAGGING);
                scrollTo(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int h = itemHeight();
                scroller.fling(0, offset, 0, (int) -tracker.getYVelocity(), 0, 0, 0, (data.size() - 1) * h);
                // the fling ends on an item, the nearest one to where it would stop
                int end = Math.round(scroller.getFinalY() / (float) h) * h;
                scroller.forceFinished(true);
                scroller.startScroll(0, offset, 0, end - offset, Math.min(600, 100 + Math.abs(end - offset)));
                tracker.recycle();
                tracker = null;
                setState(SCROLL_STATE_SCROLLING);
                post(settle);
                break;
        }
        return true;
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
