/*
 * Shows heart rate statistics for a chosen day, week or month: summary values plus either a line
 * chart of single readings (day) or a chart of min-to-max ranges (week, month). The mode buttons
 * call setType from the base statistics activity and reset the selection state. onDayChanged asks
 * the server for the given period and hands the reply to onGetData, which stores it in item,
 * rebuilds the shared value lists and draws. Both chart touch listeners read from that stored data
 * to show the picked value, and share works only once a reply has been stored.
 */
package com.pritavan.MiJobs.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.statstics.HeartData;
import com.pritavan.MiJobs.pojo.statstics.HeartEntity;
import com.pritavan.MiJobs.pojo.statstics.HeartItem;
import com.pritavan.MiJobs.ui.base.BaseStatisticsActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareData;
import com.pritavan.MiJobs.ui.widget.ColumnChartManager;
import com.pritavan.MiJobs.ui.widget.HeartRateChartRenderer;
import com.pritavan.MiJobs.ui.widget.LineChartManager;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.RoundColumnChartRenderer;
import com.pritavan.MiJobs.utils.StatisticsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class HeartRateStatisticsActivity extends BaseStatisticsActivity {
    private static final String TAG = "HeartRateStatisticsActi";
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.dataItem1)
    StatisticsDataView dataItem1;
    @BindView(R.id.dataItem2)
    StatisticsDataView dataItem2;
    @BindView(R.id.dataItem3)
    StatisticsDataView dataItem3;
    @BindView(R.id.dataItem4)
    StatisticsDataView dataItem4;
    @BindView(R.id.x_value)
    TextView xValue;
    @BindView(R.id.chart_view)
    ColumnChartView chartView;
    @BindView(R.id.day_view_btn)
    ImageButton dayViewBtn;
    @BindView(R.id.day_view_num)
    TextView dayViewNum;
    @BindView(R.id.day_view_text)
    TextView dayViewText;
    @BindView(R.id.week_view_btn)
    ImageButton weekViewBtn;
    @BindView(R.id.week_view_num)
    TextView weekViewNum;
    @BindView(R.id.week_view_text)
    TextView weekViewText;
    @BindView(R.id.month_view_btn)
    ImageButton monthViewBtn;
    @BindView(R.id.month_view_num)
    TextView monthViewNum;
    @BindView(R.id.month_view_text)
    TextView monthViewText;


    @BindView(R.id.tv_heart_value)
    TextView tvHeartValue;
    @BindView(R.id.tv_heart_unit)
    TextView tvHeartUnit;
    @BindView(R.id.line_chart_view)
    LineChartView lineChartView;
    /**
     * Both managers wrap the bound chart views. The line chart is shown only for day data, the
     * column chart only for week and month.
     */
    private ColumnChartManager columnChartManager;
    private LineChartManager lineChartManager;
    private HeartRateChartRenderer heartRateChartRenderer;
    /**
     * Last parsed reply: null until the first successful response, replaced on each later one.
     */
    private HeartItem item;
    /**
     * Reused for every reply and cleared then refilled in onGetData. For day data only
     * toStartValues is filled, with raw rates. For week and month it holds each period's minimum,
     * and toEndValues holds the max-minus-min span.
     */
    private List<Integer> toStartValues = new ArrayList<>();
    private List<Integer> toEndValues = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Views must be bound before the renderer and managers are built, since those take the
        // bound chart views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_statistics);
        ButterKnife.bind(this);
        enableReturning();
        chartView.setChartRenderer(new RoundColumnChartRenderer(this, chartView, chartView));
        columnChartManager = new ColumnChartManager(chartView, this);
        lineChartManager = new LineChartManager(lineChartView, this);
        setChartView(chartView);
        setChartView(lineChartView);
        setTitleTextView(titleText);
        // The screen opens in day mode.
        clickDay();
        chartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                // Column positions match the order of item.list, because week and month columns
                // are built from that list. The text reads max then min, so a column with min 58
                // and max 92 shows 92-58.
                tvHeartValue.setText(item.list.get(columnIndex).max + "-" + item.list.get(columnIndex).min);
                tvHeartValue.setVisibility(View.VISIBLE);
                tvHeartUnit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onValueDeselected() {
            }
        });
        // The line chart's renderer is replaced by one that holds the day's entity list and
        // reports the touched entity, whose rate is shown.
        heartRateChartRenderer = new HeartRateChartRenderer(this, lineChartView, lineChartView);
        lineChartView.setChartRenderer(heartRateChartRenderer);
        heartRateChartRenderer.setValueListener(new HeartRateChartRenderer.ValueListener() {
            @Override
            public void onValueSelect(HeartEntity entity) {
                tvHeartValue.setText(entity.rate + "");
                tvHeartValue.setVisibility(View.VISIBLE);
                tvHeartUnit.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.day_view, R.id.week_view, R.id.month_view, R.id.share, R.id.day_view_btn, R.id.week_view_btn, R.id.month_view_btn})
    public void onClick(View view) {
        // Each mode has two tappable ids, the mode view and its button, and both lead to the same
        // handler.
        switch (view.getId()) {
            case R.id.day_view:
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
            case R.id.share:
                // nothing to share until statistics have been loaded
                if (item == null) {
                    break;
                }
                // Share carries the title text as the time, the four summary captions as titles
                // and the matching fields of item as values, passed to ShareActivity under the
                // KEY_SHARE_DATA extra.
                ShareData data = new ShareData();
                data.type = ShareData.HEART_RATE;
                data.time = titleText.getText().toString();
                data.time = titleText.getText().toString();
                data.titleBig = dataItem1.tvName.getText().toString();
                data.titleOne = dataItem2.tvName.getText().toString();
                data.titleTwo = dataItem3.tvName.getText().toString();
                data.titleThree = dataItem4.tvName.getText().toString();
                data.valueBig = item.average;
                data.valueOne = item.state;
                data.valueTwo = item.maximum;
                data.valueThree = item.minimun;
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("KEY_SHARE_DATA", data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Resets everything mode-specific: both charts are hidden until new data arrives, all three
     * mode buttons are deselected with their number and text views, and the column chart's limit
     * and dotted-line options are turned off. Each caller then switches on only what its own mode
     * needs.
     */
    private void clearState() {
        xValue.setText("");
        lineChartView.setVisibility(View.INVISIBLE);
        chartView.setVisibility(View.INVISIBLE);
        dayViewBtn.setSelected(false);
        dayViewNum.setSelected(false);
        dayViewText.setSelected(false);
        monthViewBtn.setSelected(false);
        monthViewNum.setSelected(false);
        monthViewText.setSelected(false);
        weekViewBtn.setSelected(false);
        weekViewNum.setSelected(false);
        weekViewText.setSelected(false);
        columnChartManager.setLimited(false);
        columnChartManager.setHasDottedLine(false);
    }

    private void clickDay() {
        // setType runs before clearState, and the selected flags are set only after clearState has
        // deselected everything.
        setType(TYPE_DAY);
        clearState();
        dayViewBtn.setSelected(true);
        dayViewNum.setSelected(true);
        dayViewText.setSelected(true);
    }

    private void clickWeek() {
        setType(TYPE_WEEK);
        clearState();
        weekViewText.setSelected(true);
        weekViewNum.setSelected(true);
        weekViewBtn.setSelected(true);
        // Week and month both use the dotted line. Day never does, because clearState switched it
        // off and day uses the line chart.
        columnChartManager.setHasDottedLine(true);
    }

    private void clickMonth() {
        setType(TYPE_MONTH);
        clearState();
        monthViewText.setSelected(true);
        monthViewNum.setSelected(true);
        monthViewBtn.setSelected(true);
        columnChartManager.setHasDottedLine(true);
    }


    @Override
    protected void onDayChanged(final int type, final Calendar calendar) {
        super.onDayChanged(type, calendar);
        tvHeartUnit.setVisibility(View.INVISIBLE);
        tvHeartValue.setVisibility(View.INVISIBLE);
        switch (type) {
            case TYPE_DAY:
                // Day and week send the full date, while month sends only year and month. Each
                // success handler builds the matching x axis and passes on the type it was
                // requested for.
                ApiUtils.getStatisticsHeartRateByDay(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        onGetData(type, StatisticsUtils.xAxisByDay(), json);
                    }

                    @Override
                    public void onFailed(int code, String err) {

                    }
                });
                break;
            case TYPE_WEEK:
                ApiUtils.getStatisticsHeartRateWeek(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        onGetData(type, StatisticsUtils.xAxisByWeek(), json);
                    }

                    @Override
                    public void onFailed(int code, String err) {

                    }
                });
                break;
            case TYPE_MONTH:
                ApiUtils.getStatisticsHeartRateMonth(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        onGetData(type, StatisticsUtils.xAxisByMonth(calendar), json);
                    }

                    @Override
                    public void onFailed(int code, String err) {

                    }
                });
                break;
            default:
                break;
        }

        // Captions are set right away, before any reply arrives, so they show while data is still
        // loading.
        dataItem1.tvName.setText(R.string.average_heart_rate);
        dataItem2.tvName.setText(R.string.heart_rate_state);
        dataItem3.tvName.setText(R.string.max_heart_rate);
        dataItem4.tvName.setText(R.string.min_herat_rate);

    }

    /**
     * Only the "data" object is mapped onto HeartItem. Each call replaces item and rebuilds both
     * value lists. A reply for another type than the one now shown (the user switched before it
     * came) is dropped.
     */
    private void onGetData(int type, final List<String> xAxis, String json) {
        if (type != this.type) return;
        // The reply is parsed twice: once to pick out the data object, then that object is written
        // back to a string and mapped onto HeartItem by field name.
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        json = JSON.toJSONString(dataObject);
        item = JSON.parseObject(json, HeartItem.class);
        toStartValues.clear();
        toEndValues.clear();

        // Day data is handed to the renderer and the renderer is told to recompute, so touches
        // report entities from this reply.
        if (type == TYPE_DAY) {
            heartRateChartRenderer.setHeartEntityList(item.entityList);
            heartRateChartRenderer.onChartDataChanged();
            for (HeartEntity heartEntity : item.entityList) {
                toStartValues.add(heartEntity.rate);
            }
        } else {
            // Each period becomes a start and a span. For example, min 60 and max 95 give start 60
            // and span 35, so the bar covers 60 to 95.
            for (HeartData heartData : item.list) {
                toStartValues.add(heartData.min);
                toEndValues.add(heartData.max - heartData.min);
            }
        }


        StatisticsUtils.setHeartRate(dataItem1.tvValue, item.average);
        // The state value shows a fixed string resource rather than a field of item.
        dataItem2.tvValue.setText(R.string.normal);
        StatisticsUtils.setHeartRate(dataItem3.tvValue, item.maximum);
        StatisticsUtils.setHeartRate(dataItem4.tvValue, item.minimun);

        switch (type) {
            case TYPE_DAY:
                // Labels are copied from the axis list into an array because updateChart takes
                // arrays.
                String[] xLabels = new String[xAxis.size()];
                int[] yAxis = new int[xAxis.size()];
                for (int i = 0; i < xAxis.size(); i++) {
                    xLabels[i] = xAxis.get(i);
                }
                // The top of both the current and the maximum viewport is set to 1.2 times the
                // highest rate, so a peak of 120 gives 144 and leaves headroom above the line.
                // With no entities max stays 0, and the top becomes 0.
                int max = 0;
                for (HeartEntity heartEntity : item.entityList) {
                    if (heartEntity.rate > max) max = heartEntity.rate;
                }
                lineChartManager.updateChart(xLabels, yAxis);
                lineChartView.getCurrentViewport().top = max * 1.2f;
                lineChartView.getMaximumViewport().top = max * 1.2f;
                lineChartView.invalidate();
                lineChartView.setVisibility(View.VISIBLE);
                break;
            case TYPE_WEEK:
            case TYPE_MONTH:
                // Week and month draw one range per column from the two shared lists, with the x
                // axis supplying the labels.
                columnChartManager.updateRangeChart(xAxis, toStartValues, 0, toEndValues, -1);
                chartView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

}
