package com.pritavan.MiJobs.pojo;

/**
 * One item of a picker's list; the picker shows its text.
 */
public class PickerContent {
    public String text;

    public PickerContent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
