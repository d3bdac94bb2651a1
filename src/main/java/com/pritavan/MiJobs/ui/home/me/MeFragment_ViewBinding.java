/*
 * Binds MeFragment's annotated fields and click handler to views in an inflated layout, and later
 * undoes that binding. The constructor looks up each required view by id, casting it when the
 * field has a view type. It gives each clickable view a debouncing listener that forwards to
 * onViewClicked and keeps those views in its own fields. unbind nulls the fragment's view fields,
 * detaches the listeners and clears the kept views. unbind can succeed only once, because a second
 * call finds target cleared and throws.
 */
package com.pritavan.MiJobs.ui.home.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MeFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; help, daily check-in,
   * integral value, add, travel target, complaint and about have no field in the fragment.
   */
  private View profilePhotoView;
  private View braceletLinView;
  private View helpView;
  private View dailyCheckInView;
  private View integralValueView;
  private View addView;
  private View travelTargetLinView;
  private View complaintSuggestionLinView;
  private View aboutLinView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.profile_photo, "field 'profilePhoto' and method 'onViewClicked'");
    // castView checks that the view really is an ImageView and reports the field name if it is
    // not.
    target.profilePhoto = Utils.castView(view, R.id.profile_photo, "field 'profilePhoto'", ImageView.class);
    profilePhotoView = view;
    // A debouncing listener lets rapid repeated taps fire the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userName is not clickable, so it is found and cast in one step and kept nowhere here.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bracelet_lin, "field 'braceletLin' and method 'onViewClicked'");
    target.braceletLin = Utils.castView(view, R.id.bracelet_lin, "field 'braceletLin'", LinearLayout.class);
    braceletLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lineUp and lineDown are plain View fields, so no cast is needed.
    target.lineUp = Utils.findRequiredView(source, R.id.line_up, "field 'lineUp'");
    target.lineDown = Utils.findRequiredView(source, R.id.line_down, "field 'lineDown'");
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TextView.class);
    // help has no field in the fragment; only its click is bound to onViewClicked.
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_check_in, "method 'onViewClicked'");
    dailyCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_value, "method 'onViewClicked'");
    integralValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_target_lin, "method 'onViewClicked'");
    travelTargetLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_suggestion_lin, "method 'onViewClicked'");
    complaintSuggestionLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_lin, "method 'onViewClicked'");
    aboutLinView = view;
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
    MeFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call trips the guard above.
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy.
    target.profilePhoto = null;
    target.userName = null;
    target.braceletLin = null;
    target.lineUp = null;
    target.lineDown = null;
    target.state = null;
    target.totalPoint = null;

    // Removing each listener drops the anonymous class's reference back to the fragment.
    profilePhotoView.setOnClickListener(null);
    profilePhotoView = null;
    braceletLinView.setOnClickListener(null);
    braceletLinView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    dailyCheckInView.setOnClickListener(null);
    dailyCheckInView = null;
    integralValueView.setOnClickListener(null);
    integralValueView = null;
    addView.setOnClickListener(null);
    addView = null;
    travelTargetLinView.setOnClickListener(null);
    travelTargetLinView = null;
    complaintSuggestionLinView.setOnClickListener(null);
    complaintSuggestionLinView = null;
    aboutLinView.setOnClickListener(null);
    aboutLinView = null;
  }
}
