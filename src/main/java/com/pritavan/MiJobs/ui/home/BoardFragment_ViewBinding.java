/*
 * Wires the views of a BoardFragment layout into the fragment's fields and sends clicks on six
 * views to the fragment's single onClick handler, then undoes all of it in unbind. The constructor
 * looks up each view by id in the given source view and assigns it to the target. For clickable
 * views it also installs a debouncing listener and keeps the view here so unbind can detach that
 * listener later. unbind may run only once, after the constructor has finished.
 */
package com.pritavan.MiJobs.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.RoundSeekBar;

public class BoardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets it to null, which marks this binding as cleared.
   */
  private BoardFragment target;

  /**
   * Views that received click listeners. Four of them (bracelet, heart rate, sleep, blood
   * pressure) are not stored on the fragment, so these fields are unbind's only handle for
   * removing their listeners.
   */
  private View stepSeekBarClick;
  private View bodyWeightBtnClick;
  private View braceletBtnClick;
  private View heartRateBtnClick;
  private View sleepBtnClick;
  private View bloodPressureBtnClick;

  @UiThread
  public BoardFragment_ViewBinding(final BoardFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The step seek bar is both a field and a click source, so it is fetched once as a plain View,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.step_seek_bar, "field 'stepSeekBar' and method 'onClick'");
    target.stepSeekBar = Utils.castView(view, R.id.step_seek_bar, "field 'stepSeekBar'", RoundSeekBar.class);
    stepSeekBarClick = view;
    // The debouncing listener ignores rapid repeat clicks, then passes the clicked view to
    // onClick, which tells the six sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stepNum = Utils.findRequiredViewAsType(source, R.id.step_num, "field 'stepNum'", TextView.class);
    target.stepTargetNum = Utils.findRequiredViewAsType(source, R.id.step_target_num, "field 'stepTargetNum'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.heatNum = Utils.findRequiredViewAsType(source, R.id.heat_num, "field 'heatNum'", TextView.class);
    target.heartRateDate = Utils.findRequiredViewAsType(source, R.id.heart_rate_date, "field 'heartRateDate'", TextView.class);
    target.heartRateNum = Utils.findRequiredViewAsType(source, R.id.heart_rate_num, "field 'heartRateNum'", TextView.class);
    target.sleepDate = Utils.findRequiredViewAsType(source, R.id.sleep_date, "field 'sleepDate'", TextView.class);
    target.sleepHourNum = Utils.findRequiredViewAsType(source, R.id.sleep_hour_num, "field 'sleepHourNum'", TextView.class);
    target.sleepMinuteNum = Utils.findRequiredViewAsType(source, R.id.sleep_minute_num, "field 'sleepMinuteNum'", TextView.class);
    target.bloodPressureDate = Utils.findRequiredViewAsType(source, R.id.blood_pressure_date, "field 'bloodPressureDate'", TextView.class);
    target.bloodPressureState = Utils.findRequiredViewAsType(source, R.id.blood_pressure_state, "field 'bloodPressureState'", TextView.class);
    target.weightDate = Utils.findRequiredViewAsType(source, R.id.weight_date, "field 'weightDate'", TextView.class);
    target.weightNum = Utils.findRequiredViewAsType(source, R.id.weight_num, "field 'weightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.body_weight_btn, "field 'bodyWeightBtn' and method 'onClick'");
    target.bodyWeightBtn = Utils.castView(view, R.id.body_weight_btn, "field 'bodyWeightBtn'", LinearLayout.class);
    bodyWeightBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    target.tvSignAuthor = Utils.findRequiredViewAsType(source, R.id.tv_sign_author, "field 'tvSignAuthor'", TextView.class);
    target.signItem = Utils.findRequiredViewAsType(source, R.id.sign_item, "field 'signItem'", LinearLayout.class);
    // These four buttons are needed only for clicks: their ids must exist, but no fragment field
    // receives them.
    view = Utils.findRequiredView(source, R.id.bracelet_btn, "method 'onClick'");
    braceletBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_rate_btn, "method 'onClick'");
    heartRateBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_btn, "method 'onClick'");
    sleepBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_pressure_btn, "method 'onClick'");
    bloodPressureBtnClick = view;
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
    BoardFragment target = this.target;
    // A second call finds target null and throws, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the binding already counts as cleared if
    // a later step throws.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.stepSeekBar = null;
    target.stepNum = null;
    target.stepTargetNum = null;
    target.distance = null;
    target.heatNum = null;
    target.heartRateDate = null;
    target.heartRateNum = null;
    target.sleepDate = null;
    target.sleepHourNum = null;
    target.sleepMinuteNum = null;
    target.bloodPressureDate = null;
    target.bloodPressureState = null;
    target.weightDate = null;
    target.weightNum = null;
    target.bodyWeightBtn = null;
    target.tvWeather = null;
    target.tvSignDate = null;
    target.tvSignText = null;
    target.tvSignAuthor = null;
    target.signItem = null;

    // Each listener is set to null before its stored view is dropped, so no later click on that
    // view reaches the fragment.
    stepSeekBarClick.setOnClickListener(null);
    stepSeekBarClick = null;
    bodyWeightBtnClick.setOnClickListener(null);
    bodyWeightBtnClick = null;
    braceletBtnClick.setOnClickListener(null);
    braceletBtnClick = null;
    heartRateBtnClick.setOnClickListener(null);
    heartRateBtnClick = null;
    sleepBtnClick.setOnClickListener(null);
    sleepBtnClick = null;
    bloodPressureBtnClick.setOnClickListener(null);
    bloodPressureBtnClick = null;
  }
}
