/*
 * Shows a travel day view: onCreate binds the layout views, then fills a column chart through
 * ChartManager with 48 half-hour slots of random values and their zero companions. Clicks on share
 * and statistics start ShareActivity or TravelStatisticsActivity.
 */
package com.pritavan.MiJobs.ui.home.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.ChartManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lecho.lib.hellocharts.view.ColumnChartView;

public class TravelMainActivity extends BaseActivity {
    @BindView(R.id.chart_view)
    ColumnChartView chartView;

    @BindView(R.id.step_num)
    TextView stepNum;

    @BindView(R.id.circle_step_num)
    TextView circleStepNum;

    @BindView(R.id.circle_minute_num)
    TextView circleMinuteNum;

    @BindView(R.id.left_top_num_one)
    TextView circleDistanceNum;

    @BindView(R.id.circle_kcal_num)
    TextView circleKcalNum;

    private List<String> title = new ArrayList<>();
    private List<Integer> value = new ArrayList<>();
    private List<Integer> zeroValue = new ArrayList<>();

    private ChartManager chartManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_main);
        // Binding must follow setContentView, because the views are looked up in the window that
        // layout fills.
        ButterKnife.bind(this);
        enableReturning();
        chartManager = new ChartManager(chartView, this);
        //         总时间，多少个点
        for (int i = 0; i < 48; i++) {
            // Slot i becomes hour i / 2, with :00 for even i and :30 for odd i: i = 0 gives 0:00,
            // i = 1 gives 0:30, i = 47 gives 23:30.
            title.add(i / 2 + (i % 2 == 0 ? ":00" : ":30"));
            // nextInt(100) yields 0 to 99.
            value.add(new Random().nextInt(100));
            zeroValue.add(0);
        }
        chartManager.updateRangeChart(title, value, zeroValue,
                getResources().getColor(R.color.white_background), getResources()
                .getColor(R.color.column_background),false);
    }

    /**
     * share opens ShareActivity with a travel ShareData. statistics opens TravelStatisticsActivity.
     */
    @OnClick({R.id.share, R.id.statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The ShareData here is freshly constructed, so its type is 0, which equals
                // TRAVEL, its ints are 0 and its strings are null.
                startActivity(new Intent(this, ShareActivity.class).putExtra("KEY_SHARE_DATA", new ShareData()));
                break;

            case R.id.statistics:
                startActivity(new Intent(this, TravelStatisticsActivity.class));
                break;

            default:
                break;
        }
    }
}
