/*
 * Draws a vertical wheel picker for a list of strings, centered on the selected index.
 * Neighbouring items shrink and fade along a parabola of their distance from the center. Dragging
 * adds to mMoveLen, and each time the offset passes half an item spacing the selection moves by
 * one and the offset wraps back. On release, a Timer task posts to updateHandler every 10 ms, and
 * the handler steps mMoveLen toward zero by SPEED until it snaps, then reports the selection to
 * the listener. The Timer belongs to the view: it is cancelled on detach and created again on
 * attach.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义视图
 * 可选择数据的picker，可以复用（setData可以再次设置数据,但是要setSelected设置当前选中的item）
 */
public class PickerView extends View {
    public static final String TAG = "PickerView";
    /*自动回滚到中间的速度*/
    public static final float SPEED = 2;
    //项之间的间距系数(相对于最小字体大小)
    public static final float MARGIN_ALPHA = 2.8f;

    /**
     * 选中的view的TEXT颜色
     */
    private int mColorText;
    /**
     * view的尺寸
     */
    private int mViewHeight;
    private int mViewWidth;
    /*当前选中项*/
    private int mCurrentSelected;
    /*画笔*/
    private Paint mPaint;
    /*字体最大、最小大小*/
    private float mMaxTextSize;
    private float mMinTextSize;
    /*字体最大透明度*/
    private float mMaxTextAlpha = 255;
    /*字体最小透明度*/
    private float mMinTextAlpha = 127;
    private List<String> mDataList;
    /**
     * 滑动的距离
     */
    private float mMoveLen = 0;
    private boolean isInit = false;
    // 放在mTimer实例化一次，避免频繁创建对象
    private Timer mTimer;
    private MyTimerTask mTask;

    private onSelectListener mSelectListener;

    /*选中条目单位*/
    private String unit;

    /*选中条目背景颜色*/
    private Paint rectanglePaint;

    /*速度检测*/
    private VelocityTracker velocityTracker;

    /*按下的地方*/
    private float lastDownY;

    /**
     * The Handler is built when the view is constructed, so it binds to that thread's Looper;
     * ticks from the Timer thread are handled there, and mMoveLen and invalidate change only on
     * that thread.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Within one step of zero, the offset snaps to 0 and the task ends; for example, 5.5
            // becomes 3.5, then 1.5, then 0.
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                    // This runs only while a task exists and the task is cleared just above, so
                    // each settle reports the selection once.
                    performSelect();
                }
            } else {
                // 这里mMoveLen / Math.abs(mMoveLen)是为了保有mMoveLen的正负号，以实现上滚或下滚
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
            }
            // Each tick redraws with the new offset, which produces the settling animation.
            invalidate();
        }
    };


    public PickerView(Context context) {
        super(context);
        init(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 回调接口
     */
    public interface onSelectListener {
        /**
         * text is the selected entry without the unit suffix, and position is its index.
         */
        void onSelect(String text, int position);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 通知选中回调
     */
    private void performSelect() {
        // This needs mCurrentSelected to be within mDataList, or get throws; an empty list reports
        // nothing (doUp leaves the index at -1 there).
        if (mSelectListener != null && !mDataList.isEmpty())
            mSelectListener.onSelect(mDataList.get(mCurrentSelected), mCurrentSelected);
    }

    /**
     * The list is reset when none is held, when the size differs, when the new list lacks an old
     * entry, or when force is true. Otherwise both the old list object and the old selection stay.
     */
    public void setData(List<String> datas, boolean force) {
        // 数据有变化或强制设置时，重置数据并选中中间项
        if (mDataList == null || (datas.size() != mDataList.size()) || !datas.containsAll(mDataList) || force) {
            // The selection resets to the middle: 5 items give index 2, 4 give index 2, and an
            // empty list gives 0.
            mCurrentSelected = datas.size() / 2;
            mDataList = datas;
        }
        invalidate();
    }

    public void setData(List<String> datas) {
        setData(datas, false);
    }

    /**
     * 设置初始选中项
     *
     * @param selected
     */
    public void setSelected(int selected) {
        // No bounds check and no redraw happen here; drawing shows an empty selected row while the
        // index is out of range.
        mCurrentSelected = selected;
    }


    /**
     * 选中项后移一位
     */
    private void moveHeadToTail() {
        // Not clamped here; doUp pulls the index back inside the list when the finger lifts.
        mCurrentSelected++;
    }

    /**
     * 选中项前移一位
     */
    private void moveTailToHead() {
        mCurrentSelected--;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // onDraw reads these sizes again every frame, so later layout changes are picked up.
        mViewHeight = getHeight();
        mViewWidth = getWidth();

        isInit = true;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs为null时返回的TypedArray使用默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PickerView);

