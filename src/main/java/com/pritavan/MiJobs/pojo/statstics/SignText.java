/*
 * Pairs a text string with an author string.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class SignText {
    public String text;
    public String author;
}
