/*
 * Connects SedentaryReminderActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity's fields and attaches click listeners that forward to onViewClicked,
 * and unbind reverses both. The views that carry listeners are also kept in this object's own view
 * fields, so unbind can still detach them after the activity's fields are cleared. Nine views get
 * both a field and a listener, three rows get only a listener, and the rest are fields only.
 * Construction needs the layout already set, and unbind may run only once.
 */
package com.pritavan.MiJobs.ui.bracelet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.zyyoona7.wheel.WheelView;

public class SedentaryReminderActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SedentaryReminderActivity target;

  /**
   * Each of these view fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131296743;

  private View view2131296428;

  private View view2131296518;

  private View view2131296613;

  private View view2131296555;

  private View view2131296819;

  private View view2131296865;

  private View view2131296790;

  private View view2131296459;

  private View view2131296654;

  private View view2131296758;

  private View view2131296578;

  @UiThread
  public SedentaryReminderActivity_ViewBinding(SedentaryReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SedentaryReminderActivity_ViewBinding(final SedentaryReminderActivity target,
      View source) {
    this.target = target;

    View view;
    target.startSwitch = Utils.findRequiredViewAsType(source, R.id.start_switch, "field 'startSwitch'", SwitchButton.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Cast only to WheelView; the String item type of the activity's fields is not checked at
    // runtime.
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", WheelView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", ScrollView.class);
    // The message names both the field and the handler, so a missing overlay reports both uses;
    // the same view is then cast, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.large_rel, "field 'largeRel' and method 'onViewClicked'");
    target.largeRel = Utils.castView(view, R.id.large_rel, "field 'largeRel'", RelativeLayout.class);
    view2131296743 = view;
    // The debouncing listener filters a rapid repeat click before calling doClick, which hands the
    // clicked view to onViewClicked so its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Weekday buttons follow the same pattern of field, stored view and listener; onViewClicked
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.mon_btn, "field 'monBtn' and method 'onViewClicked'");
    target.monBtn = Utils.castView(view, R.id.mon_btn, "field 'monBtn'", ImageButton.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tue_btn, "field 'tueBtn' and method 'onViewClicked'");
    target.tueBtn = Utils.castView(view, R.id.tue_btn, "field 'tueBtn'", ImageButton.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wed_btn, "field 'wedBtn' and method 'onViewClicked'");
    target.wedBtn = Utils.castView(view, R.id.wed_btn, "field 'wedBtn'", ImageButton.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.thu_btn, "field 'thuBtn' and method 'onViewClicked'");
    target.thuBtn = Utils.castView(view, R.id.thu_btn, "field 'thuBtn'", ImageButton.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fri_btn, "field 'friBtn' and method 'onViewClicked'");
    target.friBtn = Utils.castView(view, R.id.fri_btn, "field 'friBtn'", ImageButton.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sat_btn, "field 'satBtn' and method 'onViewClicked'");
    target.satBtn = Utils.castView(view, R.id.sat_btn, "field 'satBtn'", ImageButton.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sun_btn, "field 'sunBtn' and method 'onViewClicked'");
    target.sunBtn = Utils.castView(view, R.id.sun_btn, "field 'sunBtn'", ImageButton.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Panels, week summary and interval text are looked up only and get no listener.
    target.timeChoice = Utils.findRequiredViewAsType(source, R.id.time_choice, "field 'timeChoice'", LinearLayout.class);
    target.periodChoice = Utils.findRequiredViewAsType(source, R.id.period_choice, "field 'periodChoice'", LinearLayout.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.noticeTimeText = Utils.findRequiredViewAsType(source, R.id.notice_time_text, "field 'noticeTimeText'", TextView.class);
    // The interval row is both a field and a click target; its stored view is view2131296578.
    view = Utils.findRequiredView(source, R.id.notice_time_lin, "field 'noticeTimeLin' and method 'onViewClicked'");
    target.noticeTimeLin = Utils.castView(view, R.id.notice_time_lin, "field 'noticeTimeLin'", LinearLayout.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The start, end and period rows are click targets only: no activity field receives them, so
    // they are held only in the stored view fields.
    view = Utils.findRequiredView(source, R.id.start_time_lin, "method 'onViewClicked'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_lin, "method 'onViewClicked'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_lin, "method 'onViewClicked'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears target first, then the activity's fields, then each stored view's listener; CallSuper
   * means an overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    SedentaryReminderActivity target = this.target;
    // A second call finds target null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the hierarchy; the three
    // listener-only rows have no field to clear.
    target.startSwitch = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.title = null;
    target.hour = null;
    target.minute = null;
    target.choice = null;
    target.largeRel = null;
    target.monBtn = null;
    target.tueBtn = null;
    target.wedBtn = null;
    target.thuBtn = null;
    target.friBtn = null;
    target.satBtn = null;
    target.sunBtn = null;
    target.timeChoice = null;
    target.periodChoice = null;
    target.week = null;
    target.noticeTimeText = null;
    target.noticeTimeLin = null;

    // Listeners are removed through the stored views because the activity no longer holds them,
    // and each stored view is nulled afterwards.
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
