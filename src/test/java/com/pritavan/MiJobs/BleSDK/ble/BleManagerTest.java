/*
 * Checks BleManager against the Band set up by BandTestBase: finding a bound band by scanning,
 * connecting to it and reading its data; keeping already uploaded days when a history sync is cut
 * off; and which commands pass while the app is unbound. Simulated time is moved on with idle and
 * waitFor.
 */
package com.pritavan.MiJobs.BleSDK.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pritavan.MiJobs.BleSDK.entity.BleDevice;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest extends BandTestBase {
    private final BleManager manager = BleManager.getInstance();
    private final DataManager data = DataManager.getInstance();

    @Test
    public void findsTheBoundBandByScanningConnectsAndReadsIt() throws Exception {
        List<BleDevice> found = new ArrayList<>();
        // Collects every device the scan reports, so the test band can be picked out later.
        BleScanTool.ScanDeviceListener listener = new BleScanTool.ScanDeviceListener() {
            @Override
            public void onFind(BleDevice device) {
                found.add(device);
            }

            @Override
            public void onFinish() {
            }
        };
        BleScanTool.getInstance().addScanDeviceListener(listener);
        LoginInfo.getInstance().bandID = did;
        manager.setDeviceBound(true);
        // Only the ID and the bound flag are set here; the connection is expected to come from
        // scanning alone.
        manager.setDeviceID(LoginInfo.getInstance().bandID);
        // BleManager's timer scans from its own thread; the band is reported on the main thread
        waitFor(manager::isDeviceConnected);
        BleScanTool.getInstance().removeScanDeviceListener(listener);
        // an earlier test's band may be reported too
        BleDevice ours = found.stream().filter(d -> band.mac.equals(d.mac)).findFirst().get();
        assertEquals("Mi-Band", ours.name);
        assertTrue(manager.isDeviceConnected());
        idle(2000);
        assertNotNull("time set on connecting", band.time);

        // The values are set before the requests, so matching results must have been read from the
        // band.
        band.battery = 55;
        band.walk(1200);
        boolean[] got = new boolean[2];
        String[] card = new String[1];
        manager.getBandInfo(() -> got[0] = true);
        manager.getRealTimeData(() -> got[1] = true);
        manager.getNFCCard(s -> card[0] = s);
        // All three replies must arrive within 2 s of looper time.
        idle(2000);
        assertTrue(got[0] && got[1]);
        assertEquals(55, data.bandInfo.battery);
        assertEquals(band.software, data.bandInfo.softwareVersion);
        assertEquals(1200, data.realTimeData.totalStep);
        assertEquals(band.low, data.realTimeData.diastolicPressure);
        assertEquals(band.nfcCard, card[0]);
    }

    /**
     * J10: a sync cut off (the band out of reach) after the band gave up a day uploads that day
     * with the next sync.
     */
    @Test
    public void aSyncCutOffKeepsTheDaysAlreadyTaken() {
        signUp();
        // Two days are stored, two days back and one day back, and their totals are checked on the
        // backend at the end.
        band.storeDay(2, 4000);
        band.storeDay(1, 6000);
        connect();
        manager.getHistoryData();
        // in small steps: the next day is asked for 50 ms after the first is taken
        while (!band.commands.contains("08 85")) {
            idle(10);
        }
        // The band is out of reach for 1 s, then back for the second sync.
        band.inRange = false;
        idle(1000);
        band.inRange = true;
        manager.getHistoryData();
        waitFor(() -> stepsOn(1) == 6000);
        // The older day, taken before the cut, must still be on the backend.
        assertEquals(4000, stepsOn(2));
    }

    @Test
    public void anUnboundAppSendsOnlyBindThenTheButtonsAndUnbindWork() {
        // No bound flag is set before connecting, so the app acts as unbound.
        manager.connect(band.mac);
        idle(2000);
        boolean[] pressed = new boolean[2];
        manager.bindDevice(() -> pressed[0] = true);
        manager.enterPhotoMode();
        idle(500);
        // Only the bind command reached the band; the photo-mode request sent while unbound did
        // not.
        assertEquals(Collections.singletonList("04 01"), band.commands);
        band.pressBind();
        idle(100);
        assertTrue(pressed[0]);

        // Once marked bound, photo mode gets through and the shutter press reaches the listener.
        manager.setDeviceBound(true);
        manager.setTakePhotoListener(() -> pressed[1] = true);
        manager.enterPhotoMode();
        idle(500);
        band.pressShutter();
        idle(100);
        assertTrue(pressed[1]);

        // as BraceletActivity unbinds: the command goes before the connection is closed
        manager.unbindDevice();
        manager.setDeviceID("");
        manager.setDeviceBound(false);
        // The band has already seen the unbind, since it was sent before the ID and bound flag
        // were cleared.
        assertFalse(band.bound);
    }
}
