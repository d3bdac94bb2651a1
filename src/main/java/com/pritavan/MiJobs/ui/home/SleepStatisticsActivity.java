/*
 * Shows sleep statistics for a day, week or month as a column chart of deep, light and wake values
 * plus four summary values, and can pass the summary to ShareActivity. Tab clicks call setType and
 * restyle the three period tabs. onDayChanged, called with a period type and date, relabels the
 * summary items and requests that period's data. onGetData parses the reply into item and the
 * chart lists, then fills the views. The chart touch listener and the share button both read item,
 * which stays null until the first reply arrives.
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
import com.pritavan.MiJobs.pojo.statstics.SleepData;
import com.pritavan.MiJobs.pojo.statstics.SleepItem;
import com.pritavan.MiJobs.ui.base.BaseStatisticsActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareData;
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

public class SleepStatisticsActivity extends BaseStatisticsActivity
{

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

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;

    @BindView(R.id.chart_view)
    ColumnChartView chartView;

    @BindView(R.id.dataItem1)
    StatisticsDataView dataItem1;
    @BindView(R.id.dataItem2)
    StatisticsDataView dataItem2;
    @BindView(R.id.dataItem3)
    StatisticsDataView dataItem3;
    @BindView(R.id.dataItem4)
    StatisticsDataView dataItem4;

    /**
     * Draws the sleep chart; it is created in onCreate after binding because it needs chartView.
     */
    private ColumnChartManager columnChartManager;
    private List<String> title = new ArrayList<>();
    /**
     * These three lists are index-aligned with item.list, one entry per column, and are refilled
     * on each accepted reply.
     */
    private List<Integer> deepData = new ArrayList<>();
    private List<Integer> lightData = new ArrayList<>();
    private List<Integer> weakData = new ArrayList<>();

    /**
     * The last parsed reply; it is null before any data arrives and is replaced each time a reply
     * for the shown type comes in.
     */
    SleepItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_statistics);
        ButterKnife.bind(this);

        enableReturning();

        columnChartManager = new ColumnChartManager(chartView, this);
        columnChartManager.setIsSleepTime(true);

        setTitleTextView(titleText);
        setChartView(chartView);

        // Selecting a column shows that column's total, for example deep 120, light 200 and weak
        // 30 give 350. columnIndex indexes item.list directly, which relies on the chart being fed
        // lists built from that same list.
        chartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                SleepData data = item.list.get(columnIndex);
                int sleepTime = data.deep + data.light + data.weak;
                StatisticsUtils.setTime(tvSleepTime, sleepTime);
                tvSleepTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onValueDeselected() {

            }
        });

        // Starts on the day view, which sets the type and the tab styles.
        clickDay();
    }

    /**
     * Each button and its surrounding container share a case, so tapping either part of a tab does
     * the same thing.
     */
    @OnClick({R.id.day_view_btn, R.id.week_view_btn, R.id.month_view_btn, R.id.day_view, R.id.week_view, R.id.month_view, R.id.share})
    public void onClick(View view) {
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
           case R.id.share: {
               // nothing to share until statistics have been loaded
               if (item == null) {
                   break;
               }
               // Titles are read from the labels onDayChanged set, and the values are paired to
               // match: valueOne is weak for dataItem2, valueTwo is deep for dataItem3, and
               // valueThree is light for dataItem4. Changing one mapping without the other puts
               // the wrong numbers under the labels in the shared summary.
               ShareData shareData = new ShareData();
               shareData.type = ShareData.SLEEP;
               shareData.time = titleText.getText().toString();
               shareData.titleBig = dataItem1.tvName.getText().toString();
               shareData.titleOne = dataItem2.tvName.getText().toString();
               shareData.titleTwo = dataItem3.tvName.getText().toString();
               shareData.titleThree = dataItem4.tvName.getText().toString();

               shareData.valueBig = item.total;
               shareData.valueOne = item.weak;
               shareData.valueTwo = item.deep;
               shareData.valueThree = item.light;

               Intent intent = new Intent(this, ShareActivity.class);
               intent.putExtra("KEY_SHARE_DATA", shareData);
               startActivity(intent);
           }
               break;
       }
    }

    /**
     * Resets all three tabs and turns off the chart manager's limited and dotted-line options
     * before a click method marks its own tab.
     */
    private void clearState() {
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
    }

    private void clickMonth() {
        setType(TYPE_MONTH);
        clearState();

        monthViewText.setSelected(true);
        monthViewNum.setSelected(true);
        monthViewBtn.setSelected(true);
    }

    @Override
    protected void onDayChanged(int type, final Calendar calendar) {
        super.onDayChanged(type, calendar);
        // The selected-column time is hidden because it belonged to the previous period's data.
        tvSleepTime.setVisibility(View.INVISIBLE);
        switch (type) {
            case TYPE_DAY:
                dataItem1.tvName.setText(R.string.total_sleep);
                dataItem2.tvName.setText(R.string.wakefulness_time);
                dataItem3.tvName.setText(R.string.deep_sleep_day);
                dataItem4.tvName.setText(R.string.light_sleep_day);
                // Day and week requests send the date as yyyy-MM-dd, and the month request sends
                // only yyyy-MM. The type captured by each callback is checked again in onGetData.
                ApiUtils.getStatisticsSleepByDay(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        onGetData(type, StatisticsUtils.sleepAxisByDay(), response);
                    }

                    // A failed request changes nothing, so the previous chart and values stay
                    // shown.
                    @Override
                    public void onFailed(int code, String response)
                    {

                    }
                });
                break;
            case TYPE_WEEK:
                dataItem1.tvName.setText(R.string.sleep_day_avg);
                dataItem2.tvName.setText(R.string.wake_day_avg);
                dataItem3.tvName.setText(R.string.deep_sleep_day_avg);
                dataItem4.tvName.setText(R.string.light_sleep_day_avg);
                ApiUtils.getStatisticsSleepByWeek(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                       onGetData(type, StatisticsUtils.xAxisByWeek(), response);
                    }

                    @Override
                    public void onFailed(int code, String response)
                    {

                    }
                });
                break;
            case TYPE_MONTH:
                ApiUtils.getStatisticsSleepByMonth(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()), new HttpUtils.OnHttpListener()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        // The month axis is built from the same calendar that formed the request,
                        // so its labels follow the month that was asked for.
                        onGetData(type, StatisticsUtils.xAxisByMonth(calendar), response);
                    }

                    @Override
                    public void onFailed(int code, String response)
                    {

                    }
                });
                dataItem1.tvName.setText(R.string.sleep_day_avg);
                dataItem2.tvName.setText(R.string.wake_day_avg);
                dataItem3.tvName.setText(R.string.deep_sleep_day_avg);
                dataItem4.tvName.setText(R.string.light_sleep_day_avg);
                break;
        }
    }

    /**
     * Expects a "data" object holding list, total, weak, deep and light. It is reserialized and
     * then parsed into SleepItem. A reply for another type than the one now shown (the user
     * switched before it came) is dropped.
     */
    private void onGetData(int type, List<String> xAxis, final String response) {
        if (type != this.type) return;
        JSONObject object= JSON.parseObject(response);
        String data = JSON.toJSONString(object.getJSONObject("data"));
        item = JSON.parseObject(data, SleepItem.class);
        // Clearing first stops values from the previous reply from being added to this reply's
        // columns.
        deepData.clear();
        lightData.clear();
        weakData.clear();

        for (SleepData sleepData : item.list) {
            deepData.add(sleepData.deep);
            lightData.add(sleepData.light);
            weakData.add(sleepData.weak);
        }

        columnChartManager.updateSleepChart(xAxis, deepData, lightData, weakData);

        // The summary values follow the same order as the labels: total, wake, deep, light.
        StatisticsUtils.setTime(dataItem1.tvValue, item.total);
        StatisticsUtils.setTime(dataItem2.tvValue, item.weak);
        StatisticsUtils.setTime(dataItem3.tvValue, item.deep);
        StatisticsUtils.setTime(dataItem4.tvValue, item.light);
        // The chart is made visible only after it has been filled with data.
        chartView.setVisibility(View.VISIBLE);
    }
}
