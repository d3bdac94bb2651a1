/*
 * Connects HeartRateDetectionActivity to its layout. It assigns the seven view fields by id and
 * routes clicks on the large_rel, limit_lin and detection_frequency_lin views to onViewClicked. It
 * also keeps those three views so unbind can detach their listeners and clear every field.
 */
package com.pritavan.MiJobs.ui.bracelet.heartRateDetection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.zyyoona7.wheel.WheelView;

public class HeartRateDetectionActivity_ViewBinding implements Unbinder {
  private HeartRateDetectionActivity target;

  private View largeRelView;

  private View limitLinView;

  private View detectionFrequencyLinView;

  @UiThread
  public HeartRateDetectionActivity_ViewBinding(HeartRateDetectionActivity target) {
    // Without an explicit source, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateDetectionActivity_ViewBinding(final HeartRateDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.automatic = Utils.findRequiredViewAsType(source, R.id.automatic, "field 'automatic'", SwitchButton.class);
    target.limitNum = Utils.findRequiredViewAsType(source, R.id.limit_num, "field 'limitNum'", TextView.class);
    target.limitUnit = Utils.findRequiredViewAsType(source, R.id.limit_unit, "field 'limitUnit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The wheel is found as a raw WheelView, so the field's String item type is not checked here.
    target.ratePicker = Utils.findRequiredViewAsType(source, R.id.rate_picker, "field 'ratePicker'", WheelView.class);
    // large_rel is both a field and a click target, so it is found once, cast to RelativeLayout
    // and given the listener; the description names both uses for a missing-view error.
    view = Utils.findRequiredView(source, R.id.large_rel, "field 'largeRel' and method 'onViewClicked'");
    target.largeRel = Utils.castView(view, R.id.large_rel, "field 'largeRel'", RelativeLayout.class);
    largeRelView = view;
    // Each listener passes the tapped view on so onViewClicked can switch on its id; the
    // debouncing base drops repeat clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rateNum = Utils.findRequiredViewAsType(source, R.id.rate_num, "field 'rateNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.limit_lin, "method 'onViewClicked'");
    limitLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detection_frequency_lin, "method 'onViewClicked'");
    detectionFrequencyLinView = view;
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
    HeartRateDetectionActivity target = this.target;
    // Unbinding twice throws; clearing target first is what lets that check catch the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.automatic = null;
    target.limitNum = null;
    target.limitUnit = null;
    target.title = null;
    target.ratePicker = null;
    target.largeRel = null;
    target.rateNum = null;

    // Detaching the three click listeners stops later taps from calling back into the released
    // activity.
    largeRelView.setOnClickListener(null);
    largeRelView = null;
    limitLinView.setOnClickListener(null);
    limitLinView = null;
    detectionFrequencyLinView.setOnClickListener(null);
    detectionFrequencyLinView = null;
  }
}
