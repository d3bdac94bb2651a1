/*
 * Connects a TravelMainActivity to its layout. The constructor fills six of the activity's view
 * fields by id and gives the share and statistics buttons click handlers that forward to the
 * activity's onClick. unbind clears those fields and handlers and may run only once.
 */
package com.pritavan.MiJobs.ui.home.travel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class TravelMainActivity_ViewBinding implements Unbinder {
  private TravelMainActivity target;

  private View shareView;

  private View statisticsView;

  @UiThread
  public TravelMainActivity_ViewBinding(TravelMainActivity target) {
    // Searching from the decor view needs the activity's content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelMainActivity_ViewBinding(final TravelMainActivity target, View source) {
    this.target = target;

    View view;
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ColumnChartView.class);
    target.stepNum = Utils.findRequiredViewAsType(source, R.id.step_num, "field 'stepNum'", TextView.class);
    target.circleStepNum = Utils.findRequiredViewAsType(source, R.id.circle_step_num, "field 'circleStepNum'", TextView.class);
    target.circleMinuteNum = Utils.findRequiredViewAsType(source, R.id.circle_minute_num, "field 'circleMinuteNum'", TextView.class);
    // This field is filled from the view with id left_top_num_one, not from an id matching its
    // name.
    target.circleDistanceNum = Utils.findRequiredViewAsType(source, R.id.left_top_num_one, "field 'circleDistanceNum'", TextView.class);
    target.circleKcalNum = Utils.findRequiredViewAsType(source, R.id.circle_kcal_num, "field 'circleKcalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // Repeat clicks coming before the last one is handled are dropped; the clicked view is passed
    // on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics, "method 'onClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above rather than touch nulled fields.
    this.target = null;

    target.chartView = null;
    target.stepNum = null;
    target.circleStepNum = null;
    target.circleMinuteNum = null;
    target.circleDistanceNum = null;
    target.circleKcalNum = null;

    // Detaching the handlers releases their hold on the activity captured by each anonymous
    // listener.
    shareView.setOnClickListener(null);
    shareView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}
