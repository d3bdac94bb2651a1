package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pritavan.MiJobs.pojo.statstics.HeartEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.view.Chart;

/**
 * Draws a day's heart-rate readings over a line chart whose X axis is the hour of the day (x = 0
 * is 0:00), and reports the reading nearest to a touch.
 */
public class HeartRateChartRenderer extends LineChartRenderer {
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");
    private List<HeartEntity> heartEntityList = new ArrayList<>();
    // the readings in order of time, and the hour (with minutes) of each
    private List<HeartEntity> readings = new ArrayList<>();
    private List<Float> hours = new ArrayList<>();
    private int selected = -1;
    private ValueListener valueListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeartRateChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
    }

    public void setHeartEntityList(List<HeartEntity> heartEntityList) {
        this.heartEntityList = heartEntityList == null ? new ArrayList<HeartEntity>() : heartEntityList;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    /**
     * Reads the times of the list set last; a reading whose time holds no "H:mm" is left out.
     */
    @Override
    public void onChartDataChanged() {
        super.onChartDataChanged();
        readings.clear();
        hours.clear();
        selected = -1;
        for (HeartEntity entity : heartEntityList) {
            Matcher m = entity.time == null ? null : TIME.matcher(entity.time);
            if (m == null || !m.find()) continue;
            float hour = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)) / 60f;
            int i = 0;
            while (i < hours.size() && hours.get(i) <= hour) i++;
            hours.add(i, hour);
            readings.add(i, entity);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < readings.size(); i++) {
            float x = computator.computeRawX(hours.get(i));
            float y = computator.computeRawY(readings.get(i).rate);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, (i == selected ? 5 : 3) * density, paint);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * The reading drawn nearest to the touch across, within 16dp, is selected and reported.
     */
    @Override
    public boolean checkTouch(float touchX, float touchY) {
        selected = -1;
        float best = 16 * density;
        for (int i = 0; i < readings.size(); i++) {
            float distance = Math.abs(computator.computeRawX(hours.get(i)) - touchX);
            if (distance <= best) {
                best = distance;
                selected = i;
            }
        }
        if (selected >= 0 && valueListener != null) {
            valueListener.onValueSelect(readings.get(selected));
        }
        return selected >= 0;
    }

    public interface ValueListener {
        void onValueSelect(HeartEntity entity);
    }
}
