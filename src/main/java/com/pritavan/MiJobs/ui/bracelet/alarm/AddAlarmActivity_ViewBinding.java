/*
 * Binds AddAlarmActivity's views and clicks through ButterKnife. The constructor looks up each
 * view by id under a root view and casts it into the activity's matching field. For clickable ids,
 * it installs a listener that forwards the view to target.onViewClicked. Clickable views are also
 * kept in this object's own fields so unbind can detach their listeners. unbind clears both the
 * activity's fields and those listeners, and it may run only once.
 */
package com.pritavan.MiJobs.ui.bracelet.alarm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.zyyoona7.wheel.WheelView;

/**
 * Keeps target and the clickable views between binding and unbind. target is null after unbind,
 * which is how a second call is detected.
 */
public class AddAlarmActivity_ViewBinding implements Unbinder {
  private AddAlarmActivity target;

  private View monBtnView;
  private View tueBtnView;
  private View wedBtnView;
  private View thuBtnView;
  private View friBtnView;
  private View satBtnView;
  private View sunBtnView;
  private View largeRelView;
  private View sureView;
  private View cancelView;
  private View periodLinView;

  @UiThread
  public AddAlarmActivity_ViewBinding(AddAlarmActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmActivity_ViewBinding(final AddAlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent from the layout or the
    // view is not of the given class. The description string names the field in that message.
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", WheelView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    // Views that are both fields and click targets are fetched untyped first and kept for unbind
    // and listener setup, then cast for the field.
    view = Utils.findRequiredView(source, R.id.mon_btn, "field 'monBtn' and method 'onViewClicked'");
    target.monBtn = Utils.castView(view, R.id.mon_btn, "field 'monBtn'", ImageButton.class);
    monBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. Every listener
    // here passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tue_btn, "field 'tueBtn' and method 'onViewClicked'");
    target.tueBtn = Utils.castView(view, R.id.tue_btn, "field 'tueBtn'", ImageButton.class);
    tueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wed_btn, "field 'wedBtn' and method 'onViewClicked'");
    target.wedBtn = Utils.castView(view, R.id.wed_btn, "field 'wedBtn'", ImageButton.class);
    wedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thu_btn, "field 'thuBtn' and method 'onViewClicked'");
    target.thuBtn = Utils.castView(view, R.id.thu_btn, "field 'thuBtn'", ImageButton.class);
    thuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fri_btn, "field 'friBtn' and method 'onViewClicked'");
    target.friBtn = Utils.castView(view, R.id.fri_btn, "field 'friBtn'", ImageButton.class);
    friBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sat_btn, "field 'satBtn' and method 'onViewClicked'");
    target.satBtn = Utils.castView(view, R.id.sat_btn, "field 'satBtn'", ImageButton.class);
    satBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sun_btn, "field 'sunBtn' and method 'onViewClicked'");
    target.sunBtn = Utils.castView(view, R.id.sun_btn, "field 'sunBtn'", ImageButton.class);
    sunBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // choice is bound as a field only and gets no listener.
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.large_rel, "field 'largeRel' and method 'onViewClicked'");
    target.largeRel = Utils.castView(view, R.id.large_rel, "field 'largeRel'", RelativeLayout.class);
    largeRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", ImageButton.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancel and period_lin have no field in the activity. They are looked up only to attach the
    // click handler, and they are stored so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_lin, "method 'onViewClicked'");
    periodLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmActivity target = this.target;
    // A second unbind throws rather than silently passing, since the activity fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the state check above fails on any later call.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, and any use of them
    // after this throws NullPointerException.
    target.hour = null;
    target.minute = null;
    target.week = null;
    target.monBtn = null;
    target.tueBtn = null;
    target.wedBtn = null;
    target.thuBtn = null;
    target.friBtn = null;
    target.satBtn = null;
    target.sunBtn = null;
    target.choice = null;
    target.largeRel = null;
    target.sure = null;

    // Removing the listeners stops clicks from reaching onViewClicked after unbinding.
    monBtnView.setOnClickListener(null);
    monBtnView = null;
    tueBtnView.setOnClickListener(null);
    tueBtnView = null;
    wedBtnView.setOnClickListener(null);
    wedBtnView = null;
    thuBtnView.setOnClickListener(null);
    thuBtnView = null;
    friBtnView.setOnClickListener(null);
    friBtnView = null;
    satBtnView.setOnClickListener(null);
    satBtnView = null;
    sunBtnView.setOnClickListener(null);
    sunBtnView = null;
    largeRelView.setOnClickListener(null);
    largeRelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    periodLinView.setOnClickListener(null);
    periodLinView = null;
  }
}
