/*
 * Buffers timestamped lines in memory and writes them out in batches; d adds under the list's
 * lock, and saveToFile swaps the buffer out under that lock and does the file I/O outside it.
 */
package com.pritavan.MiJobs.utils;

import android.util.Log;

import com.pritavan.MiJobs.BleSDK.util.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * App log: each line goes to logcat and is kept until saveToFile appends the kept lines to the
 * day's file in Constant.LOG_PATH. Called from any thread.
 */
public class LogUtils {
    private static final String TAG = "lyy-LogUtils";
    private static final List<String> lines = new ArrayList<>();

    public static void d(String msg) {
        Log.d(TAG, msg);
        synchronized (lines) {
            // A new SimpleDateFormat on each call, since one instance must not be shared between
            // threads.
            lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + msg);
        }
    }

    public static void saveToFile() {
        List<String> copy;
        synchronized (lines) {
            // Copying and clearing under one lock means lines logged during the write wait for the
            // next save; if the write fails, the copied lines are lost.
            copy = new ArrayList<>(lines);
            lines.clear();
        }
        File dir = new File(Constant.LOG_PATH);
        dir.mkdirs();
        File file = new File(dir, "log_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        // Append mode, so saves on the same day add to one file; the date is taken at save time,
        // so lines logged before midnight and saved after it land in the new day's file.
        try (Writer writer = new FileWriter(file, true)) {
            for (String line : copy) {
                writer.write(line + "\n");
            }
        } catch (IOException e) {
            Log.e(TAG, "saveToFile: " + e.getMessage());
        }
    }
}
