/*
 * System notification listener that forwards notifications to the band. For each posted
 * notification it reads the package name, title and text. If the global notice switch in
 * StorgeUtils is on and the package is in the stored list of enabled apps, it sends them through
 * BleManager.sendNotice. Removed notifications are ignored.
 */
package com.pritavan.MiJobs.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.alibaba.fastjson.JSON;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.pojo.AppDetails;
import com.pritavan.MiJobs.utils.LogUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyNotificationListenerService extends NotificationListenerService {

    private static final String TAG = "lyy-Notification";
    ArrayList<AppDetails> list = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        LogUtils.d("onListenerConnected: 通知监听开启成功");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        //获取包名
        String packageName = sbn.getPackageName();
        //获取extras数据
        Bundle extras = sbn.getNotification().extras;
        //获取通知标题 (title and text may be styled text, so they are read as CharSequence)
        String title = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
        //获取通知内容
        String msg = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
        // title and msg are null when the notification has no such extra, because Objects.toString
        // returns the given default rather than the string "null".
        LogUtils.d("监听到通知: title=" + title + "  content=" + msg + "  packageName=" + packageName);

        // 是否开启APP推送
        LogUtils.d("APP是否开启通知：" + StorgeUtils.getInstance().isNotice());
        // This is the global switch: when it is off, nothing is forwarded, whatever the per-app
        // list holds.
        if (StorgeUtils.getInstance().isNotice()) {
            //1、获得开启了通知的APP
            List<String> noticeApps = StorgeUtils.getInstance().getNoticeEnableApps();
            LogUtils.d("开启通知的APP：" + JSON.toJSONString(noticeApps));
            // 2、判断该APP是否开启了通知，开启通知的APP，才往手环发送通知
            if (noticeApps.contains(packageName)) {
                // The title is passed on even if null, while a missing text becomes an empty
                // string. The third argument is always empty.
                BleManager.getInstance().sendNotice(packageName, title, "", msg == null ? "" : msg);
            }
        }
    }

    /**
     * Nothing is sent to the band when a notification is cleared.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
