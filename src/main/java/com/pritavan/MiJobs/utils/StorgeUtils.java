/*
 * Keeps the app's settings and saved state in one private SharedPreferences file through a single
 * shared instance, so init must run once with a Context before any other call, or the preferences
 * and editor fields are still null. Plain flags and numbers are stored directly, and object and
 * list values are stored as JSON strings. Notice apps, login and user data use Gson, while sport
 * settings, cards and history use fastjson, and each key is read back with the library that wrote
 * it. Every setter commits at once, so a read that follows sees the new value.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritavan.MiJobs.BleSDK.entity.SportSetting;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.pojo.BandCard;

import java.util.List;

public class StorgeUtils {
    private static final StorgeUtils ourInstance = new StorgeUtils();
    private static final String SHARE = "share";
    private static final String IS_FIRST_BOOT = "is_first_boot";
    private static final String IS_FIRST_BIND = "is_first_bind";
    private static final String NOTICE_ENABLE = "notice_enable";
    private static final String IS_NOTICE = "is_notice";
    private static final String USER_INFO = "user_info";
    private static final String HEART_RATE_LIMIT = "heart_rate_limit";
    private static final String BLOOD_PRESSURE_DIASTOLIC = "blood_pressure_diastolic";
    private static final String BLOOD_PRESSURE_SYSTOLIC = "blood_pressure_systolic";
    private static final String HEAD_PHOTO = "head_photo";
    private static final String LOGIN_INFO = "login_info";

    public static StorgeUtils getInstance() {
        return ourInstance;
    }

    /**
     * Set only by init; every getter reads from it, so calling a getter before init throws
     * NullPointerException.
     */
    private SharedPreferences preferences;
    /**
     * One editor is reused by every setter; commit writes the pending changes synchronously and
     * leaves the editor usable for the next put.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    private StorgeUtils() {
    }

    public void init(Context context) {
        this.context = context;
        // Context.MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(SHARE, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isFirstBoot() {
        // Defaults to true, so a fresh install counts as a first boot until setFirstBoot(false) is
        // stored.
        return preferences.getBoolean(IS_FIRST_BOOT, true);
    }

    public void setFirstBoot(boolean first) {
        editor.putBoolean(IS_FIRST_BOOT, first);
        editor.commit();
    }

    public boolean isFirstBindDevice() {
        return preferences.getBoolean(IS_FIRST_BIND, true);
    }

    public void setFirstBindDevice(boolean first) {
        editor.putBoolean(IS_FIRST_BIND, first);
        editor.commit();
    }

    public List<String> getNoticeEnableApps() {
        // The "[]" default makes an unset key parse to an empty list rather than null.
        return new Gson().fromJson(preferences.getString(NOTICE_ENABLE, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    public void setNoticeEnableApps(List<String> apps) {
        editor.putString(NOTICE_ENABLE, new Gson().toJson(apps));
        editor.commit();
    }

    public boolean isNotice() {
        return preferences.getBoolean(IS_NOTICE, false);
    }

    public void setNotice(boolean isNotice) {
        editor.putBoolean(IS_NOTICE, isNotice);
        editor.commit();
    }

    /**
     * Returns nothing; it copies the stored fields onto LoginInfo.getInstance(), and leaves that
     * object untouched when the key is missing or holds the empty string written by
     * removeLoginInfo.
     */
    public void getLoginInfo() {
        String json = preferences.getString(LOGIN_INFO, "");
        if (TextUtils.isEmpty(json))
            return;
        LoginInfo loginInfo = new Gson().fromJson(json, LoginInfo.class);
        LoginInfo.getInstance().account = loginInfo.account;
        LoginInfo.getInstance().password = loginInfo.password;
        LoginInfo.getInstance().platform = loginInfo.platform;
        LoginInfo.getInstance().openid = loginInfo.openid;
        LoginInfo.getInstance().userID = loginInfo.userID;
        LoginInfo.getInstance().token = loginInfo.token;
        LoginInfo.getInstance().bandID = loginInfo.bandID;
    }

    public void saveLoginInfo() {
        editor.putString(LOGIN_INFO, new Gson().toJson(LoginInfo.getInstance()));
        editor.commit();
    }

    /**
     * The editor applies removals before puts on commit, so the key ends up holding an empty
     * string, which getLoginInfo treats the same as no saved login.
     */
    public void removeLoginInfo() {
        editor.remove(LOGIN_INFO);
        editor.putString(LOGIN_INFO, "");
        editor.commit();
    }

    public void saveUserInfo() {
        editor.putString(USER_INFO, new Gson().toJson(UserInfo.getInstance()));
        editor.commit();
    }


    /**
     * Returns false and changes nothing when no user data was saved; otherwise it copies each
     * stored field onto UserInfo.getInstance() and returns true.
     */
    public boolean getUserInfo() {
        String json = preferences.getString(USER_INFO, "");
        if (TextUtils.isEmpty(json))
            return false;
        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
        UserInfo.getInstance().gender = userInfo.gender;
        UserInfo.getInstance().weight = userInfo.weight;
        UserInfo.getInstance().height = userInfo.height;
        UserInfo.getInstance().month = userInfo.month;
        UserInfo.getInstance().year = userInfo.year;
        UserInfo.getInstance().day = userInfo.day;
        UserInfo.getInstance().name = userInfo.name;
        UserInfo.getInstance().avatar = userInfo.avatar;
        return true;
    }

    public void setHeartRateLimit(int heartRateLimit) {
        editor.putInt(HEART_RATE_LIMIT, heartRateLimit);
        editor.commit();
    }

    public int getHeartRateLimit() {
        // 20 is returned until a value is stored; the blood-pressure getters below likewise fall
        // back to 70 and 110.
        return preferences.getInt(HEART_RATE_LIMIT, 20);
    }

    public void setBloodPressureDiastolic(int bloodPressureDiastolic) {
        editor.putInt(BLOOD_PRESSURE_DIASTOLIC, bloodPressureDiastolic);
        editor.commit();
    }

    public int getBloodPressureDiastolic() {
        return preferences.getInt(BLOOD_PRESSURE_DIASTOLIC, 70);
    }

    public void setBloodPressureSystolic(int bloodPressureSystolic) {
        editor.putInt(BLOOD_PRESSURE_SYSTOLIC, bloodPressureSystolic);
        editor.commit();
    }

    public int getBloodPressureSystolic() {
        return preferences.getInt(BLOOD_PRESSURE_SYSTOLIC, 110);
    }


    public void setHeadPhoto(String headPhoto) {
        editor.putString(HEAD_PHOTO, headPhoto);
        editor.commit();
    }

    public String getHeadPhoto() {
        return preferences.getString(HEAD_PHOTO, "");
    }


    private static final String KEY_SPORT_SETTING = "sport_setting";
    private static final String KEY_BAND_CARD = "band_card";


    public SportSetting getSportSetting() {
        // A null default means a missing key and an empty string both return a new default
        // SportSetting instead of being parsed.
        String json = preferences.getString(KEY_SPORT_SETTING, null);
        if (TextUtils.isEmpty(json))
            return new SportSetting();
        return JSON.parseObject(json, SportSetting.class);
    }

    public void saveSportSetting(SportSetting setting) {
        editor.putString(KEY_SPORT_SETTING, JSON.toJSONString(setting));
        editor.commit();
    }

    public List<BandCard> getCardList() {
        // With no saved cards, "[]" is parsed, so callers get a list instead of a parse of missing
        // data.
        String json = preferences.getString(KEY_BAND_CARD, "[]");
        return JSON.parseArray(json, BandCard.class);
    }

    public void saveCardList(List<BandCard> list) {
        editor.putString(KEY_BAND_CARD, JSON.toJSONString(list));
        editor.commit();
    }

    private static final String SIGN_REMIND = "SIGN_REMIND";

    public boolean getSignRemind() {
        // Defaults to true, so reminders count as on until turned off.
        return preferences.getBoolean(SIGN_REMIND, true);
    }

    public void setSignRemind(boolean isRemind) {
        editor.putBoolean(SIGN_REMIND, isRemind);
        editor.commit();
    }


    public List<String> getHistoryData() {
        // This key is used only by this method and saveHistoryData; both read and write it as a
        // fastjson string array.
        String json = preferences.getString("history_data", "[]");
        return JSON.parseArray(json, String.class);
    }

    public void saveHistoryData(List<String> list) {
        editor.putString("history_data", JSON.toJSONString(list));
        editor.commit();
    }
}