        // The text color comes from the background_color attribute and the fill of the selected
        // row from backcolor_color.
        mColorText = ta.getColor(R.styleable.PickerView_background_color, getResources().getColor(R.color.board_black_text));
        int backcolor = ta.getColor(R.styleable.PickerView_backcolor_color, getResources().getColor(R.color.white_background));
        // The defaults are 20 dp for the largest text and 15 dp for the smallest, converted to
        // pixels.
        mMaxTextSize = ta.getDimension(R.styleable.PickerView_big_text_size, Utils.dip2px(getContext(), 20));
        mMinTextSize = ta.getDimension(R.styleable.PickerView_small_text_size, Utils.dip2px(getContext(), 15));

        unit = ta.getString(R.styleable.PickerView_textunit);
        // The unit is appended only to the selected item when it is drawn.
        if (unit == null)
            unit = "";
        // One Timer is kept for the whole view, and each settle schedules a new task on it.
        mTimer = new Timer();
        mDataList = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);

        //选中条目背景色
        rectanglePaint = new Paint();
        rectanglePaint.setAntiAlias(true);
        rectanglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rectanglePaint.setColor(backcolor);

        if (ta != null)
            ta.recycle();

        // The tracker is recycled on detach, and onTouchEvent obtains a new one if it is null.
        velocityTracker = VelocityTracker.obtain();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewHeight = getHeight();
        mViewWidth = getWidth();

