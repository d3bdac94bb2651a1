/*
 * Binds the guide screen's views into a GuideActivity. The constructor finds each view by resource
 * id under the source view and stores it in the activity's fields. It also sends clicks on the
 * quick-enter and jump buttons to the activity's single onClick. Both clickable views are also
 * kept here so unbind can detach their listeners. unbind clears the activity's fields and then
 * those listeners, and it may run only once per binding.
 */
package com.pritavan.MiJobs.ui.start;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept only so unbind can remove the listener on the quick-enter button; view7f090103 does the
   * same for the jump button.
   */
  private View view7f090175;

  private View view7f090103;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The window's decor view is the search root, so every bound id must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field if the id is absent or the view is
    // of another type.
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ViewPager.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.quick_enter, "field 'quickEnter' and method 'onClick'");
    target.quickEnter = Utils.castView(view, R.id.quick_enter, "field 'quickEnter'", Button.class);
    view7f090175 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them; both buttons reach
    // the same onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guideTextOne = Utils.findRequiredViewAsType(source, R.id.guide_text_one, "field 'guideTextOne'", TextView.class);
    target.guideTextTwo = Utils.findRequiredViewAsType(source, R.id.guide_text_two, "field 'guideTextTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'onClick'");
    target.jump = Utils.castView(view, R.id.jump, "field 'jump'", Button.class);
    view7f090103 = view;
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
    GuideActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide = null;
    target.pointGroup = null;
    target.quickEnter = null;
    target.guideTextOne = null;
    target.guideTextTwo = null;
    target.jump = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
