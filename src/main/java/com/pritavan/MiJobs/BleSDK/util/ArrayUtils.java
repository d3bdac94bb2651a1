package com.pritavan.MiJobs.BleSDK.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ArrayUtils {

    /**
     * Returns false for an empty array; a null array throws NullPointerException.
     */
    public static boolean contains(int[] sources, int i) {
        boolean map = false;
        for (int j = 0; j < sources.length; j++) {
            if (sources[j] == i) {
                map = true;
                break;
            }
        }
        return map;
    }

    public static boolean contains(byte[] sources, byte i) {
        boolean map = false;
        for (int j = 0; j < sources.length; j++) {
            if (sources[j] == i) {
                map = true;
                break;
            }
        }
        return map;
    }

    public static boolean containsForNum(CopyOnWriteArrayList<String> sources){
        boolean map = false;
        for (int i=0;i<sources.size();i++){
            // Case-sensitive substring match; a null element throws NullPointerException.
            if (sources.get(i).contains("Rego")){
                map= true;
                break;
            }
        }
        return map;
    }
}
