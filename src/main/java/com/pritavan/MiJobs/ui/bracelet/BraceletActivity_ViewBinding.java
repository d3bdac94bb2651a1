/*
 * Connects BraceletActivity to its layout. The constructor looks up nine views into the activity's
 * fields and attaches a click listener to eleven views, each forwarding to onViewClicked. Views
 * used only for clicks are kept in fields of this class so unbind can detach their listeners.
 * unbind clears the activity's fields and every listener, and may run once per binding.
 */
package com.pritavan.MiJobs.ui.bracelet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;

/**
 * Holds the activity between bind and unbind; unbind sets it to null, which marks the binding as
 * cleared.
 */
public class BraceletActivity_ViewBinding implements Unbinder {
  private BraceletActivity target;

  /**
   * Each of these fields keeps a clicked view so unbind can remove its listener; three of the
   * views are also stored in activity fields.
   */
  private View numLinView;
  private View firmwareVersionLinView;
  private View btnUnbindView;
  private View bloodPressurePlanLinView;
  private View findBraceletLinView;
  private View alarmLinView;
  private View takePhotoLinView;
  private View sedentaryReminderLinView;
  private View noticeHintLinView;
  private View heartRatePlanLinView;
  private View braceletCardLinView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  @UiThread
  public BraceletActivity_ViewBinding(BraceletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BraceletActivity_ViewBinding(final BraceletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type.
    target.shineSwitch = Utils.findRequiredViewAsType(source, R.id.shine_switch, "field 'shineSwitch'", SwitchButton.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.findBandSwitch = Utils.findRequiredViewAsType(source, R.id.find_band_switch, "field 'findBandSwitch'", SwitchButton.class);
    target.percentNum = Utils.findRequiredViewAsType(source, R.id.percent_num, "field 'percentNum'", TextView.class);
    // A view that is both a field and a click target is found once and then cast; its description
    // names both uses, so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.num_lin, "field 'numLin' and method 'onViewClicked'");
    target.numLin = Utils.castView(view, R.id.num_lin, "field 'numLin'", LinearLayout.class);
    numLinView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable step it posts to the
    // main thread has run, which filters out rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.firmware_version_lin, "field 'firmwareVersionLin' and method 'onViewClicked'");
    target.firmwareVersionLin = Utils.castView(view, R.id.firmware_version_lin, "field 'firmwareVersionLin'", LinearLayout.class);
    firmwareVersionLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views are not stored in the activity, so their lookup text names only the method.
    view = Utils.findRequiredView(source, R.id.blood_pressure_plan_lin, "method 'onViewClicked'");
    bloodPressurePlanLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_bracelet_lin, "method 'onViewClicked'");
    findBraceletLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_lin, "method 'onViewClicked'");
    alarmLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_lin, "method 'onViewClicked'");
    takePhotoLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sedentary_reminder_lin, "method 'onViewClicked'");
    sedentaryReminderLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_hint_lin, "method 'onViewClicked'");
    noticeHintLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_rate_plan_lin, "method 'onViewClicked'");
    heartRatePlanLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bracelet_card_lin, "method 'onViewClicked'");
    braceletCardLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before the rest runs, so a second call fails at
    // the check rather than partway through.
    BraceletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.shineSwitch = null;
    target.tvVersion = null;
    target.findBandSwitch = null;
    target.percentNum = null;
    target.numLin = null;
    target.state = null;
    target.imageSearch = null;
    target.firmwareVersionLin = null;
    target.btnUnbind = null;

    // The listeners are removed too, because each one reaches the activity through target and the
    // views can outlive this binding.
    numLinView.setOnClickListener(null);
    numLinView = null;
    firmwareVersionLinView.setOnClickListener(null);
    firmwareVersionLinView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    bloodPressurePlanLinView.setOnClickListener(null);
    bloodPressurePlanLinView = null;
    findBraceletLinView.setOnClickListener(null);
    findBraceletLinView = null;
    alarmLinView.setOnClickListener(null);
    alarmLinView = null;
    takePhotoLinView.setOnClickListener(null);
    takePhotoLinView = null;
    sedentaryReminderLinView.setOnClickListener(null);
    sedentaryReminderLinView = null;
    noticeHintLinView.setOnClickListener(null);
    noticeHintLinView = null;
    heartRatePlanLinView.setOnClickListener(null);
    heartRatePlanLinView = null;
    braceletCardLinView.setOnClickListener(null);
    braceletCardLinView = null;
  }
}
