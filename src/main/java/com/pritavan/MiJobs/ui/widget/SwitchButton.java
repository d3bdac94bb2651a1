/*
 * Draws a rounded track and a white thumb whose color and position follow checked. A tap computes
 * the opposite state and passes it to whichever listeners are set. It changes checked itself only
 * when neither listener is set, so with a listener the view changes only when a caller uses
 * setChecked.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritavan.MiJobs.R;

/**
 * On/off switch. A tap only asks for the other state: it is reported to the listeners, which set
 * it themselves with setChecked. Without a listener the tap sets it.
 */
public class SwitchButton extends View {
    /**
     * Changed only through setChecked, which also redraws.
     */
    private boolean checked;
    private OnStateChangedListener onStateChangedListener;
    private OnStateListener onStateListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick without any click listener being set.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public void setOnStateListener(OnStateListener listener) {
        this.onStateListener = listener;
    }

    @Override
    public boolean performClick() {
        // Runs the usual click handling first, including any OnClickListener and the accessibility
        // click event.
        super.performClick();
        boolean toOn = !checked;
        if (onStateListener == null && onStateChangedListener == null) {
            setChecked(toOn);
        }
        // Both listeners may be set; onStateListener is called first, then onStateChangedListener.
        if (onStateListener != null) {
            onStateListener.onTouch(toOn);
        }
        if (onStateChangedListener != null) {
            if (toOn) {
                onStateChangedListener.toggleToOn();
            } else {
                onStateChangedListener.toggleToOff();
            }
        }
        // Always reports the click as handled.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 28 dp, which resolveSize lets an exact spec override and an at-most spec
        // shrink: at density 2, 100 by 56 pixels unless the parent demands otherwise.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // the track, then the thumb at the right end when on, the left end when off
        rect.set(0, 0, w, h);
        paint.setColor(checked ? getResources().getColor(R.color.app_main_color) : Color.LTGRAY);
        // A corner radius of half the height turns both ends of the track into semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb's radius is 2 pixels under half the height, leaving a 2 pixel rim of track
        // around it.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public interface OnStateListener {
        /**
         * @param on the state the tap asks for
         */
        void onTouch(boolean on);
    }
}
