/*
 * Connects SignInPointsActivity's five annotated fields and its check-in handler to views found
 * under a root view, and undoes this in unbind. Only the check-in button gets a listener: a
 * debouncing one that calls the no-argument onViewClicked. unbind clears the fields and that
 * listener, and it can run only once.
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

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;

/**
 * 积分页面
 */
public class SignInPointsActivity_ViewBinding implements Unbinder {
    private SignInPointsActivity target;

    /**
     * Keeps the check-in view so unbind can remove its listener.
     */
    private View view7f090067;

    @UiThread
    public SignInPointsActivity_ViewBinding(SignInPointsActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInPointsActivity_ViewBinding(final SignInPointsActivity target, View source) {
        this.target = target;

        View view;
        target.pointsNum = Utils.findRequiredViewAsType(source, R.id.points_num, "field 'pointsNum'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
        // The check-in view is looked up once and serves as both the checkIn field and the click
        // target.
        view = Utils.findRequiredView(source, R.id.check_in, "field 'checkIn' and method 'onViewClicked'");
        target.checkIn = Utils.castView(view, R.id.check_in, "field 'checkIn'", Button.class);
        view7f090067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
        
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInPointsActivity target = this.target;
        // A second call to unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointsNum = null;
        target.switchButton = null;
        target.calendarView = null;
        target.checkIn = null;
        target.month = null;

        view7f090067.setOnClickListener(null);
        view7f090067 = null;
    }
}
