/*
 * For stacked data it works out each subcolumn's span by stacking positive values up and negative
 * values down from the base value. It then clips to one rounded rectangle covering the visible
 * spans and fills every span inside that clip. The limit line is drawn last, over the columns. The
 * paints and the path are reused across draw calls.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.provider.ColumnChartDataProvider;
import lecho.lib.hellocharts.renderer.ColumnChartRenderer;
import lecho.lib.hellocharts.view.Chart;

/**
 * Stacked columns drawn with round ends (the transparent segments at the foot of a column do not
 * count), and the limit line that ColumnChartData.setLimited asks for, labelled with its value
 * and unit. Unstacked data is drawn by hellocharts as it is.
 */
public class RoundColumnChartRenderer extends ColumnChartRenderer {
    private ColumnChartDataProvider dataProvider;
    private Paint columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every column and reset before each use, so drawing allocates no new path.
     */
    private Path path = new Path();

    public RoundColumnChartRenderer(Context context, Chart chart, ColumnChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;
        limitPaint.setColor(Color.WHITE);
        limitPaint.setStrokeWidth(density);
        limitPaint.setTextSize(10 * scaledDensity);
        limitPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        ColumnChartData data = dataProvider.getColumnChartData();
        if (!data.isStacked()) {
            super.draw(canvas);
        } else {
            List<Column> columns = data.getColumns();
            // The column width in pixels comes from the fill ratio, and each column is centred on
            // computeRawX(i).
            float width = computator.computeRawDistanceX(data.getFillRatio());
            for (int i = 0; i < columns.size(); i++) {
                drawColumn(canvas, i, columns.get(i).getValues(), computator.computeRawX(i) - width / 2, width, data.getBaseValue());
            }
        }
        if (data.isLimited()) {
            Rect content = computator.getContentRectMinusAllMargins();
            float y = computator.computeRawY(data.getLimitedValue());
            limitPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(content.left, y, content.right, y, limitPaint);
            float value = data.getLimitedValue();
            // Whole values lose their ".0": a limit of 80.0 with unit "%" gives "80%", and 72.5
            // gives "72.5%".
            String label = (value == (int) value ? String.valueOf((int) value) : String.valueOf(value)) + data.getLimitedValueUnit();
            limitPaint.setStyle(Paint.Style.FILL);
            // The label is right-aligned to the content edge, with its baseline 2 dp above the
            // line.
            canvas.drawText(label, content.right - limitPaint.measureText(label), y - 2 * density, limitPaint);
        }
    }

    private void drawColumn(Canvas canvas, int column, List<SubcolumnValue> values, float left, float width, float base) {
        float[] from = new float[values.size()];
        float[] to = new float[values.size()];
        // Positive and negative stacks grow separately: with base 0 and values 3, -2, 4 the spans
        // are 0→3, 0→-2 and 3→7.
        float positive = base;
        float negative = base;
        float top = Float.NaN;
        float bottom = Float.NaN;
        for (int j = 0; j < values.size(); j++) {
            float value = values.get(j).getValue();
            from[j] = value >= 0 ? positive : negative;
            to[j] = from[j] + value;
            if (value >= 0) {
                positive = to[j];
            } else {
                negative = to[j];
            }
            // Transparent or zero segments still advance the stacks but do not widen the rounded
            // bounds, so the round ends sit on the visible part.
            if (Color.alpha(values.get(j).getColor()) == 0 || value == 0) continue;
            float y1 = computator.computeRawY(from[j]);
            float y2 = computator.computeRawY(to[j]);
            // Screen y grows downward, so top is the smallest y and bottom the largest.
            top = Float.isNaN(top) ? Math.min(y1, y2) : Math.min(top, Math.min(y1, y2));
            bottom = Float.isNaN(bottom) ? Math.max(y1, y2) : Math.max(bottom, Math.max(y1, y2));
        }
        // A column with no visible segment draws nothing at all.
        if (Float.isNaN(top)) return;
        canvas.save();
        path.reset();
        path.addRoundRect(left, top, left + width, bottom, width / 2, width / 2, Path.Direction.CW);
        canvas.clipPath(path);
        for (int j = 0; j < values.size(); j++) {
            SubcolumnValue value = values.get(j);
            // selectedValue comes from the superclass; the touched segment is filled with its
            // darkened colour.
            boolean touched = selectedValue.isSet() && selectedValue.getFirstIndex() == column && selectedValue.getSecondIndex() == j;
            columnPaint.setColor(touched ? value.getDarkenColor() : value.getColor());
            float y1 = computator.computeRawY(from[j]);
            float y2 = computator.computeRawY(to[j]);
            // Every segment is filled, but the clip cuts the fills to the rounded outline.
            canvas.drawRect(left, Math.min(y1, y2), left + width, Math.max(y1, y2), columnPaint);
        }
        // Removes the clip before the next column and the limit line are drawn.
        canvas.restore();
    }
}
