/*
 * Looks up the add-device screen's list, refresh layout, hint texts, image and hint container, and
 * stores them in AddDeviceActivity's fields. It also routes clicks on the back view to
 * onViewClicked(). That view gets no activity field, so it is kept privately so that unbind() can
 * detach its listener. unbind() nulls the fields and may run only once.
 */
package com.pritavan.MiJobs.ui.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Held only so unbind() can remove the back button's listener.
   */
  private View viewTurnBack;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.hintOne = Utils.findRequiredViewAsType(source, R.id.hint_one, "field 'hintOne'", TextView.class);
    target.hintTwo = Utils.findRequiredViewAsType(source, R.id.hint_two, "field 'hintTwo'", TextView.class);
    target.hintImg = Utils.findRequiredViewAsType(source, R.id.hint_img, "field 'hintImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    // The description names only the method because this view fills no field; it is still
    // required, and binding fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.turn_back, "method 'onViewClicked'");
    viewTurnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Once the bindings are cleared, a second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.hintOne = null;
    target.hintTwo = null;
    target.hintImg = null;
    target.emptyView = null;

    // Detaches the listener, which captures the activity, before dropping the view reference.
    viewTurnBack.setOnClickListener(null);
    viewTurnBack = null;
  }
}
