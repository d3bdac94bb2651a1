package com.pritavan.MiJobs.BleSDK.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Commands for the band, written one after another through BleManager.write on the main thread.
 * The band takes one write at a time, so the next one waits WRITE_GAP_MS after the last.
 * addCmd may be called from any thread (the scan and sport timers call it from theirs).
 */
public class BleWriteQueue {
    private static final long WRITE_GAP_MS = 50;
    private static BleWriteQueue instance;

    private final LinkedList<byte[]> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean writing;

    public static synchronized BleWriteQueue getInstance() {
        if (instance == null) {
            instance = new BleWriteQueue();
        }
        return instance;
    }

    public synchronized void addCmd(byte[] cmd) {
        queue.add(cmd);
        if (!writing) {
            writing = true;
            handler.post(this::writeNext);
        }
    }

    private void writeNext() {
        byte[] cmd;
        synchronized (this) {
            cmd = queue.poll();
            if (cmd == null) {
                writing = false;
                return;
            }
        }
        BleManager.getInstance().write(cmd);
        handler.postDelayed(this::writeNext, WRITE_GAP_MS);
    }
}
