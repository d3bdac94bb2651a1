/*
 * Image view that clips its drawing to a rounded rectangle, or to an oval filling the view when
 * isCircle is set. Both the corner radius and the circle flag come from XML attributes read once
 * at construction, and setRadius can change the radius afterwards.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.utils.Utils;

public class RoundImageView extends AppCompatImageView {
    private static final String TAG = "RoundImageView";
    private Context context;
    private AttributeSet attrs;
    private boolean isCircle;
    private int radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    /**
     * Only stores the value; no invalidate is requested, so the new radius appears on the next
     * redraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    private void init() {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension gives pixels already; the default is 40dp.
        radius = (int) a.getDimension(R.styleable.RoundImageView_radius, Utils.dip2px(context, 40));
        isCircle = a.getBoolean(R.styleable.RoundImageView_isCircle, false);
        a.recycle();
    }

    /**
     * The clip is set before super.onDraw so the image is painted only inside the path. In circle
     * mode the radii are half the width and half the height, so a 100 by 60 view is clipped to a
     * 100 by 60 oval, not a circle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        if (isCircle) {//圆形图片
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth() / 2, getHeight() / 2, Path.Direction.CW);
        } else {
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
