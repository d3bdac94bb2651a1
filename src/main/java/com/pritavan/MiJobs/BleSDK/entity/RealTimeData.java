/*
 * Holds one snapshot of live readings: step, distance, calorie and sport-time totals, sleep time,
 * heart rate, both blood pressures and blood oxygen. getTotlaSportTime formats the sport time, and
 * getBloodState maps the two pressures to a string resource ID.
 */
package com.pritavan.MiJobs.BleSDK.entity;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.utils.Utils;

public class RealTimeData {


    public int totalStep;
    public int totalDistance;
    public int totalKacl;
    public int totalSportTime;

    public String getTotlaSportTime(){
        // Divides totalSportTime by 60 and passes the quotient and the remainder to
        // Utils.doubleDigit, so 125 gives the parts 2 and 5, joined by quote marks.
        return Utils.doubleDigit(totalSportTime / 60) + "''" + Utils.doubleDigit(totalSportTime % 60) + "'";
    }

    public int sleepTime;
    public int currentHeartRate;
    public int systolicPressure;
    public int diastolicPressure;
    // 血氧
    public int oxygenSaturationValue;


    /**
     * 通过收缩压和舒张压判断血压状态
     */
    public int getBloodState() {
        //        高压（收缩压）是人体心脏收缩时血液压向动脉的血压
//        低压（舒张压）是心脏舒张时血液压向动脉的血压
        if (systolicPressure <= 90) {
            // Returns R.string.normal only when systolic is strictly between 90 and 140 and
            // diastolic strictly between 60 and 90.
            return R.string.other;
        }
        if (systolicPressure >= 140) {
            return R.string.other;
        }

        if (diastolicPressure <= 60) {
            return R.string.other;
        }
        if (diastolicPressure >= 90) {
            return R.string.other;
        }
        return R.string.normal;
    }
}
