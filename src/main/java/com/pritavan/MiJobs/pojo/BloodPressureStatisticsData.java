package com.pritavan.MiJobs.pojo;

/**
 * One row of the blood-pressure month list: date, time and "systolic/diastolic".
 */
public class BloodPressureStatisticsData {
    private String data;
    private String time;
    private String num;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
