/*
 * Runs one filtered BLE scan at a time and turns each advertisement into a BleDevice for the
 * registered listeners. scanLeDeviceByService starts a scan and posts stopRunnable to end it after
 * the given time; stopping posts onFinish to the listeners. The scanning flag is the state that
 * both the start and stop paths check. The listener list is copy-on-write, so listeners may be
 * added or removed while results are being delivered.
 */
package com.pritavan.MiJobs.BleSDK.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.pritavan.MiJobs.BleSDK.entity.BleDevice;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans for bands by the service they advertise and reports each one found to the listeners on
 * the main thread (the scans are started from BleManager's and ScanTask's timer threads).
 * init(context) must run before BleManager.init.
 */
public class BleScanTool {
    private static BleScanTool instance;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private final List<ScanDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set and cleared only inside scanLeDeviceByService.
     */
    private boolean scanning;

    /**
     * Calls the same method with enable false; the service and the time are not used on that path.
     */
    private final Runnable stopRunnable = () -> scanLeDeviceByService(false, null, 0);

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            BleDevice bleDevice = new BleDevice();
            // Upper-cased so that every MAC reported has the same letter case.
            bleDevice.mac = device.getAddress().toUpperCase();
            // Prefers the name in this advertisement and falls back to the name the system holds
            // for the device, which may be null.
            bleDevice.name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
            bleDevice.rssi = result.getRssi();
            // Results may arrive off the main thread, so delivery is posted to it. The same band
            // may be reported again for each advertisement heard.
            handler.post(() -> {
                for (ScanDeviceListener listener : listeners) {
                    listener.onFind(bleDevice);
                }
            });
        }
    };

    public static synchronized BleScanTool getInstance() {
        if (instance == null) {
            instance = new BleScanTool();
        }
        return instance;
    }

    public void init(Context context) {
        bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBluetoothOpen() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * A band has to be found by a scan before it can be reached again, unless one is running.
     */
    public boolean isNeedScanDevice() {
        return !scanning;
    }

    /**
     * enable: scans for ms milliseconds for devices advertising service (a running scan starts
     * over), then tells the listeners onFinish; otherwise stops the running scan.
     */
    public synchronized void scanLeDeviceByService(boolean enable, UUID service, long ms) {
        // With Bluetooth off or no LE scanner available, the call does nothing at all: it starts
        // no scan, stops none and sends no onFinish.
        BluetoothLeScanner scanner = isBluetoothOpen() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            return;
        }
        // Drops any pending timed stop, so that it cannot end the scan started below too early.
        handler.removeCallbacks(stopRunnable);
        // A running scan is always stopped first, whether the call restarts it or stops it. Only a
        // plain stop tells the listeners onFinish, so a restart reports no finish for the scan it
        // cut short.
        if (scanning) {
            scanner.stopScan(scanCallback);
            scanning = false;
            if (!enable) {
                handler.post(() -> {
                    for (ScanDeviceListener listener : listeners) {
                        listener.onFinish();
                    }
                });
            }
        }
        if (enable) {
            scanning = true;
            List<ScanFilter> filters = Collections.singletonList(
                    new ScanFilter.Builder().setServiceUuid(new ParcelUuid(service)).build());
            scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
            // For example, ms of 10000 runs stopRunnable ten seconds later; that stops the scan
            // and posts onFinish.
            handler.postDelayed(stopRunnable, ms);
        }
    }

    public void addScanDeviceListener(ScanDeviceListener listener) {
        listeners.add(listener);
    }

    public void removeScanDeviceListener(ScanDeviceListener listener) {
        listeners.remove(listener);
    }

    public interface ScanDeviceListener {
        void onFind(BleDevice bleDevice);

        void onFinish();
    }
}
