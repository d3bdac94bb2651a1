package com.pritavan.MiJobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.BleSDK.share.BleSharedPreferences;
import com.pritavan.MiJobs.BleSDK.util.ByteDataConvertUtil;
import com.pritavan.MiJobs.pojo.AlarmClock;
import com.pritavan.MiJobs.utils.StorgeUtils;
import com.pritavan.MiJobs.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the first layers that the jobs rest on: alarm decoding, time texts, stored login
 * and settings, and the byte/hex conversions of the band protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLayersTest {

    @Test
    public void alarmDecodesFromAReplyAndShowsItsWeek() {
        // an alarm page reply as BleManager reads it: code, then hour, minute, mode, days, enable
        int[] reply = ByteDataConvertUtil.byteArrayToIntArray(new byte[]{0x02, 0x06, 7, 5, 1, (byte) 0x8e, 1});
        Alarm alarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(reply, 2, 7), 1);
        assertEquals("07:05", alarm.getTime());
        assertEquals(1, alarm.index);
        assertTrue(alarm.enable);
        assertTrue(alarm.repeat1 && alarm.repeat2 && alarm.repeat3 && alarm.repeat7);
        assertFalse(alarm.repeat4 || alarm.repeat5 || alarm.repeat6);
        assertTrue(alarm.isInvalid());
        assertFalse(Alarm.fromCmd(new int[]{8, 30, 0, 0, 0}).isInvalid());

        AlarmClock clock = new AlarmClock();
        clock.setWeekList(new boolean[]{true, true, true, false, true, false, false});
        assertEquals("周一至周三、周五", clock.getWeek());
        clock.setWeekList(new boolean[]{true, true, true, true, true, true, true});
        assertEquals("周一至周日", clock.getWeek());
        assertEquals("周二 周日", Utils.getWeek(new boolean[]{false, true, false, false, false, false, true}));
        assertEquals("不重复", Utils.getWeek(new boolean[7]));
    }

    @Test
    public void sportTimeAndPaceFormat() {
        assertEquals("01:02:05", Utils.formatSportTime(3725));
        assertEquals("25:00:00", Utils.formatSportTime(90000));
        assertEquals("05'30''", Utils.formatPace(330));
        assertEquals("100", Utils.doubleDigit(100));
    }

    @Test
    public void loginAndSettingsSurviveANewRead() {
        Context context = RuntimeEnvironment.getApplication();
        StorgeUtils.getInstance().init(context);
        LoginInfo.getInstance().account = "13800138000";
        LoginInfo.getInstance().token = "t-1";
        LoginInfo.getInstance().bandID = "C0:00:00:00:00:01";
        StorgeUtils.getInstance().saveLoginInfo();
        StorgeUtils.getInstance().setFirstBoot(false);
        BleSharedPreferences.getInstance().init(context);
        BleSharedPreferences.getInstance().setBindDeviceAddr("C0:00:00:00:00:01");

        LoginInfo.getInstance().account = null;
        LoginInfo.getInstance().token = null;
        LoginInfo.getInstance().bandID = null;
        StorgeUtils.getInstance().init(context);
        StorgeUtils.getInstance().getLoginInfo();
        assertEquals("13800138000", LoginInfo.getInstance().account);
        assertEquals("t-1", LoginInfo.getInstance().token);
        assertEquals("C0:00:00:00:00:01", LoginInfo.getInstance().bandID);
        assertFalse(StorgeUtils.getInstance().isFirstBoot());
        BleSharedPreferences.getInstance().init(context);
        assertEquals("C0:00:00:00:00:01", BleSharedPreferences.getInstance().getBindDeviceAddr());

        // signed out: nothing is restored
        StorgeUtils.getInstance().removeLoginInfo();
        LoginInfo.getInstance().token = null;
        StorgeUtils.getInstance().getLoginInfo();
        assertNull(LoginInfo.getInstance().token);
    }

    @Test
    public void bytesAndHexAsTheBandProtocolUsesThem() {
        byte[] packet = {0x08, 0x03, (byte) 0xff, 0x0a};
        assertEquals("08 03 ff 0a", ByteDataConvertUtil.bytesToHexString(packet));
        assertEquals("0803FF0A", ByteDataConvertUtil.bytesToHexString(packet).replaceAll(" ", "").toUpperCase());
        assertArrayEquals(new int[]{8, 3, 255, 10}, ByteDataConvertUtil.byteArrayToIntArray(packet));

        // a long notice is cut into a 20-byte first packet and 16-byte pieces, then joined again
        byte[] whole = ByteDataConvertUtil.byteJoin(new byte[]{0x05, 0x03}, "a notice longer than one packet".getBytes());
        byte[] first = ByteDataConvertUtil.getSubByteArray(whole, 0, 20);
        byte[] rest = ByteDataConvertUtil.getSubByteArray(whole, 20, whole.length);
        assertEquals(20, first.length);
        assertArrayEquals(whole, ByteDataConvertUtil.byteJoin(first, rest));
    }
}
