package com.pritavan.MiJobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import host.Host;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.ActivityUtils;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the backend stand-in for the tests: started once (Host), before ApiUtils loads (ApiUtils
 * reads mijobs.api.server when it loads). The helpers drive the app as its user and wait for it.
 */
public abstract class BackendTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = Host.backend();
    }

    @Before
    public void initStorage() {
        StorgeUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The phone has Bluetooth on: else the app asks to turn it on, 3 s after it starts. */
    @Before
    public void bluetoothOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    /**
     * The user leaves the screens a test left open: they stop, as they would on the phone, so
     * their timers (the board's) do not run on into the next test.
     */
    @After
    public void leaveOpenScreens() {
        for (Activity a : ActivityUtils.getActivityList()) {
            if (a instanceof ComponentActivity
                    && ((ComponentActivity) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
            }
        }
    }

    /** The main looper's clock moves on ms and what falls due runs (0: what is due now). */
    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Time goes on (delayed work runs, OkHttp's and the app's threads get their turn) until the
     * condition holds, 20 s at most.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** A new account on the backend, signed in as the register screen leaves it. */
    protected static void signUp() {
        String account = "u" + System.nanoTime() + "@example.com";
        ApiUtils.init(RuntimeEnvironment.getApplication());
        ApiUtils.visitSuccess(call(l -> ApiUtils.register(account, "", "secret4", l)));
        LoginInfo.getInstance().account = account;
        LoginInfo.getInstance().token = ApiUtils.token;
    }

    /** Taps id; what it sets off has half a second. */
    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(500);
    }

    /** Types text into field id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** What view id (or the view) shows. */
    protected static String text(Activity a, int id) {
        return text((TextView) a.findViewById(id));
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /** A touch (down, then up) at x, halfway down the view. */
    protected static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /** Taps id and opens the screen the app starts. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, int id) {
        tap(from, id);
        return next();
    }

    /** Opens the screen the app starts next (waiting for it). */
    protected static <T extends Activity> ActivityController<T> next() {
        ActivityController<T> screen = Host.open(Host.nextStarted());
        idle(500);
        return screen;
    }

    /** The class of the screen the app has started (not opened). */
    protected static String nextScreen(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen closes (the user goes back). */
    protected static void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        idle(500);
    }

    /** A list's row, once laid out. */
    protected static View row(ViewGroup list, int position) {
        idle(100);
        return list.getChildAt(position);
    }
}
