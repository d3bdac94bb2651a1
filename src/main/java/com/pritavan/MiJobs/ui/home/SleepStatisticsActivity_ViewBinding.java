/*
 * Connects a SleepStatisticsActivity to the views in its layout and sends their clicks to its
 * onClick method, then undoes that connection. The constructor looks up each required view by id
 * and stores it in a field of the activity. Seven clickable views get a DebouncingOnClickListener
 * that forwards the clicked view to target.onClick(v). Those seven views are also kept in this
 * object's own fields, so unbind can remove the listeners later. unbind must be called exactly
 * once after construction, and a second call throws.
 */
package com.pritavan.MiJobs.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;

import lecho.lib.hellocharts.view.ColumnChartView;

public class SleepStatisticsActivity_ViewBinding implements Unbinder {
  private SleepStatisticsActivity target;

  /**
   * Keeps a clickable view so unbind can detach its listener, since some of these views, such as
   * share, have no field on the activity.
   */
  private View view7f090092;

  private View view7f090266;

  private View view7f090131;

  private View view7f0901b5;

  private View view7f090091;

  private View view7f090265;

  private View view7f090130;

  @UiThread
  public SleepStatisticsActivity_ViewBinding(SleepStatisticsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepStatisticsActivity_ViewBinding(final SleepStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted text names the field in that error.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ColumnChartView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    // The description names both the field and the click method, because this one view fills a
    // field and also receives a listener.
    view = Utils.findRequiredView(source, R.id.day_view_btn, "field 'dayViewBtn' and method 'onClick'");
    target.dayViewBtn = Utils.castView(view, R.id.day_view_btn, "field 'dayViewBtn'", ImageButton.class);
    view7f090092 = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one, so quick taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dayViewNum = Utils.findRequiredViewAsType(source, R.id.day_view_num, "field 'dayViewNum'", TextView.class);
    target.dayViewText = Utils.findRequiredViewAsType(source, R.id.day_view_text, "field 'dayViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.week_view_btn, "field 'weekViewBtn' and method 'onClick'");
    target.weekViewBtn = Utils.castView(view, R.id.week_view_btn, "field 'weekViewBtn'", ImageButton.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.weekViewNum = Utils.findRequiredViewAsType(source, R.id.week_view_num, "field 'weekViewNum'", TextView.class);
    target.weekViewText = Utils.findRequiredViewAsType(source, R.id.week_view_text, "field 'weekViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month_view_btn, "field 'monthViewBtn' and method 'onClick'");
    target.monthViewBtn = Utils.castView(view, R.id.month_view_btn, "field 'monthViewBtn'", ImageButton.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.monthViewNum = Utils.findRequiredViewAsType(source, R.id.month_view_num, "field 'monthViewNum'", TextView.class);
    target.monthViewText = Utils.findRequiredViewAsType(source, R.id.month_view_text, "field 'monthViewText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.dataItem1 = Utils.findRequiredViewAsType(source, R.id.dataItem1, "field 'dataItem1'", StatisticsDataView.class);
    target.dataItem2 = Utils.findRequiredViewAsType(source, R.id.dataItem2, "field 'dataItem2'", StatisticsDataView.class);
    target.dataItem3 = Utils.findRequiredViewAsType(source, R.id.dataItem3, "field 'dataItem3'", StatisticsDataView.class);
    target.dataItem4 = Utils.findRequiredViewAsType(source, R.id.dataItem4, "field 'dataItem4'", StatisticsDataView.class);
    // The share view is only looked up to attach a listener and is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The day_view container and the day_view_btn button both call the same onClick, each passing
    // itself, so onClick sees a different id for each.
    view = Utils.findRequiredView(source, R.id.day_view, "method 'onClick'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_view, "method 'onClick'");
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_view, "method 'onClick'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and then clears the field, so a second unbind finds null and
    // throws instead of clearing twice.
    SleepStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the activity no longer holds these views after unbinding.
    target.chartView = null;
    target.tvSleepTime = null;
    target.dayViewBtn = null;
    target.dayViewNum = null;
    target.dayViewText = null;
    target.weekViewBtn = null;
    target.weekViewNum = null;
    target.weekViewText = null;
    target.monthViewBtn = null;
    target.monthViewNum = null;
    target.monthViewText = null;
    target.titleText = null;
    target.dataItem1 = null;
    target.dataItem2 = null;
    target.dataItem3 = null;
    target.dataItem4 = null;

    // Detaches each listener before the view reference is dropped, because each anonymous listener
    // keeps a reference to the target.
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
  }
}
