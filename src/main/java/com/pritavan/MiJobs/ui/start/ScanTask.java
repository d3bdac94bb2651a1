/*
 * Timer job for AddDeviceActivity that starts a 5-second BLE scan filtered by the band's service
 * UUID whenever Bluetooth is enabled. When the user has chosen a device and it is connected, it
 * asks BleManager to bind using the activity's bind listener, and this repeats on each run while
 * both conditions hold.
 */
package com.pritavan.MiJobs.ui.start;

import android.widget.Toast;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.Constant;
import com.pritavan.MiJobs.R;

import java.util.TimerTask;

class ScanTask extends TimerTask {
    final AddDeviceActivity activity;

    ScanTask(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
            BleScanTool.getInstance().scanLeDeviceByService(true, Constant.BAND_SERVICE_UUID, 5 * 1000);
        }
        if (activity.deviceToBind != null && BleManager.getInstance().isDeviceConnected()) {
            BleManager.getInstance().bindDevice(activity.bindDeviceListener);
            // run() executes on the Timer's thread, so the toast is posted to the UI thread.
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.bind_hint, Toast.LENGTH_LONG).show());
        }
    }
}
