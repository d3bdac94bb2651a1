/*
 * Exercises home's sport tab with BandTestBase's band and simulated GPS fixes. It covers the mode
 * buttons, the map marker and track, a workout's steps, distance and time, and the lock that
 * guards pause and stop. It also checks the point a finished workout earns. Fixes go in through
 * Robolectric's LocationManager shadow after the idle clock moves ten seconds. The fragment's
 * private marker and path are read by reflection. Other tests cover releasing the orientation
 * sensor while home is stopped and keeping the sport settings across a reopen.
 */
package com.pritavan.MiJobs.ui.home.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import host.Host;

import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.ui.home.me.points.MyPointsActivity;
import com.pritavan.MiJobs.utils.Utils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** J28 and J29: the sport tab, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SportTest extends BandTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private SportFragment sport;

    @Before
    public void openSportTab() {
        Host.grantPermissions();
        // the location stand-in is one per process: a new one for this test's host
        ReflectionHelpers.setStaticField(TencentLocationManager.class, "instance", null);
        home = Host.open(new Intent(app, HomeActivity.class));
        tap(home.get(), R.id.tab_travel);
        // After the tab tap, the sport tab is the second fragment home's fragment manager holds.
        sport = (SportFragment) home.get().getSupportFragmentManager().getFragments().get(1);
    }

    /** A GPS fix, 10 s after the last one (the app asks for one every 10 s at most). */
    private void fix(double lat, double lng) {
        // The clock moves first so every call starts a new interval and no fix is dropped as too
        // early.
        idle(10000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        // Stamped with the current elapsed realtime so the fix carries a current timestamp.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(100);
    }

    private LatLng marker() {
        // sportPath stays null until a workout records its first fix, so track() is only called
        // after that.
        return ((Marker) ReflectionHelpers.getField(sport, "marker")).getPosition();
    }

    private List<LatLng> track() {
        return ((Polyline) ReflectionHelpers.getField(sport, "sportPath")).getPoints();
    }

    @Test
    public void aWorkoutFollowsTheBandAndTheFixesAndEarnsPoints() throws Exception {
        HomeActivity a = home.get();
        // Steps walked before connecting count toward the day's total the dashboard reads.
        band.walk(2600);
        signUp();
        connect();
        // the dashboard reads the day's totals 2 s after connecting
        waitFor(() -> DataManager.getInstance().realTimeData.totalStep == 2600);

        waitFor(() -> !text(sport.airText).isEmpty());
        // The exact air-quality word can vary, so any of the three is accepted.
        assertTrue(text(sport.airText).matches("Good|Moderate|Excellent"));

        tap(a, R.id.run_machine);
        assertTrue(sport.runMachine.isSelected() && !sport.runOutside.isSelected());
        assertEquals(View.VISIBLE, sport.img.getVisibility());
        tap(a, R.id.ride);
        // Choosing ride relabels the second stat; the expected label is the app's own string for
        // speed.
        assertEquals("速度", text(sport.secondTwoText));
        tap(a, R.id.run_outside);
        assertEquals(View.VISIBLE, sport.mapView.getVisibility());

        fix(31.2304, 121.4737);
        assertEquals(31.2304, marker().latitude, 0);
        assertEquals(31.2304, sport.mapView.getMap().getCameraPosition().target.latitude, 0);
        // A fix before the workout starts moves the marker and camera but draws no track.
        assertNull(ReflectionHelpers.getField(sport, "sportPath"));

        tap(a, R.id.change_state);
        waitFor(() -> band.sportMode);
        band.walk(1300);
        // Band data arrives asynchronously, so the test waits on the 1300 steps before checking
        // the "1.00" km distance.
        waitFor(() -> text(sport.secondThreeNum).equals("1300"));
        assertEquals("1.00", text(sport.firstOneNum));
        assertEquals("72", text(sport.firstTwoNum));
        assertEquals(Utils.formatSportTime(sport.second), text(sport.secondOneNum));
        assertTrue(sport.second > 0);
        // Tapping ride mid-workout leaves run outside selected: the mode does not change while a
        // workout runs.
        tap(a, R.id.ride);
        assertTrue(sport.runOutside.isSelected());

        fix(31.2310, 121.4740);
        // The first fix inside the workout starts the track with one point. The next fix comes
        // while paused and only moves the marker, so the track stays at one point.
        assertEquals(1, track().size());
        tap(a, R.id.change_state);
        waitFor(() -> !band.sportMode);
        fix(31.2320, 121.4750);
        assertEquals(31.2320, marker().latitude, 0);
        assertEquals(1, track().size());
        tap(a, R.id.change_state);
        waitFor(() -> band.sportMode);

        // the board behind reads the day's totals every 6 s: the workout's 1.00 km is 1 point
        waitFor(() -> DataManager.getInstance().realTimeData.totalStep == 3900);
        // With the lock on, the pause tap is ignored and a long press leaves the stop view up.
        // After unlocking, the long press ends the workout, hides the view and takes the band out
        // of sport mode.
        tap(a, R.id.lock);
        tap(a, R.id.change_state);
        assertTrue(sport.isStart);
        longPress(sport.stopView);
        assertEquals(View.VISIBLE, sport.stopView.getVisibility());
        tap(a, R.id.lock);
        longPress(sport.stopView);
        assertEquals(View.GONE, sport.stopView.getVisibility());
        waitFor(() -> !band.sportMode);

        MyPointsActivity points = Host.<MyPointsActivity>open(new Intent(app, MyPointsActivity.class)).get();
        RecyclerView list = points.findViewById(R.id.recycler_view);
        // The finished workout gives one history row, and the total is 1 point.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(points.findViewById(R.id.point_num)).equals("1"));

        // the user leaves home: the tab's clock stops with it, no tick comes after
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // Replaces the default handler so an exception from a late tick on another thread is
        // caught here; the original handler is restored before the check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        close(home);
        // Real time passes so a timer still running after close would have fired by now.
        Thread.sleep(1500);
        Thread.setDefaultUncaughtExceptionHandler(phone);
        assertNull(crash[0]);
    }

    private void longPress(View view) throws InterruptedException {
        // The hold lasts 1.4 s of real time via Thread.sleep rather than idle-clock time; idle
        // then runs what the release posts.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1400);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
    }

    /** J28: the marker's compass is let go while home is in the background, and taken up again. */
    @Test
    public void theCompassIsLetGoWhileHomeIsAway() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds an orientation sensor so the fragment has one to register a listener with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Two full stop and restart cycles; ending with exactly one listener shows that
        // re-registering on resume does not stack listeners.
        for (int i = 0; i < 2; i++) {
            home.pause().stop();
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            home.restart().resume();
        }
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void sportSettingsAreKept() {
        tap(home.get(), R.id.set);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<SportSettingActivity> screen = Host.open(intent);
        // Auto pause is toggled on and max heart rate set to 165. Destroying the screen and
        // reopening it with the same intent shows both kept, while the max-heart-rate reminder
        // stays off.
        screen.get().findViewById(R.id.sw_auto_pause).performClick();
        ((SeekBar) screen.get().findViewById(R.id.sb_max_heart_rate)).setProgress(165);
        screen.pause().stop().destroy();
        SportSettingActivity again = Host.<SportSettingActivity>open(intent).get();
        assertTrue(again.swAutoPause.isChecked());
        assertFalse(again.swMaxRemind.isChecked());
        assertEquals("165", text(again.tvMaxHeartRate));
    }
}
