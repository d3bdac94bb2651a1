/*
 * Holds one alarm decoded from an int array: time, mode, enable flag, seven repeat flags and an
 * optional slot index. fromCmd builds it, getTime formats the time, and isValid tells whether the
 * alarm differs from a disabled 8:30 alarm with no repeats.
 */
package com.pritavan.MiJobs.BleSDK.entity;

import java.io.Serializable;

public class Alarm implements Serializable {

    public int hour;
    public int minute;
    public boolean enable;
    public int mode;

    public boolean repeat1, repeat2, repeat3, repeat4, repeat5, repeat6, repeat7;

    public int index;


    public static Alarm fromCmd(int[] param, int index) {
        Alarm alarm = Alarm.fromCmd(param);
        alarm.index = index;

        return alarm;
    }

    /**
     * Expects at least five entries: hour, minute, mode, a repeat bitmask and an enable value.
     */
    public static Alarm fromCmd(int[] param) {
        Alarm alarm = new Alarm();
        alarm.hour = param[0];
        alarm.minute = param[1];
        alarm.mode = param[2];
        // Bits 0x02 to 0x80 map to repeat1 through repeat7; bit 0x01 is ignored, so a mask of 0x06
        // sets only repeat1 and repeat2.
        alarm.repeat1 = (param[3] & 0x02) > 0;
        alarm.repeat2 = (param[3] & 0x04) > 0;
        alarm.repeat3 = (param[3] & 0x08) > 0;
        alarm.repeat4 = (param[3] & 0x10) > 0;
        alarm.repeat5 = (param[3] & 0x20) > 0;
        alarm.repeat6 = (param[3] & 0x40) > 0;
        alarm.repeat7 = (param[3] & 0x80) > 0;
        alarm.enable = param[4] > 0;

        return alarm;
    }

    /**
     * Pads each part below 10 with a zero, so 7 and 5 give 07:05.
     */
    public String getTime(){
        String time = "";
        time += hour < 10 ? "" + 0 : "";
        time += hour;
        time += ":";
        time += minute < 10 ? "" + 0 : "";
        time += minute;
        return time;
    }

    /**
     * Mode and index are not compared.
     */
    public boolean isValid() {
        if (this.hour != 8 || this.minute != 30 || this.enable || this.repeat1 || this.repeat2 || this.repeat3
                || this.repeat4 || this.repeat5 || this.repeat6 || this.repeat7) {
            return true;
        }
        return false;
    }


}
