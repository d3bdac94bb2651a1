/*
 * Draws a circular progress ring: a filled background oval over the whole view, a dashed full-turn
 * track inset by the padding, a solid arc from the top running clockwise whose length follows the
 * progress within min to max, and a dot at that arc's end. onMeasure derives the centre and the
 * dot's orbit radius from the measured size. onDraw clamps the progress and maps it to degrees.
 * setProgress and setRange change the values onDraw reads.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.utils.Utils;

public class RoundSeekBar extends View {
    private static final String TAG = "RoundSeekBar";
    boolean isSeeking;
    private Context mContext;
    private AttributeSet mAttrs;
    Paint selectionInPaint;
    int centerX;
    int centerY;
    /**
     * Defaults are 20 to 70 with progress starting at 20. progress may hold a value outside the
     * range, because onDraw clamps only the copy it draws with.
     */
    int min = 20;
    int max = 70;
    int progress = this.min;
    /**
     * -90 puts the arc start at the top, since Canvas angles run clockwise from the 3 o'clock
     * direction; a sweep of 360 makes the whole range one full turn.
     */
    int startAngle = -90;
    int swipeAngle = 360;
    int padding;
    int lineWidth;
    int radius;
    int selectPointWidth;
    Paint backTracePaint;
    Paint backgroundPaint;
    Paint frontTracePaint;
    private OnProgressChangedListener listener;

    public RoundSeekBar(Context context) {
        super(context);
        this.mContext = context;
        this.init();
    }

    public RoundSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttrs = attrs;
        this.init();
    }

    public RoundSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mAttrs = attrs;
        this.init();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The dot's orbit radius comes from the width alone, while the track's oval uses both width
     * and height, so the dot sits exactly on the track only in a square view. Example: 300 px wide
     * with 50 px padding gives radius 100.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.centerX = this.getMeasuredWidth() / 2;
        this.centerY = this.getMeasuredHeight() / 2;
        this.radius = this.centerX - this.padding;
    }

    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    private void init() {
        TypedArray a = mContext.obtainStyledAttributes(mAttrs, R.styleable.RoundSeekBar);
        // Given in dp, with defaults of 50, 1 and 7.
        this.padding = Utils.dip2px(mContext, a.getFloat(R.styleable.RoundSeekBar_ringPadding, 50));
        this.lineWidth = Utils.dip2px(mContext, a.getFloat(R.styleable.RoundSeekBar_arcLineWidth, 1));
        this.selectPointWidth = Utils.dip2px(mContext, a.getFloat(R.styleable.RoundSeekBar_selectPointWidth, 7));
        a.recycle();
        //画整个背景色
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(getResources().getColor(R.color.app_minor_color));
        this.backgroundPaint.setAntiAlias(true);
        //画整个背景圆环
        this.backTracePaint = new Paint();
        this.backTracePaint.setStyle(Paint.Style.STROKE);
        this.backTracePaint.setColor(Color.parseColor("#DCDCDC"));
        this.backTracePaint.setStrokeWidth(this.lineWidth);
        this.backTracePaint.setAntiAlias(true);
        // Dashes of 20 px drawn and 5 px skipped, starting at phase 0.
        this.backTracePaint.setPathEffect(new DashPathEffect(new float[]{20, 5}, 0));
        //画进度圆环
        this.frontTracePaint = new Paint();
        this.frontTracePaint.setStyle(Paint.Style.STROKE);
        this.frontTracePaint.setColor(this.getContext().getResources().getColor(R.color.white_background));
        this.frontTracePaint.setStrokeWidth(this.lineWidth);
        this.frontTracePaint.setAntiAlias(true);
        //画进度点
        this.selectionInPaint = new Paint();
        this.selectionInPaint.setColor(this.getContext().getResources().getColor(R.color.white_background));
        this.selectionInPaint.setAntiAlias(true);
    }

    /**
     * Stores the raw value and requests a redraw; out-of-range values are accepted and clamped
     * only when drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }

    /**
     * No redraw is requested, so a new range shows once something else invalidates the view, such
     * as setProgress.
     */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With useCenter false and the paint's default fill style, a 360 degree sweep fills an
        // oval covering the whole view.
        canvas.drawArc(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), 0.0F, 360, false, this.backgroundPaint);
        RectF rectF = new RectF(this.padding, this.padding, this.getMeasuredWidth() - this.padding, this.getMeasuredHeight() - this.padding);
        canvas.drawArc(rectF, this.startAngle, this.swipeAngle, false, this.backTracePaint);
        canvas.save();
        canvas.rotate(this.startAngle, this.centerX, this.centerY);
        canvas.rotate(this.swipeAngle, this.centerX, this.centerY);
        canvas.restore();
        // Clamping a local copy leaves the stored progress as set. Example with min 20 and max 70:
        // progress 45 gives 360 / 50 * 25 = 180 degrees, a half ring ending at the bottom, and
        // progress 90 is drawn as 70, a full ring. The int cast truncates, so progress 21 gives
        // 7.2, drawn as 7 degrees.
        int progress = this.progress > this.max ? this.max : this.progress;
        progress = progress < this.min ? this.min : progress;
        float angle = (int) (this.swipeAngle * 1.0F / (this.max - this.min) * (progress - this.min));
        canvas.drawArc(rectF, this.startAngle, angle, false, this.frontTracePaint);
        canvas.save();
        // Rotating by the start angle plus the progress angle about the centre carries the point
        // at centerX + radius, which lies at 3 o'clock, to the end of the progress arc, so the dot
        // needs no trigonometry. Its radius is half the line width plus selectPointWidth.
        canvas.rotate(this.startAngle, this.centerX, this.centerY);
        canvas.rotate(angle, this.centerX, this.centerY);
        canvas.drawCircle(this.centerX + this.radius, this.centerY, this.lineWidth / 2 + this.selectPointWidth, this.selectionInPaint);
        canvas.restore();
    }

    private int getTouchDegrees(MotionEvent event) {
        int degress = (int) Math.toDegrees(Math.atan((event.getY() - this.centerY) / (event.getX() - this.centerX)));
        if (event.getX() > this.centerX) {
            degress += 360;
        } else {
            degress += 180;
        }

        return degress;
    }

    private void seekToDegress(int degress) {
        this.progress = (degress - this.startAngle) * (this.max - this.min) / this.swipeAngle + this.min;
        this.invalidate();
    }

    public interface OnProgressChangedListener {
        void onStartSeeking(int progress);

        void onSeeking(int progress);

        void onEndSeeking(int progress);
    }
}
