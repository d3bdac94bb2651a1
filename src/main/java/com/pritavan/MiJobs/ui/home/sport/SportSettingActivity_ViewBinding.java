/*
 * Finds the four settings widgets of a SportSettingActivity by id and stores them in its fields,
 * then nulls those fields again on unbind.
 */
package com.pritavan.MiJobs.ui.home.sport;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;

public class SportSettingActivity_ViewBinding implements Unbinder {
  private SportSettingActivity target;

  /**
   * For an activity the whole window is searched, starting from its decor view.
   */
  @UiThread
  public SportSettingActivity_ViewBinding(SportSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent or the view is
   * not of the expected class.
   */
  @UiThread
  public SportSettingActivity_ViewBinding(SportSettingActivity target, View source) {
    this.target = target;

    target.swAutoPause = Utils.findRequiredViewAsType(source, R.id.sw_auto_pause, "field 'swAutoPause'", SwitchButton.class);
    target.swMaxRemind = Utils.findRequiredViewAsType(source, R.id.sw_max_remind, "field 'swMaxRemind'", SwitchButton.class);
    target.sbMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.sb_max_heart_rate, "field 'sbMaxHeartRate'", SeekBar.class);
    target.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_max_heart_rate, "field 'tvMaxHeartRate'", TextView.class);
  }

  /**
   * Only fields are cleared since no listeners were set; the target is nulled first so a second
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SportSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swAutoPause = null;
    target.swMaxRemind = null;
    target.sbMaxHeartRate = null;
    target.tvMaxHeartRate = null;
  }
}
