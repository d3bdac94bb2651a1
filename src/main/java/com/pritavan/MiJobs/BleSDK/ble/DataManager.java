/*
 * Holds one shared, lazily created set of band values that the BLE code fills and the screens
 * read. Every field is final and is created with the instance, so a reference taken once stays
 * valid. Updates change the contents of the objects, so a reader must read the contents again
 * after an update to see it.
 */
package com.pritavan.MiJobs.BleSDK.ble;

import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.BleSDK.entity.AntiLostSetting;
import com.pritavan.MiJobs.BleSDK.entity.BandInfo;
import com.pritavan.MiJobs.BleSDK.entity.BloodPressureSetting;
import com.pritavan.MiJobs.BleSDK.entity.HeartRateSetting;
import com.pritavan.MiJobs.BleSDK.entity.LightenSetting;
import com.pritavan.MiJobs.BleSDK.entity.LongSit;
import com.pritavan.MiJobs.BleSDK.entity.RealTimeData;
import com.pritavan.MiJobs.BleSDK.entity.SportTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest values the band reported. The objects are made once and filled in place, so a
 * screen may keep a reference (AlarmActivity keeps alarmList).
 */
public class DataManager {
    private static DataManager instance;

    public final RealTimeData realTimeData = new RealTimeData();
    public final RealTimeData sportData = new RealTimeData();
    public final BandInfo bandInfo = new BandInfo();
    /**
     * Because the field is final, refreshing it means clearing and adding in place, and any
     * adapter that holds this list must be notified afterwards.
     */
    public final List<Alarm> alarmList = new ArrayList<>();
    public final SportTarget sportTarget = new SportTarget();
    public final LongSit longSit = new LongSit();
    public final AntiLostSetting antiLostSetting = new AntiLostSetting();
    public final HeartRateSetting heartRateSetting = new HeartRateSetting();
    public final BloodPressureSetting bloodPressureSetting = new BloodPressureSetting();
    public final LightenSetting lightenSetting = new LightenSetting();

    /**
     * Synchronized so that two threads asking for the first time still share one instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
