/*
 * Public fields: several text fields, an int type, a user id, and picture strings.
 */
package com.pritavan.MiJobs.pojo;

public class Opinion {
    public String content, pid, createTime, name, email;
    public int type, userId;
    public String[] picture;

}
