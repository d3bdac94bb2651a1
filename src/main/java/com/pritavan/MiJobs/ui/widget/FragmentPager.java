package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager of the hosting activity's fragments. Pages change only through setCurrentItem (the
 * tabs), never by swiping. Needs an id and a FragmentActivity as its context.
 */
public class FragmentPager extends ViewPager {
    private List<Fragment> fragmentList;

    public FragmentPager(Context context) {
        super(context);
    }

    public FragmentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentPager.this.fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return FragmentPager.this.fragmentList.size();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // touches go to the page itself
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
