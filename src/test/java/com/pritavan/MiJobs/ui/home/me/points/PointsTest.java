/*
 * Checks the my-points and daily check-in screens, both opened from the Me tab, against point
 * records seeded in the test backend. Each test seeds records, waits for the screen to load them
 * and taps check-in once. It then expects the total, day count or calendar marks to grow and the
 * button to lock. The second test also turns the check-in reminder off. It then checks that a new
 * home keeps its sign card hidden.
 */
package com.pritavan.MiJobs.ui.home.me.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.me.MeTestBase;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J34 my points and J35 daily check-in, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends MeTestBase {

    /**
     * Locked means not clickable yet still showing the plain check-in text; both conditions are
     * needed, since that same text on a clickable button is the open state.
     */
    private static boolean locked(TextView checkIn) {
        return !checkIn.isClickable() && text(checkIn).equals(checkIn.getContext().getString(R.string.check_in));
    }

    @Test
    public void myPointsShowsTotalStreakAndHistoryAndChecksInOnceADay() throws Exception {
        // Three rows worth 50 in all on two distinct days, which the screen shows as total "50"
        // and day count "2".
        backend.pastPoint(ApiUtils.token, 2, "10", "0");
        backend.pastPoint(ApiUtils.token, 1, "10", "0");
        backend.pastPoint(ApiUtils.token, 1, "30", "1");
        openMe();
        MyPointsActivity a = openFromMe(R.id.integral_value, MyPointsActivity.class);
        RecyclerView history = a.findViewById(R.id.recycler_view);
        TextView checkIn = a.findViewById(R.id.check_in);
        waitFor(() -> "50".equals(text(a, R.id.point_num)) && history.getAdapter().getItemCount() == 3);
        assertEquals("2", text(a, R.id.day_num));
        assertFalse(locked(checkIn));

        tap(a, R.id.check_in);
        // Check-in adds one 10-point row: 50 becomes 60, three rows become four, and the day count
        // becomes 3.
        waitFor(() -> "60".equals(text(a, R.id.point_num)) && history.getAdapter().getItemCount() == 4 && locked(checkIn));
        assertEquals("3", text(a, R.id.day_num));
        // The list is measured and laid out by hand so it has child views; its first child is
        // taken as the newest row.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);
        View newest = history.getChildAt(0);
        assertEquals(a.getString(R.string.daily_check_in_text), text((TextView) newest.findViewById(R.id.title)));
        assertEquals("10", text((TextView) newest.findViewById(R.id.change_num)));

        tap(a, R.id.help);
        assertEquals(MyPointsExplainActivity.class.getName(), nextScreen(a));
    }

    /** The days of the calendar that carry a mark. */
    private static List<String> marked(ViewGroup calendar) {
        List<String> days = new ArrayList<>();
        // Starts at the second child, skipping the first; every cell in each later row is checked
        // for a DotSpan, the calendar's mark.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                CharSequence day = ((TextView) row.getChildAt(i)).getText();
                if (((Spanned) day).getSpans(0, day.length(), DotSpan.class).length > 0) days.add(day.toString());
            }
        }
        return days;
    }

    @Test
    public void checkInCalendarMarksSignedDaysAndKeepsTheReminder() throws Exception {
        // The second argument counts days back from today: today - 1 lands on the 1st, which is a
        // separate day only when today is past the 1st. today + 1 always lands in the previous
        // month, so it is never marked.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<String> signed = new ArrayList<>();
        if (today > 1) {
            backend.pastPoint(ApiUtils.token, today - 1, "10", "0");
            signed.add("1");
        }
        backend.pastPoint(ApiUtils.token, today + 1, "10", "0");
        openMe();
        // Waits until Me shows its sign card before opening check-in from it.
        waitFor(() -> home.findViewById(R.id.sign_item).getVisibility() == View.VISIBLE);
        SignInPointsActivity a = openFromMe(R.id.daily_check_in, SignInPointsActivity.class);
        ViewGroup calendar = a.findViewById(R.id.calendarView);
        TextView checkIn = a.findViewById(R.id.check_in);
        assertEquals(new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date()), text(a, R.id.month));
        waitFor(() -> marked(calendar).equals(signed));
        assertFalse(locked(checkIn));

        tap(a, R.id.check_in);
        signed.add(String.valueOf(today));
        waitFor(() -> marked(calendar).equals(signed) && locked(checkIn));

        tap(a, R.id.switch_button);
        assertFalse(StorgeUtils.getInstance().getSignRemind());
        SwitchButton reminder = openFromMe(R.id.daily_check_in, SignInPointsActivity.class).findViewById(R.id.switch_button);
        assertFalse(reminder.isChecked());
        // the dashboard of the next start: its sign card stays hidden once Me's total has come
        openMe();
        // Every record is 10 points: the this-month days in signed plus the previous-month record.
        // On the 15th, signed is ["1", "15"] and the total is 30.
        waitFor(() -> text(home, R.id.total_point).equals((signed.size() + 1) * 10 + ""));
        assertEquals(View.GONE, home.findViewById(R.id.sign_item).getVisibility());
    }
}