        isInit = true;
        if (isInit)
            drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        //先绘制选中的text再往上往下绘制其余的text
        float scale = parabola(mViewHeight / 4.0f, mMoveLen);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        // This is the horizontal center of the area inside the padding, where the center-aligned
        // text is placed.
        float x = (float) (mViewWidth + getPaddingLeft() - getPaddingRight()) / 2;
        // The selected text follows the finger by mMoveLen, then moves by half the sum of the
        // font's top and bottom so that the glyphs center on that y. The band drawn next spans one
        // item spacing, for example y 179 to 221 for height 400 and spacing 42.
        float baseline = (float) (mViewHeight / 2.0 + mMoveLen);
        //text居中绘制，
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();

//选中条目
        baseline = (float) (baseline - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 画背景框
        canvas.drawRect(0, (float) ((mViewHeight / 2.0 - mMinTextSize * MARGIN_ALPHA + mViewHeight / 2.0) / 2.0), getWidth(), (float) ((mViewHeight / 2.0 + mMinTextSize * MARGIN_ALPHA + mViewHeight / 2.0) / 2.0), rectanglePaint);

        if (mDataList != null && mDataList.size() > 0) {
            // An index outside the list draws an empty string instead of reading the list.
            if (mCurrentSelected >= 0 && mCurrentSelected < mDataList.size())
                canvas.drawText(mDataList.get(mCurrentSelected) + unit, x, baseline, mPaint);
            else
                canvas.drawText("", x, baseline, mPaint);

            // Every item above and below is drawn; items farther out than the zero point get scale
            // 0, so they appear at minimum size and alpha.
            for (int i = 1; mCurrentSelected - i >= 0; i++) {
                drawOtherText(canvas, i, -1);
            }
            for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
                drawOtherText(canvas, i, 1);
            }
        }

    }

    /**
     * @param canvas
     * @param position 距离mCurrentSelected的差值
     * @param type     1表示向下绘制，-1表示向上绘制
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
        // d is the distance from the center. For example, with spacing 42 and mMoveLen 10, the row
        // below (type 1) gets d = 52 and y = 252 for height 400, and the row above gets d = 32 and
        // y = 168, so both move down by 10 with the selected row.
        float d = mMinTextSize * MARGIN_ALPHA * position + type * mMoveLen;
        float scale = parabola(mViewHeight / 4.0f, d);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;

        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        float y = (float) (mViewHeight / 2.0 + type * d);
        //text居中绘制，
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // Rows whose index falls outside the list draw nothing visible.
        if (mCurrentSelected + type * position >= 0 && mCurrentSelected + type * position < mDataList.size())
            canvas.drawText(mDataList.get(mCurrentSelected + type * position), (float) ((mViewWidth + getPaddingLeft() - getPaddingRight()) / 2.0),
                    baseline, mPaint);
        else
            canvas.drawText("", (float) ((mViewWidth + getPaddingLeft() - getPaddingRight()) / 2.0), baseline, mPaint);

    }

    /**
     * 抛物线
     *
     * @param zero 零点坐标
     * @param x    偏移量
     * @return scale
     */
    private float parabola(float zero, float x) {
        // This gives 1 at x = 0 and falls to 0 at |x| = zero; beyond that, the negative result is
        // clamped to 0.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is null after a detach, so it is obtained again here.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        //记录触摸事件
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture over: settle as when the finger lifts.
            case MotionEvent.ACTION_UP:
                //处理当前选中的项目
                doUp(event);
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    /**
     * 手指滑动
     * 对mMoveLen的值进行累计，当mMoveLen的值大于Item高度时，上移一项，并将mMoveLen的值减小一个
     * Item的高度；当mMoveLen的值小于负的Item高度，下移一项，并将mMoveLen加一个Item高度。上述所说
     * 的移动是指移动Item的位置
     *
     * @param event
     */
    private void doMove(MotionEvent event) {
        // The velocity is only logged and does not affect scrolling.
        velocityTracker.computeCurrentVelocity(1000);
        Log.e(TAG, "velocityTraker" + velocityTracker.getXVelocity());
        // The offset grows by the distance moved since the previous event, not since the finger
        // went down.
        mMoveLen += (event.getY() - lastDownY);

        Log.e(TAG, "doMove: mMoveLen=" + mMoveLen);
        // Past half a spacing, the selection shifts by one and the offset wraps by a full spacing;
        // for example, with spacing 42, mMoveLen 25 becomes -17 and the selected index goes down
        // by one, so the text does not jump. Only one shift happens per event.
        if (mMoveLen > MARGIN_ALPHA * mMinTextSize / 2) {
            // 往下滑超过离开距离
            moveTailToHead();
            mMoveLen = mMoveLen - MARGIN_ALPHA * mMinTextSize;
        } else if (mMoveLen < -MARGIN_ALPHA * mMinTextSize / 2) {
            // 往上滑超过离开距离
            moveHeadToTail();
            mMoveLen = mMoveLen + MARGIN_ALPHA * mMinTextSize;
        }
        // 记录手指当前位置
        lastDownY = event.getY();
        invalidate();
    }

    /**
     * 手指离开屏幕
     * 取消正在滚动的任务，重新开启Timer和自定义的TimerTask
     *
     * @param event
     */
    private void doUp(MotionEvent event) {
        //选中项越界时修正到边界
        if (mCurrentSelected < 0)
            mCurrentSelected = 0;
        // With an empty list this leaves the index at -1.
        if (mCurrentSelected >= mDataList.size())
            mCurrentSelected = mDataList.size() - 1;


        //没有偏移时无需回滚
        if (Math.abs(mMoveLen) < 0.0001) {
            // A lift without any offset returns here, so no settle runs and no selection is
            // reported.
            mMoveLen = 0;
            return;
        }
        // 当前有正在运行的任务时，取消
        if (mTask != null) {
            // A settle that is still running is replaced so that only one task drives the handler.
            mTask.cancel();
            mTask = null;
        }
        mTask = new MyTimerTask(updateHandler);
        // The task starts at once and repeats every 10 ms until the handler cancels it.
        mTimer.schedule(mTask, 0, 10);
    }


    /*按下处理*/
    private void doDown(MotionEvent event) {
        // Pressing again stops a settle midway and keeps mMoveLen, so the next drag continues from
        // the current offset without a selection callback.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        //设置按下时候的y
        lastDownY = event.getY();
    }

    public void setmColorText(int mColorText) {
        // The paint is updated as well, because drawing reads the color from mPaint and not from
        // the field.
        this.mColorText = mColorText;
        mPaint.setColor(mColorText);
        invalidate();
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        // The value is given in dp and stored in pixels; no redraw is requested.
        this.mMaxTextSize = Utils.dip2px(getContext(), mMaxTextSize);
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.mMinTextSize = Utils.dip2px(getContext(), mMinTextSize);
    }

    public void setmCurrentSelected(int mCurrentSelected) {
        // No bounds check or redraw happens; this works like setSelected(int).
        this.mCurrentSelected = mCurrentSelected;
    }

    public int getmCurrentSelected() {
        return mCurrentSelected;
    }

    public String getValue() {
        // mCurrentSelected must be a valid index into the list for get to succeed.
        return mDataList.get(mCurrentSelected);
    }

    public List<String> getmDataList() {
        return mDataList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This recreates the Timer that onDetachedFromWindow cancelled, so settling works after
        // the view is attached again.
        if (mTimer == null) mTimer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view's Timer thread ends here; it starts again if the view is attached again.
        mTimer.cancel();
        mTimer = null;
        // This returns the tracker to the pool; onTouchEvent obtains a new one on the next touch.
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = null;
    }


    /**
     * 定时器
     */
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // An empty message is enough, because the handler only needs the tick to step the
            // offset on its own thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
