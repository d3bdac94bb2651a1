package com.pritavan.MiJobs.BleSDK.ble;

/**
 * Listeners BleManager calls when the band answers; each runs on the main thread.
 */
public class BleDataCallback {

    public interface GetDeviceSettingListenter {
        void onGetDeviceSetting();
    }

    public interface BindDeviceListener {
        void onBindDevice();
    }

    public interface GetNFCCardListener {
        /**
         * The card number as the band sends it, ten upper-case hex digits.
         */
        void onGetNfcCard(String cardNo);
    }

    public interface GetBandInfoListener {
        void onGetBandInfo();
    }

    public interface GetAlarmListListener {
        void onGetAlarmList();
    }

    public interface TakePhotoListener {
        void onTakePhoto();
    }

    public interface GetRealTimeDataListener {
        void onGetRealTimeData();
    }
}
