package com.pritavan.MiJobs.ui.home.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import band.Band;

import host.Host;

import com.pritavan.MiJobs.BackendTestBase;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.ui.home.me.points.MyPointsActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.Utils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** J28 and J29: the sport tab, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SportTest extends BackendTestBase {
    private static final String MAC = "C4:7F:51:0A:11:2C";
    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private SportFragment sport;

    @Before
    public void openSportTab() {
        Host.grantPermissions();
        // the location stand-in is one per process: a new one for this test's host
        ReflectionHelpers.setStaticField(TencentLocationManager.class, "instance", null);
        home = Host.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        tap(R.id.tab_travel);
        sport = (SportFragment) home.getSupportFragmentManager().getFragments().get(1);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A GPS fix, 10 s after the last one (the app asks for one every 10 s at most). */
    private void fix(double lat, double lng) {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Time goes on, on the clock and on the app's timer threads, until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private LatLng marker() {
        return ((Marker) ReflectionHelpers.getField(sport, "marker")).getPosition();
    }

    private List<LatLng> track() {
        return ((Polyline) ReflectionHelpers.getField(sport, "sportPath")).getPoints();
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aWorkoutFollowsTheBandAndTheFixesAndEarnsPoints() throws Exception {
        Band band = new Band(MAC).install();
        band.walk(2600);
        String[] reply = new String[1];
        ApiUtils.register("j28.runner@example.com", "", "secret4", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitFor(() -> reply[0] != null);
        ApiUtils.visitSuccess(reply[0]);
        BleManager.getInstance().setDeviceBound(true);
        BleManager.getInstance().connect(MAC);
        // the dashboard reads the day's totals 2 s after connecting
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        until(() -> DataManager.getInstance().realTimeData.totalStep == 2600);

        waitFor(() -> !text(sport.airText).isEmpty());
        assertTrue(text(sport.airText).matches("Good|Moderate|Excellent"));

        tap(R.id.run_machine);
        assertTrue(sport.runMachine.isSelected() && !sport.runOutside.isSelected());
        assertEquals(View.VISIBLE, sport.img.getVisibility());
        tap(R.id.ride);
        assertEquals("速度", text(sport.secondTwoText));
        tap(R.id.run_outside);
        assertEquals(View.VISIBLE, sport.mapView.getVisibility());

        fix(31.2304, 121.4737);
        assertEquals(31.2304, marker().latitude, 0);
        assertEquals(31.2304, sport.mapView.getMap().getCameraPosition().target.latitude, 0);
        assertNull(ReflectionHelpers.getField(sport, "sportPath"));

        tap(R.id.change_state);
        until(() -> band.sportMode);
        band.walk(1300);
        until(() -> text(sport.secondThreeNum).equals("1300"));
        assertEquals("1.00", text(sport.firstOneNum));
        assertEquals("72", text(sport.firstTwoNum));
        assertEquals(Utils.formatSportTime(sport.second), text(sport.secondOneNum));
        assertTrue(sport.second > 0);
        tap(R.id.ride);
        assertTrue(sport.runOutside.isSelected());

        fix(31.2310, 121.4740);
        assertEquals(1, track().size());
        tap(R.id.change_state);
        until(() -> !band.sportMode);
        fix(31.2320, 121.4750);
        assertEquals(31.2320, marker().latitude, 0);
        assertEquals(1, track().size());
        tap(R.id.change_state);
        until(() -> band.sportMode);

        tap(R.id.lock);
        tap(R.id.change_state);
        assertTrue(sport.isStart);
        longPress(sport.stopView);
        assertEquals(View.VISIBLE, sport.stopView.getVisibility());
        tap(R.id.lock);
        longPress(sport.stopView);
        assertEquals(View.GONE, sport.stopView.getVisibility());
        until(() -> !band.sportMode);

        MyPointsActivity points = Host.<MyPointsActivity>open(new Intent(app, MyPointsActivity.class)).get();
        RecyclerView list = points.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(points.findViewById(R.id.point_num)).equals("2"));
    }

    private void longPress(View view) throws InterruptedException {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1400);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void sportSettingsAreKept() {
        tap(R.id.set);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<SportSettingActivity> screen = Host.open(intent);
        screen.get().findViewById(R.id.sw_auto_pause).performClick();
        ((SeekBar) screen.get().findViewById(R.id.sb_max_heart_rate)).setProgress(165);
        screen.pause().stop().destroy();
        SportSettingActivity again = Host.<SportSettingActivity>open(intent).get();
        assertTrue(again.swAutoPause.isChecked());
        assertFalse(again.swMaxRemind.isChecked());
        assertEquals("165", text(again.tvMaxHeartRate));
    }
}
