/*
 * Shows blood pressure statistics for a chosen day, week or month: it fetches a summary from the
 * server and draws it as a line chart for a day or a column chart for a week or month. onCreate
 * binds the views, wires both chart touch listeners and starts in day mode. onDayChanged, the base
 * class hook that takes a mode and a date, hides the reading readout and requests data for that
 * period. On the response, onGetData replaces item, rebuilds the four value lists, fills the
 * summary cards and shows the matching chart. The touch listeners read item to show the touched
 * record, and the share button copies the title and card labels into a ShareData for
 * ShareActivity.
 */
package com.pritavan.MiJobs.ui.home.bloodPressure;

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
import com.alibaba.fastjson.JSONObject;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.statstics.BloodData;
import com.pritavan.MiJobs.pojo.statstics.BloodItem;
import com.pritavan.MiJobs.ui.base.BaseStatisticsActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareData;
import com.pritavan.MiJobs.ui.widget.MutipleColumnChartManager;
import com.pritavan.MiJobs.ui.widget.MutipleLineChartManager;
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
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 血压统计界面
 */
public class BloodPressureStatisticsActivity extends BaseStatisticsActivity {

  private static final String TAG = "BloodPressureStatistics";

  @BindView(R.id.tv_blood_unit)
  TextView tvBloodUnit;
  /**
   * Large readout that shows the touched record as high/low. It is hidden whenever a new period is
   * requested.
   */
  @BindView(R.id.big_num)
  TextView tvBloodValue;
  @BindView(R.id.x_value)
  TextView xValue;
  @BindView(R.id.day_view_btn)
  ImageButton dayViewBtn;
  @BindView(R.id.day_view_num)
  TextView dayViewNum;
  @BindView(R.id.day_view_text)
  TextView dayViewText;
  @BindView(R.id.day_view)
  LinearLayout dayView;
  @BindView(R.id.week_view_btn)
  ImageButton weekViewBtn;
  @BindView(R.id.week_view_num)
  TextView weekViewNum;
  @BindView(R.id.week_view_text)
  TextView weekViewText;
  @BindView(R.id.week_view)
  LinearLayout weekView;
  @BindView(R.id.month_view_btn)
  ImageButton monthViewBtn;
  @BindView(R.id.month_view_num)
  TextView monthViewNum;
  @BindView(R.id.month_view_text)
  TextView monthViewText;
  @BindView(R.id.month_view)
  LinearLayout monthView;
  @BindView(R.id.chart_view)
  ColumnChartView chartView;
  @BindView(R.id.line_chart_view)
  LineChartView lineChartView;
  /**
   * The four summary cards: average, state, maximum and minimum. Each card's tvName label is also
   * copied into the share data.
   */
  @BindView(R.id.dataItem1)
  StatisticsDataView dataItem1;
  @BindView(R.id.dataItem2)
  StatisticsDataView dataItem2;
  @BindView(R.id.dataItem3)
  StatisticsDataView dataItem3;
  @BindView(R.id.dataItem4)
  StatisticsDataView dataItem4;
  @BindView(R.id.title_text)
  TextView titleText;

  @BindView(R.id.share)
  ImageButton share;

  // 图表控制类
  private MutipleColumnChartManager mutipleColumnChartManager;
  private MutipleLineChartManager mutipleLineChartManager;

  /**
   * Per-record series rebuilt by onGetData. toStartValue1 holds each low and toStartValue2 each
   * high, while both startToEnd lists hold high minus low.
   */
  private List<Integer> toStartValue1 = new ArrayList<>();
  private List<Integer> startToEndValue1 = new ArrayList<>();

  private List<Integer> toStartValue2 = new ArrayList<>();
  private List<Integer> startToEndValue2 = new ArrayList<>();

