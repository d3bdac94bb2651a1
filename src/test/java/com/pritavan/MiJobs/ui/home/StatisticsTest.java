/*
 * Checks the statistics screens against figures the backend derives from a test band's synced
 * data. Before each test the band stores yesterday, walks today and takes new readings. The
 * board's refresh requests upload them, and the setup waits until the backend has today's highest
 * pressure before opening the home activity. Tests open a screen from a home card and read its
 * four StatisticsDataView figures through after, which blanks them, acts and waits for the refill.
 * Week and month expectations depend on whether today starts that period. Holding the backend's
 * lock lets a test act before a reply is handled.
 */
package com.pritavan.MiJobs.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.bloodPressure.BloodPressureExplainActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareActivity;
import com.pritavan.MiJobs.ui.home.travel.ShareData;
import com.pritavan.MiJobs.ui.home.travel.TravelMainActivity;
import com.pritavan.MiJobs.ui.home.travel.TravelStatisticsActivity;
import com.pritavan.MiJobs.ui.widget.StatisticsDataView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.AbstractChartView;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * J22-J27: the statistics screens, opened from the dashboard's cards, show what the backend
 * computed from the band's synced packets: yesterday 6000 steps with three readings (72 bpm
 * 118/76 at 8:10, 80 bpm 122/78 at 12:40, 87 bpm 124/79 at 18:20), today 700 steps, then
 * readings of 72 bpm 118/76 and 90 bpm 130/85; both nights 23:00-7:00.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends BandTestBase {
    /**
     * These are the four figure views, in the order that figures and after read them.
     */
    private static final int[] ITEMS = {R.id.dataItem1, R.id.dataItem2, R.id.dataItem3, R.id.dataItem4};
    /**
     * This is one instant read when the test is built, and hour, weekday, month day and day() all
     * derive from it.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * weekDay runs from 0 for Sunday to 6 for Saturday and indexes the week chart's columns.
     * monthDay is 1-based, so its column is monthDay - 1.
     */
    private final int hour = now.get(Calendar.HOUR_OF_DAY), weekDay = now.get(Calendar.DAY_OF_WEEK) - 1,
            monthDay = now.get(Calendar.DAY_OF_MONTH);
    /** Yesterday counts in this week (Sunday first) and this month unless today starts them. */
    private final boolean week = weekDay > 0, month = monthDay > 1;

    @Before
    public void syncTheBand() throws Exception {
        signUp();
        LoginInfo.getInstance().bandID = did;
        // Yesterday holds 6000 steps and today 700 are walked. The 90 bpm and 130/85 reading is
        // set between the two walks, and the second walk adds no steps.
        band.storeDay(1, 6000);
        band.walk(700);
        band.heartRate = 90;
        band.high = 130;
        band.low = 85;
        band.walk(0);
        connect();
        // as the dashboard's pull to refresh does
        BleManager.getInstance().getRealTimeData(() -> { });
        BleManager.getInstance().getHistoryData();
        idle(3000);
        // 480 minutes is the 8 hours from 23:00 to 7:00.
        waitFor(() -> DataManager.getInstance().realTimeData.sleepTime == 480);
        // today's blood pressure goes up last
        String day = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        // Polls the backend's statistics for today until the high of 130 is in, which shows the
        // last upload was processed.
        waitFor(() -> call(l -> ApiUtils.getStatisticsBloodByDay(day, l)).contains("\"maximumHigh\":130"));
        home = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static String[] figures(Activity a) {
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) shown[i] = ((StatisticsDataView) a.findViewById(ITEMS[i])).tvValue.getText().toString();
        return shown;
    }

    /** Does what the user does, then checks the four figures of the backend's answer. */
    private static void after(Runnable action, Activity a, String... expected) throws Exception {
        // Blanking the figures first lets the wait below tell a new answer from the figures
        // already shown.
        for (int id : ITEMS) ((StatisticsDataView) a.findViewById(id)).tvValue.setText("");
        action.run();
        waitFor(() -> !figures(a)[0].isEmpty());
        assertArrayEquals(expected, figures(a));
    }

    /** A quick swipe across the chart: to the right goes back in time. */
    private static Runnable fling(Activity a, int id, int dx) {
        return () -> {
            View v = a.findViewById(id);
            long t = SystemClock.uptimeMillis();
            // The touch goes down at the centre minus dx and up at the centre plus dx within 20
            // ms, a fast horizontal swipe whose direction is the sign of dx.
            float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - dx, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        };
    }

    private static Runnable click(Activity a, int id) {
        return () -> a.findViewById(id).performClick();
    }

    /** Column i's stacked values, bottom first. */
    private static String column(Activity a, int i) {
        StringBuilder s = new StringBuilder();
        for (SubcolumnValue v : ((ColumnChartView) a.findViewById(R.id.chart_view)).getColumnChartData().getColumns().get(i).getValues())
            s.append(s.length() > 0 ? "/" : "").append((int) v.getValue());
        return s.toString();
    }

    /**
     * For a column chart the first index is the column. For a line chart it is the line, and the
     * second index is the point.
     */
    private static void select(Activity a, int chart, int line, int i) {
        ((AbstractChartView) a.findViewById(chart)).selectValue(new SelectedValue(line, i, SelectedValue.SelectedValueType.NONE));
    }

    private String day(int offset) {
        // The calendar is cloned so that now stays fixed, and Calendar.add carries an offset
        // across a month or year.
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.DATE, offset);
        // The format gives month and day without leading zeros, as the titles show them.
        return new SimpleDateFormat("yyyy/M/d").format(c.getTime());
    }

    private static ShareData shared(Activity a) {
        a.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The share button starts ShareActivity with the shown data as the serializable extra
        // KEY_SHARE_DATA.
        return (ShareData) intent.getSerializableExtra("KEY_SHARE_DATA");
    }

    /** Opens the screen from card id and taps share before the backend has answered: nothing to share. */
    private Activity openAndShareAtOnce(int card) {
        // While this lock on backend is held the answer is not yet handled, so share runs with
        // nothing loaded and must start no activity.
        synchronized (backend) {
            Activity a = open(home.get(), card).get();
            a.findViewById(R.id.share).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            return a;
        }
    }

    @Test
    public void stepsByDayWeekAndMonthFromTheStepRing() throws Exception {
        Activity a = openAndShareAtOnce(R.id.step_seek_bar);
        waitFor(() -> !figures(a)[0].isEmpty());
        assertArrayEquals(new String[]{"700步", "12分", "0.53公里", "25千卡"}, figures(a));
        assertEquals(day(0), text(a, R.id.title_text));
        // The column index is the hour of the day, and today's steps show there as 0/700.
        assertEquals("0/700", column(a, hour));
        select(a, R.id.chart_view, hour, 0);
        assertEquals("700", text(a, R.id.step_num));
        // never past today
        fling(a, R.id.chart_view, -100).run();
        assertEquals(day(0), text(a, R.id.title_text));
        // A right swipe moves to yesterday: 6000 steps, 45 minutes, 4.62 km and 221 kcal.
        after(fling(a, R.id.chart_view, 100), a, "6000步", "45分", "4.62公里", "221千卡");
        assertEquals(day(-1), text(a, R.id.title_text));
        after(fling(a, R.id.chart_view, -100), a, "700步", "12分", "0.53公里", "25千卡");

        // The two days add up to 6000 + 700 = 6700 steps, 4.62 + 0.53 = 5.15 km and 221 + 25 = 246
        // kcal, and here distance comes first. When today starts the period, only today's values
        // count.
        String[] both = {"5.15公里", "246千卡", "6700步", "0步"}, today = {"0.53公里", "25千卡", "700步", "0步"};
        after(click(a, R.id.week_view), a, week ? both : today);
        // The week runs from day(-weekDay), Sunday, to day(6 - weekDay), Saturday.
        assertEquals(day(-weekDay) + " ~ " + day(6 - weekDay), text(a, R.id.title_text));
        assertEquals("0/700", column(a, weekDay));
        after(click(a, R.id.month_view), a, month ? both : today);
        // There is one column per day of the current month.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH),
                ((ColumnChartView) a.findViewById(R.id.chart_view)).getColumnChartData().getColumns().size());
        assertEquals("0/700", column(a, monthDay - 1));
        // In month view, a left swipe from this month stays on it, titled year/month.
        fling(a, R.id.chart_view, -100).run();
        assertEquals(new SimpleDateFormat("yyyy/M").format(now.getTime()), text(a, R.id.title_text));
        assertEquals(ShareData.TRAVEL, shared(a).type);
    }

    @Test
    public void sleepByDayWeekAndMonthFromTheSleepCard() throws Exception {
        Activity a = open(home.get(), R.id.sleep_btn).get();
        // Both nights are alike, so each view shows these figures.
        String[] night = {"8时0分", "12分", "2时55分", "4时53分"};
        waitFor(() -> !figures(a)[0].isEmpty());
        assertArrayEquals(night, figures(a));
        // from 23:00 (the 12th hour from noon): deep, light, awake
        assertEquals("0/48/12", column(a, 11));
        // Column i covers the hour from 12 + i, so column 19 is 7:00, after the night has ended.
        assertEquals("0/0/0", column(a, 19));
        select(a, R.id.chart_view, 11, 0);
        // Column 11's 48 + 12 minutes make one hour.
        assertEquals("1时0分", text(a, R.id.tv_sleep_time));
        after(fling(a, R.id.chart_view, 100), a, night);
        assertEquals(day(-1), text(a, R.id.title_text));
        // a night's average
        after(click(a, R.id.week_view), a, night);
        // 175 + 293 + 12 = 480 minutes, the whole night.
        assertEquals("175/293/12", column(a, weekDay));
        after(click(a, R.id.month_view), a, night);
        assertEquals("175/293/12", column(a, monthDay - 1));
        assertEquals(ShareData.SLEEP, shared(a).type);
    }

    @Test
    public void heartRateReadingsByDayAndRangesByWeekAndMonth() throws Exception {
        Activity a = openAndShareAtOnce(R.id.heart_rate_btn);
        waitFor(() -> !figures(a)[0].isEmpty());
        // Today's average is (72 + 90) / 2 = 81, with 90 highest and 72 lowest.
        assertArrayEquals(new String[]{"81次/分", "Normal", "90次/分", "72次/分"}, figures(a));
        // Yesterday's average is (72 + 80 + 87) / 3 = 79.7, shown as 80, with 87 highest.
        after(fling(a, R.id.line_chart_view, 100), a, "80次/分", "Normal", "87次/分", "72次/分");
        LineChartView line = a.findViewById(R.id.line_chart_view);
        assertEquals(View.VISIBLE, line.getVisibility());
        // a touch near 12:40 shows that reading
        touch(line, line.getChartComputator().computeRawX(12.6f));
        assertEquals("80", text(a, R.id.tv_heart_value));

        // Both days give (72 + 80 + 87 + 72 + 90) / 5 = 80.2, shown as 80, while today alone stays
        // at 81.
        after(click(a, R.id.week_view), a, week ? "80次/分" : "81次/分", "Normal", "90次/分", "72次/分");
        assertEquals(View.VISIBLE, a.findViewById(R.id.chart_view).getVisibility());
        // The lowest value, 72, sits at the bottom with the range 90 - 72 = 18 stacked on it, and
        // the selection text shows them as 90-72.
        assertEquals("72/18", column(a, weekDay));
        select(a, R.id.chart_view, weekDay, 0);
        assertEquals("90-72", text(a, R.id.tv_heart_value));
        after(click(a, R.id.month_view), a, month ? "80次/分" : "81次/分", "Normal", "90次/分", "72次/分");
        assertEquals("72/18", column(a, monthDay - 1));

        // back to day before the week's reply is handled: that reply draws no day chart
        synchronized (backend) {
            tap(a, R.id.week_view);
        }
        // Gives the backend time to answer the week request before the day tab is pressed.
        Thread.sleep(1000);
        synchronized (backend) {
            a.findViewById(R.id.day_view).performClick();
            // Runs the queued work only after the day tab was chosen.
            idle(0);
            assertEquals(View.INVISIBLE, line.getVisibility());
        }
        assertEquals(ShareData.HEART_RATE, shared(a).type);
    }

    @Test
    public void bloodPressureLiveMonthListExplainAndStatistics() throws Exception {
        Activity a = open(home.get(), R.id.blood_pressure_btn).get();
        // The live values are today's latest reading, 130/85.
        assertEquals("130/85", text(a, R.id.tv_blood_pressure));
        assertEquals("Normal", text(a, R.id.tv_status));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // There is one row per day with readings this month, so two rows when yesterday falls in
        // it.
        waitFor(() -> list.getChildCount() == (month ? 2 : 1));
        View row = list.getChildAt(list.getChildCount() - 1);
        // Calendar.MONTH is zero-based, hence the + 1.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + monthDay + "日", ((TextView) row.findViewById(R.id.date)).getText());
        // Today's average is (118 + 130) / 2 = 124 over (76 + 85) / 2 = 80.5, shown as 81.
        assertEquals("124/81", ((TextView) row.findViewById(R.id.num)).getText());
        // Yesterday's average is (118 + 122 + 124) / 3 = 121.3 over (76 + 78 + 79) / 3 = 77.7,
        // shown as 121/78.
        if (month) assertEquals("121/78", ((TextView) list.getChildAt(0).findViewById(R.id.num)).getText());
        assertEquals(BloodPressureExplainActivity.class.getName(), open(a, R.id.explain).get().getClass().getName());

        Activity s = open(a, R.id.statistics).get();
        waitFor(() -> !figures(s)[0].isEmpty());
        assertArrayEquals(new String[]{"124/81mmHg", "Normal", "130/85mmHg", "118/76mmHg"}, figures(s));
        select(s, R.id.line_chart_view, 0, hour);
        assertEquals("124/81", text(s, R.id.big_num));
        after(fling(s, R.id.line_chart_view, 100), s, "121/78mmHg", "Normal", "124/79mmHg", "118/76mmHg");
        // Both days give (118 + 122 + 124 + 118 + 130) / 5 = 122.4 over (76 + 78 + 79 + 76 + 85) /
        // 5 = 78.8, shown as 122/79.
        String[] both = {"122/79mmHg", "Normal", "130/85mmHg", "118/76mmHg"}, today = {"124/81mmHg", "Normal", "130/85mmHg", "118/76mmHg"};
        after(click(s, R.id.week_view), s, week ? both : today);
        // 81 sits at the bottom with 124 - 81 = 43 stacked on it, giving today's average of
        // 124/81.
        assertEquals("81/43", column(s, weekDay));
        after(click(s, R.id.month_view), s, month ? both : today);
        assertEquals("81/43", column(s, monthDay - 1));
        select(s, R.id.chart_view, monthDay - 1, 0);
        assertEquals("124/81", text(s, R.id.big_num));
        assertEquals(ShareData.BLOOD_PRESSURE, shared(s).type);
    }

    @Test
    public void shareCardShowsTodayAndSharesToWeChatAndFacebook() throws Exception {
        // A 40 by 30 PNG stored as Base64 becomes the head photo, and the card's image width of 40
        // shows it was decoded.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        StorgeUtils.getInstance().setHeadPhoto(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        UserInfo.getInstance().name = "Alice";
        // These are the expected figures for share types 0 to 3, in the order of numbers below,
        // and the last type puts its status first.
        String[][] cards = {{"700步", "12分", "0.53公里", "25千卡"}, {"8时0分", "12分", "2时55分", "4时53分"},
                {"81次/分", "Normal", "90次/分", "72次/分"}, {"Normal", "124/81mmHg", "130/85mmHg", "118/76mmHg"}};
        int[] numbers = {R.id.num_big, R.id.num_one, R.id.num_two, R.id.num_three};
        Activity card = null;
        for (int type = 0; type < 4; type++) {
            ShareData data = new ShareData();
            data.type = type;
            Activity a = card = Host.open(new Intent(home.get(), ShareActivity.class).putExtra("KEY_SHARE_DATA", data)).get();
            waitFor(() -> text(a, R.id.num_three).length() > 0);
            for (int i = 0; i < 4; i++) assertEquals(cards[type][i], text(a, numbers[i]));
        }
        assertEquals("Alice", text(card, R.id.user_name));
        assertEquals(40, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.profile_photo)).getDrawable()).getBitmap().getWidth());

        card.findViewById(R.id.sign_wechat).performClick();
        // The first share button shows a dialog that later closes by itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle(0);
        card.findViewById(R.id.sign_facebook).performClick();
        // Waits until ShareActivity has logged two lines that start with this completion text.
        waitFor(() -> ShadowLog.getLogsForTag("ShareActivity").stream().filter(l -> l.msg.startsWith("onComplete: i=9")).count() == 2);
    }

    @Test
    public void travelOverviewLinksToStatisticsAndShare() throws Exception {
        Activity a = Host.open(new Intent(home.get(), TravelMainActivity.class)).get();
        assertEquals(TravelMainActivity.class.getName(),
                a.getPackageManager().getActivityInfo(new ComponentName(a, TravelMainActivity.class), 0).name);
        tap(a, R.id.statistics);
        assertEquals(TravelStatisticsActivity.class.getName(), nextScreen(a));
        Activity card = open(a, R.id.share).get();
        waitFor(() -> text(card, R.id.num_big).length() > 0);
        // The share card opened from the overview shows today's 700 steps.
        assertEquals("700步", text(card, R.id.num_big));
    }
}
