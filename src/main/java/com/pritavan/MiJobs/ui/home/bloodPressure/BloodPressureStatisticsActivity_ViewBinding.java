/*
 * Binds BloodPressureStatisticsActivity's fields to views found by id under a root view, and
 * routes clicks on seven views to its onViewClicked. The constructor looks up every view as
 * required and assigns the activity field. For the clickable views it also keeps the view in a
 * field of its own and attaches a debounced listener. unbind reverses this: it nulls every
 * activity field, removes each listener and drops the kept views, and it may run only once per
 * binding.
 */
package com.pritavan.MiJobs.ui.home.bloodPressure;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class BloodPressureStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private BloodPressureStatisticsActivity target;

  /**
   * The clickable views are kept separately so that unbind can still remove their listeners after
   * the activity's fields have been nulled.
   */
  private View shareView;
  private View dayViewBtnView;
  private View dayViewView;
  private View weekViewBtnView;
  private View weekViewView;
  private View monthViewBtnView;
  private View monthViewView;

  @UiThread
  public BloodPressureStatisticsActivity_ViewBinding(BloodPressureStatisticsActivity target) {
    // The default root is the window's decor view, so the content view must be set first. In the
    // activity, ButterKnife.bind follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureStatisticsActivity_ViewBinding(final BloodPressureStatisticsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fails with the quoted description if the id
    // is absent, and castView fails if the view has another type.
    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageButton.class);
    shareView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it. Share, the three mode buttons and their three layouts all call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBloodValue = Utils.findRequiredViewAsType(source, R.id.big_num, "field 'tvBloodValue'", TextView.class);
    target.tvBloodUnit = Utils.findRequiredViewAsType(source, R.id.tv_blood_unit, "field 'tvBloodUnit'", TextView.class);
    target.xValue = Utils.findRequiredViewAsType(source, R.id.x_value, "field 'xValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_view_btn, "field 'dayViewBtn' and method 'onViewClicked'");
    target.dayViewBtn = Utils.castView(view, R.id.day_view_btn, "field 'dayViewBtn'", ImageButton.class);
    dayViewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dayViewNum = Utils.findRequiredViewAsType(source, R.id.day_view_num, "field 'dayViewNum'", TextView.class);
    target.dayViewText = Utils.findRequiredViewAsType(source, R.id.day_view_text, "field 'dayViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_view, "field 'dayView' and method 'onViewClicked'");
    target.dayView = Utils.castView(view, R.id.day_view, "field 'dayView'", LinearLayout.class);
    dayViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_view_btn, "field 'weekViewBtn' and method 'onViewClicked'");
    target.weekViewBtn = Utils.castView(view, R.id.week_view_btn, "field 'weekViewBtn'", ImageButton.class);
    weekViewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weekViewNum = Utils.findRequiredViewAsType(source, R.id.week_view_num, "field 'weekViewNum'", TextView.class);
    target.weekViewText = Utils.findRequiredViewAsType(source, R.id.week_view_text, "field 'weekViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.week_view, "field 'weekView' and method 'onViewClicked'");
    target.weekView = Utils.castView(view, R.id.week_view, "field 'weekView'", LinearLayout.class);
    weekViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_view_btn, "field 'monthViewBtn' and method 'onViewClicked'");
    target.monthViewBtn = Utils.castView(view, R.id.month_view_btn, "field 'monthViewBtn'", ImageButton.class);
    monthViewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.monthViewNum = Utils.findRequiredViewAsType(source, R.id.month_view_num, "field 'monthViewNum'", TextView.class);
    target.monthViewText = Utils.findRequiredViewAsType(source, R.id.month_view_text, "field 'monthViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month_view, "field 'monthView' and method 'onViewClicked'");
    target.monthView = Utils.castView(view, R.id.month_view, "field 'monthView'", LinearLayout.class);
    monthViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The charts and cards get no listener here; their touch listeners are set in the activity's
    // onCreate.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ColumnChartView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", LineChartView.class);
    target.dataItem1 = Utils.findRequiredViewAsType(source, R.id.dataItem1, "field 'dataItem1'", StatisticsDataView.class);
    target.dataItem2 = Utils.findRequiredViewAsType(source, R.id.dataItem2, "field 'dataItem2'", StatisticsDataView.class);
    target.dataItem3 = Utils.findRequiredViewAsType(source, R.id.dataItem3, "field 'dataItem3'", StatisticsDataView.class);
    target.dataItem4 = Utils.findRequiredViewAsType(source, R.id.dataItem4, "field 'dataItem4'", StatisticsDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureStatisticsActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call hits the check above.
    this.target = null;

    // After these assignments, any use of these fields from the activity finds null instead of a
    // view.
    target.titleText = null;
    target.share = null;
    target.tvBloodValue = null;
    target.tvBloodUnit = null;
    target.xValue = null;
    target.dayViewBtn = null;
    target.dayViewNum = null;
    target.dayViewText = null;
    target.dayView = null;
    target.weekViewBtn = null;
    target.weekViewNum = null;
    target.weekViewText = null;
    target.weekView = null;
    target.monthViewBtn = null;
    target.monthViewNum = null;
    target.monthViewText = null;
    target.monthView = null;
    target.chartView = null;
    target.lineChartView = null;
    target.dataItem1 = null;
    target.dataItem2 = null;
    target.dataItem3 = null;
    target.dataItem4 = null;

    // Detaching each listener drops the reference to the activity that the listener captured.
    shareView.setOnClickListener(null);
    shareView = null;
    dayViewBtnView.setOnClickListener(null);
    dayViewBtnView = null;
    dayViewView.setOnClickListener(null);
    dayViewView = null;
    weekViewBtnView.setOnClickListener(null);
    weekViewBtnView = null;
    weekViewView.setOnClickListener(null);
    weekViewView = null;
    monthViewBtnView.setOnClickListener(null);
    monthViewBtnView = null;
    monthViewView.setOnClickListener(null);
    monthViewView = null;
  }
}
