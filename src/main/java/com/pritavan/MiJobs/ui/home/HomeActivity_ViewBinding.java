/*
 * Finds HomeActivity's three tab layouts and two pagers in a view hierarchy and stores them in the
 * activity's fields. Each tab also gets a debouncing click listener that calls the activity's
 * onClick. unbind clears those fields and listeners once and throws if it is called again.
 */
package com.pritavan.MiJobs.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.ActivityPager;
import com.pritavan.MiJobs.ui.widget.FragmentPager;

public class HomeActivity_ViewBinding implements Unbinder
{
    private HomeActivity target;

    /**
     * Keeps the board tab view so unbind can remove its listener; the next two fields do the same
     * for the other two tabs.
     */
    private View view2131296773;

    private View view2131296775;

    private View view2131296774;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target)
    {
        // The one-argument form searches the whole window, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source)
    {
        this.target = target;

        View view;
        // Throws with a message naming tabBoard if the layout has no such id, instead of leaving
        // the field null.
        view = Utils.findRequiredView(source, R.id.tab_board, "field 'tabBoard' and method 'onClick'");
        target.tabBoard = Utils.castView(view, R.id.tab_board, "field 'tabBoard'", LinearLayout.class);
        view2131296773 = view;
        // The listener ignores quick repeat clicks and passes the clicked view, so onClick can
        // pick the tab by its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_travel, "field 'tabTravel' and method 'onClick'");
        target.tabTravel = Utils.castView(view, R.id.tab_travel, "field 'tabTravel'", LinearLayout.class);
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me, "field 'tabMe' and method 'onClick'");
        target.tabMe = Utils.castView(view, R.id.tab_me, "field 'tabMe'", LinearLayout.class);
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The pagers need no listener, so they are found and type-checked in one call and are not
        // tracked for unbind.
        target.activityPager = Utils.findRequiredViewAsType
                (source, R.id.activity_pager, "field 'activityPager'", ActivityPager.class);
        target.fragmentPager = Utils.findRequiredViewAsType
                (source, R.id.fragment_pager, "field 'fragmentPager'", FragmentPager.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes a repeated unbind throw
        // IllegalStateException.
        this.target = null;

        target.tabBoard = null;
        target.tabTravel = null;
        target.tabMe = null;
        target.activityPager = null;
        target.fragmentPager = null;

        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
    }
}