  /**
   * The last parsed response for the current mode. It is null until the first response arrives,
   * and both touch listeners read it.
   */
  private BloodItem item;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blood_pressure_statistics);
    // ButterKnife.bind has to come after setContentView, because the binding looks views up under
    // the window's decor view. The fields stay null until this call.
    ButterKnife.bind(this);
    enableReturning();

    // 初始化图表控制类
    chartView.setChartRenderer(new RoundColumnChartRenderer(this, chartView, chartView));
    mutipleLineChartManager = new MutipleLineChartManager(lineChartView, this);
    mutipleColumnChartManager = new MutipleColumnChartManager(chartView, this);

    // 设置图表是否加载虚线
    mutipleLineChartManager.setHasDottedLine(true);
    mutipleColumnChartManager.setHasDottedLine(true);

    // 设置默认控件
    setChartView(chartView);
    setChartView(lineChartView);

    setTitleTextView(titleText);

    chartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
      @Override
      public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue subcolumnValue) {
        // columnIndex is used as the index into item.list, so columns must be built from
        // item.list in the same order. The chart is made visible only after onGetData has set
        // item.
        tvBloodValue.setText(item.list.get(columnIndex).high + "/" + item.list.get(columnIndex).low);
        tvBloodValue.setVisibility(View.VISIBLE);
        tvBloodUnit.setVisibility(View.VISIBLE);
      }

      @Override
      public void onValueDeselected() {
      }
    });

    lineChartView.setOnValueTouchListener(new LineChartOnValueSelectListener() {
      @Override
      public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
        // Both lines are built from item.list in order, so pointIndex is the record index.
        tvBloodValue.setText(item.list.get(pointIndex).high + "/" + item.list.get(pointIndex).low);
        tvBloodValue.setVisibility(View.VISIBLE);
        tvBloodUnit.setVisibility(View.VISIBLE);
      }

      @Override
      public void onValueDeselected() {

      }
    });

    // 默认选择天模式
    clickDay();
  }


  @OnClick({R.id.day_view_btn, R.id.week_view_btn, R.id.month_view_btn, R.id.day_view, R.id.week_view, R.id.month_view, R.id.share})
  public void onViewClicked(View view) {
    // Each mode binds both its icon button and the layout around it, so tapping either one
    // switches the mode.
    switch (view.getId()) {
      case R.id.day_view:
      case R.id.day_view_btn:
        clickDay();
        break;
      case R.id.week_view_btn:
      case R.id.week_view:
        clickWeek();
        break;
      case R.id.month_view_btn:
      case R.id.month_view:
        clickMonth();
        break;
      case R.id.share:
        // 分享
        ShareData shareData = new ShareData();
        // The share payload carries the period title and the four card labels, not their values.
        // ShareActivity reads it under the key KEY_SHARE_DATA.
        shareData.type = ShareData.BLOOD_PRESSURE;
        shareData.time = titleText.getText().toString();
        shareData.time = titleText.getText().toString();
        shareData.titleBig = dataItem1.tvName.getText().toString();
        shareData.titleOne = dataItem2.tvName.getText().toString();
        shareData.titleTwo = dataItem3.tvName.getText().toString();
        shareData.titleThree = dataItem4.tvName.getText().toString();
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("KEY_SHARE_DATA", shareData);
        startActivity(intent);
        break;
    }
  }

  /**
   * 选择天模式
   */
  private void clickDay() {
    setType(TYPE_DAY);
    // clearState deselects all three tabs before this tab's three views are selected, so exactly
    // one tab shows as selected.
    clearState();
    dayViewBtn.setSelected(true);
    dayViewNum.setSelected(true);
    dayViewText.setSelected(true);
  }

  /**
   * 选择周模式
   */
  public void clickWeek() {
    setType(TYPE_WEEK);
    clearState();
    weekViewText.setSelected(true);
    weekViewNum.setSelected(true);
    weekViewBtn.setSelected(true);
  }

  /**
   * 选择月模式
   */
  public void clickMonth() {
    setType(TYPE_MONTH);
    clearState();
    monthViewText.setSelected(true);
    monthViewNum.setSelected(true);
    monthViewBtn.setSelected(true);
  }

  /**
   * 清空控件状态
   */
  private void clearState() {
    xValue.setText("");
    // Both charts go invisible so that a chart from the previous mode is not shown while the new
    // request is pending. onGetData makes the right chart visible again.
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
    mutipleColumnChartManager.setLimited(false);
  }

  @Override
  protected void onDayChanged(int type, Calendar calendar) {
    super.onDayChanged(type, calendar);

    // The readout belongs to a record of the previous period, so it stays hidden until a new point
    // is touched.
    tvBloodValue.setVisibility(View.INVISIBLE);
    tvBloodUnit.setVisibility(View.INVISIBLE);

    switch (type) {
      case TYPE_DAY:
        // Day and week send the reference date as yyyy-MM-dd, and month sends only yyyy-MM. The
        // axis labels come from StatisticsUtils for the same period, and the month labels are
        // built from the calendar itself.
        ApiUtils.getStatisticsBloodByDay(
            new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
              @Override
              public void onSuccess(String response) {
                // type is the mode at the time the request was sent; onGetData compares it with
                // the current mode.
                onGetData(type, StatisticsUtils.xAxisByDay(), response);
              }

              @Override
              public void onFailed(int code, String message) {

              }
            });
        break;
      case TYPE_WEEK:
        ApiUtils.getStatisticsBloodByWeek(
            new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
              @Override
              public void onSuccess(String response) {
                onGetData(type, StatisticsUtils.xAxisByWeek(), response);
              }

              @Override
              public void onFailed(int code, String message) {

              }
            });
        break;
      case TYPE_MONTH:
        ApiUtils.getStatisticsBloodByMonth(
            new SimpleDateFormat("yyyy-MM").format(calendar.getTime()), new HttpUtils.OnHttpListener() {
              @Override
              public void onSuccess(String response) {
                onGetData(type, StatisticsUtils.xAxisByMonth(calendar), response);
              }

              @Override
              public void onFailed(int code, String message) {

              }
            });
        break;
      default:
        break;
    }

    // The card labels are set at once, before any response, so sharing picks them up even while
    // data is loading.
    dataItem1.tvName.setText(R.string.average_blood_pressure);
    dataItem2.tvName.setText(R.string.heart_rate_blood_pressure);
    dataItem3.tvName.setText(R.string.max_blood_pressure);
    dataItem4.tvName.setText(R.string.min_blood_pressure);
  }


  /**
   * xAxis holds the period axis labels from StatisticsUtils.xAxisBy*, not readings. Item is
   * replaced on every response for the mode now shown, and the touch listeners index into its
   * list; a reply for another mode (the user switched before it came) is dropped.
   */
  private void onGetData(int type, List<String> xAxis, String response) {
    if (type != this.type) return;
    JSONObject jsonObject = JSON.parseObject(response);
    // The data object is serialized back to a string and parsed again so that fastjson can bind it
    // to BloodItem.
    item = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")), BloodItem.class);

    // Y柱状图
    toStartValue1.clear();
    toStartValue2.clear();
    startToEndValue1.clear();
    startToEndValue2.clear();

    // Example: a record of 130/85 adds 85 to toStartValue1, 130 to toStartValue2 and 45 to both
    // startToEnd lists.
    for (BloodData data : item.list) {
      toStartValue1.add(data.low);
      startToEndValue1.add(data.high - data.low);
      toStartValue2.add(data.high);
      startToEndValue2.add(data.high - data.low);
    }

    // 平均血压
    StatisticsUtils.setBloodData(dataItem1.tvValue, item.averageHigh + "/" + item.averageLow);
    // 血压状态
    dataItem2.tvValue.setText(StatisticsUtils.getBloodPressureState(this, item.averageHigh, item.averageLow));
    // 最高血压
    StatisticsUtils.setBloodData(dataItem3.tvValue, item.maximumHigh + "/" + item.maximumLow);
    // 最低血压
    StatisticsUtils.setBloodData(dataItem4.tvValue, item.minimunHigh + "/" + item.minimunLow);

    switch (type) {
      case TYPE_DAY:
        // Day mode draws two lines, the lows and then the highs, with one point per record, so
        // pointIndex matches item.list.
        mutipleLineChartManager.updateRangeChart(xAxis, toStartValue1, toStartValue2);
        lineChartView.setVisibility(View.VISIBLE);
        break;
      case TYPE_WEEK:
      case TYPE_MONTH:
        // Week and month pass each series as a base plus a span: first the lows with their spans,
        // then the highs with their spans.
        mutipleColumnChartManager.updateRangeChart
            ( xAxis, toStartValue1, startToEndValue1, toStartValue2, startToEndValue2, 0, ContextCompat.getColor(this, R.color.white_background));
        chartView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }
}
