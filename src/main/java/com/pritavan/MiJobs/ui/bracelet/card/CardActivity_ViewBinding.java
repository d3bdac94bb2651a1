/*
 * Connects CardActivity to its layout: it assigns recyclerView from the recycler_view view, routes
 * clicks on the add view to onViewClicked, and keeps that view so unbind can release both.
 */
package com.pritavan.MiJobs.ui.bracelet.card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View addView;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // With no source view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    // A debouncing listener, so repeat clicks that arrive before the previous one has been handled
    // are dropped.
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
    CardActivity target = this.target;
    // A second unbind throws; otherwise the field and listener are cleared so the views no longer
    // reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
