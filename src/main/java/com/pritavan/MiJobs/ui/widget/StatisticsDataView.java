/*
 * Builds a centered vertical column of two TextViews in code, with no layout file. The fields are
 * public so screens write the texts directly.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pritavan.MiJobs.R;

/**
 * One figure of a statistics screen: its value over its name. The screens set both texts.
 */
public class StatisticsDataView extends LinearLayout {
    public TextView tvName;
    public TextView tvValue;

    public StatisticsDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Added before tvName so it sits above it in the vertical order; both sizes are in sp.
        tvValue = new TextView(context);
        tvValue.setTextSize(20);
        tvValue.setTextColor(getResources().getColor(R.color.board_black_text));
        addView(tvValue);
        tvName = new TextView(context);
        tvName.setTextSize(12);
        tvName.setTextColor(Color.GRAY);
        addView(tvName);
    }
}
