/*
 * Builds a stacked column chart with one column per x label, each made of a wake part and a sleep
 * part, and fits the vertical range to the data. Every public update overload fills in defaults
 * and ends in the nine-argument updateRangeChart. That method builds the columns and axes, binds
 * them to the chart, then fixes the viewport. The y range lives in the axisYTop and axisYBottom
 * fields, which are reset at the start of each update and raised by setYaxis.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pritavan.MiJobs.R;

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

public class ChartManager {
    private static final String TAG = "ChartManager";
    private Context mContext;
    private ColumnChartView chart;

    /**
     * 纵轴显示范围的上下限
     */
    private int axisYTop;
    /**
     * Stays 0 and is written to the viewport bottom, so columns always start from zero.
     */
    private int axisYBottom;


    public ChartManager(ColumnChartView chart, Context mContext) {
        this.mContext = mContext;
        this.chart = chart;
        this.chart.setValueSelectionEnabled(false);
    }

    /**
     * 设置点击监听
     */
    public void setListener(ColumnChartOnValueSelectListener listener){
        this.chart.setOnValueTouchListener(listener);
    }

    /**
     * 更新柱状图
     * @param xAxis x坐标轴上显示的值
     * @param wakeTime 醒来时间
     * @param sleepTime 睡眠时间
     */
    public void updateRangeChart(List<String> xAxis, List<Integer> wakeTime, List<Integer> sleepTime, float textRatio) {
        // 表格默认设置各色
        updateRangeChart(xAxis, wakeTime, sleepTime, Color.parseColor("#ffffff"), mContext.getResources().getColor(R.color.column_background), true, textRatio, false, 0);
    }

    /**
     * 更新柱状图，醒来部分透明
     *
     * @param xAxis
     * @param wakeTime
     * @param sleepTime
     * @param color    睡眠表格的颜色
     */
    public void updateRangeChart(List<String> xAxis, List<Integer> wakeTime, List<Integer> sleepTime, int color, boolean abc, float textRatio) {
        // A fully transparent wake colour hides the wake part, while its value still counts toward
        // the column total and the y range; right-axis lines are off.
        updateRangeChart(xAxis, wakeTime, sleepTime, Color.parseColor("#00000000"), color, false, textRatio, false, 0);
    }

    public void updateRangeChart(List<String> xAxis, List<Integer> wakeTime, List<Integer> sleepTime, int wakeTimeColor, int sleepTimeColor, boolean isRightMenuHasLine) {
        // Uses a fill ratio of 0.7 and no divider.
        updateRangeChart(xAxis, wakeTime, sleepTime,wakeTimeColor,sleepTimeColor, isRightMenuHasLine, 0.7f, false, 0);
    }

    public void updateRangeChart(List<String> xAxis, List<Integer> wakeTime, List<Integer> sleepTime, int wakeTimeColor, int sleepTimeColor, boolean isRightMenuHasLine,
                                 boolean isDivider, int dividerValue)
    {
        updateRangeChart(xAxis, wakeTime, sleepTime,wakeTimeColor,sleepTimeColor, isRightMenuHasLine, 0.7f, isDivider, dividerValue);
    }
    /**
     * 更新柱状图
     *
     * @param xAxis xAxis [D/M/Y]
     * @param wakeTime 醒来的时间数据
     * @param sleepTime 睡眠的时间数据
     * @param wakeTimeColor  醒来表格的颜色
     * @param sleepTimeColor 睡眠表格的颜色
     * @param isRightMenuHasLine 右边栏是否有横线
     * @param textRatio 柱子的填充比
     * @param isDivider 是否启用分割线
     * @param dividerValue 分割线数值
     */
    public void updateRangeChart(List<String> xAxis, List<Integer> wakeTime, List<Integer> sleepTime, int wakeTimeColor, int sleepTimeColor, boolean isRightMenuHasLine,
                                 float textRatio, boolean isDivider, int dividerValue) {
        // xAxis sets the column count, so wakeTime and sleepTime must each hold at least that many
        // values or get(i) throws.
        int chartRows = xAxis.size();   // 表中列数

        // y 为数值数据
        List<Column> rowColumns = new ArrayList<>(); // 图表列的集合
        List<AxisValue> axisValues = new ArrayList<>(); // 坐标值的集合

        // 用一个集合保存每列的总高度，方便计算出最大值
        List<Integer> allHeight = new ArrayList<>();

        // Reset before the loop because setYaxis only ever raises axisYTop; without this the top
        // would carry over from an earlier, larger dataset. dividerValue is added to the totals
        // whether or not isDivider is set, so it can also set the top.
        axisYTop = 0;
        axisYBottom = 0;

        for (int i = 0; i < chartRows; i++) {
            // 设置X轴信息
            axisValues.add(new AxisValue(i).setLabel(xAxis.get(i)));

            List<SubcolumnValue> columnValues = new ArrayList<>();


            // 添加两种颜色的数据
            columnValues.add(new SubcolumnValue(wakeTime.get(i), wakeTimeColor));
            columnValues.add(new SubcolumnValue(sleepTime.get(i), sleepTimeColor));

            // The column total is what the top of the y range is sized from, e.g. wake 120 plus
            // sleep 360 gives 480.
            allHeight.add(wakeTime.get(i) + sleepTime.get(i));

            Column column = new Column(columnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(false);
            rowColumns.add(column);
        }

        // 分割线
        allHeight.add(dividerValue);

        // 计算纵轴上限
        setYaxis(allHeight);

        ColumnChartData columnChartData = new ColumnChartData(rowColumns);

        columnChartData.setStacked(true);   // 表格为堆积图形式

        // 分割线
        columnChartData.setLimited(isDivider);
        columnChartData.setLimitedValue(dividerValue);


        // Y轴右侧标尺---（显示在右侧）
        Axis axisRight = new Axis();
        axisRight.setHasLines(isRightMenuHasLine);
        axisRight.setHasTiltedLabels(false);
        axisRight.setTextColor(mContext.getResources().getColor(R.color.white_background)); // 设置坐标数字的颜色

        columnChartData.setAxisYRight(axisRight);

        // X轴列表
        Axis axisXBottom = new Axis(axisValues);
        axisXBottom.setLineColor(ContextCompat.getColor(mContext, R.color.white_background)); // 设置x坐标线的颜色
        axisXBottom.setTextColor(ContextCompat.getColor(mContext, R.color.white_background));        // 设置坐标数字的颜色
        axisXBottom.setTextSize(11); // 坐标文字大小
        axisXBottom.setHasTiltedLabels(false);    // 坐标数字（包括刻度）是否为倾斜显示（包括正负水平方向）
        axisXBottom.setValues(axisValues);
        columnChartData.setAxisXBottom(axisXBottom);

        // 设置一下填充比（也就是柱子的宽度，0为不留空隙，1为填满格子）
        columnChartData.setFillRatio(textRatio);

        chart.setInteractive(true);
        chart.setZoomEnabled(false);
        // 绑定数据
        chart.setColumnChartData(columnChartData);

        // 手动设置显示范围的上下限
        Viewport v = new Viewport(chart.getMaximumViewport());
        // Copying the maximum viewport, read after the data is bound, keeps the horizontal range
        // and replaces only top and bottom.
        v.top = axisYTop;
        v.bottom = axisYBottom;


        // 设置显示范围最大最小值
        chart.setMaximumViewport(v);
        // 设置当前显示窗口的范围与上述最大范围一致
        chart.setCurrentViewport(v);

        chart.invalidate();
    }

    /**
     * Raises axisYTop to the largest value in data and bumps a top of 0 to 1 so the range is never
     * empty. It then adds 20% headroom with truncation. For example, totals 300 and 450 give 450,
     * then (int)(450 * 1.2) = 540; all zeros give 1, then (int)1.2 = 1.
     */
    private void setYaxis(List<Integer> data){
        for(int value: data){
            if(value > axisYTop){
                axisYTop = value;

            }
        }
        // 以免上限为0，需要进行处理

        if(axisYTop == 0){
            axisYTop = axisYTop + 1;
        }

        // 顶部值上移，避免表格顶部显示不全
        axisYTop = (int)(axisYTop * 1.2);
    }
}
