/*
 * Html.TagHandler that gives text inside custom size tags an absolute font size, fixed in dp when
 * the instance is built. Html calls handleTag at each opening and closing tag; the opening records
 * where the text starts and the closing spans it up to the current end of the output.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeLabel implements Html.TagHandler {
    private Context context;
    private int size;

    public SizeLabel(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    private int startIndex = 0;
    private int stopIndex = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // Lowercasing lets SIZE or Size match as well.
        tag = tag.toLowerCase();

        if (tag.equals("size")) {
            if (opening) {
                startIndex = output.length();
            } else {
                stopIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dip2px(size)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 1.5 gives 21.5, which the cast makes 21.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
