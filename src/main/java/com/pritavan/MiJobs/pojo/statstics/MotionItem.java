/*
 * Holds step, total, distance, duration and energy ints, plus MotionData entries.
 */
package com.pritavan.MiJobs.pojo.statstics;

import java.util.List;

public class MotionItem {

    public int step,total,distance,duration,energy;
    public List<MotionData> list;



}
