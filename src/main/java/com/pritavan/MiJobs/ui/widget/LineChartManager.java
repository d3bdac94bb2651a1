/*
 * Builds the data for a single white line chart from parallel label and value arrays and installs
 * it on the given LineChartView. It sets the axes and fixes the viewport's vertical range, and
 * each call replaces the chart's previous data.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 单条折线图
 */
public class LineChartManager {
    /**
     * The chart every updateChart call redraws.
     */
    private LineChartView lineChart;

    public LineChartManager(LineChartView lineChart, Context context) {
        this.lineChart = lineChart;
    }

    /**
     * One point per label: value i is drawn at label i. The Y range runs from 0 to 1.2 times the
     * largest value.
     */
    public void updateChart(String[] xLabels, int[] values) {
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        int max = 0;
        // values needs at least as many entries as xLabels, or the loop throws
        // ArrayIndexOutOfBoundsException; extra values are ignored.
        for (int i = 0; i < xLabels.length; i++) {
            axisValues.add(new AxisValue(i).setLabel(xLabels[i]));
            pointValues.add(new PointValue(i, values[i]));
            // Starts from 0, so negative values never raise max.
            max = Math.max(max, values[i]);
        }
        Line line = new Line(pointValues).setColor(Color.WHITE);
        line.setStrokeWidth(1);
        line.setHasPoints(false);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        LineChartData data = new LineChartData(lines);

        Axis axisX = new Axis(axisValues);
        axisX.setTextColor(Color.WHITE);
        axisX.setTextSize(11);
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis();
        axisY.setTextColor(Color.WHITE);
        axisY.setTextSize(11);
        axisY.setLineColor(Color.WHITE);
        data.setAxisYRight(axisY);

        // Touch stays on, but zoom is off so the fixed range below holds.
        lineChart.setInteractive(true);
        lineChart.setZoomEnabled(false);
        lineChart.setLineChartData(data);
        // Copies the horizontal range the chart computed from the data and replaces only the
        // vertical one: a largest value of 85 gives top (int)(102.0) = 102. With all values 0 or
        // empty arrays, top and bottom are both 0.
        Viewport viewport = new Viewport(lineChart.getMaximumViewport());
        viewport.top = (int) (max * 1.2);
        viewport.bottom = 0;
        lineChart.setMaximumViewport(viewport);
        lineChart.setCurrentViewport(viewport);
        lineChart.invalidate();
    }
}
