/*
 * Draws a grey full ring, then a colored arc over it whose sweep follows the progress field. The
 * first setProgress sets the value at once. The second animates toward a value, and each animation
 * frame writes the field and redraws.
 */
package com.pritavan.MiJobs.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.pritavan.MiJobs.R;

/**
 * Ring filled clockwise from 12 o'clock by progress out of 100.
 */
public class CircularProgressView extends View {
    private int progress;
    private ValueAnimator animator;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 4dp, converted to pixels by the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Fills from the current progress to the given one over ms milliseconds.
     */
    public void setProgress(int progress, long ms) {
        // Cancels any running animation and leaves progress where it stopped, so a new fill starts
        // from there: while going 0 to 80, a call at 40 for 60 animates 40 to 60.
        setProgress(this.progress);
        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(ms);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke so the ring is not clipped at the view's edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getResources().getColor(R.color.column_background));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.app_main_color));
        // Sweep is 360 times progress over 100, so 25 gives 90 degrees; values are not clamped.
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, paint);
    }
}
