/*
 * Maps a 1-based month number to its localized name from string resources.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;

import com.pritavan.MiJobs.R;

public class PointsUtils {


    /**
     * Example: 1 gives the jan resource and 12 gives the dec resource. Any value outside 1 to 12,
     * such as 0, 13 or a negative number, matches no case, so text keeps its empty default and the
     * empty string is returned.
     */
    public static String getMonth(Context context,int month) {
        String text = "";
        switch (month) {
            case 1:
                text = context.getString(R.string.jan);
                break;
            case 2:
                text = context.getString(R.string.feb);
                break;
            case 3:
                text = context.getString(R.string.mar);
                break;
            case 4:
                text = context.getString(R.string.apr);
                break;
            case 5:
                text = context.getString(R.string.may);
                break;
            case 6:
                text = context.getString(R.string.jun);
                break;
            case 7:
                text = context.getString(R.string.jul);
                break;
            case 8:
                text = context.getString(R.string.aug);
                break;
            case 9:
                text = context.getString(R.string.sep);
                break;
            case 10:
                text = context.getString(R.string.oct);
                break;
            case 11:
                text = context.getString(R.string.nov);
                break;
            case 12:
                text = context.getString(R.string.dec);
                break;
        }
        return text;
    }
}
