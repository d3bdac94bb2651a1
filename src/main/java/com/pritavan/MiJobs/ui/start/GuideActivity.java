/*
 * Runs a three-page intro pager with a row of indicator dots, then opens the home screen. onCreate
 * fills the pager with three image pages and selects the first dot. On each page change the
 * listener clears every dot, selects the dot at the new position and calls setBoundary, which
 * restyles the enter button and swaps the two hint texts for that page. The skip and enter buttons
 * both close this screen and start HomeActivity.
 */
package com.pritavan.MiJobs.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.GuidePagerAdapter;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide)
    ViewPager guide;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    @BindView(R.id.quick_enter)
    Button quickEnter;
    @BindView(R.id.jump)
    Button jump;
    @BindView(R.id.guide_text_one)
    TextView guideTextOne;
    @BindView(R.id.guide_text_two)
    TextView guideTextTwo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        //设置默认选中第一位
        pointGroup.getChildAt(0).setSelected(true);

        guide.setAdapter(new GuidePagerAdapter(getAllGuidePages()));

        //页面发生变化时改变状态
        guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are cleared before one is selected, so exactly one dot is selected
                // after each page change, given that pointGroup has a child for the position.
                clearIndicatorFocusedState();   //重置点状态
                pointGroup.getChildAt(position).setSelected(true);  //设置点状态
                setBoundary(position);
            }
        });

    }

    /**
     * 公用方法,重置点
     */
    private void clearIndicatorFocusedState() {
        // Walks every child of pointGroup, not just three, so extra dots in the layout are cleared
        // too.
        for (int i = 0; i < pointGroup.getChildCount(); i++) {
            pointGroup.getChildAt(i).setSelected(false);
        }
    }

    /**
     * 向viewPager中添加三个指南页面
     */
    private List<View> getAllGuidePages() {
        List<View> list = new ArrayList<>();
        // The page count of 3 must match the cases handled in getGuidePage and setBoundary and the
        // number of dots.
        for (int i = 0; i < 3; i++) {
            list.add(getGuidePage(i));
        }
        return list;
    }

    /**
     * 三个small page
     */
    private View getGuidePage(int index) {
        // Each call inflates a fresh copy of the page layout with no parent, so every page gets
        // its own views.
        View view = View.inflate(this, R.layout.include_guide_page, null);
        ImageView imageView = view.findViewById(R.id.iv_guide_page);
        // An index outside 0 to 2 leaves the image without a resource.
        switch (index) {
            case 0:
                imageView.setImageResource(R.mipmap.guide_one);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.guide_two);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.guide_three);
                break;
        }
        return imageView;
    }

    /**
     * 设置Button background与Button text颜色以及两个文本框的内容
     */
    private void setBoundary(int index) {
        // Each page index picks a drawable and text color for the enter button and a pair of hint
        // strings; any other index leaves the current styling unchanged.
        switch (index) {
            case 0:
                quickEnter.setBackgroundResource(R.drawable.btn_guide_quick_enter_first);
                quickEnter.setTextColor(getResources().getColor(R.color.app_main_color));
                guideTextOne.setText(R.string.guide_hint_first_top);
                guideTextTwo.setText(R.string.guide_hint_first_down);
                break;
            case 1:
                quickEnter.setBackgroundResource(R.drawable.btn_guide_quick_enter_second);
                quickEnter.setTextColor(getResources().getColor(R.color.app_sleep_color));
                guideTextOne.setText(R.string.guide_hint_second_top);
                guideTextTwo.setText(R.string.guide_hint_second_down);
                break;
            case 2:
                quickEnter.setBackgroundResource(R.drawable.btn_guide_quick_enter_third);
                quickEnter.setTextColor(getResources().getColor(R.color.app_heart_color));
                guideTextOne.setText(R.string.guide_hint_third_top);
                guideTextTwo.setText(R.string.guide_hint_third_down);
                break;
        }
    }

    @OnClick({R.id.jump, R.id.quick_enter})
    public void onClick(View view) {
        // Both ids take the same path: the guide closes and the home screen opens, whichever
        // button is pressed.
        switch (view.getId()) {
            case R.id.jump:
            case R.id.quick_enter:
                //跳转
                finish();
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
    }
}
