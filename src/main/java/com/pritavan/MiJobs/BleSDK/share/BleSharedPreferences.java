/*
 * Saves app and device state as key-value pairs in the preference file named by SP_NAME, using the
 * setValue and getValue helpers inherited from CommonPreferences. Each setting has a typed getter
 * and setter over one key, and the getter returns a fixed default when nothing was saved.
 * getInstance creates one shared instance on first use, and init gives it the Context and file
 * name.
 */
package com.pritavan.MiJobs.BleSDK.share;

import android.content.Context;

public class BleSharedPreferences extends CommonPreferences {
    /**
     * Renaming this file would leave every value saved earlier in the old file, out of reach of
     * these accessors.
     */
    private static final String SP_NAME = "veryfit_multi_app";

    /**
     * Saved values are found by these exact strings. Renaming a key loses access to data stored
     * under the old key, so spellings such as isfirsr must stay as written.
     */
    private static final String UUID = "device_uuid";
    private static final String DEVICE_NAME = "device.name";
    private static final String BIND_DEVICE_ADDR = "bind_device_addr";
    private static final String FUNTION_INFOS = "FUNTION_INFOS"; // 功能列表
    private static final String SPORT_MODE = "SPORT_MODE"; // Sport Mode
    private static final String ISBIND = "isbind";
    private static final String WEATHER_SWITCH = "WEATHER_SWITCH";
    private static final String SOS = "sos";
    private static final String IS_REBOOT_CMD = "IS_REBOOT_CMD";
    private static final String IS_CAN_CONNECT = "iscan.connect";
    private static final String ISFIRST = "isfirsr";
    private static final String WEEK_START_DAY = "WEEK_START_DAY";

    private static final String APP_SWITCHDATA_TIME = "APP_SWITCHDATA_TIME";
    private static final String BLE_SWITCHDATA_TIME = "BLE_SWITCHDATA_TIME";

    /**
     * Stays null until getInstance is first called.
     */
    private static BleSharedPreferences instance;

    /**
     * Passes SP_NAME with the Context to the parent, so every key below lives in that one file.
     */
    public void init(Context context) {
        super.init(context, SP_NAME);
    }

    /**
     * Builds the instance on the first call; the private constructor stops other code from making
     * more.
     */
    public static final BleSharedPreferences getInstance() {
        if (instance == null) {
            instance = new BleSharedPreferences();
        }
        return instance;
    }

    private BleSharedPreferences() {

    }


    public void setBindDeviceAddr(String bindDeviceAddr) {
        setValue(BIND_DEVICE_ADDR, bindDeviceAddr);
    }

    public String getBindDeviceAddr() {
        // Returns an empty string if no address has been saved.
        return getValue(BIND_DEVICE_ADDR, "");
    }

    public void setDeviceName(String devceName) {
        setValue(DEVICE_NAME, devceName);
    }

    public String getDeviceName() {
        return getValue(DEVICE_NAME, "");
    }

    public void setUUid(String uuid) {
        setValue(UUID, uuid);
    }

    public String getUUid() {
        return getValue(UUID, "");
    }

    /**
     * Saves the whole function list as one string under FUNTION_INFOS; the getter returns an empty
     * string if none was saved.
     */
    public void setFunctionInfos(String functionJsonStr) {
        setValue(FUNTION_INFOS, functionJsonStr);
    }

    public String getFunctionInfos() {
        return getValue(FUNTION_INFOS, "");
    }

    public void setSportMode(String mode) {
        setValue(SPORT_MODE, mode);
    }

    public String getSportMode() {
        return getValue(SPORT_MODE, "");
    }

    public void setIsBind(boolean isbind) {
        setValue(ISBIND, isbind);
    }

    public boolean getIsBind() {
        // Defaults to false, so the device reads as unbound until setIsBind(true) is stored.
        return getValue(ISBIND, false);
    }

    public void setWeatherSwitch(boolean weatherSwitch) {
        setValue(WEATHER_SWITCH, weatherSwitch);
    }

    public boolean getWeatherSwitch() {
        return getValue(WEATHER_SWITCH, false);
    }

    public void setSos(boolean sos) {
        setValue(SOS, sos);
    }

    public boolean getSos() {
        return getValue(SOS, false);
    }

    public void setIsRebootCmd(boolean isRebootCmd) {
        setValue(IS_REBOOT_CMD, isRebootCmd);
    }

    public boolean getIsRebootCmd() {
        return getValue(IS_REBOOT_CMD, false);
    }

    public void setIsCanConnect(boolean isCanConnect) {
        setValue(IS_CAN_CONNECT, isCanConnect);
    }

    public boolean getIsCanConnect() {
        return getValue(IS_CAN_CONNECT, false);
    }

    public void setIsFirst(boolean isFirst) {
        setValue(ISFIRST, isFirst);
    }

    public boolean getIsFirst() {
        // Unlike the other flags, this one defaults to true and reads true until setIsFirst(false)
        // is stored.
        return getValue(ISFIRST, true);
    }

    public void setWeekStart(int start) {
        setValue(WEEK_START_DAY, start);
    }

    public int getWeekStart() {
        // Returns 1 when no week start day has been saved.
        return getValue(WEEK_START_DAY, 1);
    }

    public void setAppStart(long appStart) {
        setValue(APP_SWITCHDATA_TIME, appStart);
    }

    public long getAppStart() {
        // Returns 0 when no time has been saved, the same as getBleStart.
        return getValue(APP_SWITCHDATA_TIME, 0);
    }

    public void setBleStart(long bleStart) {
        setValue(BLE_SWITCHDATA_TIME, bleStart);
    }

    public long getBleStart() {
        return getValue(BLE_SWITCHDATA_TIME, 0);
    }
}
