/*
 * Holds a state, minimum, maximum and average, plus HeartEntity and HeartData lists.
 */
package com.pritavan.MiJobs.pojo.statstics;

import java.util.List;

public class HeartItem {
    public int state;
    public int minimun;
    public int maximum;
    public int average;
    public List<HeartEntity> entityList;
    public List<HeartData> list;
}
