package com.pritavan.MiJobs.BleSDK.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Commands for the band, written one after another through BleManager.write on the main thread.
 * The band takes one write at a time, so the next one waits WRITE_GAP_MS after the last; with
 * none waiting, a command added on the main thread goes at once. addCmd may be called from any
 * thread (the scan and sport timers call it from theirs).
 */
public class BleWriteQueue {
    private static final long WRITE_GAP_MS = 50;
    private static final int WRITE_NEXT = 1;
    private static BleWriteQueue instance;

    private final LinkedList<byte[]> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            writeNext();
        }
    };

    public static synchronized BleWriteQueue getInstance() {
        if (instance == null) {
            instance = new BleWriteQueue();
        }
        return instance;
    }

    public synchronized void addCmd(byte[] cmd) {
        queue.add(cmd);
        if (handler.hasMessages(WRITE_NEXT)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            writeNext();
        } else {
            handler.sendEmptyMessage(WRITE_NEXT);
        }
    }

    private void writeNext() {
        byte[] cmd;
        synchronized (this) {
            cmd = queue.poll();
            if (cmd == null) {
                return;
            }
            handler.sendEmptyMessageDelayed(WRITE_NEXT, WRITE_GAP_MS);
        }
        BleManager.getInstance().write(cmd);
    }
}
