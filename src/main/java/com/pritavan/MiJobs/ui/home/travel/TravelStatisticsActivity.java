/*
 * Shows movement statistics for a day, week or month. onCreate binds the views, creates a
 * ColumnChartManager, hands the title and chart to the base activity and selects the day period.
 * Period clicks set the type and highlight one of three button groups. onDayChanged, given a
 * period and a date, relabels the four data items and requests that period's data. onGetData
 * parses the reply into item, draws two series per column and fills the four values. Touching a
 * column shows its total, and share packs the current labels and values for ShareActivity.
 */
package com.pritavan.MiJobs.ui.home.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.statstics.MotionData;
import com.pritavan.MiJobs.pojo.statstics.MotionItem;
import com.pritavan.MiJobs.ui.base.BaseStatisticsActivity;
import com.pritavan.MiJobs.ui.widget.ColumnChartManager;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StatisticsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class TravelStatisticsActivity extends BaseStatisticsActivity {
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.day_view)
    LinearLayout dayView;
    @BindView(R.id.day_view_btn)
    ImageButton dayViewBtn;
    @BindView(R.id.day_view_text)
    TextView dayViewText;
    @BindView(R.id.day_view_num)
    TextView dayViewNum;

    @BindView(R.id.week_view)
    LinearLayout weekView;
    @BindView(R.id.week_view_btn)
    ImageButton weekViewBtn;
    @BindView(R.id.week_view_num)
    TextView weekViewNum;
    @BindView(R.id.week_view_text)
    TextView weekViewText;

    @BindView(R.id.month_view)
    LinearLayout monthView;
    @BindView(R.id.month_view_btn)
    ImageButton monthViewBtn;
    @BindView(R.id.month_view_num)
    TextView monthViewNum;
    @BindView(R.id.month_view_text)
    TextView monthViewText;

    @BindView(R.id.tv_step_unit)
    TextView tvStepUnit;
    @BindView(R.id.step_num)
    TextView tvStepNum;

    @BindView(R.id.dataItem1)
    StatisticsDataView dataItem1;
    @BindView(R.id.dataItem2)
    StatisticsDataView dataItem2;
    @BindView(R.id.dataItem3)
    StatisticsDataView dataItem3;
    @BindView(R.id.dataItem4)
    StatisticsDataView dataItem4;

    @BindView(R.id.chart_view)
    ColumnChartView chartView;

    /**
     * Created in onCreate before clickDay, and so before clearState first uses it.
     */
    private ColumnChartManager columnChartManager;

    private static final String TAG = "TravelStatisticsActivit";

    /**
     * Per-column values for the chart's two series: the step count, and the rest of the total
     * (total minus step).
     */
    private List<Integer> toStartValue = new ArrayList<>();
    private List<Integer> startToEndValue = new ArrayList<>();
    /**
     * Last parsed reply; null until the first reply for the current type arrives, which share
     * checks for.
     */
    private MotionItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_statistics);
        ButterKnife.bind(this);
        enableReturning();
        columnChartManager = new ColumnChartManager(chartView, this);
        setTitleTextView(titleText);
        setChartView(chartView);

        // columnIndex is used directly as an index into item.list. This holds because
        // onGetData builds the columns from item.list in the same order.
        chartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue subcolumnValue) {
                // Shows the tapped column's total and reveals the number and unit that
                // onDayChanged hid.
                tvStepNum.setText("" + item.list.get(columnIndex).total);
                tvStepNum.setVisibility(View.VISIBLE);
                tvStepUnit.setVisibility(View.VISIBLE);
            }

            // Deselecting leaves the last shown total on screen.
            @Override
            public void onValueDeselected() {

            }
        });
        // Starts in the day period with its three views highlighted.
        clickDay();
    }

    @OnClick({R.id.share, R.id.day_view, R.id.day_view_btn, R.id.month_view, R.id.week_view, R.id.week_view_btn, R.id.month_view_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // nothing to share until statistics have been loaded
                if (item == null) {
                    break;
                }
                // The titles are copied from the labels currently shown on screen, and each value
                // follows its label's order: day, then week and month (see onGetData).
                ShareData data = new ShareData();
                data.type = ShareData.TRAVEL;
                data.time = titleText.getText().toString();

                data.time = titleText.getText().toString();

                data.titleBig = dataItem1.tvName.getText().toString();
                data.titleOne = dataItem2.tvName.getText().toString();
                data.titleTwo = dataItem3.tvName.getText().toString();
                data.titleThree = dataItem4.tvName.getText().toString();

                // For example, in the day period valueBig is item.total and valueThree is
                // item.energy; in week or month they are item.distance and item.step. Any type
                // other than TYPE_DAY takes the week/month values.
                data.valueBig = type == TYPE_DAY ? item.total : item.distance;
                data.valueOne = type == TYPE_DAY ? item.duration : item.energy;
                data.valueTwo = type == TYPE_DAY ? item.distance : item.total;
                data.valueThree = type == TYPE_DAY ? item.energy : item.step;

                // ShareActivity receives the data as a Serializable extra under "KEY_SHARE_DATA",
                // the same key TravelMainActivity uses.
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("KEY_SHARE_DATA", data);
                startActivity(intent);
                break;

            case R.id.day_view:
            // The container and its button lead to the same period switch.
            case R.id.day_view_btn:
                clickDay();
                break;

            case R.id.week_view:
            case R.id.week_view_btn:
                clickWeek();
                break;

            case R.id.month_view:
            case R.id.month_view_btn:
                clickMonth();
                break;

            default:
                break;
        }
    }

    /**
     * 重置点击状态
     */
    private void clearState() {
        // Deselecting all nine views first lets each click method then select only its own three.
        dayViewBtn.setSelected(false);
        dayViewNum.setSelected(false);
        dayViewText.setSelected(false);
        monthViewBtn.setSelected(false);
        monthViewNum.setSelected(false);
        monthViewText.setSelected(false);
        weekViewBtn.setSelected(false);
        weekViewNum.setSelected(false);
        weekViewText.setSelected(false);
        // Also resets the chart manager's dotted-line and limit flags on every period change.
        columnChartManager.setHasDottedLine(false);
        columnChartManager.setLimited(false);
    }

    private void clickDay() {
        // TYPE_DAY selects the day period, matching case TYPE_DAY in onDayChanged and onGetData.
        setType(TYPE_DAY);
        // The type is set before clearState, and the three day views are selected after it, so
        // only they stay highlighted.
        clearState();
        dayViewBtn.setSelected(true);
        dayViewNum.setSelected(true);
        dayViewText.setSelected(true);
    }

    private void clickWeek() {
        // Same steps as clickDay, for the week views.
        setType(TYPE_WEEK);
        clearState();
        weekViewText.setSelected(true);
        weekViewNum.setSelected(true);
        weekViewBtn.setSelected(true);
    }

    private void clickMonth() {
        setType(TYPE_MONTH);
        clearState();
        monthViewText.setSelected(true);
        monthViewNum.setSelected(true);
        monthViewBtn.setSelected(true);
    }


    @Override
    protected void onDayChanged(int type, Calendar calendar) {
        super.onDayChanged(type, calendar);
        // The per-column number stays hidden until the user taps a column in the new chart.
        tvStepNum.setVisibility(View.INVISIBLE);
        tvStepUnit.setVisibility(View.INVISIBLE);

        switch (type) {
            case TYPE_DAY:
                // The day labels list steps, duration, distance and consumption, the same order
                // that onGetData writes values into and share reads them from.
                dataItem1.tvName.setText(R.string.today_step_num);
                dataItem2.tvName.setText(R.string.activity_duration);
                dataItem3.tvName.setText(R.string.distance);
                dataItem4.tvName.setText(R.string.consume);
                // The day is sent as yyyy-MM-dd. The listener's type is the parameter captured at
                // request time, which onGetData compares with the current type to drop stale
                // replies. A failed request changes nothing on screen.
                ApiUtils.getStatisticsMotionByDay(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        onGetData(type, StatisticsUtils.xAxisByDay(), result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
                break;

            case TYPE_WEEK:
                // Week and month use one label order: distance, consumption, total steps, exercise
                // steps.
                dataItem1.tvName.setText(R.string.distance);
                dataItem2.tvName.setText(R.string.consume);
                dataItem3.tvName.setText(R.string.total_steps);
                dataItem4.tvName.setText(R.string.exercise_steps);
                ApiUtils.getStatisticsMotionByWeek(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        onGetData(type, StatisticsUtils.xAxisByWeek(), result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
                break;

            case TYPE_MONTH:
                // Month requests send only year and month (yyyy-MM), and the x axis labels are
                // built from the same calendar.
                ApiUtils.getStatisticsMotionByMonth(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        onGetData(type, StatisticsUtils.xAxisByMonth(calendar), result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
                // These labels are set right after the request is started, in the week order.
                dataItem1.tvName.setText(R.string.distance);
                dataItem2.tvName.setText(R.string.consume);
                dataItem3.tvName.setText(R.string.total_steps);
                dataItem4.tvName.setText(R.string.exercise_steps);
                break;

            default:
                break;
        }
    }

    private void onGetData(int type, List<String>xAxis, String result) {
        // A reply for another type than the one now shown (the user switched before it came) is
        // dropped.
        if (type != this.type) return;
        // Takes the reply's data object, writes it back to JSON text and maps that text onto a
        // MotionItem, replacing the previous item.
        item = JSON.parseObject(JSON.toJSONString(JSON.parseObject(result).getJSONObject("data")), MotionItem.class);

        // Clearing first keeps columns from an earlier reply out of the new chart.
        toStartValue.clear();
        startToEndValue.clear();

        for (MotionData d : item.list) {
            // For a column with total 500 and step 300, the first series gets 300 and the second
            // 200, so the two parts add up to the total.
            toStartValue.add(d.step);
            startToEndValue.add(d.total - d.step);
        }

        // Columns appear in item.list order, which lets the touch listener index item.list by
        // column; the first series uses the white background color, the second the column color.
        columnChartManager.updateRangeChart(xAxis, toStartValue,
                ContextCompat.getColor(TravelStatisticsActivity.this, R.color.white_background),
                startToEndValue, ContextCompat.getColor(TravelStatisticsActivity.this, R.color.column_background));

        switch (type) {
            // Each value goes into the item whose label onDayChanged set for this type, and week
            // and month share one layout.
            case TYPE_DAY:
                StatisticsUtils.setStepNum(dataItem1.tvValue, item.total);
                StatisticsUtils.setTime(dataItem2.tvValue, item.duration);
                StatisticsUtils.setDistance(dataItem3.tvValue, item.distance);
                StatisticsUtils.setConsume(dataItem4.tvValue, item.energy);
                break;

            case TYPE_WEEK:
            case TYPE_MONTH:
                StatisticsUtils.setDistance(dataItem1.tvValue, item.distance);
                StatisticsUtils.setConsume(dataItem2.tvValue, item.energy);
                StatisticsUtils.setStepNum(dataItem3.tvValue, item.total);
                StatisticsUtils.setStepNum(dataItem4.tvValue, item.step);
                break;

            default:
                break;
        }
        // The chart becomes visible once data has been drawn.
        chartView.setVisibility(View.VISIBLE);
    }
}
