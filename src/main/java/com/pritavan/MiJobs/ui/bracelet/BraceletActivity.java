/*
 * Shows a paired band's state and offers its settings. While the band is being searched for, a
 * Timer ticks every 500 ms: it animates the status text and asks the band for data again on every
 * tenth tick, until the band-info callback stops it and fills in battery and firmware version.
 * Switches and rows send commands through the BleManager singleton or open the other bracelet
 * screens. Camera rows put the band in photo mode once the CAMERA permission is granted, and
 * onActivityResult takes it out again. Firmware update runs version check, dialog, download, DFU
 * mode and then a DfuService upload to a MAC derived from the band's own.
 */
package com.pritavan.MiJobs.ui.bracelet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.BandInfo;
import com.pritavan.MiJobs.BleSDK.entity.LightenSetting;
import com.pritavan.MiJobs.BleSDK.util.DfuUtils;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.FirmwareUpdateInfo;
import com.pritavan.MiJobs.service.DfuService;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.bracelet.alarm.AlarmActivity;
import com.pritavan.MiJobs.ui.bracelet.appNotice.NoticeReminderActivity;
import com.pritavan.MiJobs.ui.bracelet.bloodPressureDetection.BloodPressureDetectionActivity;
import com.pritavan.MiJobs.ui.bracelet.card.CardActivity;
import com.pritavan.MiJobs.ui.bracelet.heartRateDetection.HeartRateDetectionActivity;
import com.pritavan.MiJobs.ui.bracelet.myCamera.ShowPicActivity;
import com.pritavan.MiJobs.ui.widget.CameraDialog;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.ui.widget.UpdateDialog;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.CameraUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BraceletActivity extends BaseActivity {

    private static final String TAG = "BraceletActivity";

    @BindView(R.id.shine_switch)
    SwitchButton shineSwitch;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.find_band_switch)
    SwitchButton findBandSwitch;
    @BindView(R.id.percent_num)
    TextView percentNum;
    @BindView(R.id.num_lin)
    LinearLayout numLin;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.firmware_version_lin)
    LinearLayout firmwareVersionLin;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    private File photoFile;
    /**
     * Path of the full-size photo, set just before the capture starts and read back in
     * onActivityResult to report where the photo was saved.
     */
    private String curImgPath;
    private CameraDialog cameraDialog;

    /**
     * One progress dialog serves both the download and the DFU upload, and each writes a
     * percentage into its progress view.
     */
    UpdateDialog updateDialog;
    /**
     * Kept in a field so onDestroy can remove the DFU listener; it stays null until an update
     * reaches dfuUpdate.
     */
    private DfuUtils dfuUtils;

    /**
     * The timer and its task drive the searching animation; stopCheckTask cancels both and nulls
     * them, and nothing here creates them again.
     */
    private Timer timer;
    private TimerTask checkSearchTask;
    /**
     * Tick counter of the search task, increased on the timer thread and read inside the UI-thread
     * lambda.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet);
        ButterKnife.bind(this);
        enableReturning();
        updateDialog = new UpdateDialog(this);
        // Both shine-switch callbacks share this one object; only handUpLighten changes before
        // each send, and the other fields keep whatever a new LightenSetting holds.
        LightenSetting setting = new LightenSetting();

        shineSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // The listener sets the checked state itself, then sends the matching command to
                // the band.
                shineSwitch.setChecked(true);
                setting.handUpLighten = true;
                BleManager.getInstance().setLightenSetting(setting);
            }

            @Override
            public void toggleToOff() {
                shineSwitch.setChecked(false);
                setting.handUpLighten = false;
                BleManager.getInstance().setLightenSetting(setting);
            }
        });
        findBandSwitch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // Turning this switch on or off sends findBand with the same flag.
                findBandSwitch.setChecked(true);
                BleManager.getInstance().findBand(true);
            }

            @Override
            public void toggleToOff() {
                findBandSwitch.setChecked(false);
                BleManager.getInstance().findBand(false);
            }
        });

        // First listener: a full-size capture under request code 2, requested only when the device
        // reports a back or front camera; otherwise a toast is shown and no permission is asked.
        cameraDialog = new CameraDialog(this, view -> {
            //开启摄像头
            cameraDialog.dismiss();


            PackageManager pm = getPackageManager();
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {

                requestPermission(2);

            } else {
                Toast.makeText(BraceletActivity.this, "未检测到相机设备", Toast.LENGTH_SHORT).show();
            }
        }, view -> {
            // Second listener: request code 1 goes straight to the permission request and
            // CameraUtils.camera, with no camera-feature check.
            cameraDialog.dismiss();

            requestPermission(1);
        });

        // Asks once at start; the timer repeats the request until the band answers.
        getBandData();

        timer = new Timer();
        checkSearchTask = new TimerTask() {
            @Override
            public void run() {
                // With a 500 ms period, counts 0, 10, 20 and so on fall every 5 seconds, and the
                // first tick (count 0) requests at once. After the increment the dots cycle: count
                // 1 gives ".. ", 2 gives "...", 3 gives ".  ".
                if (count % 10 == 0) {
                    getBandData();
                }
                count++;
                // A TimerTask runs on the Timer's own thread, so the text change is posted to the
                // UI thread.
                runOnUiThread(() -> state.setText(getResources().getString(R.string.looking_for_bracelets) + new String[]{".  ", ".. ", "..."}[count % 3]));
            }
        };

        // First tick after 500 ms, then one every 500 ms.
        timer.schedule(checkSearchTask, 500, 500);
    }

    /**
     * The null checks let this run more than once: from each band-info callback and from
     * onDestroy.
     */
    private void stopCheckTask() {
        try {
            if (checkSearchTask != null) {
                checkSearchTask.cancel();
                checkSearchTask = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the softwareVersion that the band-info callback stored in DataManager. The "data"
     * object of the response is parsed again with fastjson into FirmwareUpdateInfo and shown as a
     * dialog. A JSONException is only printed and onFailed takes no action, so in both cases no
     * dialog appears.
     */
    private void checkFirmwareUpdate() {
        ApiUtils.checkVersion(DataManager.getInstance().bandInfo.softwareVersion, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    FirmwareUpdateInfo info = JSON.parseObject(new JSONObject(response).getJSONObject("data").toString(), FirmwareUpdateInfo.class);
                    showUpdateDialog(info);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes battery, version and shine switch each time the screen returns, for example
        // after the camera or another bracelet screen closes; the search timer is not restarted
        // here.
        getBandData();
    }

    @OnClick({R.id.num_lin, R.id.firmware_version_lin, R.id.btn_unbind, R.id.blood_pressure_plan_lin, R.id.find_bracelet_lin, R.id.alarm_lin, R.id.take_photo_lin, R.id.sedentary_reminder_lin, R.id.notice_hint_lin, R.id.heart_rate_plan_lin, R.id.bracelet_card_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Listed only so that a click on this row does nothing.
            case R.id.num_lin:
                break;
            case R.id.firmware_version_lin:
                checkFirmwareUpdate();
                break;
            case R.id.blood_pressure_plan_lin:
                startActivity(new Intent(this, BloodPressureDetectionActivity.class));
                break;
            // Sends findBand(true) without changing findBandSwitch.
            case R.id.find_bracelet_lin:
                BleManager.getInstance().findBand(true);
                break;
            case R.id.alarm_lin:
                startActivity(new Intent(this, AlarmActivity.class));
                break;
            case R.id.take_photo_lin:
                cameraDialog.show();
                break;
            case R.id.sedentary_reminder_lin:
                startActivity(new Intent(this, SedentaryReminderActivity.class));
                break;
            case R.id.notice_hint_lin:
                startActivity(new Intent(this, NoticeReminderActivity.class));
                break;
            case R.id.heart_rate_plan_lin:
                startActivity(new Intent(this, HeartRateDetectionActivity.class));
                break;
            case R.id.bracelet_card_lin:
                startActivity(new Intent(this, CardActivity.class));
                break;
            // The server unbind comes first; local state is cleared only in onSuccess, so a failed
            // request leaves the band bound and the screen open.
            case R.id.btn_unbind:
                //请求解绑接口
                showProgressDialog();
                ApiUtils.unbind(LoginInfo.getInstance().bandID, new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String response) {
                        cancelProgressDialog();
                        // 然后删除手表缓存
                        BleManager.getInstance().unbindDevice();
                        // 然后删除本地登录信息
                        LoginInfo.getInstance().bandID = "";
                        // Runs after bandID is cleared, so the saved login info no longer carries
                        // the band.
                        StorgeUtils.getInstance().saveLoginInfo();
                        BleManager.getInstance().setDeviceID("");
                        BleManager.getInstance().setDeviceBound(false);

                        // Disconnects only after the device ID and bound flag are cleared, then
                        // closes the screen.
                        BleManager.getInstance().disconnect();
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        cancelProgressDialog();
                    }
                });
                break;
        }
    }

    /**
     * requestCode picks what happens once CAMERA is granted. Code 1 hands capture to
     * CameraUtils.camera, and code 2 launches a full-size capture whose result comes back under
     * code 2. A denial does nothing.
     */
    private void requestPermission(final int requestCode) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        switch (requestCode) {
                            case 1:
                                BleManager.getInstance().enterPhotoMode();
                                CameraUtils.getInstance().camera(BraceletActivity.this);
                                break;
                            case 2:

                                // Named by the current time in milliseconds inside the app's DCIM
                                // files directory, so each shot gets its own file.
                                curImgPath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()
                                        + File.separator + System.currentTimeMillis() + ".jpg";

                                // Photo mode starts just before the capture launches and ends in
                                // onActivityResult.
                                BleManager.getInstance().enterPhotoMode();
                                startActivityForResult(CameraUtils.takeFullSizePhoto(BraceletActivity.this, CameraUtils.createPhotoFile(BraceletActivity.this, curImgPath)),requestCode);
                                break;
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }).start();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult: requestCode-" + requestCode + ",resultCode-" + resultCode + ",data:" + data + ",curImgPath-" + curImgPath);
        // The exit comes before the result check, so the band leaves photo mode even when the
        // capture was cancelled.
        BleManager.getInstance().exitPhotoMode();
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2:
                Toast.makeText(BraceletActivity.this, "照片保存在:" + curImgPath, Toast.LENGTH_LONG).show();
                break;
            // A code-0 result carries an image path and size in its extras; width and height fall
            // back to 0 when absent, and all three go on to ShowPicActivity.
            case 0:
                String path = data.getStringExtra("IMG_PATH");
                int width = data.getIntExtra("PIC_WIDTH", 0);
                int height = data.getIntExtra("PIC_HEIGHT", 0);

                Intent intent = new Intent(BraceletActivity.this, ShowPicActivity.class);
                intent.putExtra("PIC_WIDTH", width);
                intent.putExtra("PIC_HEIGHT", height);
                intent.putExtra("IMG_PATH", path);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sends two independent requests, and each callback reads what the BLE layer stored in
     * DataManager rather than a passed value. Called from onCreate, onResume and the search timer.
     */
    final void getBandData() {
        BleManager.getInstance().getBandInfo(new BleDataCallback.GetBandInfoListener() {
            @Override
            public void onGetBandInfo() {
                // The first band-info answer ends the search animation for the rest of this
                // screen's life.
                stopCheckTask();
                BandInfo info = DataManager.getInstance().bandInfo;
                percentNum.setText(info.battery + "");
                tvVersion.setText("V " + info.softwareVersion);

                numLin.setVisibility(View.VISIBLE);
                imageSearch.setVisibility(View.GONE);
                state.setText(R.string.connected);
            }
        });

        BleManager.getInstance().getDeviceSetting(new BleDataCallback.GetDeviceSettingListenter() {
            @Override
            public void onGetDeviceSetting() {
                // Matches the shine switch to the band's stored hand-up setting.
                shineSwitch.setChecked(DataManager.getInstance().lightenSetting.handUpLighten);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops calling getBandData and posting to this screen once the
        // screen is gone.
        stopCheckTask();
        if (dfuUtils != null) {
            dfuUtils.removeListener();
        }
    }

    /**
     * The title is the has_new_version text followed directly by the version, and the message sets
     * content and time apart with blank lines. Update starts the download, and cancel only closes
     * the dialog.
     */
    private void showUpdateDialog(FirmwareUpdateInfo firmwareUpdateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.has_new_version) + firmwareUpdateInfo.version);
        builder.setMessage("\n" + firmwareUpdateInfo.content + "\n\n" + firmwareUpdateInfo.time);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadFirmware(firmwareUpdateInfo.url);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Full path of the downloaded package, kept in a field because the delayed lambda in onSuccess
     * reads it.
     */
    String filePath;

    private void downloadFirmware(String url) {

        updateDialog.show();

        String fileName = "/firmware_" + System.currentTimeMillis() + ".zip";
        // getExternalFilesDir returns null when shared storage is unavailable, and then the app's
        // internal files directory is used instead.
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            downloadDir = getFilesDir();
        }
        filePath = downloadDir.getPath() + "/" + fileName;

        HttpUtils.downloadFile(url, downloadDir.getPath(), fileName, new HttpUtils.OnDownloadListener() {
            @Override
            public void onDownload(long total, long current) {
                Log.e(TAG, "onDownload: 当前下载" + current + "  总大小" + total);
                // Skips the update when the size is unknown, which also avoids division by zero.
                // The multiplication is done in long: current 512 of total 2048 gives 51200 / 2048
                // = 25%.
                if (total > 0) {
                    int percent = (int) (current * 100 / total);
                    updateDialog.getProgress().setText(percent + "%");
                }
            }

            @Override
            public void onFailed() {
                updateDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: 下载成功");
                // Switches the band to DFU mode first, then waits 1000 ms on the UI thread before
                // starting the upload, so the band has time to change mode.
                BleManager.getInstance().enterDfuMode();
                getWindow().getDecorView().postDelayed(() -> dfuUpdate(filePath), 1000);
            }
        });
    }

    /**
     * Targets the DFU-mode MAC, not the normal one. It resets the update dialog to 0% for upload
     * progress and closes it with a toast on finish or failure.
     */
    final void dfuUpdate(String filePath) {
        dfuUtils = new DfuUtils(this, filePath, getDfuDeviceMac());
        updateDialog.getProgress().setText("0%");
        dfuUtils.setListener(new DfuUtils.DfuListener() {
            @Override
            public void update(int percent, int currentPart, int totalParts) {
                updateDialog.getProgress().setText(percent + "%");
            }

            @Override
            public void finish() {
                Toast.makeText(BraceletActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                updateDialog.dismiss();
            }

            @Override
            public void failed() {
                Toast.makeText(BraceletActivity.this, R.string.update_failed, Toast.LENGTH_SHORT).show();
                updateDialog.dismiss();
            }
        });

        updateDialog.show();
        dfuUtils.getStarter().start(this, DfuService.class);
    }

    /**
     * Reads the MAC as a 48-bit hex number and adds one: "12:34:56:78:9A:BF" becomes
     * 0x123456789abf + 1 = "123456789ac0", printed as "12:34:56:78:9A:C0".
     */
    private String getDfuDeviceMac() {
        // mac去掉冒号按十六进制转为数值后+1，即为升级模式下的mac

        String mac = Long.toHexString(Long.parseLong(BleManager.getInstance().getMac().replaceAll(":", ""), 16) + 1);

        // Long.toHexString drops leading zeros: "00:11:22:33:44:55" plus one gives "1122334456",
        // and padding restores "001122334456" before it is split into pairs.
        for (int i = mac.length(); i < 12; i++) {
            mac = "0" + mac;
        }

        String s = mac.substring(0, 2) + ":" +
                mac.substring(2, 4) + ":" +
                mac.substring(4, 6) + ":" +
                mac.substring(6, 8) + ":" +
                mac.substring(8, 10) + ":" +
                mac.substring(10, 12);
        // toHexString yields lowercase digits, so the result is upper-cased to keep the usual MAC
        // form.
        return s.toUpperCase();
    }
}
