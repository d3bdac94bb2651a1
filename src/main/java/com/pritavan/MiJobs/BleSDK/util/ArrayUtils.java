/*
 * Static linear searches. Two report whether an int or byte array holds a value and stop at the
 * first match; one reports whether any string in a list contains the text Rego.
 */
package com.pritavan.MiJobs.BleSDK.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ArrayUtils {

    /**
     * An empty array returns false, and a null array throws on length.
     */
    public static boolean contains(int[] sources, int value) {
        boolean found = false;
        for (int j = 0; j < sources.length; j++) {
            if (sources[j] == value) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static boolean contains(byte[] sources, byte value) {
        boolean found = false;
        for (int j = 0; j < sources.length; j++) {
            if (sources[j] == value) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Matches part of a string rather than the whole entry, so MyRego1 counts. A null element
     * throws when contains is called on it.
     */
    public static boolean containsForNum(CopyOnWriteArrayList<String> sources){
        boolean found = false;
        for (int i=0;i<sources.size();i++){
            if (sources.get(i).contains("Rego")){
                found= true;
                break;
            }
        }
        return found;
    }
}
