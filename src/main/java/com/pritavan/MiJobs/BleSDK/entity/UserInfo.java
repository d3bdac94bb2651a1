/*
 * A single eagerly created instance holds the user profile. Its fields are public and mutable, so
 * a write through getInstance is seen by every other caller.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class UserInfo {

    private static final UserInfo ourInstance = new UserInfo();

    public static UserInfo getInstance() {
        return ourInstance;
    }

    private UserInfo() {}


    public int gender;
    public String name = "";
    public int year;
    public int month;
    public int day;
    public int height;
    public int weight;
    public String avatar;
}
