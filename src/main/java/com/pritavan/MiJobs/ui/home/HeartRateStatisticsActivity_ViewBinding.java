/*
 * Looks up the heart-rate statistics screen's views in a source view hierarchy, checks each one's
 * type and stores it in the matching field of HeartRateStatisticsActivity. Seven clickable views
 * get a debouncing listener that forwards to the activity's single onClick: the day, week and
 * month buttons, their three containers, and share. Each of those seven is also kept in a private
 * field so unbind can detach its listener. unbind reverses the whole binding once, and binding
 * must happen on the UI thread before the activity reads any of those fields.
 */
package com.pritavan.MiJobs.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class HeartRateStatisticsActivity_ViewBinding implements Unbinder
{
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private HeartRateStatisticsActivity target;

    /**
     * Holds the day button so unbind can remove its listener; each view field below does the same
     * for one other clickable view.
     */
    private View view2131296402;

    private View view2131296870;

    private View view2131296561;

    private View view2131296560;

    private View view2131296693;

    private View view2131296401;

    private View view2131296869;

    @UiThread
    public HeartRateStatisticsActivity_ViewBinding(HeartRateStatisticsActivity target)
    {
        // Binding against the window's decor view searches the whole activity layout for every id,
        // so this form only works after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeartRateStatisticsActivity_ViewBinding(HeartRateStatisticsActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field in the given description,
        // so a layout that drops a view fails here rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.chart_view, "field 'chartView'");
        target.chartView = Utils.castView(view, R.id.chart_view, "field 'chartView'", ColumnChartView.class);
        // The description names both the field and the method because this view is stored in the
        // activity and also wired to onClick; castView then checks that it is an ImageButton.
        view = Utils.findRequiredView(source, R.id.day_view_btn, "field 'dayViewBtn' and method 'onClick'");
        target.dayViewBtn = Utils.castView(view, R.id.day_view_btn, "field 'dayViewBtn'", ImageButton.class);
        view2131296402 = view;
        // The debouncing listener drops rapid repeat clicks and passes the rest to doClick, which
        // hands over the clicked view so onClick can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that need only a
        // field and no listener.
        target.dayViewNum = Utils.findRequiredViewAsType
                (source, R.id.day_view_num, "field 'dayViewNum'", TextView.class);
        target.dayViewText = Utils.findRequiredViewAsType
                (source, R.id.day_view_text, "field 'dayViewText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.week_view_btn, "field 'weekViewBtn' and method 'onClick'");
        target.weekViewBtn = Utils.castView(view, R.id.week_view_btn, "field 'weekViewBtn'", ImageButton.class);
        view2131296870 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.weekViewNum = Utils.findRequiredViewAsType
                (source, R.id.week_view_num, "field 'weekViewNum'", TextView.class);
        target.weekViewText = Utils.findRequiredViewAsType
                (source, R.id.week_view_text, "field 'weekViewText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.month_view_btn, "field 'monthViewBtn' and method 'onClick'");
        target.monthViewBtn = Utils.castView(view, R.id.month_view_btn, "field 'monthViewBtn'", ImageButton.class);
        view2131296561 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.monthViewNum = Utils.findRequiredViewAsType
                (source, R.id.month_view_num, "field 'monthViewNum'", TextView.class);
        target.monthViewText = Utils.findRequiredViewAsType
                (source, R.id.month_view_text, "field 'monthViewText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_chart_view, "field 'lineChartView'");
        target.lineChartView = Utils.castView
                (view, R.id.line_chart_view, "field 'lineChartView'", LineChartView.class);
        target.xValue = Utils.findRequiredViewAsType(source, R.id.x_value, "field 'xValue'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.tvHeartValue = Utils.findRequiredViewAsType
                (source, R.id.tv_heart_value, "field 'tvHeartValue'", TextView.class);
        target.tvHeartUnit = Utils.findRequiredViewAsType
                (source, R.id.tv_heart_unit, "field 'tvHeartUnit'", TextView.class);
        target.dataItem1 = Utils.findRequiredViewAsType
                (source, R.id.dataItem1, "field 'dataItem1'", StatisticsDataView.class);
        target.dataItem2 = Utils.findRequiredViewAsType
                (source, R.id.dataItem2, "field 'dataItem2'", StatisticsDataView.class);
        target.dataItem3 = Utils.findRequiredViewAsType
                (source, R.id.dataItem3, "field 'dataItem3'", StatisticsDataView.class);
        target.dataItem4 = Utils.findRequiredViewAsType
                (source, R.id.dataItem4, "field 'dataItem4'", StatisticsDataView.class);
        // The share view and the three containers below only get listeners and have no field in
        // the activity, so the private view fields are the only references unbind can use to
        // detach them.
        view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        view2131296693 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.day_view, "method 'onClick'");
        view2131296401 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.week_view, "method 'onClick'");
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.month_view, "method 'onClick'");
        view2131296560 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying to a local and nulling this.target first makes any later unbind call throw
        // IllegalStateException instead of clearing the fields twice.
        HeartRateStatisticsActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields stops it from holding the view tree after unbinding;
        // any code that reads them afterwards sees null.
        target.chartView = null;
        target.dayViewBtn = null;
        target.dayViewNum = null;
        target.dayViewText = null;
        target.weekViewBtn = null;
        target.weekViewNum = null;
        target.weekViewText = null;
        target.monthViewBtn = null;
        target.monthViewNum = null;
        target.monthViewText = null;
        target.lineChartView = null;
        target.xValue = null;
        target.titleText = null;
        target.tvHeartValue = null;
        target.tvHeartUnit = null;
        target.dataItem1 = null;
        target.dataItem2 = null;
        target.dataItem3 = null;
        target.dataItem4 = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener, and then the stored reference is dropped.
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131296870.setOnClickListener(null);
        view2131296870 = null;
        view2131296561.setOnClickListener(null);
        view2131296561 = null;
        view2131296693.setOnClickListener(null);
        view2131296693 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
    }
}
