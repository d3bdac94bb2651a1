/*
 * Draws stacked column charts with hellocharts in two forms. The sleep chart has three white parts
 * of decreasing opacity per column; the range chart has two parts in colours chosen by the caller.
 * Both update methods build a labelled column per x value, attach right and bottom axes, bind the
 * data, then set a viewport from 0 up to 1.2 times the largest column total. The divider,
 * dotted-line, unit and sleep-axis settings are plain fields read on each update, so their setters
 * must be called before an update to take effect.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 实现：柱状图堆积显示
 *
 */

public class ColumnChartManager {
    private Context mContext;
    private ColumnChartView mChart;

    private boolean isLimited = false;
    /**
     * Default divider value; in limited mode the y top is at least 1.2 times it, here 6000.
     */
    private int limitedValue = 5000;
    private boolean hasDottedLine = false;       // 右侧栏是否有虚线
    private String limitedValueUnit = "(步)";

    // 是否为睡眠数据图表
    private boolean isSleepTime = false;

    public ColumnChartManager(ColumnChartView mChart, Context mContext) {
        this.mContext = mContext;
        this.mChart = mChart;
        // Value touches are enabled so the listener given to setListener receives column taps.
        this.mChart.setValueTouchEnabled(true);
    }

    public void updateSleepChart(List<String> xAxis, List<Integer> awakenTime,
                                 List<Integer> lightTime, List<Integer> deepTime)
    {
        // xAxis sets the column count; awakenTime, lightTime and deepTime must each have at least
        // that many entries.
        int numRows = xAxis.size();   // 表中列数

        // X轴数值数据
        List<AxisValue> axisXValues = new ArrayList<>();

        // 真正的列数据封装类（一个Column对象代表一列或一个堆积数据）
        List<Column> rowColumns = new ArrayList<>();

        // 保存每列三组数据的总和，用于计算最大值
        List<Integer> allTime = new ArrayList<>();
        for (int i = 0; i < numRows; i++) {
            // 当前所处X轴值
            AxisValue aValue = new AxisValue(i);
            aValue.setLabel(xAxis.get(i));  // 日历中显示的日期
            // 添加到X轴值的集合里
            axisXValues.add(aValue);

            List<SubcolumnValue> values = new ArrayList<>();

            // 添加三种透明度的白色数据
            values.add(new SubcolumnValue(awakenTime.get(i), Color.WHITE));
            // The same white at a lower alpha for each further part, so the three parts are told
            // apart by opacity.
            values.add(new SubcolumnValue(lightTime.get(i), Color.parseColor("#88FFFFFF")));
            values.add(new SubcolumnValue(deepTime.get(i), Color.parseColor("#33FFFFFF")));

            // 将该列的总和添加到allTime中
            allTime.add(awakenTime.get(i) + lightTime.get(i) + deepTime.get(i));

            Column column = new Column(values);
            rowColumns.add(column);
        }

        ColumnChartData data = new ColumnChartData(rowColumns);

        data.setStacked(true);
        // 设置极限值（分割线）
        data.setLimitedValue(limitedValue);
        data.setLimited(isLimited);
        data.setLimitedValueUnit(limitedValueUnit);

        // Y轴显示的内容
        Axis axisY = new Axis();
        axisY.setTextSize(11);
        axisY.setIsSleepTime(isSleepTime);
        axisY.setHasLines(hasDottedLine);

        // 设置线和数字的颜色
        axisY.setLineColor(Color.WHITE);
        axisY.setTextColor(Color.WHITE);
        data.setAxisYRight(axisY);

        // 设置X轴值
        Axis axisX = new Axis();
        axisX.setTextColor(Color.WHITE);
        axisX.setTextSize(11);  // 设置x轴值的大小
        axisX.setValues(axisXValues);
        data.setAxisXBottom(axisX);

        // 设置每个柱体间的宽度间隔
        data.setFillRatio(0.7f);

        // 超出屏幕范围的表格能不能被拖动
        mChart.setInteractive(true);
        mChart.setZoomEnabled(false);
        // Data is bound before the viewport is read below, so getMaximumViewport reflects these
        // columns and only its top and bottom are then replaced.
        mChart.setColumnChartData(data);
        // 使用极限值时，上限要同时考虑极限值
        if(isLimited){
            // Counting the divider in the maximum keeps the line inside the visible range; when
            // limited mode is off it has no effect on the top.
            allTime.add(limitedValue);
        }

        int axisYTop = 0;
        int axisYBottom = 0;

        for(int value: allTime){
            if(value > axisYTop) axisYTop = value;

        }

        // 顶部值上移，避免表格顶部显示不全
        axisYTop = (int) (axisYTop * 1.2);
        // Totals of 4000 and 4500 with limited mode at 5000 give a maximum of 5000 and a top of
        // 6000. Without limited mode the top is (int)(4500 * 1.2) = 5400. The bottom is always 0.
        Viewport viewport = new Viewport(mChart.getMaximumViewport());
        viewport.top = axisYTop;
        viewport.bottom = axisYBottom;

        mChart.setMaximumViewport(viewport);
        // The current viewport gets the same range after the maximum is set, so the whole fitted
        // range is shown at once.
        mChart.setCurrentViewport(viewport);

        mChart.invalidate();

    }

