package com.pritavan.MiJobs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import band.Band;

import host.Host;

import com.alibaba.fastjson.JSON;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The band jobs start here: a signed-in user at home, the band stand-in in range.
 */
public abstract class BandTestBase extends BackendTestBase {
    /**
     * The backend keeps a band bound across tests: each test has a band of its own (one that
     * binds on no backend may set its own in an initializer).
     */
    protected String did = String.format("C47F51%06X", System.nanoTime() / 1000 & 0xffffff);
    protected Band band;
    protected ActivityController<HomeActivity> home;

    @Before
    public void inRange() {
        band = new Band(did.replaceAll("(..)(?!$)", "$1:")).install();
        // the night's sleep comes back from the backend after a sync: none yet
        DataManager.getInstance().realTimeData.sleepTime = 0;
    }

    @After
    public void signOut() {
        LoginInfo.getInstance().token = null;
        LoginInfo.getInstance().bandID = null;
        BleManager.getInstance().setDeviceID(null);
        idle(5000);
    }

    /** A new account, signed in as the account screens leave it, at home. */
    protected HomeActivity signedIn(String bandID) {
        signUp();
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
        waitFor(BleManager.getInstance()::isDeviceConnected);
        idle(3000);
        return a;
    }

    /** Connects as AddDeviceActivity's tap does, with the band bound. */
    protected void connect() {
        BleManager.getInstance().setDeviceBound(true);
        BleManager.getInstance().connect(band.mac);
        idle(2000);
    }

    /** The steps the backend counted on a day, yyyy-MM-dd. */
    protected static int stepsOn(String day) {
        return JSON.parseObject(call(l -> ApiUtils.getStatisticsMotionByDay(day, l))).getJSONObject("data").getIntValue("total");
    }

    /** ...on the day daysAgo back. */
    protected static int stepsOn(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return stepsOn(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
    }
}
