/*
 * Finds the band's write characteristics and turns its notifications on or off, always inside the
 * one service named by SERVICE_UUID. Each public method only picks a UUID and passes it to one of
 * the two private helpers. When the service or the characteristic is absent, the getters return
 * null and the enable calls return false, so callers must check the result before writing.
 */
package com.pritavan.MiJobs.BleSDK.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.pritavan.MiJobs.Constant;

import java.util.UUID;

/**
 * The band's GATT layout: one service (the one it advertises) with a write and a notify
 * characteristic for settings and commands, and another pair for health data (BaseCmdUtil picks
 * the pair). Notifications are switched on through each notify characteristic's 0x2902 descriptor.
 */
public class BleGattAttributes {
    /**
     * This is the same UUID that Constant gives the scans, so a band found by scanning carries the
     * service that is looked up here.
     */
    public static final UUID SERVICE_UUID = Constant.BAND_SERVICE_UUID;
    public static final UUID WRITE_UUID_NORMAL = UUID.fromString("0000fec1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID_NORMAL = UUID.fromString("0000fec2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID_HEALTH = UUID.fromString("0000fec3-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID_HEALTH = UUID.fromString("0000fec4-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static BluetoothGattCharacteristic getNormalWriteCharacteristic(BluetoothGatt gatt) {
        return getCharacteristic(gatt, WRITE_UUID_NORMAL);
    }

    public static BluetoothGattCharacteristic getHealthWriteCharacteristic(BluetoothGatt gatt) {
        return getCharacteristic(gatt, WRITE_UUID_HEALTH);
    }

    public static boolean enablePeerDeviceNotifyNormal(BluetoothGatt gatt, boolean enable) {
        return enableNotify(gatt, NOTIFY_UUID_NORMAL, enable);
    }

    public static boolean enablePeerDeviceNotifyHealth(BluetoothGatt gatt, boolean enable) {
        return enableNotify(gatt, NOTIFY_UUID_HEALTH, enable);
    }

    /**
     * A null service, for example before services are discovered or on another device, gives null
     * instead of throwing, so callers treat it as absent.
     */
    private static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID uuid) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    /**
     * True when the descriptor write went out; onDescriptorWrite reports its result.
     */
    private static boolean enableNotify(BluetoothGatt gatt, UUID uuid, boolean enable) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, uuid);
        // setCharacteristicNotification only routes notifications on the phone; the band starts
        // sending them only after the descriptor write below. Both steps are needed, and a failure
        // of the first stops before the second.
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (descriptor == null) {
            return false;
        }
        // Disabling writes the disable value to the same descriptor, so this one path turns
        // notifications both on and off.
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // Returns false when the write could not be started, for instance while another GATT
        // operation is still pending, so enabling normal and then health back to back can fail on
        // the second.
        return gatt.writeDescriptor(descriptor);
    }
}
