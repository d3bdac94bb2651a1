/*
 * Binds BloodPressureDetectionActivity's eight view fields from the decor view or a given root,
 * and routes clicks on four views to onViewClicked(View), which switches on the view id. largeRel
 * is both a field and a click target. Each clicked view is also kept in a field of this class so
 * unbind can detach its listener. unbind nulls the activity's fields, removes those four listeners
 * and may run only once; a second call throws IllegalStateException.
 */
package com.pritavan.MiJobs.ui.bracelet.bloodPressureDetection;

import android.view.View;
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

public class BloodPressureDetectionActivity_ViewBinding implements Unbinder {
  private BloodPressureDetectionActivity target;

  /**
   * Each of these four fields keeps one clicked view (large_rel, diastolic_lin, systolic_lin,
   * detection_frequency_lin, in order) so unbind can remove its listener.
   */
  private View view2131296518;

  private View view2131296415;

  private View view2131296769;

  private View view2131296414;

  @UiThread
  public BloodPressureDetectionActivity_ViewBinding(BloodPressureDetectionActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureDetectionActivity_ViewBinding(final BloodPressureDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // text names the field in that message.
    target.automatic = Utils.findRequiredViewAsType(source, R.id.automatic, "field 'automatic'", SwitchButton.class);
    target.diastolicNum = Utils.findRequiredViewAsType(source, R.id.diastolic_num, "field 'diastolicNum'", TextView.class);
    target.systolicNum = Utils.findRequiredViewAsType(source, R.id.systolic_num, "field 'systolicNum'", TextView.class);
    target.rateNum = Utils.findRequiredViewAsType(source, R.id.rate_num, "field 'rateNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ratePicker = Utils.findRequiredViewAsType(source, R.id.rate_picker, "field 'ratePicker'", WheelView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", ScrollView.class);
    // largeRel is looked up once as a plain View, then castView checks that it is a RelativeLayout
    // before the field is set, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.large_rel, "field 'largeRel' and method 'onViewClicked'");
    target.largeRel = Utils.castView(view, R.id.large_rel, "field 'largeRel'", RelativeLayout.class);
    view2131296518 = view;
    // All four listeners pass the clicked view to the same onViewClicked, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two pressure rows bind only a click handler; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.diastolic_lin, "method 'onViewClicked'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systolic_lin, "method 'onViewClicked'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row opens the interval panel whose closing is handled by the large_rel listener above.
    view = Utils.findRequiredView(source, R.id.detection_frequency_lin, "method 'onViewClicked'");
    view2131296414 = view;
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
    BloodPressureDetectionActivity target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.automatic = null;
    target.diastolicNum = null;
    target.systolicNum = null;
    target.rateNum = null;
    target.title = null;
    target.ratePicker = null;
    target.choice = null;
    target.largeRel = null;

    // Each listener captures target, so removing all four stops the views from holding the
    // activity after unbind.
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
