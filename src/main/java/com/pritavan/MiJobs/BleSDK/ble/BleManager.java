/*
 * Runs one Bluetooth LE connection to a wristband. It opens the GATT link, turns on notifications,
 * and turns app requests into short byte commands queued on BleWriteQueue. Each incoming
 * notification is converted to an uppercase hex string and an int array, posted to mHandler, and
 * sent by its leading bytes in onRecvBleData. That method fills the shared DataManager objects and
 * calls the listener stored by the matching request method. Some replies queue follow-up commands:
 * the alarm pages 0206 to 0209, the history days counted by the 0801 reply, and then today's
 * frames. A timer scans for the band while deviceID is set and no link is up, and a matching scan
 * hit calls connect; init must run before getInstance returns an object.
 */
package com.pritavan.MiJobs.BleSDK.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.pritavan.MiJobs.BleSDK.cmd.BaseCmdUtil;
import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.BleSDK.entity.BandInfo;
import com.pritavan.MiJobs.BleSDK.entity.BleDevice;
import com.pritavan.MiJobs.BleSDK.entity.HeartRateSetting;
import com.pritavan.MiJobs.BleSDK.entity.LightenSetting;
import com.pritavan.MiJobs.BleSDK.entity.LongSit;
import com.pritavan.MiJobs.BleSDK.entity.RealTimeData;
import com.pritavan.MiJobs.BleSDK.entity.SportTarget;
import com.pritavan.MiJobs.BleSDK.entity.UnitSetting;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.BleSDK.share.BleSharedPreferences;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.BleSDK.util.ByteDataConvertUtil;
import com.pritavan.MiJobs.BleSDK.util.DebugLog;
import com.pritavan.MiJobs.Constant;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.pojo.statstics.SleepItem;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.LogUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BleManager {
    private static final String TAG = "";

    /**
     * Set from every GATT state callback, where only STATE_CONNECTED counts as true. setDeviceID
     * clears it. The scan timer skips scanning while it is true.
     */
    private boolean                   isDeviceConnected      = false;
    /**
     * While false, write drops every command except one whose first two bytes are 4 and 1, which
     * is the bind request that bindDevice queues.
     */
    private boolean                   isDeviceBound = false;

    /**
     * The last address given to connect or reConnect. connect reuses the existing gatt only when
     * it is asked for this same address.
     */
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt = null;
    /**
     * Both write characteristics are looked up lazily on the first write of each kind. close nulls
     * them so a new gatt gets its own lookups.
     */
    private BluetoothGattCharacteristic mWriteHealthGattCharacteristic;
    private BluetoothGattCharacteristic mWriteNormalGattCharacteristic;
    private Context mContext;
    private static BleManager mInstance;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BleScanTool mBleScanTool = BleScanTool.getInstance();
    /**
     * Created with no Looper argument, so it posts to the thread that built this object.
     * Notification handling, connection notices, delayed reconnects and the start-up command burst
     * all run there.
     */
    private Handler mHandler = new Handler();

    /**
     * Each call replaces the singleton with a new instance. getInstance returns null until the
     * first call.
     */
    public static void init(Context context) {
        mInstance = new BleManager(context);
    }

    private String deviceID;
    private Timer bleScanTimer;
    private TimerTask bleScanTask;

    /**
     * An id equal to the current one, ignoring case, is a no-op. Any other id, including null,
     * closes the gatt and marks the link down. A null or empty id also stops the scan timer from
     * scanning.
     */
    public void setDeviceID(String id) {
        if (id != null && id.equalsIgnoreCase(deviceID)) {
            return;
        }
        deviceID = id;
        getInstance().close();
        this.isDeviceConnected = false;
    }


    public void setDeviceBound(boolean deviceBound) {
        isDeviceBound = deviceBound;
    }

    public static BleManager getInstance() {
        return mInstance;
    }

    public boolean isDeviceConnected() {
        return isDeviceConnected;
    }

    public String getMac() {
        return mBluetoothDeviceAddress;
    }

    /**
     * Any exception is swallowed, including the one raised when no gatt exists yet.
     */
    public void disconnect() {
        try {
            mBluetoothGatt.disconnect();
        } catch (Exception e) {
        }
    }


    /**
     * A true result only means a connection attempt was started. The real outcome arrives later in
     * onConnectionStateChange.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w("BleManager", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // For the same address with a live gatt object, the old gatt is asked to reconnect instead
        // of creating a second one.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            Log.d("BleManager", "Trying to use an existing mBluetoothGatt for connection.");
            return mBluetoothGatt.connect();
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("BleManager", "Device not found  Unable. to connect.");
            return false;
        }
        DebugLog.d("device="+device.getName()+":"+device.getAddress());
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        Log.d("BleManager", "Trying to create a new connection.");
        // The address is stored only after a new gatt has been created, so the failed paths above
        // leave the previous address in place.
        mBluetoothDeviceAddress = address;
        return true;
    }

    /**
     * Calls the gatt's refresh method through reflection before closing it. The cached
     * characteristics are dropped so the next gatt looks them up again.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            DebugLog.d("connectClose");
            refreshDeviceCache(mBluetoothGatt);
            mWriteHealthGattCharacteristic = null;
            mWriteNormalGattCharacteristic = null;
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Does nothing unless the shared preferences say a band is bound and Bluetooth is on.
     * Otherwise it closes the current link, optionally switches address, and connects again after
     * 3000 ms when long_delay is set or 1000 ms when it is not.
     */
    public void reConnect(String mac, final boolean long_delay) {
        if (!BleSharedPreferences.getInstance().getIsBind()
                || !BleScanTool.getInstance().isBluetoothOpen()) {
            return;
        }
        DebugLog.d("***********************reConnect**************************");
        close();
        if (mac != null) {
            mBluetoothDeviceAddress = mac;
        }
        // Clears every pending runnable on mHandler. This includes the 1500 ms start-up burst and
        // any notification dispatches not yet run, so replies that arrived just before a reconnect
        // are lost.
        mHandler.removeCallbacksAndMessages(null);
        boolean needScanBand = BleScanTool.getInstance().isNeedScanDevice();
        if (needScanBand && long_delay) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the runnable runs, not when it was posted. A null or empty
                // address skips the connect.
                if (mBluetoothDeviceAddress != null && !mBluetoothDeviceAddress.equals("")) {
                    connect(mBluetoothDeviceAddress);
                }
            }
        }, long_delay ? 3000 : 1000);
    }

    private void refreshDeviceCache(BluetoothGatt gatt) {
        try {
            // getMethod throws rather than returning null when no such method exists. Every
            // failure here is only logged, and close carries on.
            Method method = gatt.getClass().getMethod("refresh");
            if (method != null) {
                method.invoke(gatt);
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }
    }

    /**
     * Synchronized, so commands from different threads cannot interleave their characteristic
     * setValue and write. When unbound, the first two bytes are read, so value needs at least two.
     * For {4,1} the check gives 4*256+1 = 1025 and the command passes.
     */
    public synchronized void write(byte[] value) {
        if(!isDeviceBound&&value[0]*256+value[1]!=1025)
            return;
        // With no gatt, the command is logged and dropped. There is no retry.
        if (mBluetoothGatt == null) {
            DebugLog.d("mBluetoothGatt is null!");
        } else {
            // BaseCmdUtil decides which of the two write characteristics carries the command. Each
            // characteristic is looked up once per gatt and then reused.
            if (BaseCmdUtil.isHealthCmd(value)) {
                if (mWriteHealthGattCharacteristic == null) {
                    mWriteHealthGattCharacteristic = BleGattAttributes.getHealthWriteCharacteristic(mBluetoothGatt);
                }
                write(mBluetoothGatt, mWriteHealthGattCharacteristic, value);
            } else {
                if (mWriteNormalGattCharacteristic == null) {
                    mWriteNormalGattCharacteristic = BleGattAttributes.getNormalWriteCharacteristic(mBluetoothGatt);
                }
                write(mBluetoothGatt, mWriteNormalGattCharacteristic, value);
            }
        }
    }

    /**
     * A null characteristic, for example when the lookup found nothing, drops the command
     * silently. Otherwise the bytes are set on the characteristic and a GATT write is requested.
     */
    private synchronized void write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic != null && ((characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)) {
            LogUtils.d("write: ["+ ByteDataConvertUtil.bytesToHexString(value)+"]");
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Branches on the hex prefix of the whole packet. data holds the same bytes as ints for field
     * decoding, and each branch checks a minimum length before indexing. Order matters where
     * prefixes nest: "080301" must be tested before "0803", or the batch would never be cleared.
     * Packets matching no prefix are ignored.
     */
    private void onRecvBleData(String hex, int[] data) {
        RealTimeData realTimeData;
        if (hex.startsWith("0601")) {
            LogUtils.d("获取到实时数据");
            if (data.length < 19) return;
            realTimeData = DataManager.getInstance().realTimeData;
            // Four bytes, little-endian, at offsets 2 to 5. For example 0x10, 0x27, 0, 0 gives 16
            // + 39*256 = 10000 steps.
            realTimeData.totalStep = data[2] + (data[3] << 8) + (data[4] << 16) + (data[5] << 24);
            realTimeData.totalKacl = data[6] + (data[7] << 8) + (data[8] << 16) + (data[9] << 24);
            realTimeData.totalDistance = data[10] + (data[11] << 8) + (data[12] << 16) + (data[13] << 24);
            realTimeData.totalSportTime = data[14] + (data[15] << 8) + (data[16] << 16) + (data[17] << 24);
            realTimeData.currentHeartRate = data[18];
            LogUtils.d(new Gson().toJson(realTimeData));
            if (getRealTimeDataListener != null) {
                getRealTimeDataListener.onGetRealTimeData();
            }
        } else if (hex.startsWith("0602")) {
            LogUtils.d("获取到实时血压数据");
            if (data.length < 4) return;
            realTimeData = DataManager.getInstance().realTimeData;
            realTimeData.diastolicPressure=data[2];
            realTimeData.systolicPressure=data[3];
            if (getRealTimeDataListener != null) {
                getRealTimeDataListener.onGetRealTimeData();
            }
        } else if (hex.startsWith("0603")) {
            LogUtils.d("获取到运动数据");
            if (data.length < 19) return;
            // Sport data goes into DataManager.sportData, not realTimeData, and no listener is
            // called. Sport time is divided by 1000 with integer division, so 125000 becomes 125.
            realTimeData = DataManager.getInstance().sportData;
            realTimeData.totalStep = data[2] + (data[3] << 8) + (data[4] << 16) + (data[5] << 24);
            realTimeData.totalKacl = data[6] + (data[7] << 8) + (data[8] << 16) + (data[9] << 24);
            realTimeData.totalDistance = data[10] + (data[11] << 8) + (data[12] << 16) + (data[13] << 24);
            realTimeData.totalSportTime = (data[14] + (data[15] << 8) + (data[16] << 16) + (data[17] << 24)) / 1000;
            realTimeData.currentHeartRate = data[18];
            LogUtils.d(new Gson().toJson(realTimeData));
        } else if (hex.startsWith("0201")) {
            LogUtils.d("获取到设备信息");
            if (data.length < 10) return;
            BandInfo bandInfo = DataManager.getInstance().bandInfo;
            // Two bytes, little-endian. For example 0x05, 0x01 gives 5 + 256 = 261.
            bandInfo.hardwareVersion = data[2] + (data[3] << 8);
            bandInfo.softwareVersion = data[4] + (data[5] << 8);
            bandInfo.vendorID = data[6];
            bandInfo.battery = data[7];
            bandInfo.serialNO = data[8] + (data[9] << 8);
            if (getBandInfoListener != null) {
                getBandInfoListener.onGetBandInfo();
            }
        } else if (hex.startsWith("0206")) {//轮询方式获取全部闹钟信息
            LogUtils.d("获取到闹钟列表");
            if (data.length < 17) return;
            List<Alarm> alarmList = DataManager.getInstance().alarmList;
            alarmList.clear();
            Alarm sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 2, 7), 1);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 7, 12), 2);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 12, 17), 3);
            alarmList.add(sysAlarm);
            BleWriteQueue.getInstance().addCmd(new byte[]{2, 7});
        } else if (hex.startsWith("0207")) {
            if (data.length < 17) return;
            List<Alarm> alarmList = DataManager.getInstance().alarmList;
            Alarm sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 2, 7), 4);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 7, 12), 5);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 12, 17), 6);
            alarmList.add(sysAlarm);
            BleWriteQueue.getInstance().addCmd(new byte[]{2, 8});
        } else if (hex.startsWith("0208")) {
            if (data.length < 17) return;
            List<Alarm> alarmList = DataManager.getInstance().alarmList;
            Alarm sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 2, 7), 7);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 7, 12), 8);
            alarmList.add(sysAlarm);
            sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 12, 17), 9);
            alarmList.add(sysAlarm);
            BleWriteQueue.getInstance().addCmd(new byte[]{2, 9});
        } else if (hex.startsWith("0209")) {
            if (data.length < 7) return;
            List<Alarm> alarmList = DataManager.getInstance().alarmList;
            Alarm sysAlarm = Alarm.fromCmd(ByteDataConvertUtil.getSubIntArray(data, 2, 7), 10);
            alarmList.add(sysAlarm);
            // Invalid alarms are removed only when a listener is set. The start-up burst passes
            // null, so after it the list keeps all ten entries, valid or not.
            if (getAlarmListListener != null) {
                // Iterates backwards so remove(i) cannot shift entries that have not been visited
                // yet.
                for (int i = alarmList.size() - 1; i >= 0; i--) {
                    if (!alarmList.get(i).isValid()) {
                        alarmList.remove(i);
                    }
                }
                getAlarmListListener.onGetAlarmList();
            }
        } else if (hex.startsWith("0801")) {
            LogUtils.d("开始同步历史数据");
            if (data.length < 8) return;
            // The start reply carries the number of stored days for each kind of data, in bytes 4
            // to 7. getHistoryDataByDay then asks for one day at a time.
            sportNum=data[4];
            sleepNum=data[5];
            heartRateNum=data[6];
            bloodNum=data[7];
            getHistoryDataByDay();
        } else if (hex.startsWith("0805") && hex.length() > 20) {
            historyData.add(hex);
        } else if (hex.startsWith("0885")) {
            // Sends the same two bytes back to the band.
            BleWriteQueue.getInstance().addCmd(new byte[]{8, (byte) 0x85});
        } else if (hex.equals("08C5")) {
            LogUtils.d("同步了一天运动记录");
            sportNum--;
            getHistoryDataByDay();
        } else if (hex.startsWith("0806") && hex.length() > 20) {
            historyData.add(hex);
        } else if (hex.startsWith("0886") ) {
            BleWriteQueue.getInstance().addCmd(new byte[]{8, (byte) 0x86});
        } else if (hex.equals("08C6")) {
            LogUtils.d("同步了一天睡眠数据");
            sleepNum--;
            getHistoryDataByDay();
        } else if (hex.startsWith("0808") && hex.length() > 20) {
            historyData.add(hex);
        } else if (hex.startsWith("0888")) {
            BleWriteQueue.getInstance().addCmd(new byte[]{8, (byte) 0x88});
        } else if (hex.startsWith("08C8")) {
            LogUtils.d("同步了一天心率数据");
            heartRateNum--;
            getHistoryDataByDay();
        } else if (hex.startsWith("080A") && hex.length() > 20) {
            historyData.add(hex);
        } else if (hex.startsWith("088A")) {
            BleWriteQueue.getInstance().addCmd(new byte[]{8, (byte) 0x8A});
        } else if (hex.startsWith("08CA")) {
            LogUtils.d("同步了一天血压数据");
            bloodNum--;
            getHistoryDataByDay();
        } else if (hex.startsWith("0205")) {
            // Needs at least 20 ints. In byte 7, bit 0 is enable and bits 1 to 7 are repeat1 to
            // repeat7, the same layout setLongSit writes. For example 0x03 means enabled with only
            // repeat1 set.
            if (data.length < 20) return;
            LogUtils.d("");
            DataManager.getInstance().sportTarget.step = data[2] + (data[3] << 8) + (data[4] << 16) + (data[5] << 24);
            DataManager.getInstance().sportTarget.soprtType = data[6];
            DataManager.getInstance().longSit.enable = (data[7] & 1) > 0;
            DataManager.getInstance().longSit.repeat1 = (data[7] & 2) > 0;
            DataManager.getInstance().longSit.repeat2 = (data[7] & 4) > 0;
            DataManager.getInstance().longSit.repeat3 = (data[7] & 8) > 0;
            DataManager.getInstance().longSit.repeat4 = (data[7] & 16) > 0;
            DataManager.getInstance().longSit.repeat5 = (data[7] & 32) > 0;
            DataManager.getInstance().longSit.repeat6 = (data[7] & 64) > 0;
            DataManager.getInstance().longSit.repeat7 = (data[7] & 128) > 0;
            DataManager.getInstance().longSit.startHour = data[8];
            DataManager.getInstance().longSit.startMinute = data[9];
            DataManager.getInstance().longSit.endHour = data[10];
            DataManager.getInstance().longSit.endMinute = data[11];
            // Byte 12 is multiplied by 60 and byte 13 is added. For example 1 and 30 give 90.
            DataManager.getInstance().longSit.timeDivider = data[12] * 60 + data[13];
            // Each flag is true only for one exact byte value: 170 (0xAA), or 136 (0x88) for heart
            // rate. These are the values the matching setters write for true; anything else reads
            // as false.
            DataManager.getInstance().bloodPressureSetting.auto = data[14] == 170;
            DataManager.getInstance().bloodPressureSetting.checkDivider = data[15];
            DataManager.getInstance().antiLostSetting.antiLost = data[16] == 170;
            DataManager.getInstance().heartRateSetting.auto = data[17] == 136;
            DataManager.getInstance().heartRateSetting.checkDivider = data[18];
            DataManager.getInstance().lightenSetting.handUpLighten = data[19] == 170;
            LogUtils.d("onRecvBleData: " + data[19]);
            if (getDeviceSettingListenter != null) {
                getDeviceSettingListenter.onGetDeviceSetting();
            }
        } else if (hex.startsWith("0404")) {
            LogUtils.d("手环传回拍照指令");
            if (takePhotoListener!=null){
                takePhotoListener.onTakePhoto();
            }
        }else if (hex.startsWith("0401")) {
            LogUtils.d("手环上点击了绑定");
            if (bindDeviceListener!=null){
                bindDeviceListener.onBindDevice();
            }
        } else if (hex.startsWith("080301")) {
            todayData.clear();
            todayData.add(hex);
        } else if (hex.startsWith("0803")) {
            todayData.add(hex);
        } else if (hex.startsWith("0883")) {
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 4});
        } else if (hex.startsWith("080401")) {
            todayData.add(hex);
        } else if (hex.startsWith("0804")) {
            todayData.add(hex);
        } else if (hex.startsWith("0884")) {
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 7});
        } else if (hex.startsWith("080701")) {
            todayData.add(hex);
        } else if (hex.startsWith("0807")) {
            todayData.add(hex);
        } else if (hex.startsWith("0887")) {
            // Uploads the frames gathered so far. Only on success is today's sleep total fetched.
            // The last group is requested without waiting for the upload.
            ApiUtils.uploadHistoryData(todayData, new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String data) {
                    getSleepData();
                }

                @Override
                public void onFailed(int errorCode, String message) {

                }
            });
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 9});
        } else if (hex.startsWith("080901")) {
            todayData.add(hex);
        } else if (hex.startsWith("0809")) {
            todayData.add(hex);
        } else if (hex.startsWith("0889")) {
            // Uploads the full batch again, now including the 0809 frames, since the list is not
            // cleared in between. The result is ignored.
            ApiUtils.uploadHistoryData(todayData, new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onFailed(int errorCode, String message) {

                }
            });
        }else if (hex.startsWith("0907")) {
            LogUtils.d("手环获取到NFC卡号");
            // The card number is hex characters 4 to 13, the five bytes after the two-byte header.
            // Shorter packets are ignored.
            if (hex.length() < 14) return;
            if (getNFCCardListener!=null){
                getNFCCardListener.onGetNfcCard(hex.substring(4,14));
            }
        }
    }

    BleDataCallback.BindDeviceListener bindDeviceListener;
    /**
     * Stores the listener for the band-side bind press (0401) and queues {4,1}, the one command
     * write lets through before binding.
     */
    public void bindDevice(BleDataCallback.BindDeviceListener listener){
        bindDeviceListener=listener;
        BleWriteQueue.getInstance().addCmd(new byte[]{4, 1});
    }

    public void unbindDevice(){
        // written at once, not queued: BraceletActivity closes the connection right after
        write(new byte[]{4, 2});
    }

    /**
     * Sends a 9-byte time command. The year is split into low and high bytes, so 0x07E8 goes out
     * as 0xE8 then 0x07. Calendar's zero-based month is shifted to start at 1.
     */
    public void syncTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte[] data = new byte[9];
        data[0] = 3;
        data[1] = 1;
        data[2] = (byte) (year % 256);
        data[3] = (byte) (year / 256);
        data[4] = (byte) (month);
        data[5] = (byte) (day);
        data[6] = (byte) (hour);
        data[7] = (byte) (minute);
        data[8] = (byte) (second);
        BleWriteQueue.getInstance().addCmd(data);
    }

    BleDataCallback.GetRealTimeDataListener getRealTimeDataListener;
    /**
     * Queues the real-time request and then the blood-pressure request. Both replies call the same
     * listener, so it can fire twice per call.
     */
    public void getRealTimeData(BleDataCallback.GetRealTimeDataListener getRealTimeDataListener) {
        this.getRealTimeDataListener = getRealTimeDataListener;
        BleWriteQueue.getInstance().addCmd(new byte[]{6, 1});
        getBloodPressureData();
    }

    public void getSportData() {
        BleWriteQueue.getInstance().addCmd(new byte[]{6, 3});
    }

    public void getBloodPressureData(){
        BleWriteQueue.getInstance().addCmd(new byte[]{6, 2});
    }

    /**
     * Each request method below stores its listener in a field and queues a request. The matching
     * reply branch in onRecvBleData calls that listener if it is not null. A later call replaces
     * the earlier listener.
     */
    BleDataCallback.GetBandInfoListener getBandInfoListener;
    public void getBandInfo(BleDataCallback.GetBandInfoListener getBandInfoListener) {
        this.getBandInfoListener = getBandInfoListener;
        BleWriteQueue.getInstance().addCmd(new byte[]{2, 1});
    }

    BleDataCallback.GetDeviceSettingListenter getDeviceSettingListenter;
    public void getDeviceSetting(BleDataCallback.GetDeviceSettingListenter getDeviceSettingListenter) {
        this.getDeviceSettingListenter = getDeviceSettingListenter;
        BleWriteQueue.getInstance().addCmd(new byte[]{2, 5});
    }

    BleDataCallback.GetAlarmListListener getAlarmListListener;
    public void getAlarmList(BleDataCallback.GetAlarmListListener getAlarmListListener) {
        this.getAlarmListListener = getAlarmListListener;
        BleWriteQueue.getInstance().addCmd(new byte[]{2, 6});
    }

    /**
     * The flag byte has the same bit layout the 0205 branch decodes. The repeat7 bit is ORed as
     * -128 because 128 does not fit in a signed byte, and the cast keeps 0x80.
     */
    public void setAlarm(Alarm alarm) {
        byte code = alarm.enable ? (byte) 1 : (byte) 0;
        if (alarm.repeat1) code = (byte) (code | 2);
        if (alarm.repeat2) code = (byte) (code | 4);
        if (alarm.repeat3) code = (byte) (code | 8);
        if (alarm.repeat4) code = (byte) (code | 16);
        if (alarm.repeat5) code = (byte) (code | 32);
        if (alarm.repeat6) code = (byte) (code | 64);
        if (alarm.repeat7) code = (byte) (code | -128);
        byte[] data = new byte[9];
        data[0] = 3;
        data[1] = 2;
        data[2] = (byte) alarm.index;
        data[3] = 85;
        data[4] = (byte) alarm.mode;
        data[5] = (byte) alarm.hour;
        data[6] = (byte) alarm.minute;
        data[7] = code;
        data[8] = 0;
        BleWriteQueue.getInstance().addCmd(data);
    }

    public void setSportTarget(SportTarget target) {
        byte[] data = new byte[10];
        data[0] = 3;
        data[1] = 3;
        data[2] = (byte) target.soprtType;
        // The step goal is split into four little-endian bytes by repeated %256 and /256. For
        // example 10000 becomes 16, 39, 0, 0.
        data[3] = (byte) (target.step % 256);
        data[4] = (byte) ((target.step / 256) % 256);
        data[5] = (byte) ((target.step / 256 / 256) % 256);
        data[6] = (byte) ((target.step / 256 / 256 / 256) % 256);
        data[7] = (byte) target.sleepType;
        data[8] = (byte) target.hour;
        data[9] = (byte) target.minute;
        BleWriteQueue.getInstance().addCmd(data);
    }

    /**
     * Weight and year are sent as two little-endian bytes each. Height, gender, month and day are
     * cast to one byte, so values above 255 keep only their low 8 bits.
     */
    public void setUserInfo(UserInfo userInfo) {
        byte[] data = new byte[10];
        data[0] = 3;
        data[1] = 0x10;
        data[2] = (byte) userInfo.height;
        data[3] = (byte) (userInfo.weight % 256);
        data[4] = (byte) ((userInfo.weight / 256) % 256);
        data[5] = (byte) userInfo.gender;
        data[6] = (byte) (userInfo.year % 256);
        data[7] = (byte) ((userInfo.year / 256) % 256);
        data[8] = (byte) userInfo.month;
        data[9] = (byte) userInfo.day;
        BleWriteQueue.getInstance().addCmd(data);
    }

    public void setUnitSetting(UnitSetting unitSetting) {
        // Bytes 3 to 5 are always sent as zero.
        byte[] data = new byte[8];
        data[0] = 3;
        data[1] = 17;
        data[2] = (byte) unitSetting.system;
        data[3] = 0;
        data[4] = 0;
        data[5] = 0;
        data[6] = (byte) unitSetting.language;
        data[7] = (byte) unitSetting.hourFormat;
        BleWriteQueue.getInstance().addCmd(data);
    }

    /**
     * Uses the same flag-byte layout as setAlarm. Unlike the 0205 read side, timeDivider is
     * written as a two-byte little-endian value, so 90 goes out as 90 then 0.
     */
    public void setLongSit(LongSit longSit) {
        byte code = longSit.enable ? (byte) 1 : (byte) 0;
        if (longSit.repeat1) code = (byte) (code | 2);
        if (longSit.repeat2) code = (byte) (code | 4);
        if (longSit.repeat3) code = (byte) (code | 8);
        if (longSit.repeat4) code = (byte) (code | 16);
        if (longSit.repeat5) code = (byte) (code | 32);
        if (longSit.repeat6) code = (byte) (code | 64);
        if (longSit.repeat7) code = (byte) (code | -128);
        byte[] data = new byte[9];
        data[0] = 3;
        data[1] = 0x20;
        data[2] = (byte) longSit.startHour;
        data[3] = (byte) longSit.startMinute;
        data[4] = (byte) longSit.endHour;
        data[5] = (byte) longSit.endMinute;
        data[6] = (byte) (longSit.timeDivider % 256);
        data[7] = (byte) ((longSit.timeDivider / 256) % 256);
        data[8] = code;
        BleWriteQueue.getInstance().addCmd(data);
    }

    /**
     * Booleans are sent as 0xAA for true and 0x55 for false. Heart rate uses 0x88 for true
     * instead.
     */
    public void setSportMode(boolean auto) {
        byte[] data = {3, 0x30, (byte) (auto ? 0xAA : 0x55)};
        BleWriteQueue.getInstance().addCmd(data);
    }

    public void setHeartRateSetting(HeartRateSetting heartRateSetting) {
        byte[] data = {3, 0x21, (byte) (heartRateSetting.auto ? 0x88 : 0x55), (byte) heartRateSetting.checkDivider};
        BleWriteQueue.getInstance().addCmd(data);
    }

    public void setLightenSetting(LightenSetting lightenSetting) {
        byte[] data = {3, 0x22, (byte) (lightenSetting.handUpLighten ? 0xAA : 0x55)};
        BleWriteQueue.getInstance().addCmd(data);
    }

    public void findBand(boolean find) {
        byte[] data = {4, 3, (byte) (find ? 0xAA : 0x55)};
        BleWriteQueue.getInstance().addCmd(data);
    }

    /**
     * 进入拍照模式
     */
    public void enterPhotoMode() {
        BleWriteQueue.getInstance().addCmd(new byte[]{4, 4, (byte) 0xAA});
    }

    /**
     * 退出拍照模式
     */
    public void exitPhotoMode() {
        BleWriteQueue.getInstance().addCmd(new byte[]{4, 4, 0x55});
    }

    /**
     * 进入DFU模式
     */
    public void enterDfuMode() {
        LogUtils.d("");
        BleWriteQueue.getInstance().addCmd(new byte[]{4, 5});
    }

    /**
     * The id must be exactly 16 characters or nothing is sent. It is split into eight
     * two-character pieces, and each piece is parsed as decimal, so "12" becomes byte 12, not
     * 0x12. A piece that is not a number throws NumberFormatException.
     */
    public void bindUserId(String id){
        if (id.length()!=16){
            Log.e(TAG, "bindUserId: id.length()!=16  "+id );
            return;
        }
        byte[] cmd={9,1,
                (byte) Integer.parseInt(id.substring(0,2)),
                (byte) Integer.parseInt(id.substring(2,4)),
                (byte) Integer.parseInt(id.substring(4,6)),
                (byte) Integer.parseInt(id.substring(6,8)),
                (byte) Integer.parseInt(id.substring(8,10)),
                (byte) Integer.parseInt(id.substring(10,12)),
                (byte) Integer.parseInt(id.substring(12,14)),
                (byte) Integer.parseInt(id.substring(14,16))
        };

        BleWriteQueue.getInstance().addCmd(cmd);
    }

    BleDataCallback.GetNFCCardListener getNFCCardListener;
    public void getNFCCard(BleDataCallback.GetNFCCardListener getNFCCardListener) {
        this.getNFCCardListener = getNFCCardListener;
        BleWriteQueue.getInstance().addCmd(new byte[]{9, 7});
    }

    public void resetDevice() {
        BleWriteQueue.getInstance().addCmd(new byte[]{4, 6});
    }

    BleDataCallback.TakePhotoListener takePhotoListener;
    /**
     * historyData gathers day frames across one history sync, and todayData gathers frames across
     * one today sync. The four counters hold the days still to fetch for each kind.
     */
    List<String> historyData=new ArrayList<>();
    List<String> todayData=new ArrayList<>();
    int sportNum=0,sleepNum=0,heartRateNum=0,bloodNum=0;

    /**
     * 同步今天数据
     */
    public void getTodayData(){
        LogUtils.d("同步今天健康数据");
        BleWriteQueue.getInstance().addCmd(new byte[]{8, 3});
    }

    /**
     * 同步历史数据
     */
    public void getHistoryData(){
        LogUtils.d("同步历史健康数据");
        BleWriteQueue.getInstance().addCmd(new byte[]{8, 1});
    }


    /**
     * Requests one day of the first kind that still has days left, in the order sport, sleep,
     * heart rate, blood pressure. It runs after the 0801 reply and after each day-end marker. For
     * counts 2,1,0,0 the commands go 8,5 then 8,5 then 8,6, and then the upload branch runs.
     */
    private void getHistoryDataByDay() {
        if (sportNum>0){
            LogUtils.d("开始同步一天运动数据");
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 5});
        }else if (sleepNum>0){
            LogUtils.d("开始同步一天睡眠数据");
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 6});
        }else if (heartRateNum>0){
            LogUtils.d("开始同步一天心率数据");
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 8});
        }else if (bloodNum>0){
            LogUtils.d("开始同步一天血压数据");
            BleWriteQueue.getInstance().addCmd(new byte[]{8, 0x0A});
        }else{
            LogUtils.d(""+new Gson().toJson(historyData));
            // The new days are added to any stored frames not yet uploaded and saved before
            // upload, so they outlive a failed request.
            List<String> data = StorgeUtils.getInstance().getHistoryData();
            // Cleared once stored: days taken by a sync that was cut off go with the next one (the
            // band has deleted them).
            data.addAll(historyData);
            historyData.clear();
            StorgeUtils.getInstance().saveHistoryData(data);
            ApiUtils.uploadHistoryData(data, new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String result) {
                    // Clears the same list object that was uploaded and saves it empty. After a
                    // failure the frames stay stored for the next sync.
                    data.clear();
                    StorgeUtils.getInstance().saveHistoryData(data);
                }

                @Override
                public void onFailed(int errorCode, String message) {

                }
            });
            // Today's sync starts at once, without waiting for the upload result.
            getTodayData();
        }
    }

    /**
     * Asks the server for today's sleep statistics, formatted as yyyy-MM-dd. The "data" object is
     * parsed into a SleepItem and its total is stored as realTimeData.sleepTime. Failures are
     * ignored.
     */
    private void getSleepData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ApiUtils.getStatisticsSleepByDay(sdf.format(Calendar.getInstance().getTime()), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jo=JSON.parseObject(data);
                JSONObject jo_data=jo.getJSONObject("data");
                String result=JSON.toJSONString(jo_data);
                SleepItem item=JSON.parseObject(result, SleepItem.class);
                DataManager.getInstance().realTimeData.sleepTime=item.total;
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });

    }

    /**
     * Null name and number are sent as empty. Lengths are byte counts in the platform charset, not
     * character counts. The first packet has a 6-byte header, so it holds 14 payload bytes, and
     * each later packet holds 16 after a 4-byte header.
     */
    public void phoneNotice(String name,  String number) {
        Log.e(TAG, "setNoticeSwitch: 上传通知" );
        if (name==null){
            name = "";
        }
        if (number==null){
            number = "";
        }

        int name_length = name.getBytes().length;
        int number_length = number.getBytes().length;
        int all_length=name_length+number_length+0;
        int packNum=1;
        if (all_length>14){
            // Counts the packets needed. For 30 payload bytes, (30-14-1)/16+2 = 2, and for 31 it
            // gives 3.
            packNum=(all_length-14-1)/16+2;
        }
        LogUtils.d("packNum: "+packNum);
        byte[] firstPack=new byte[]{5,1,(byte) packNum,1,(byte) number_length,(byte) name_length};
        firstPack=ByteDataConvertUtil.byteJoin(firstPack,number.getBytes(),name.getBytes());
        LogUtils.d("sendNotice: "+ ByteDataConvertUtil.bytesToHexString(firstPack));
        // The first packet is longer than 20 exactly when the payload exceeds 14, which is the
        // same case where packNum is above 1.
        if (firstPack.length>20){
            BleWriteQueue.getInstance().addCmd(ByteDataConvertUtil.getSubByteArray(firstPack,0,20));
            byte[] remain=ByteDataConvertUtil.getSubByteArray(firstPack,20,firstPack.length);
            for (int i = 1; i < packNum; i++) {
                byte[] pack=new byte[]{5,1,(byte) packNum,(byte) (i+1)};
                pack=ByteDataConvertUtil.byteJoin(pack,ByteDataConvertUtil.getSubByteArray(remain,(i-1)*16,i*16));
                BleWriteQueue.getInstance().addCmd(pack);
            }
        }else{
            BleWriteQueue.getInstance().addCmd(firstPack);
        }
    }

    /**
     * A null title sends nothing. packageName, text and time must not be null. The first packet
     * has an 8-byte header, so it carries 12 payload bytes, and later packets carry 16 each.
     */
    public void sendNotice(String packageName,String title, String text, String time) {
        Log.e(TAG, "setNoticeSwitch: 上传通知" );
        if (title==null){
            return;
        }
        byte src=(byte)0xAA;
        // Known package names map to fixed source codes. Any other keeps 0xAA.
        switch (packageName) {
            case "com.android.mms":
                src = 1;
                break;
            case "com.tencent.mm":
                src = 3;
                break;
            case "com.tencent.mobileqq":
                src = 4;
                break;
            case "com.facebook.katana":
                src = 6;
                break;
            case "com.twitter.android":
                src = 7;
                break;
            case "com.whatsapp":
                src = 8;
                break;
            case "com.facebook.orca":
                src = 9;
                break;
            case "com.instagram.android":
                src = 10;
                break;
            case "com.linkedin.android":
                src = 11;
                break;
                default:
                    break;
        }
        int title_length = title.getBytes().length;
        int text_length = text.getBytes().length;
        int time_length=time.getBytes().length;
        int all_length=title_length+text_length+time_length;
        int packNum=1;
        if (all_length>12){
            // For example 12 payload bytes need one packet, 13 give (0)/16+2 = 2, and 29 give
            // (16)/16+2 = 3.
            packNum=(all_length-12-1)/16+2;
        }
        LogUtils.d("packNum: "+packNum);
        byte[] firstPack=new byte[]{5,3,(byte) packNum,1,src,(byte) title_length,(byte) text_length,(byte) time_length};
        firstPack=ByteDataConvertUtil.byteJoin(firstPack,title.getBytes(),text.getBytes(),time.getBytes());
        LogUtils.d("sendNotice: "+ ByteDataConvertUtil.bytesToHexString(firstPack));
        if (firstPack.length>20){
            BleWriteQueue.getInstance().addCmd(ByteDataConvertUtil.getSubByteArray(firstPack,0,20));
            byte[] remain=ByteDataConvertUtil.getSubByteArray(firstPack,20,firstPack.length);
            for (int i = 1; i < packNum; i++) {
                byte[] pack=new byte[]{5,3,(byte) packNum,(byte) (i+1)};
                pack=ByteDataConvertUtil.byteJoin(pack,ByteDataConvertUtil.getSubByteArray(remain,(i-1)*16,i*16));
                BleWriteQueue.getInstance().addCmd(pack);
            }
        }else{
            BleWriteQueue.getInstance().addCmd(firstPack);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            LogUtils.d("onConnectionStateChange: "+newState);
            // Listeners hear about every change, including repeated disconnected states.
            isDeviceConnected = newState == BluetoothProfile.STATE_CONNECTED;
            notifyConnectionChnaged(isDeviceConnected);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.d("");
                mBluetoothGatt = gatt;
                // Service discovery leads to onServicesDiscovered, which enables notifications.
                // The start-up burst below is timed, not chained to discovery, and reConnect
                // cancels it if it runs first.
                gatt.discoverServices();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncTime();
                        // Passing null replaces any listener registered earlier for these three
                        // replies.
                        getAlarmList(null);
                        getBandInfo(null);
                        getDeviceSetting(null);
                    }
                }, 1500);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtils.d("onServicesDiscovered: "+status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DebugLog.d("连接设备服务成功...");
                // Enables normal and then health notifications. Each descriptor result comes back
                // through onDescriptorWrite.
                BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, true);
                BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, true);
            } else {
                DebugLog.d("");
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor, int status) {
            // Any failed descriptor write triggers a reconnect with the short delay, but only when
            // a bound address is stored.
            boolean enabled = status == BluetoothGatt.GATT_SUCCESS;
            if (enabled) {
                DebugLog.d("descriptor.getCharacteristic().getUuid() = " + descriptor.getCharacteristic().getUuid());
                if (BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG_UUID.equals(descriptor.getUuid())) {
                    // A first byte of 1 matches the standard client-configuration value for
                    // enabled notifications.
                    enabled = descriptor.getValue()[0] == 1;
                    LogUtils.d("onDescriptorWrite: enable="+enabled);
                    DebugLog.d("enabled characteristic ? " + enabled);
                    if (enabled) {
                        if (!BleGattAttributes.NOTIFY_UUID_HEALTH.equals(descriptor.getCharacteristic().getUuid())) {
                            // After normal notifications are confirmed, health enabling is tried
                            // again. If that call returns false and a band is bound, the link is
                            // rebuilt.
                            if (BleGattAttributes.NOTIFY_UUID_NORMAL.equals(descriptor.getCharacteristic().getUuid()) && !BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, true)) {
                                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null
                                        && !BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")
                                        && BleSharedPreferences.getInstance().getIsBind()) {
                                    LogUtils.d("onDescriptorWrite: 1");
                                    reConnect(mBluetoothDeviceAddress, false);
                                }
                            }
                        }
                    }
                }
            } else {
                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null
                        && !BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")
                        && BleSharedPreferences.getInstance().getIsBind()) {
                    LogUtils.d("onDescriptorWrite: 2");
                    reConnect(mBluetoothDeviceAddress, false);
                }
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            LogUtils.d("onCharacteristicChanged: " + ByteDataConvertUtil.bytesToHexString(characteristic.getValue()));
            // Spaces are removed and the string uppercased so that the prefix tests in
            // onRecvBleData, such as "08C5", match.
            final String dataStr = ByteDataConvertUtil.bytesToHexString(characteristic.getValue()).replaceAll(" ", "").toUpperCase();
            final int[] bytes = ByteDataConvertUtil.byteArrayToIntArray(characteristic.getValue());

            // Both values are computed before posting, so the runnable never reads the
            // characteristic later.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRecvBleData(dataStr,bytes);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            // Only logs what was written. The status is not checked.
            byte[] array = characteristic.getValue();
            if (array != null) {
                DebugLog.d(gatt.getDevice().getAddress() + "["
                        + ByteDataConvertUtil.bytesToHexString(array) + "]");
            } else {
                DebugLog.d("onCharacteristicWrite error, value == null");
            }
        }
    };

    public BleManager(Context context) {
        mContext = context;
        mBluetoothManager = mBleScanTool.getBluetoothManager();
        mBluetoothAdapter = mBleScanTool.getBluetoothAdapter();
        // Three seconds after construction, if Bluetooth is off, it asks the user to turn it on.
        // The NEW_TASK flag lets the request start even without an activity context.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    turnOn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ActivityUtils.getTopActivity() == null) {
                        ActivityUtils.startActivity(turnOn);
                    } else {
                        ActivityUtils.getTopActivity().startActivity(turnOn);
                    }
                }
            }
        }, 3000);

        bleScanTimer=new Timer();
        // Runs on the Timer's own thread every 5000 ms after a 3000 ms delay. It scans by service
        // UUID for up to 8000 ms, but only while disconnected and with a non-empty deviceID.
        bleScanTask = new TimerTask() {
            @Override
            public void run() {
                if (isDeviceConnected) return;
                if (TextUtils.isEmpty(deviceID)){
                    return;
                }
                LogUtils.d("run: Ble scanning");
                BleScanTool.getInstance().scanLeDeviceByService(true, Constant.BAND_SERVICE_UUID,8000);
            }
        };
        bleScanTimer.schedule(bleScanTask, 3000,5000);

        BleScanTool.getInstance().addScanDeviceListener(new BleScanTool.ScanDeviceListener() {
            @Override
            public void onFind(BleDevice bleDevice) {
                LogUtils.d("onFind: "+new Gson().toJson(bleDevice));
                // The MAC with colons removed, 12 hex digits, is compared ignoring case with
                // LoginInfo's bandID, not with deviceID.
                bleDevice.did=bleDevice.mac.replaceAll(":","");
                if (bleDevice.did.equalsIgnoreCase(LoginInfo.getInstance().bandID)){
                    BleManager.getInstance().connect(bleDevice.mac);
                }
            }

            @Override
            public void onFinish() {

            }

        });

    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public void setTakePhotoListener(BleDataCallback.TakePhotoListener listener){
        takePhotoListener=listener;
    }

    private List<ConnectionListener> connectionListenerList = new ArrayList<>();

    /**
     * The new listener is called at once with the current state, on the caller's thread. Adding
     * the same listener twice registers it twice.
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        connectionListenerList.add(connectionListener);
        connectionListener.onConnectionStateChanged(isDeviceConnected);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        try {
            connectionListenerList.remove(connectionListener);
        } catch (Exception e) {
        }
    }

    /**
     * Posts to mHandler so listeners run on its thread. It iterates backwards so removing a
     * listener that threw does not skip the others.
     */
    public void notifyConnectionChnaged(final boolean isConnect) {
        mHandler.post(() -> {
            for (int i = connectionListenerList.size() - 1; i >= 0; i--) {
                try {
                    connectionListenerList.get(i).onConnectionStateChanged(isConnect);
                } catch (Exception e) {
                    connectionListenerList.remove(i);
                }
            }
        });
    }

    public interface ConnectionListener {
        void onConnectionStateChanged(boolean isConncet);
    }
}
