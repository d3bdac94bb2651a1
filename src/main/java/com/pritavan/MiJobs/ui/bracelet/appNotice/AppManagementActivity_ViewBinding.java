/*
 * Binds AppManagementActivity's recyclerView field to the view with id recycler_view, found under
 * the activity's decor view or under a given root. unbind clears that field and may run only once;
 * a second call throws IllegalStateException.
 */
package com.pritavan.MiJobs.ui.bracelet.appNotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;

public class AppManagementActivity_ViewBinding implements Unbinder {
  private AppManagementActivity target;

  @UiThread
  public AppManagementActivity_ViewBinding(AppManagementActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppManagementActivity_ViewBinding(AppManagementActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagementActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
