/*
 * Hosts a list of activities as the pages of a ViewPager. Each one runs inside a
 * LocalActivityManager, and its window's decor view is shown as a page. setActivityList starts
 * every activity, collects the views and installs an adapter over them. getCurrentActivity maps
 * the selected page back to its running activity by class name. Finger swiping is blocked while
 * canScroll is false, so page changes have to come through setCurrentItem.
 */
package com.pritavan.MiJobs.ui.widget;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActivityPager extends ViewPager {
    LocalActivityManager activityManager;
    List<Class> activityList;
    List<View> viewList;
    PagerAdapter adapter;
    /**
     * Starts false; while it is false, the two touch overrides below block swiping between pages.
     */
    boolean canScroll = false;
    
    public ActivityPager(Context context) {
        super(context);
        init();
    }

    public ActivityPager(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init(){
        // The hosting context must be an Activity or this cast throws; the manager is moved to the
        // created state here, before any child activity is started.
        activityManager = new LocalActivityManager((Activity)getContext(), true);
        activityManager.dispatchCreate(null);
        viewList = new ArrayList<>();
    }

    public void setActivityList(List<Class> activityList){
        this.activityList = activityList;

        viewList.clear();
        for(Class activity: activityList){
            // The class name is the activity's id in the manager, and getCurrentActivity later
            // uses the same key to look it up.
            Window window = activityManager.startActivity(activity.getName(), new Intent(getContext(), activity));
            View view = window.getDecorView();
            viewList.add(view);
        }

        adapter = new PagerAdapter(){

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position){
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity.
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object){
                View view = viewList.get(position);
                container.removeView(view);
            }

            @Override
            public boolean isViewFromObject(View view, Object object){
                return view == object;
            }
        };

        setAdapter(adapter);
    }

    public Activity getCurrentActivity(){
        // Only valid after setActivityList; page N maps to the Nth class in that list.
        return activityManager.getActivity(activityList.get(getCurrentItem()).getName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never steals touches from the page's own views, so taps and scrolls
        // inside the child activity still reach it.
        if(canScroll){
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(canScroll){
            return super.onTouchEvent(event);
        }else{
            // Consumes the event without passing it to ViewPager, so a drag cannot move the page.
            return true;
        }

    }
}
