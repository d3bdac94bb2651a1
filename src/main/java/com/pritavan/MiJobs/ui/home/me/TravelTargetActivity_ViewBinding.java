/*
 * Binds TravelTargetActivity's wheel and back-button fields to views, and clears them on unbind,
 * which throws if called twice.
 */
package com.pritavan.MiJobs.ui.home.me;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.zyyoona7.wheel.WheelView;

public class TravelTargetActivity_ViewBinding implements Unbinder {
  private TravelTargetActivity target;

  @UiThread
  public TravelTargetActivity_ViewBinding(TravelTargetActivity target) {
    // An activity binds against its window's decor view, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelTargetActivity_ViewBinding(TravelTargetActivity target, View source) {
    this.target = target;

    target.pickView = Utils.findRequiredViewAsType(source, R.id.pick_view, "field 'pickView'", WheelView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    target.pickView = null;
    target.btnBack = null;
  }
}
