/*
 * Binds NoticeReminderActivity's startSwitch and recyclerView fields, and routes clicks on the add
 * view to onViewClicked(). The add view is kept in a field so that unbind, which may run only
 * once, can detach its listener after nulling the activity's fields.
 */
package com.pritavan.MiJobs.ui.bracelet.appNotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.ui.widget.SwitchButton;

public class NoticeReminderActivity_ViewBinding implements Unbinder {
  private NoticeReminderActivity target;

  /**
   * Keeps the add view so unbind can remove its click listener.
   */
  private View view2131296287;

  @UiThread
  public NoticeReminderActivity_ViewBinding(NoticeReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeReminderActivity_ViewBinding(final NoticeReminderActivity target, View source) {
    this.target = target;

    View view;
    target.startSwitch = Utils.findRequiredViewAsType(source, R.id.start_switch, "field 'startSwitch'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    // findRequiredView throws when the id is missing from the layout; the text describes the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131296287 = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap
    // does not open the management screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReminderActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startSwitch = null;
    target.recyclerView = null;

    // The listener captures target, so removing it stops the add view from holding the activity
    // after unbind.
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
  }
}
