/*
 * Serializable record that an activity puts in an Intent under "KEY_SHARE_DATA" for ShareActivity:
 * a type constant, a time label, and one big plus three smaller title/value pairs.
 */
package com.pritavan.MiJobs.ui.home.travel;

import java.io.Serializable;

public class ShareData implements Serializable {
    /**
     * 出行
     */
    public static final int TRAVEL = 0;

    /**
     * 睡眠
     */
    public static final int SLEEP = 1;

    /**
     * 心率
     */
    public static final int HEART_RATE = 2;

    /**
     * 血压
     */
    public static final int BLOOD_PRESSURE = 3;

    public int type;
    public String time;

    public String titleBig;
    public int valueBig;

    public String titleOne;
    public int valueOne;

    public String titleTwo;
    public int valueTwo;

    public String titleThree;
    public int valueThree;

}
