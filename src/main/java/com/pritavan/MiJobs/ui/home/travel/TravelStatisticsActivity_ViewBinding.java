/*
 * Looks up the travel statistics screen's views and stores them in TravelStatisticsActivity's
 * fields, and routes clicks from seven views to the activity's single onClick(View). The
 * one-argument constructor searches the window's decor view, so it only finds views after the
 * activity has set its content view. Each clickable view is kept in a private field of its own so
 * that unbind() can later detach its listener. unbind() nulls every bound field of the activity
 * and the stored views; the binding can be released only once.
 */
package com.pritavan.MiJobs.ui.home.travel;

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

public class TravelStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and a null value marks the bindings as
   * already released.
   */
  private TravelStatisticsActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind() needs
   * them to remove their listeners after it has nulled the activity's fields.
   */
  private View viewDayView;

  private View viewWeekView;

  private View viewMonthView;

  private View viewDayViewBtn;

  private View viewWeekViewBtn;

  private View viewMonthViewBtn;

  private View viewShare;

  @UiThread
  public TravelStatisticsActivity_ViewBinding(TravelStatisticsActivity target) {
    // Uses the whole window's view tree as the search root, so every id below must exist somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelStatisticsActivity_ViewBinding(final TravelStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the tree or the view is not a
    // ColumnChartView, so a layout change that drops or retypes a view shows up at bind time
    // rather than as a later null.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ColumnChartView.class);
    target.tvStepNum = Utils.findRequiredViewAsType(source, R.id.step_num, "field 'tvStepNum'", TextView.class);
    target.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.tv_step_unit, "field 'tvStepUnit'", TextView.class);
    // Fetched as a plain View first so the same object can be both cast into the activity's field
    // and given a click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.day_view, "field 'dayView' and method 'onClick'");
    target.dayView = Utils.castView(view, R.id.day_view, "field 'dayView'", LinearLayout.class);
    viewDayView = view;
    // Every listener here forwards to the same target.onClick(v), so the activity must tell the
    // day, week and month views, their buttons and share apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_view, "field 'weekView' and method 'onClick'");
    target.weekView = Utils.castView(view, R.id.week_view, "field 'weekView'", LinearLayout.class);
    viewWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_view, "field 'monthView' and method 'onClick'");
    target.monthView = Utils.castView(view, R.id.month_view, "field 'monthView'", LinearLayout.class);
    viewMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_view_btn, "field 'dayViewBtn' and method 'onClick'");
    target.dayViewBtn = Utils.castView(view, R.id.day_view_btn, "field 'dayViewBtn'", ImageButton.class);
    viewDayViewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The number and label views beside each button are display-only and get no listener.
    target.dayViewNum = Utils.findRequiredViewAsType(source, R.id.day_view_num, "field 'dayViewNum'", TextView.class);
    target.dayViewText = Utils.findRequiredViewAsType(source, R.id.day_view_text, "field 'dayViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.week_view_btn, "field 'weekViewBtn' and method 'onClick'");
    target.weekViewBtn = Utils.castView(view, R.id.week_view_btn, "field 'weekViewBtn'", ImageButton.class);
    viewWeekViewBtn = view;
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
    viewMonthViewBtn = view;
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
    // The share view has no activity field, only a click handler, so viewShare is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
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
    TravelStatisticsActivity target = this.target;
    // A second call to unbind() ends here with an exception instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.tvStepNum = null;
    target.tvStepUnit = null;
    target.dayView = null;
    target.weekView = null;
    target.monthView = null;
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

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity; the stored view is then nulled too.
    viewDayView.setOnClickListener(null);
    viewDayView = null;
    viewWeekView.setOnClickListener(null);
    viewWeekView = null;
    viewMonthView.setOnClickListener(null);
    viewMonthView = null;
    viewDayViewBtn.setOnClickListener(null);
    viewDayViewBtn = null;
    viewWeekViewBtn.setOnClickListener(null);
    viewWeekViewBtn = null;
    viewMonthViewBtn.setOnClickListener(null);
    viewMonthViewBtn = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
