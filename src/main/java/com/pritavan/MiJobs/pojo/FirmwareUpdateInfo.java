/*
 * Holds firmware content, name, time, url and version strings.
 */
package com.pritavan.MiJobs.pojo;

public class FirmwareUpdateInfo {
    public String content;
    public String name;
    public String time;
    public String url;
    public String version;
}
