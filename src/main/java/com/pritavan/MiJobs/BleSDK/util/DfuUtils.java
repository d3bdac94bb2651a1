/*
 * Wraps a Nordic DFU firmware update for one device: the constructor configures a
 * DfuServiceInitiator with the zip path and target address, and getStarter hands that initiator
 * out, since nothing in this class launches the transfer itself. setListener registers a progress
 * listener with the DFU service and relays progress, completion and failure to a DfuListener.
 * Every relay is posted through a Handler, so those callbacks run on the thread that built this
 * object. On completion, abort or error, stop clears the DFU service notification after the
 * listener runs, and removeListener undoes the registration made by setListener.
 */
package com.pritavan.MiJobs.BleSDK.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuUtils {
    private static final String             TAG                     = "DfuUtils";
    private              Context            context;
    private              DfuServiceInitiator starter;
    private              DfuProgressListener dfuProgressListener;
    Handler mHandler;

    public DfuUtils(Context context, String filePath, String address) {
        this.context = context;
        // new Handler() binds to the Looper of the constructing thread, so this object must be
        // built on a thread that has one, normally the main thread; all DfuListener calls are
        // later delivered there.
        mHandler = new Handler();
        // A packet receipt notification value of 10 makes the device acknowledge after every tenth
        // data packet so the sender paces itself, and the bond is not kept once the update ends.
        starter = new DfuServiceInitiator(address)
            .setDeviceName("DfuTarg")
            .setKeepBond(false)
            .setPacketsReceiptNotificationsEnabled(true)
            .setPacketsReceiptNotificationsValue(10);
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // The firmware is supplied as the path of a DFU zip package.
        starter.setZip(filePath);
    }

    public void setListener(final DfuListener listener) {
        dfuProgressListener = new DfuProgressListener() {
            @Override
            public void onDeviceConnecting(String deviceAddress) {
                Log.e(TAG, "onDeviceConnecting: ");
            }

            @Override
            public void onDeviceConnected(String deviceAddress) {
                Log.e(TAG, "onDeviceConnected: ");

            }

            @Override
            public void onDfuProcessStarting(String deviceAddress) {
                Log.e(TAG, "onDfuProcessStarting: ");

            }

            @Override
            public void onDfuProcessStarted(String deviceAddress) {
                Log.e(TAG, "onDfuProcessStarted: ");
            }

            @Override
            public void onEnablingDfuMode(String deviceAddress) {
                Log.e(TAG, "onEnablingDfuMode: ");
            }

            @Override
            public void onProgressChanged(String deviceAddress, final int percent, float speed, float avgSpeed, final int currentPart, final int partsTotal) {
                Log.e(TAG, "onProgressChanged: ");
                // Speeds are dropped and only percent and the part counters reach the listener;
                // the counters go past 1 of 1 when the package holds several images, e.g.
                // bootloader then application reported as part 1 of 2 and then 2 of 2.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.update(percent, currentPart, partsTotal);
                    }
                });
            }

            @Override
            public void onFirmwareValidating(String deviceAddress) {
                Log.e(TAG, "onFirmwareValidating: ");

            }

            @Override
            public void onDeviceDisconnecting(String deviceAddress) {
                Log.e(TAG, "onDeviceDisconnecting: ");
            }

            @Override
            public void onDeviceDisconnected(String deviceAddress) {
                Log.e(TAG, "onDeviceDisconnected: ");

            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                Log.e(TAG, "onDfuCompleted: ");
                // The listener is told first and the notification is cleared after, both on the
                // handler thread.
                mHandler.post(() -> {
                    listener.finish();
                    stop();
                });
            }

            @Override
            public void onDfuAborted(String deviceAddress) {
                Log.e(TAG, "onDfuAborted: ");
                mHandler.post(() -> {
                    listener.failed();
                    stop();
                });
            }

            @Override
            public void onError(String deviceAddress, int error, int errorType, String message) {
                Log.e(TAG, "onError: ");
                // The error code, type and message are not passed on, so failed() cannot tell an
                // error from an abort.
                mHandler.post(() -> {
                    listener.failed();
                    stop();
                });
            }
        };
        // Without this registration none of the callbacks above fire.
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);

    }

    public void removeListener() {
        // The null check makes this a no-op when setListener was never called.
        if (dfuProgressListener != null) {
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);
        }
    }

    public DfuServiceInitiator getStarter() {
        return starter;
    }

    public void stop() {
        // Removes the notification the DFU service posts under its fixed ID; cancelling a
        // notification does not by itself stop a running transfer.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(DfuBaseService.NOTIFICATION_ID);
    }

    /**
     * Callbacks arrive on the Handler's thread; update gets the percent and the current and total
     * part numbers.
     */
    public interface DfuListener {
        void update(int percent, int current, int total);

        void finish();

        void failed();
    }
}
