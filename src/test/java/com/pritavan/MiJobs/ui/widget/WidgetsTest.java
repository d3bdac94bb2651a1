/*
 * Exercises the app's custom widgets inside a bare AppCompatActivity that is built fresh before
 * each test: a list with the common adapter, the switch's listener contract, heart-rate touch
 * reporting on a line chart, and a fragment pager that moves only by tab. Views are sized with the
 * layout helper, which forces an exact measure and places the view at the origin, so that child
 * positions and touches work.
 */
package com.pritavan.MiJobs.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pritavan.MiJobs.BackendTestBase;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.pojo.statstics.HeartEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * The widgets as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends BackendTestBase {
    /**
     * Recreated by setUp before each test, so views from one test never share an activity with
     * another.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * EXACTLY specs force the view to width by height whatever it asks for, then layout places it
     * at (0, 0); for example, layout(list, 480, 800) gives a 480 by 800 list whose rows are then
     * laid out.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void listBindsEachRowAndReportsRowClicks() {
        List<String> rows = new ArrayList<>(Arrays.asList("Mi-Band A", "Mi-Band B"));
        List<String> clicked = new ArrayList<>();
        HeaderRecyclerView list = new HeaderRecyclerView(activity);
        list.setAdapter(new CommonRecyclerViewAdapter<String>(android.R.layout.simple_list_item_1, rows) {
            @Override
            public void onBindData(MyViewHolder holder, int position, String item) {
                holder.setText(android.R.id.text1, item);
                holder.setOnClickListener(0, v -> clicked.add(item));
            }
        });
        // every screen drops the divider that the list comes with
        list.removeItemDecoration(list.getItemDecorationAt(0));
        // getItemDecorationAt(0) would throw on a list with no decoration, so the removal above
        // also shows HeaderRecyclerView adds one itself, and this check shows it was the only one.
        assertEquals(0, list.getItemDecorationCount());
        activity.setContentView(list);
        // the adapter holds the caller's list: an added row shows once notified
        rows.add("Mi-Band C");
        list.getAdapter().notifyDataSetChanged();
        layout(list, 480, 800);

        // Three laid-out children show that the row added after setAdapter was bound too.
        assertEquals(3, list.getChildCount());
        assertEquals("Mi-Band C", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        // Clicking the second row records only that row's item.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Mi-Band B"), clicked);
    }

    @Test
    public void switchTapReportsTheAskedStateAndListenersDecide() {
        // With an OnStateChangedListener set, a tap does not flip the switch itself. The first tap
        // from off calls toggleToOn, which sets it on. The second tap calls toggleToOff, which
        // leaves it on, so the switch ends checked.
        SwitchButton alarmSwitch = new SwitchButton(activity);
        List<String> calls = new ArrayList<>();
        alarmSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                calls.add("on");
                alarmSwitch.setChecked(true);
            }

            @Override
            public void toggleToOff() {
                // refused: the switch stays on
                calls.add("off");
            }
        });
        alarmSwitch.performClick();
        alarmSwitch.performClick();
        assertEquals(Arrays.asList("on", "off"), calls);
        assertTrue(alarmSwitch.isChecked());

        SwitchButton noticeSwitch = new SwitchButton(activity);
        List<Boolean> asked = new ArrayList<>();
        // setOnStateListener receives the asked state, true on a first tap from off, but the
        // switch does not flip and stays unchecked.
        noticeSwitch.setOnStateListener(asked::add);
        noticeSwitch.performClick();
        assertEquals(Arrays.asList(true), asked);
        assertFalse(noticeSwitch.isChecked());

        // a switch without listeners (read back with isChecked on save) flips itself
        SwitchButton plain = new SwitchButton(activity);
        plain.performClick();
        assertTrue(plain.isChecked());
    }

    @Test
    public void heartRateChartReportsTheTouchedReading() {
        LineChartView chart = new LineChartView(activity);
        activity.setContentView(chart);
        LineChartManager manager = new LineChartManager(chart, activity);
        HeartRateChartRenderer renderer = new HeartRateChartRenderer(activity, chart, chart);
        chart.setChartRenderer(renderer);
        List<HeartEntity> touched = new ArrayList<>();
        renderer.setValueListener(touched::add);
        // Readings at 08:30 (rate 72) and 14:00 (rate 121), so on an hour axis they sit at x = 8.5
        // and x = 14.
        renderer.setHeartEntityList(Arrays.asList(reading(72, "2024-05-01 08:30:00"), reading(121, "2024-05-01 14:00:00")));
        renderer.onChartDataChanged();
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) hours[i] = i + ":00";
        manager.updateChart(hours, new int[24]);
        // Both viewports' top is set to 150 after updateChart and before the layout below.
        chart.getMaximumViewport().top = 150;
        chart.getCurrentViewport().top = 150;
        layout(chart, 960, 400);

        // Touch positions are turned from chart x values into pixels. x = 14 hits the 14:00
        // reading and x = 3 has none. Five pixels right of x = 8.5 is near the 08:30 reading. Only
        // two reports arrive, in touch order (121, then 72), so the touch at x = 3 reported
        // nothing.
        touch(chart, chart.getChartComputator().computeRawX(14f));
        touch(chart, chart.getChartComputator().computeRawX(3f));
        touch(chart, chart.getChartComputator().computeRawX(8.5f) + 5);
        assertEquals(2, touched.size());
        assertEquals(121, touched.get(0).rate);
        assertEquals(72, touched.get(1).rate);
    }

    private static HeartEntity reading(int rate, String time) {
        HeartEntity entity = new HeartEntity();
        entity.rate = rate;
        entity.time = time;
        return entity;
    }

    /**
     * A public static fragment with a plain view, so the fragment manager can create it by class.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }
    }

    @Test
    public void pagerShowsTheFragmentOfTheTabAndIgnoresSwipes() {
        FragmentPager pager = new FragmentPager(activity);
        // The pager gets an id before its fragments are set; R.id.btnBack is just an existing id.
        pager.setId(R.id.btnBack);
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Page(), new Page(), new Page());
        pager.setFragmentList(pages);
        // An offscreen limit of 10 keeps all three pages created, so page 2 is already in place
        // when the pager jumps to it.
        pager.setOffscreenPageLimit(10);
        idle(0);
        layout(pager, 480, 800);

        // a swipe to the left leaves the first page
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        // Ten moves of 35 px drag from x = 400 to x = 50 over 100 ms, then lift there. Page 0
        // staying current shows the pager ignores the drag.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 35, 400, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 400, 0));
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        // the tabs switch pages
        pager.setCurrentItem(2, false);
        layout(pager, 480, 800);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pages.get(2).isResumed());
        assertEquals(0, pages.get(2).getView().getLeft() - pager.getScrollX());
    }
}
