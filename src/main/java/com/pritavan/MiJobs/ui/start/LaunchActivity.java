/*
 * Start screen that lets the user in only after two steps, in order: notification listener access,
 * then runtime permissions. If notification access is off, it opens the system settings page, and
 * the runtime permission request follows when that page returns through onActivityResult;
 * otherwise it asks at once. If every permission is granted, it toggles the notification listener
 * service and, after one second, opens the guide on first boot or the home screen afterwards. If
 * any permission is denied, the activity closes.
 */
package com.pritavan.MiJobs.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.utils.NoticeUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    private static final String TAG = "LaunchActivity";
    /**
     * Request code for the notification settings page; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE = 100;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);

        if (!NoticeUtils.isNotificationListenersEnabled(this)) {
            //去开启此权限
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // onActivityResult does not look at resultCode, so the runtime permission request
            // follows this page however the user leaves it.
            startActivityForResult(intent, REQUEST_CODE);
            Toast.makeText(this, "请开启米布斯运动的通知使用权", Toast.LENGTH_LONG).show();
        } else {
            getPermission();
        }
    }

    private void getPermission() {
        Log.e(TAG, "onCreate: 通知使用权已经开启");
        // All seven permissions go in one runtime request; onGranted runs start and onDenied
        // finishes the activity.
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_CONTACTS",
                "android.permission.READ_CALL_LOG")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        start();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        finish();
                    }
                })
                .start();
    }

    private void start() {
        NoticeUtils.toggleNotificationListenerService(this);
        Intent intent = new Intent();
        // The first-boot flag is cleared before the delay starts, so the guide is chosen only on
        // this launch even if it is cut short before the delayed start.
        if (StorgeUtils.getInstance().isFirstBoot()) {
            //第一次启动
            StorgeUtils.getInstance().setFirstBoot(false);
            intent.setClass(this, GuideActivity.class);
        } else {
            intent.setClass(this, HomeActivity.class);
        }
        // Posted on the decor view with a 1000 ms delay; the activity finishes before the next
        // screen starts, so that screen does not lead back here.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(intent);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            getPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
