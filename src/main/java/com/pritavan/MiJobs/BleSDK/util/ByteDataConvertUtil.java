package com.pritavan.MiJobs.BleSDK.util;

public class ByteDataConvertUtil {
    /**
     * Lower-case hex pairs separated by spaces, e.g. "02 01 0a".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Each byte as unsigned, 0..255.
     */
    public static int[] byteArrayToIntArray(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ints[i] = bytes[i] & 0xff;
        }
        return ints;
    }

    /**
     * Elements from index from up to, not including, index to.
     */
    public static int[] getSubIntArray(int[] array, int from, int to) {
        int[] sub = new int[to - from];
        System.arraycopy(array, from, sub, 0, sub.length);
        return sub;
    }

    /**
     * Bytes from index from up to, not including, index to, or to the end when the array is
     * shorter (the notice senders cut their last packet this way).
     */
    public static byte[] getSubByteArray(byte[] array, int from, int to) {
        byte[] sub = new byte[Math.min(to, array.length) - from];
        System.arraycopy(array, from, sub, 0, sub.length);
        return sub;
    }

    /**
     * The arrays one after another.
     */
    public static byte[] byteJoin(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] joined = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, joined, pos, array.length);
            pos += array.length;
        }
        return joined;
    }
}
