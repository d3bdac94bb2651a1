/*
 * Holds a name and a number string as public fields.
 */
package com.pritavan.MiJobs.pojo;

public class BandCard {
    public String name;
    public String no;

    public BandCard() {
        super();
    }

}
