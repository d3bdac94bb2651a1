/*
 * Hosts the app's three main pages in a FragmentPager and switches between them from three tab
 * layouts, keeping one tab marked as selected. onCreate binds the views, builds the page list and
 * shows page 0. Tab clicks go through onClick to setTab, and onStop writes the log to a file.
 */
package com.pritavan.MiJobs.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.home.me.MeFragment;
import com.pritavan.MiJobs.ui.home.sport.SportFragment;
import com.pritavan.MiJobs.ui.widget.ActivityPager;
import com.pritavan.MiJobs.ui.widget.FragmentPager;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity
{

    @BindView(R.id.tab_board)
    LinearLayout tabBoard;
    @BindView(R.id.tab_travel)
    LinearLayout tabTravel;
    @BindView(R.id.tab_me)
    LinearLayout tabMe;


    @BindView(R.id.activity_pager)
    ActivityPager activityPager;
    @BindView(R.id.fragment_pager)
    FragmentPager fragmentPager;
    private boolean needSignIn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        enableReturning();

        // The list order fixes the page indices that setTab uses: 0 is board, 1 is sport, 2 is me.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(Fragment.instantiate(this, BoardFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SportFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MeFragment.class.getName()));
        fragmentPager.setFragmentList(fragments);
        // A limit of 10 is above the three pages, so no page is torn down when the user moves
        // between tabs.
        fragmentPager.setOffscreenPageLimit(10);

        setTab(0);

        ApiUtils.init(this);
    }

    @OnClick({R.id.tab_board, R.id.tab_travel, R.id.tab_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_board:
                setTab(0);
                break;
            case R.id.tab_travel:
                setTab(1);
                break;
            case R.id.tab_me:
                setTab(2);
                break;
        }
    }

    /**
     * Every tab is cleared before one is marked, so only one stays selected; an index outside 0 to
     * 2 still moves the pager but leaves no tab selected.
     */
    private void setTab(int index) {
        tabBoard.setSelected(false);
        tabTravel.setSelected(false);
        tabMe.setSelected(false);

        // Passing false switches the page without a scroll animation.
        fragmentPager.setCurrentItem(index, false);

        switch (index) {
            case 0:
                tabBoard.setSelected(true);
                break;
            case 1:
                tabTravel.setSelected(true);
                break;
            case 2:
                tabMe.setSelected(true);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.saveToFile();
    }
}
