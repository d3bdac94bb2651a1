/*
 * Connects MyPointsActivity's annotated fields and click handler to views found under a root view,
 * and undoes this in unbind. The two-argument constructor assigns the four fields and attaches
 * debouncing click listeners to the check-in button and the help view, and both listeners call
 * onViewClicked. unbind clears the fields and listeners, and it can run only once.
 */
package com.pritavan.MiJobs.ui.home.me.points;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;

/**
 * 积分页面
 */
public class MyPointsActivity_ViewBinding implements Unbinder {
    private MyPointsActivity target;

    /**
     * Keeps the two clicked views so unbind can remove their listeners.
     */
    private View view7f090067;
    private View view7f0900e1;

    @UiThread
    public MyPointsActivity_ViewBinding(MyPointsActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
        this.target = target;

        View view;
        target.pointNum = Utils.findRequiredViewAsType(source, R.id.point_num, "field 'pointNum'", TextView.class);
        target.dayNum = Utils.findRequiredViewAsType(source, R.id.day_num, "field 'dayNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
        // The check-in view is looked up once and used both as the checkIn field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.check_in, "field 'checkIn' and method 'onViewClicked'");
        target.checkIn = Utils.castView(view, R.id.check_in, "field 'checkIn'", Button.class);
        view7f090067 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        view7f0900e1 = view;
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
        MyPointsActivity target = this.target;
        // A second call to unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointNum = null;
        target.dayNum = null;
        target.recyclerView = null;
        target.checkIn = null;

        view7f090067.setOnClickListener(null);
        view7f090067 = null;
        view7f0900e1.setOnClickListener(null);
        view7f0900e1 = null;
    }
}
