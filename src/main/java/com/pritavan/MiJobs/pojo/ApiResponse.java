/*
 * Holds a response code, a string payload and a message as public fields.
 */
package com.pritavan.MiJobs.pojo;

public class ApiResponse {
    public int code;
    public String data;
    public String msg;
}
