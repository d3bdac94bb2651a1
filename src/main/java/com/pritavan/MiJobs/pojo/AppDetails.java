/*
 * Public fields for an app's name, image id, package name and two flags.
 */
package com.pritavan.MiJobs.pojo;

public class AppDetails {
    public String appName;
    public int imageId;
    public String packageName;
    public boolean isNotice;
    public boolean isShow;
}
