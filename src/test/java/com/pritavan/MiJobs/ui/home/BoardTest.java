package com.pritavan.MiJobs.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.Constant;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.me.TravelTargetActivity;
import com.pritavan.MiJobs.ui.start.AddDeviceActivity;
import com.pritavan.MiJobs.utils.StorgeUtils;

import com.zyyoona7.wheel.WheelView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J9, J10, J21: the board and what it leads to, with the band stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends BandTestBase {

    /** The board's connection listeners the band manager holds. */
    private static long boardListeners() {
        return ReflectionHelpers.<List<?>>getField(BleManager.getInstance(), "connectionListenerList").stream()
                .filter(l -> l.getClass().getName().startsWith(BoardFragment.class.getName())).count();
    }

    /** J9: from the board's bracelet button, then a second account from Me's add. */
    @Test
    public void addDeviceListsTheBandOnceAndBindsItOnThePress() throws Exception {
        long held = boardListeners();
        BluetoothAdapter adapter = BleManager.getInstance().getBluetoothAdapter();
        byte[] watch = {2, 1, 6, 3, 3, (byte) 0xe7, (byte) 0xfe, 6, 9, 'W', 'a', 't', 'c', 'h'};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("C0:00:00:00:00:07"),
                ScanRecord.parseFromBytes(watch), -70, 0));
        ActivityController<AddDeviceActivity> add = open(signedIn(""), R.id.bracelet_btn);
        RecyclerView list = add.get().findViewById(R.id.recycler_view);
        // ScanTask's first scan comes 3 s in; another scan finds the band again
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        BleScanTool.getInstance().scanLeDeviceByService(true, Constant.BAND_SERVICE_UUID, 5000);
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        idle(2000);
        assertTrue(BleManager.getInstance().isDeviceConnected());
        // ScanTask's next tick asks the band to bind
        waitFor(() -> band.commands.contains("04 01"));
        band.pressBind();
        waitFor(add.get()::isFinishing);
        LoginInfo.getInstance().bandID = null;
        StorgeUtils.getInstance().getLoginInfo();
        assertEquals(did, LoginInfo.getInstance().bandID);
        close(add);
        close(home);
        // the closed board is let go
        assertEquals(held, boardListeners());

        // the backend has it for that account: another's bind is refused and leaves it unbound
        band.commands.clear();
        tap(signedIn(""), R.id.tab_me);
        add = open(home.get(), R.id.add);
        RecyclerView again = add.get().findViewById(R.id.recycler_view);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        row(again, 0).performClick();
        waitFor(() -> band.commands.contains("04 01"));
        band.pressBind();
        waitFor(() -> "Device is bound to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.get().isFinishing());
        assertEquals("", LoginInfo.getInstance().bandID);
        close(add);
    }

    /** The user pulls the board down past the spinner's distance and lets go. */
    private static void pull(Activity a) throws Exception {
        View v = a.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // the spinner's animation (views are not drawn here) ends, and the board is told
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinner.setAccessible(true);
        ((Animation.AnimationListener) spinner.get(v)).onAnimationEnd(null);
        idle(1000);
    }

    /** J10: the band's readings after connecting; a pull syncs the days to the backend. */
    @Test
    public void boardShowsTheBandAndAPullSyncsItsDays() throws Exception {
        band.walk(1500);
        band.storeDay(1, 6000);
        HomeActivity a = withBand();
        assertEquals("1500 1.15 55 72 8000", text(a, R.id.step_num) + " " + text(a, R.id.distance) + " "
                + text(a, R.id.heat_num) + " " + text(a, R.id.heart_rate_num) + " " + text(a, R.id.step_target_num));
        assertEquals(a.getString(R.string.normal), text(a, R.id.blood_pressure_state));
        assertTrue(text(a, R.id.tv_weather).matches("\\d+°C / \\d+~\\d+°C"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_item).getVisibility());
        assertTrue(text(a, R.id.tv_sign_author).startsWith("--"));

        pull(a);
        assertEquals(a.getString(R.string.toast_sync_data), ShadowToast.getTextOfLatestToast());
        // today's packets go last; the night's sleep then comes back from the backend
        waitFor(() -> DataManager.getInstance().realTimeData.sleepTime == 480);
        assertEquals(6000, stepsOn(1));
        assertEquals(1500, stepsOn(0));
        pull(a);
        idle(2000);
        assertEquals("8 0", text(a, R.id.sleep_hour_num) + " " + text(a, R.id.sleep_minute_num));
        // steps walked while the board stays open show without a pull
        band.walk(800);
        waitFor(() -> text(a, R.id.step_num).equals("2300"));

        tap(a, R.id.body_weight_btn);
        // its recorded packets are a day of 3048 steps
        waitFor(() -> stepsOn("2020-04-07") == 3048);

        shadowOf(BleManager.getInstance().getBluetoothAdapter()).setEnabled(false);
        pull(a);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** J21: Me's step target reaches the band, and the board shows it on return. */
    @Test
    public void stepTargetReachesTheBandAndTheBoard() throws Exception {
        HomeActivity a = withBand();
        tap(a, R.id.tab_me);
        ActivityController<TravelTargetActivity> target = open(a, R.id.travel_target_lin);
        home.pause().stop();
        ((WheelView<?>) target.get().findViewById(R.id.pick_view)).setSelectedItemPosition(10);
        tap(target.get(), R.id.btnBack);
        close(target);
        assertEquals(12000, (band.settings[2] & 0xff) | (band.settings[3] & 0xff) << 8);
        home.restart().resume();
        idle(500);
        assertEquals("12000", text(a, R.id.step_target_num));
    }
}
