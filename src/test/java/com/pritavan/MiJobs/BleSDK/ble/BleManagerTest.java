package com.pritavan.MiJobs.BleSDK.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.BleSDK.entity.BleDevice;
import com.pritavan.MiJobs.BleSDK.entity.HeartRateSetting;
import com.pritavan.MiJobs.BleSDK.entity.LightenSetting;
import com.pritavan.MiJobs.BleSDK.entity.LongSit;
import com.pritavan.MiJobs.BleSDK.entity.SportTarget;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.utils.StorgeUtils;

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
        manager.setDeviceID(LoginInfo.getInstance().bandID);
        // BleManager's timer scans from its own thread; the band is reported on the main thread
        waitFor(manager::isDeviceConnected);
        BleScanTool.getInstance().removeScanDeviceListener(listener);
        assertEquals("Mi-Band", found.get(0).name);
        assertEquals(band.mac, found.get(0).mac);
        assertTrue(manager.isDeviceConnected());
        idle(2000);
        assertNotNull("time set on connecting", band.time);

        band.battery = 55;
        band.walk(1200);
        boolean[] got = new boolean[2];
        String[] card = new String[1];
        manager.getBandInfo(() -> got[0] = true);
        manager.getRealTimeData(() -> got[1] = true);
        manager.getNFCCard(s -> card[0] = s);
        idle(2000);
        assertTrue(got[0] && got[1]);
        assertEquals(55, data.bandInfo.battery);
        assertEquals(band.software, data.bandInfo.softwareVersion);
        assertEquals(1200, data.realTimeData.totalStep);
        assertEquals(band.low, data.realTimeData.diastolicPressure);
        assertEquals(band.nfcCard, card[0]);
    }

    @Test
    public void alarmsReadBackAfterSetAlarm() {
        connect();
        Alarm alarm = new Alarm();
        alarm.index = 2;
        alarm.hour = 6;
        alarm.minute = 45;
        alarm.enable = true;
        alarm.repeat1 = true;
        alarm.repeat5 = true;
        manager.setAlarm(alarm);
        boolean[] got = {false};
        manager.getAlarmList(() -> got[0] = true);
        idle(1000);
        assertTrue(got[0]);
        assertEquals(1, data.alarmList.size());
        Alarm read = data.alarmList.get(0);
        assertEquals("06:45", read.getTime());
        assertEquals(2, read.index);
        assertTrue(read.enable && read.repeat1 && read.repeat5 && !read.repeat2);
    }

    @Test
    public void settingsReadBackAfterTheSetters() {
        connect();
        SportTarget target = new SportTarget();
        target.step = 12000;
        manager.setSportTarget(target);
        LongSit sit = new LongSit();
        sit.enable = true;
        sit.repeat2 = true;
        sit.startHour = 10;
        sit.startMinute = 30;
        sit.endHour = 17;
        sit.endMinute = 15;
        sit.timeDivider = 90;
        manager.setLongSit(sit);
        HeartRateSetting heart = new HeartRateSetting();
        heart.checkDivider = 30;
        manager.setHeartRateSetting(heart);
        manager.setLightenSetting(new LightenSetting());
        manager.findBand(true);
        manager.setSportMode(true);
        boolean[] got = {false};
        manager.getDeviceSetting(() -> got[0] = true);
        idle(1000);
        assertTrue(got[0]);
        assertEquals(12000, data.sportTarget.step);
        LongSit read = data.longSit;
        assertTrue(read.enable && read.repeat2 && !read.repeat1);
        assertEquals("10:30-17:15/90", read.startHour + ":" + read.startMinute + "-" + read.endHour + ":"
                + read.endMinute + "/" + read.timeDivider);
        assertFalse(data.heartRateSetting.auto);
        assertEquals(30, data.heartRateSetting.checkDivider);
        assertFalse(data.lightenSetting.handUpLighten);
        assertTrue(band.finding && band.sportMode);

        band.walk(300);
        manager.getSportData();
        idle(200);
        assertEquals(300, data.sportData.totalStep);
    }

    @Test
    public void historySyncUploadsTheStoredDaysThenToday() throws Exception {
        signUp();
        band.storeDay(2, 4000);
        band.storeDay(1, 6000);
        band.walk(700);
        connect();
        manager.getHistoryData();
        idle(3000);
        // today's sleep is read back from the backend once today's packets are in
        waitFor(() -> data.realTimeData.sleepTime == 480);
        assertEquals(4000, stepsOn(2));
        assertEquals(6000, stepsOn(1));
        assertEquals(700, stepsOn(0));
        assertTrue(StorgeUtils.getInstance().getHistoryData().isEmpty());
    }

    @Test
    public void aNoticeLongerThanOnePacketArrivesWhole() {
        connect();
        String text = "Meet at the north gate at six, bring both tickets";
        manager.sendNotice("com.tencent.mm", "Alice", "", text);
        manager.phoneNotice("Bob Lee", "13800138000");
        idle(1000);
        assertArrayEquals(new String[]{"3", "Alice", "", text}, band.notices.get(0));
        assertArrayEquals(new String[]{"13800138000", "Bob Lee"}, band.calls.get(0));
    }

    @Test
    public void anUnboundAppSendsOnlyBindThenTheButtonsAndUnbindWork() {
        manager.connect(band.mac);
        idle(2000);
        boolean[] pressed = new boolean[2];
        manager.bindDevice(() -> pressed[0] = true);
        manager.enterPhotoMode();
        idle(500);
        assertEquals(Collections.singletonList("04 01"), band.commands);
        band.pressBind();
        idle(100);
        assertTrue(pressed[0]);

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
        assertFalse(band.bound);
    }
}
