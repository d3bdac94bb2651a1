/*
 * Wires the sport screen's views into a SportFragment: the constructor looks up each required view
 * by id in the given source hierarchy, stores it in the fragment's field, and sends clicks on
 * seven of them to the fragment's single onViewClicked handler. The binding keeps its own
 * references to the clicked views so that unbind can later detach their listeners and null every
 * field it filled. Construction comes first and unbind may run only once, since a second call
 * throws.
 */
package com.pritavan.MiJobs.ui.home.sport;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SportStopView;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private SportFragment target;

  /**
   * Each of these seven ...ClickView fields holds a view that got a click listener, kept only so
   * unbind can remove that listener without looking the view up again.
   */
  private View runOutsideClickView;

  private View runMachineClickView;

  private View rideClickView;

  private View lockClickView;

  private View changeStateClickView;

  private View soundClickView;

  private View setClickView;

  /**
   * A missing id or a view of the wrong class makes the lookup helpers throw IllegalStateException
   * naming the field, so a layout lacking any of these ids fails here rather than later with a
   * null field.
   */
  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it is found once, cast into the field, saved for unbind and
    // given its listener.
    View view;
    target.air = Utils.findRequiredViewAsType(source, R.id.air, "field 'air'", ImageButton.class);
    target.airText = Utils.findRequiredViewAsType(source, R.id.air_text, "field 'airText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_outside, "field 'runOutside' and method 'onViewClicked'");
    target.runOutside = Utils.castView(view, R.id.run_outside, "field 'runOutside'", Button.class);
    runOutsideClickView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset runs on the
    // main thread, and that guard is shared by all such listeners, so quick taps on two buttons
    // within that window fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with itself, so onViewClicked must tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_machine, "field 'runMachine' and method 'onViewClicked'");
    target.runMachine = Utils.castView(view, R.id.run_machine, "field 'runMachine'", Button.class);
    runMachineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ride, "field 'ride' and method 'onViewClicked'");
    target.ride = Utils.castView(view, R.id.ride, "field 'ride'", Button.class);
    rideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only text views get no listener and so need no saved reference.
    target.firstOneNum = Utils.findRequiredViewAsType(source, R.id.first_one_num, "field 'firstOneNum'", TextView.class);
    target.firstTwoNum = Utils.findRequiredViewAsType(source, R.id.first_two_num, "field 'firstTwoNum'", TextView.class);
    target.secondOneNum = Utils.findRequiredViewAsType(source, R.id.second_one_num, "field 'secondOneNum'", TextView.class);
    target.secondTwoText = Utils.findRequiredViewAsType(source, R.id.second_two_text, "field 'secondTwoText'", TextView.class);
    target.secondTwoNum = Utils.findRequiredViewAsType(source, R.id.second_two_num, "field 'secondTwoNum'", TextView.class);
    target.secondThreeText = Utils.findRequiredViewAsType(source, R.id.second_three_text, "field 'secondThreeText'", TextView.class);
    target.secondThreeNum = Utils.findRequiredViewAsType(source, R.id.second_three_num, "field 'secondThreeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock, "field 'lock' and method 'onViewClicked'");
    target.lock = Utils.castView(view, R.id.lock, "field 'lock'", ImageView.class);
    lockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_state, "field 'changeState' and method 'onViewClicked'");
    target.changeState = Utils.castView(view, R.id.change_state, "field 'changeState'", ImageView.class);
    changeStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = Utils.castView(view, R.id.sound, "field 'sound'", ImageView.class);
    soundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgGpsLevel = Utils.findRequiredViewAsType(source, R.id.img_gps_level, "field 'imgGpsLevel'", ImageView.class);
    target.stopView = Utils.findRequiredViewAsType(source, R.id.stop_view, "field 'stopView'", SportStopView.class);
    // The set view is bound only for its click; the fragment has no field for it, so unbind clears
    // its listener but nulls no target field.
    view = Utils.findRequiredView(source, R.id.set, "method 'onViewClicked'");
    setClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is read into a local and the field nulled before anything else, so a repeated call
   * hits the check and throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.air = null;
    target.airText = null;
    target.runOutside = null;
    target.runMachine = null;
    target.ride = null;
    target.firstOneNum = null;
    target.firstTwoNum = null;
    target.secondOneNum = null;
    target.secondTwoText = null;
    target.secondTwoNum = null;
    target.secondThreeText = null;
    target.secondThreeNum = null;
    target.lock = null;
    target.changeState = null;
    target.sound = null;
    target.mapView = null;
    target.img = null;
    target.imgGpsLevel = null;
    target.stopView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer call back into the fragment after unbinding.
    runOutsideClickView.setOnClickListener(null);
    runOutsideClickView = null;
    runMachineClickView.setOnClickListener(null);
    runMachineClickView = null;
    rideClickView.setOnClickListener(null);
    rideClickView = null;
    lockClickView.setOnClickListener(null);
    lockClickView = null;
    changeStateClickView.setOnClickListener(null);
    changeStateClickView = null;
    soundClickView.setOnClickListener(null);
    soundClickView = null;
    setClickView.setOnClickListener(null);
    setClickView = null;
  }
}
