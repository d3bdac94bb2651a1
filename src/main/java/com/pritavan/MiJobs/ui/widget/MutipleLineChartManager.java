/*
 * Draws two line series on a hellocharts LineChartView, with the x positions labelled from xData.
 * updateRangeChart builds one point list per series, styles both lines the same way through
 * initLine, and attaches a bottom x axis and a right y axis. It then fixes a viewport from 0 to
 * the largest single value plus 20%. The choice of grid lines on the y axis is read from
 * hasDottedLine when the update runs.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pritavan.MiJobs.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 多条折线图
 */

public class MutipleLineChartManager {
    private LineChartView lineChart;
    private Context mContext;
    private int axisYTop = 0;
    private int axisYBottom = 0;
    //是否显示虚线
    private boolean hasDottedLine = false;

    /**
     * 构造方法,传入LineChartView
     *
     * @param mChart
     */
    public MutipleLineChartManager(LineChartView mChart, Context context) {
        this.lineChart = mChart;
        this.mContext = context;
    }

    /**
     * 设置数据，更新图表数据
     *
     * @param xData  横坐标x轴数据
     * @param yData1 纵坐标y轴数据1
     * @param yData2 纵坐标y轴数据2
     */
    public void updateRangeChart(List<String> xData, List<Integer> yData1, List<Integer> yData2) {
        // Both y lists must hold at least xData.size() elements, because index i is read from each
        // one.
        int pointNum = xData.size();

        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues1 = new ArrayList<>();
        List<PointValue> pointValues2 = new ArrayList<>();
        // Unlike the stacked column chart, this collects each value on its own, because the lines
        // are drawn separately and are not summed.
        List<Integer> allData = new ArrayList<>();
        for (int i = 0; i < pointNum; i++) {
            axisValues.add(new AxisValue(i).setLabel(xData.get(i)));
            allData.add(yData1.get(i));
            allData.add(yData2.get(i));
            pointValues1.add(new PointValue(i, yData1.get(i)));
            pointValues2.add(new PointValue(i, yData2.get(i)));
        }
        List<Line> lines = new ArrayList<>();
        // Both lines take the same color from the white_background resource, so they can only be
        // told apart by their shape.
        Line line1 = new Line(pointValues1).setColor(ContextCompat.getColor(mContext, R.color.white_background));
        Line line2 = new Line(pointValues2).setColor(ContextCompat.getColor(mContext, R.color.white_background));
        //设置平滑直线
        initLine(line1);
        // Styling happens before the lines go into LineChartData, so the chart is built with the
        // final look.
        initLine(line2);
        lines.add(line1);
        lines.add(line2);
        LineChartData lineChartData = new LineChartData(lines);
        //设置横坐标数据
        Axis axisX = new Axis();
        axisX.setTextColor(Color.WHITE);
        axisX.setTextSize(11);
        axisX.setValues(axisValues);
        lineChartData.setAxisXBottom(axisX);
        //设置纵坐标数据
        Axis axisY = new Axis();
        axisY.setTextSize(11);
        axisY.setTextColor(Color.WHITE);
        // Grid lines on the right y axis follow hasDottedLine as it stands at the time of this
        // call.
        axisY.setHasLines(hasDottedLine);
        axisY.setLineColor(Color.WHITE);
        lineChartData.setAxisYRight(axisY);//右侧展示


        lineChart.setInteractive(true);
        //设置不可缩放
        lineChart.setZoomEnabled(false);
        // The viewport is set after the data so that it replaces the one the chart derives from
        // the points.
        lineChart.setLineChartData(lineChartData);
        // The maximum starts at 0, so empty or all-negative data gives a top of 0; for example,
        // values 3 and 7 give a maximum of 7 and a top of 8 (8.4 truncated).
        int maxYData = 0;
        for (int i : allData) {
            if (i > maxYData) {
                maxYData = i;
            }
        }
        //设置可视区域，这是你的真实数据&尺寸，计算后展示出来适合的大小
        Viewport viewport = new Viewport(lineChart.getMaximumViewport());
        viewport.top = (int) (maxYData * 1.2);
        viewport.bottom = 0;
        lineChart.setMaximumViewport(viewport);
        lineChart.setCurrentViewport(viewport);
        lineChart.invalidate();
    }

    /**
     * 设置折线样式
     *
     * @param line
     */
    private void initLine(Line line) {
        // The circle shape has no visible effect while hasPoints is false below.
        line.setShape(ValueShape.CIRCLE);
        // Cubic mode draws smooth curves between points, and filled mode shades the area under
        // each curve.
        line.setCubic(true);
        line.setStrokeWidth(1);
        line.setFilled(true);
        line.setHasLines(true);
        line.setHasPoints(false);
    }

    public boolean isHasDottedLine() {
        return hasDottedLine;
    }

    public void setHasDottedLine(boolean hasDottedLine) {
        // This does not redraw; the value is read by the next updateRangeChart.
        this.hasDottedLine = hasDottedLine;
    }

    public void setListenter(LineChartOnValueSelectListener listenter) {
        // This registers directly on the chart view and does not depend on updateRangeChart having
        // run.
        lineChart.setOnValueTouchListener(listenter);
    }
}
