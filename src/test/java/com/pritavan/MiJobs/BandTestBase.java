package com.pritavan.MiJobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import band.Band;

import host.Host;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The band jobs start here: a signed-in user at home, the band stand-in in range.
 */
public abstract class BandTestBase extends BackendTestBase {
    /** The backend keeps a band bound across tests: each test has a band of its own. */
    protected final String did = String.format("C47F51%06X", System.nanoTime() / 1000 & 0xffffff);
    protected Band band;
    protected ActivityController<HomeActivity> home;

    @Before
    public void inRange() {
        band = new Band(did.replaceAll("(..)(?!$)", "$1:")).install();
        ApiUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        LoginInfo.getInstance().token = null;
        LoginInfo.getInstance().bandID = null;
        BleManager.getInstance().setDeviceID(null);
        idle(5000);
    }

    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Time goes on (delayed work runs, other threads get their turn) until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** A backend call's reply body, or its message when refused. */
    protected static String call(Consumer<HttpUtils.OnHttpListener> request) {
        String[] reply = new String[1];
        request.accept(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String body) {
                reply[0] = body;
            }

            @Override
            public void onFailed(int code, String msg) {
                reply[0] = msg;
            }
        });
        try {
            waitFor(() -> reply[0] != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return reply[0];
    }

    /** A new account, signed in as the account screens leave it, at home. */
    protected HomeActivity signedIn(String bandID) {
        String account = "u" + System.nanoTime() + "@example.com";
        ApiUtils.visitSuccess(call(l -> ApiUtils.register(account, "", "secret4", l)));
        LoginInfo.getInstance().account = account;
        LoginInfo.getInstance().token = ApiUtils.token;
        LoginInfo.getInstance().bandID = bandID;
        StorgeUtils.getInstance().saveLoginInfo();
        StorgeUtils.getInstance().setFirstBindDevice(false);
        home = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        return home.get();
    }

    /** ...with the band bound (backend, app, band) and connected: the app finds it by scanning. */
    protected HomeActivity withBand() throws Exception {
        HomeActivity a = signedIn(did);
        assertTrue(call(l -> ApiUtils.bind(did, l)).contains(did));
        band.bound = true;
        until(BleManager.getInstance()::isDeviceConnected);
        idle(3000);
        return a;
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(500);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps id and opens the screen the app starts. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, int id) {
        tap(from, id);
        return next(from);
    }

    protected static <T extends Activity> ActivityController<T> next(Activity from) {
        ActivityController<T> screen = Host.open(shadowOf(from).getNextStartedActivity());
        idle(500);
        return screen;
    }

    /** The screen closes (the user goes back). */
    protected static void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        idle(500);
    }

    protected static View row(ViewGroup list, int position) {
        idle(100);
        return list.getChildAt(position);
    }
}
