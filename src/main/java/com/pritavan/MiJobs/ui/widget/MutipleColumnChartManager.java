/*
 * Draws a stacked column chart on a hellocharts ColumnChartView, with one column per x label and
 * two stacked subcolumns taken from the first two series. The sum of all four series, and the
 * limit value when enabled, sets the vertical scale. The limit flag, limit value, unit and
 * grid-line choice sit in fields that updateRangeChart reads. Their setters only take effect on
 * the next updateRangeChart call. updateRangeChart replaces the chart data, then fixes a viewport
 * from 0 up to the largest column total plus 20%.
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
 * 多条柱状图(堆积)
 */
public class MutipleColumnChartManager {
    private Context mContext;
    private ColumnChartView mChart;
    //是否展示限值线
    private boolean isLimited = false;
    //默认限值
    private int limitedValue = 5000;
    //是否展示虚线
    private boolean hasDottedLine = false;
    //默认限值的单位
    private String limitedValueUnit = "(步)";

    /**
     * 构造方法
     *
     * @param mChart
     * @param mContext
     */
    public MutipleColumnChartManager(ColumnChartView mChart, Context mContext) {
        this.mContext = mContext;
        this.mChart = mChart;
    }

    /**
     * 设置数据，更新图表数据
     *
     * @param xData  横坐标x轴数据
     * @param yData1 纵坐标y轴数据1
     * @param yData2 纵坐标y轴数据2
     * @param yData3 纵坐标y轴数据3，仅参与最大值计算
     * @param yData4 纵坐标y轴数据4，仅参与最大值计算
     * @param color1 设置柱状图颜色
     * @param color2 设置柱状图颜色
     */
    public void updateRangeChart(List<String> xData, List<Integer> yData1,
                                 List<Integer> yData2, List<Integer> yData3, List<Integer> yData4, int color1, int color2) {
        // Every y list must hold at least xData.size() elements, because index i is read from each
        // one and a short list makes get throw.
        int numCols = xData.size();
        List<Column> columns = new ArrayList<>();

        List<AxisValue> axisXValues = new ArrayList<>();

        List<Integer> allData = new ArrayList<>();
        for (int i = 0; i < numCols; ++i) {
            axisXValues.add(new AxisValue(i).setLabel(xData.get(i)));

            // This adds all four series, so yData3 and yData4 raise the top of the viewport even
            // though only yData1 and yData2 are drawn; for example, 100 + 200 + 50 + 30 gives a
            // total of 380.
            allData.add(yData1.get(i) + yData2.get(i) + yData3.get(i) + yData4.get(i));

            List<SubcolumnValue> values = new ArrayList<>();
            // The first subcolumn sits at the bottom of the stack and the second on top of it,
            // each in its own color.
            values.add(new SubcolumnValue(yData1.get(i), color1));
            values.add(new SubcolumnValue(yData2.get(i), color2));
            Column column = new Column(values);
            columns.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);
        columnChartData.setStacked(true );//设置成堆积柱状图
        columnChartData.setLimited(isLimited);//设置是否需要限值
        columnChartData.setLimitedValue(limitedValue);//设置限值
        columnChartData.setLimitedValueUnit(limitedValueUnit);//设置限值单位
        //设置纵坐标
        Axis axisY = new Axis();
        // Grid lines on the right y axis follow hasDottedLine as it stands at the time of this
        // call.
        axisY.setHasLines(hasDottedLine);
        axisY.setLineColor(Color.WHITE);
        axisY.setTextColor(Color.WHITE);
        columnChartData.setAxisYRight(axisY);//展示在右侧

        //设置横坐标显示数据
        Axis axisXBottom = new Axis();
        axisXBottom.setTextColor(Color.WHITE);
        axisXBottom.setTextSize(11);
        axisXBottom.setValues(axisXValues);

        columnChartData.setAxisXBottom(axisXBottom);


        // Each column fills 70% of its x slot, which leaves gaps between neighbouring columns.
        columnChartData.setFillRatio(0.7f);
        mChart.setInteractive(true);
        // Zoom is off so the user cannot change the viewport that is fixed below.
        mChart.setZoomEnabled(false);

        // The viewport is set after the data so that it replaces the one the chart works out from
        // the data.
        mChart.setColumnChartData(columnChartData);
        // The maximum starts at 0, so empty or all-negative totals give a viewport top of 0.
        int maxYdata = 0;
        //如果有限值，把限值也加入计算，来获取最大值，这是为了画出来的限值线能包含在其中
        if (isLimited)
            allData.add(limitedValue);
        // For example, totals 380 and 120 with the limit 5000 enabled give a maximum of 5000 and a
        // top of 6000.
        for (int i : allData) {
            if (i > maxYdata) {
                maxYdata = i;
            }
        }
        //设置可视区域，这是你的真实数据&尺寸，计算后展示出来适合的大小
        Viewport viewport = new Viewport(mChart.getMaximumViewport());
        // The cast truncates the value, so a maximum of 7 gives 8.4, which becomes 8.
        viewport.top = (int) (maxYdata * 1.2);
        viewport.bottom = 0;
        mChart.setMaximumViewport(viewport);
        // Setting both the maximum and the current viewport shows the whole range at once.
        mChart.setCurrentViewport(viewport);
        mChart.invalidate();
    }

    public boolean isLimited() {
        return isLimited;
    }

    /**
     * 是否需要限值
     *
     * @param limited
     */
    public void setLimited(boolean limited) {
        // This does not redraw; the flag is read by the next updateRangeChart, which also counts
        // limitedValue into the maximum.
        isLimited = limited;
    }

    public int getLimitedValue() {
        return limitedValue;
    }

    /**
     * 设置限值
     *
     * @param limitedValue
     */
    public void setLimitedValue(int limitedValue) {
        // When the limit is enabled, a limit above every column total becomes the base of the
        // viewport top.
        this.limitedValue = limitedValue;
    }

    public String getLimitedValueUnit() {
        return limitedValueUnit;
    }

    public void setLimitedValueUnit(String limitedValueUnit) {
        this.limitedValueUnit = limitedValueUnit;
    }

    public boolean isHasDottedLine() {
        return hasDottedLine;
    }

    /**
     * 设置是否显示虚线
     *
     * @param hasDottedLine
     */
    public void setHasDottedLine(boolean hasDottedLine) {
        this.hasDottedLine = hasDottedLine;
    }

    public void setListener(ColumnChartOnValueSelectListener listener){
        // This registers directly on the chart view, so it works whether it is called before or
        // after updateRangeChart.
        mChart.setOnValueTouchListener(listener);
    }
}