    /**
     * Same steps as updateSleepChart, with two parts per column: leftData first and rightData
     * second, each in its given colour.
     */
    public void updateRangeChart(List<String> xAxis, List<Integer> leftData, int leftColor,
                                 List<Integer> rightData, int rightColor){
        // leftData and rightData must each hold at least xAxis.size() values.
        int numRows = xAxis.size();   // 表中列数

        // X轴数值数据
        List<AxisValue> axisXValues = new ArrayList<>();

        // 真正的列数据封装类（一个Column对象代表一列或一个堆积数据）
        List<Column> rowColumns = new ArrayList<>();

        // 保存每列两组数据的总和，用于计算最大值
        List<Integer> allSteps = new ArrayList<>();

        for (int i = 0; i < numRows; i++) {
            // 当前所处X轴值
            AxisValue aValue = new AxisValue(i);
            aValue.setLabel(xAxis.get(i));  // 日历中显示的日期
            // 添加到X轴值的集合里
            axisXValues.add(aValue);

            List<SubcolumnValue> values = new ArrayList<>();

            // 添加两种颜色的数据
            values.add(new SubcolumnValue(leftData.get(i), leftColor));
            values.add(new SubcolumnValue(rightData.get(i), rightColor));

            // 将该列的总和添加到allSteps中
            allSteps.add(leftData.get(i) + rightData.get(i));

            Column column = new Column(values);
            rowColumns.add(column);
        }

        ColumnChartData data = new ColumnChartData(rowColumns);

        data.setStacked(true);
        // 设置极限值（分割线）
        data.setLimitedValue(limitedValue);
        data.setLimited(isLimited);
        data.setLimitedValueUnit(limitedValueUnit);

        // Y轴显示的内容
        Axis axisY = new Axis();
        axisY.setTextSize(11);
        axisY.setIsSleepTime(isSleepTime);
        axisY.setHasLines(hasDottedLine);

        // 设置线和数字的颜色
        axisY.setLineColor(Color.WHITE);
        axisY.setTextColor(Color.WHITE);
        data.setAxisYRight(axisY);

        // 设置X轴值
        Axis axisX = new Axis();
        axisX.setTextColor(Color.WHITE);
        axisX.setTextSize(11);  // 设置x轴值的大小
        axisX.setValues(axisXValues);
        data.setAxisXBottom(axisX);

        // 设置每个柱体间的宽度间隔
        data.setFillRatio(0.7f);

        // 超出屏幕范围的表格能不能被拖动
        mChart.setInteractive(true);
        mChart.setZoomEnabled(false);
        mChart.setColumnChartData(data);
        // 使用极限值时，上限要同时考虑极限值
        if(isLimited){
            // As in the sleep chart, the divider value joins the totals only in limited mode.
            allSteps.add(limitedValue);
        }

        int axisYTop = 0;
        int axisYBottom = 0;

        for(int value: allSteps){
            if(value > axisYTop) axisYTop = value;

        }

        // 顶部值上移，避免表格顶部显示不全
        axisYTop = (int) (axisYTop * 1.2);
        // Same fitting as above: totals 800 and 1200 without limited mode give a top of (int)(1200
        // * 1.2) = 1440 and a bottom of 0.
        Viewport viewport = new Viewport(mChart.getMaximumViewport());
        viewport.top = axisYTop;
        viewport.bottom = axisYBottom;

        mChart.setMaximumViewport(viewport);
        mChart.setCurrentViewport(viewport);

        mChart.invalidate();
    }

    /**
     * 判断是否启用分割线（极限）模式
     */
    public boolean isLimited() {
        return isLimited;
    }

    /**
     * 设置是否启用分割分割线（极限）模式（默认为否）
     */
    public void setLimited(boolean limited) {
        // Read only on the next update; a chart already drawn keeps its divider state until it is
        // updated again.
        isLimited = limited;
    }

    /**
     *  获取分割线（极限）值
     */
    public int getLimitedValue() {
        return limitedValue;
    }

    /**
     * 设置极限值（分割线）
     */
    public void setLimitedValue(int limitedValue) {
        this.limitedValue = limitedValue;
    }

    /**
     * 获取当前右侧栏显示标记
     */
    public String getLimitedValueUnit() {
        return limitedValueUnit;
    }

    /**
     * 设置右侧栏显示标记
     */
    public void setLimitedValueUnit(String limitedValueUnit) {
        this.limitedValueUnit = limitedValueUnit;
    }

    /**
     * 判断是否显示虚线
     */
    public boolean isHasDottedLine() {
        return hasDottedLine;
    }

    /**
     * 设置是否需要显示虚线
     */
    public void setHasDottedLine(boolean hasDottedLine) {
        // Controls the lines on the right axis from the next update on.
        this.hasDottedLine = hasDottedLine;
    }

    /**
     *  设置点击事件监听器
     */
    public void setListener(ColumnChartOnValueSelectListener listener){
        this.mChart.setOnValueTouchListener(listener);
    }

    public boolean isSleepTime() {
        return isSleepTime;
    }

    public void setIsSleepTime(boolean isSleepTime) {
        // Passed to the right axis on the next update of either chart.
        this.isSleepTime = isSleepTime;
    }
}
