/*
 * Holds a name and a state string as public fields.
 */
package com.pritavan.MiJobs.pojo;

public class Bracelet {
    public String name;
    public String state;


}
