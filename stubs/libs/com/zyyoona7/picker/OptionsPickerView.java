/*
 * Stand-in for com.zyyoona7.picker.OptionsPickerView (zyyoona7 WheelView's picker, not served by
 * any registry): up to three independent wheels side by side. Written from
 * ui/widget/PickerViewDialog's calls.
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zyyoona7.wheel.WheelView;

import java.util.List;

/**
 * Lays out three WheelViews side by side with equal width, passes every text, spacing and
 * visible-count setting to all three, and gives each wheel its own list, hiding a wheel whose list
 * is null; the wheels are not linked, so choosing in one never changes another's data.
 */
public class OptionsPickerView<T> extends LinearLayout {
    private final WheelView<T> wv1;
    private final WheelView<T> wv2;
    private final WheelView<T> wv3;

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        wv1 = addWheel(context);
        wv2 = addWheel(context);
        wv3 = addWheel(context);
    }

    private WheelView<T> addWheel(Context context) {
        WheelView<T> wheel = new WheelView<>(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * A wheel without data is hidden.
     */
    public void setData(List<T> data1, List<T> data2, List<T> data3) {
        setWheel(wv1, data1);
        setWheel(wv2, data2);
        setWheel(wv3, data3);
    }

    public void setData(List<T> data1, List<T> data2) {
        setData(data1, data2, null);
    }

    public void setData(List<T> data1) {
        setData(data1, null, null);
    }

    private void setWheel(WheelView<T> wheel, List<T> data) {
        wheel.setData(data);
        wheel.setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        wv1.setLineSpacing(spacing, isDp);
        wv2.setLineSpacing(spacing, isDp);
        wv3.setLineSpacing(spacing, isDp);
    }

    public void setTextSize(float size, boolean isSp) {
        wv1.setTextSize(size, isSp);
        wv2.setTextSize(size, isSp);
        wv3.setTextSize(size, isSp);
    }

    public void setVisibleItems(int visibleItems) {
        wv1.setVisibleItems(visibleItems);
        wv2.setVisibleItems(visibleItems);
        wv3.setVisibleItems(visibleItems);
    }

    public WheelView<T> getOptionsWv1() {
        return wv1;
    }

    public WheelView<T> getOptionsWv2() {
        return wv2;
    }

    public WheelView<T> getOptionsWv3() {
        return wv3;
    }

    public void setOpt1SelectedPosition(int position, boolean smooth) {
        wv1.setSelectedItemPosition(position, smooth);
    }

    public void setOpt2SelectedPosition(int position, boolean smooth) {
        wv2.setSelectedItemPosition(position, smooth);
    }

    public void setOpt3SelectedPosition(int position, boolean smooth) {
        wv3.setSelectedItemPosition(position, smooth);
    }

    public T getOpt1SelectedData() {
        return wv1.getSelectedItemData();
    }

    public T getOpt2SelectedData() {
        return wv2.getSelectedItemData();
    }

    public T getOpt3SelectedData() {
        return wv3.getSelectedItemData();
    }

    public int getOpt1SelectedPosition() {
        return wv1.getSelectedItemPosition();
    }

    public int getOpt2SelectedPosition() {
        return wv2.getSelectedItemPosition();
    }

    public int getOpt3SelectedPosition() {
        return wv3.getSelectedItemPosition();
    }
}
