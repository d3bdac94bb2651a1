/*
 * Checks the helpers the band code builds on: an alarm decoded from a reply's values, week and
 * time texts, and bytes turned into hex text and unsigned ints. Each test calls static helpers
 * directly and compares their output, with no shared state.
 */
package com.pritavan.MiJobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.BleSDK.util.ByteDataConvertUtil;
import com.pritavan.MiJobs.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the first layers that the jobs rest on: alarm decoding, time texts and the byte/hex
 * conversions of the band protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLayersTest {

    @Test
    public void alarmDecodesFromAReplyAndShowsItsWeek() {
        // an alarm page reply as BleManager reads it: code, then hour, minute, mode, days, enable
        int[] reply = ByteDataConvertUtil.byteArrayToIntArray(new byte[]{0x02, 0x06, 7, 5, 1, (byte) 0x8e, 1});
        // Slicing from 2 to 7 leaves hour 7, minute 5, mode 1, days 0x8e and enable 1, and the
        // second argument becomes the alarm's index.
        Alarm alarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(reply, 2, 7), 1);
        assertEquals("07:05", alarm.getTime());
        assertEquals(1, alarm.index);
        assertTrue(alarm.enable);
        // 0x8e is binary 10001110, so bits 1, 2, 3 and 7 set repeat1 to repeat3 and repeat7, and
        // the clear bits 4 to 6 leave the rest false.
        assertTrue(alarm.repeat1 && alarm.repeat2 && alarm.repeat3 && alarm.repeat7);
        assertFalse(alarm.repeat4 || alarm.repeat5 || alarm.repeat6);
        assertTrue(alarm.isValid());
        assertFalse(Alarm.fromCmd(new int[]{8, 30, 0, 0, 0}).isValid());

        // Index 0 is Monday here, so indexes 1 and 6 give Tuesday and Sunday, joined by a space.
        assertEquals("周二 周日", Utils.getWeek(new boolean[]{false, true, false, false, false, false, true}));
        assertEquals("不重复", Utils.getWeek(new boolean[7]));
    }

    @Test
    public void sportTimeAndPaceFormat() {
        assertEquals("01:02:05", Utils.formatSportTime(3725));
        // 90000 s is 25 hours, because the hours are not wrapped at 24.
        assertEquals("25:00:00", Utils.formatSportTime(90000));
        assertEquals("05'30''", Utils.formatPace(330));
        assertEquals("100", Utils.doubleDigit(100));
    }

    @Test
    public void bytesAndHexAsTheBandProtocolUsesThem() {
        byte[] packet = {0x08, 0x03, (byte) 0xff, 0x0a};
        assertEquals("08 03 ff 0a", ByteDataConvertUtil.bytesToHexString(packet));
        assertArrayEquals(new int[]{8, 3, 255, 10}, ByteDataConvertUtil.byteArrayToIntArray(packet));
    }
}
