/*
 * Shows a home dashboard of band readings (steps, distance, calories, heart rate, blood pressure,
 * sleep) taken from the shared realTimeData and sportTarget held by DataManager, plus a weather
 * line and an optional daily sign text fetched over HTTP. Readings are refreshed by a
 * pull-to-refresh gesture, by a connection listener when the band connects, and by a Timer that
 * runs between onStart and onStop. Each of these goes through getRealTimeData, whose callback
 * calls updateView to redraw from DataManager. onStart also sends the user to sign-in or device
 * setup based on LoginInfo and passes the bound band ID to BleManager, and tile clicks open detail
 * screens.
 */
package com.pritavan.MiJobs.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.RealTimeData;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.BleSDK.util.TimeUtils;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.statstics.SignText;
import com.pritavan.MiJobs.ui.base.BaseFragment;
import com.pritavan.MiJobs.ui.bracelet.BraceletActivity;
import com.pritavan.MiJobs.ui.home.bloodPressure.BloodPressureActivity;
import com.pritavan.MiJobs.ui.home.travel.TravelStatisticsActivity;
import com.pritavan.MiJobs.ui.start.AddDeviceActivity;
import com.pritavan.MiJobs.ui.user.SignInActivity;
import com.pritavan.MiJobs.ui.widget.RoundSeekBar;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.LogUtils;
import com.pritavan.MiJobs.utils.StatisticsUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BoardFragment extends BaseFragment {

    private static final String TAG = "lyy-BoardFragment";


    /**
     * Created anew in every onStart and cancelled and nulled in onStop, so only one periodic read
     * runs while the fragment is started.
     */
    Timer timer;
    TimerTask task;
    /**
     * Held so that onDestroyView removes the same listener instance that onCreateView added.
     */
    private BleManager.ConnectionListener connectionListener;

    /**
     * Its spinner is stopped by a timed post in onRefresh, not by any data callback.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.weight_num)
    TextView weightNum;
    @BindView(R.id.weight_date)
    TextView weightDate;
    @BindView(R.id.blood_pressure_state)
    TextView bloodPressureState;
    @BindView(R.id.blood_pressure_date)
    TextView bloodPressureDate;
    @BindView(R.id.heart_rate_num)
    TextView heartRateNum;
    @BindView(R.id.heart_rate_date)
    TextView heartRateDate;
    @BindView(R.id.sleep_hour_num)
    TextView sleepHourNum;
    @BindView(R.id.sleep_minute_num)
    TextView sleepMinuteNum;
    @BindView(R.id.sleep_date)
    TextView sleepDate;
    @BindView(R.id.step_target_num)
    TextView stepTargetNum;
    @BindView(R.id.step_num)
    TextView stepNum;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.heat_num)
    TextView heatNum;
    /**
     * Range is set to the daily step target and progress to the step total, so the ring shows how
     * much of the target is done.
     */
    @BindView(R.id.step_seek_bar)
    RoundSeekBar stepSeekBar;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_sign_text)
    TextView tvSignText;
    @BindView(R.id.tv_sign_author)
    TextView tvSignAuthor;
    /**
     * Hidden until a sign text has been parsed, so it stays hidden when reminders are off or the
     * request fails.
     */
    @BindView(R.id.sign_item)
    LinearLayout signItem;
    @BindView(R.id.body_weight_btn)
    LinearLayout bodyWeightBtn;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params come from the container;
        // ButterKnife.bind must run before any bound view below is touched.
        final View view = inflater.inflate(R.layout.activity_board, null);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Three cases: Bluetooth off asks the system to turn it on; on but not connected
                // only shows a toast; connected reads real-time data now and history data two
                // seconds later.
                if (!BleManager.getInstance().getBluetoothAdapter().isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getContext(), R.string.toast_enable_bluetooth, Toast.LENGTH_SHORT).show();
                } else if (!BleManager.getInstance().isDeviceConnected()) {
                    Toast.makeText(getContext(), R.string.toast_connecting_device, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.toast_sync_data, Toast.LENGTH_SHORT).show();
                    getRealTimeData();
                    // History is requested 2000 ms after the real-time read, so the two requests
                    // are not sent back to back.
                    view.postDelayed(() -> BleManager.getInstance().getHistoryData(), 2000);
                }

                // Runs in every branch, so the spinner always stops after 3000 ms whether or not
                // data arrived; in the connected branch the history request at 2 s is sent before
                // it stops.
                view.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 3000);
            }
        });

        getWeather();

        signItem.setVisibility(View.GONE);
        Log.i(TAG, "onCreateView: " + StorgeUtils.getInstance().getSignRemind());
        // The sign text is requested only when the stored reminder setting is on.
        if (StorgeUtils.getInstance().getSignRemind()) {
            ApiUtils.getSignText(new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String response) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Takes the "data" object, writes it back to a JSON string and parses that
                    // string into SignText.
                    SignText signText = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")), SignText.class);
                    // The date shown is today's device date, not a date from the response.
                    tvSignDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
                    tvSignText.setText(signText.text);
                    tvSignAuthor.setText("--" + signText.author);
                    signItem.setVisibility(View.VISIBLE);
                }

                // On failure the card stays hidden from the setVisibility call above.
                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }

        // Removed again in onDestroyView, so a recreated view does not add a second one.
        BleManager.getInstance().addConnectionListener(connectionListener = new BleManager.ConnectionListener() {
            @Override
            public void onConnectionStateChanged(boolean connected) {
                LogUtils.d("连接状态改变：" + connected);

                // The listener is also called at once when added, before onCreateView returns;
                // getView() is then null and no refresh is scheduled.
                View rootView = getView();
                if (connected && rootView != null) {
                    // Each connect schedules one real-time read 2000 ms later; a disconnect
                    // changes nothing on screen.
                    rootView.postDelayed(() -> {
                        getRealTimeData();
                    }, 2000);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateView, so the listener does not outlive this view and touch
        // unbound fields.
        BleManager.getInstance().removeConnectionListener(connectionListener);
    }

    /**
     * ButterKnife sends clicks from these six view IDs here, and the switch picks the screen or
     * action by ID.
     */
    @OnClick({R.id.step_seek_bar, R.id.heart_rate_btn, R.id.sleep_btn, R.id.blood_pressure_btn, R.id.bracelet_btn, R.id.body_weight_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blood_pressure_btn:
                startActivity(new Intent(getContext(), BloodPressureActivity.class));
                break;
            case R.id.bracelet_btn:
                // With no bound band ID the bracelet tile opens device setup instead of the
                // bracelet screen.
                if (TextUtils.isEmpty(LoginInfo.getInstance().bandID)) {
                    startActivity(new Intent(getContext(), AddDeviceActivity.class));
                } else {
                    startActivity(new Intent(getContext(), BraceletActivity.class));
                }
                break;
            case R.id.heart_rate_btn:
                startActivity(new Intent(getContext(), HeartRateStatisticsActivity.class));
                break;
            case R.id.sleep_btn:
                startActivity(new Intent(getContext(), SleepStatisticsActivity.class));
                break;
            case R.id.step_seek_bar:
                startActivity(new Intent(getContext(), TravelStatisticsActivity.class));
                break;
            case R.id.body_weight_btn:
                // Uploads a fixed set of recorded device history packets
                List<String> historyDatas = new ArrayList<>();
                historyDatas.add("08 05 01 10 e4 07 04 07 00 00 0f 60 22 00 00 00 00 00 00 00");
                historyDatas.add("08 05 02 10 e8 0b 00 00 71 00 00 00 2e 09 00 00 c4 0e 00 00");
                historyDatas.add("08 05 03 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 04 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 05 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 06 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 06 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 07 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 08 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 09 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0a 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0b 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0c 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0d 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0e 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 0f 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 10 0f 00 00 00 00 00 00 00 00 00 00 c4 40 08 50 02 00");
                historyDatas.add("08 05 11 0f c0 41 11 60 05 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 12 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 13 0f f0 01 15 f0 05 dc 80 08 a0 02 88 82 19 c0 07 00");
                historyDatas.add("08 05 14 0f 94 40 04 c0 01 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 15 0f 00 00 00 00 00 00 00 00 00 00 48 40 04 d0 00 00");
                historyDatas.add("08 05 16 0f 00 00 00 00 00 00 00 00 00 00 b4 04 2d 70 0e 00");
                historyDatas.add("08 05 17 0f ec 0b 73 b0 24 ac 8b 72 f0 23 d8 83 25 d0 0b 00");
                historyDatas.add("08 05 18 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 19 0f 00 00 00 00 00 00 00 00 00 00 48 40 04 d0 00 00");
                historyDatas.add("08 05 1a 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 1b 0f 00 00 00 00 00 00 00 00 00 00 0c c2 14 40 06 00");
                historyDatas.add("08 05 1c 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 1d 0f 00 00 00 00 00 8c 40 04 a0 01 e8 83 25 00 0c 00");
                historyDatas.add("08 05 1e 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 1f 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 20 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 21 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 05 22 0f 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 06 01 10 e4 07 04 07 07 1f 5d 02 0e 05 00 00 00 00 00 00");
                historyDatas.add("08 06 02 10 0c 08 04 cf 01 7a 00 00 08 06 00 00 00 00 00 00");
                historyDatas.add("08 06 03 10 01 05 02 1c 01 06 02 28 01 06 02 23 03 21 02 2a");
                historyDatas.add("08 06 04 10 03 0c 02 24 03 10 02 23 03 09 02 21 03 0a 02 20");
                historyDatas.add("08 06 05 10 03 19 02 16 01 03 02 2f 03 08 02 47 03 09 02 2a");
                historyDatas.add("08 08 01 10 e4 07 04 07 00 00 4e a2 00 17 00 00 00 00 00 00");
                historyDatas.add("08 08 02 10 64 8c aa 00 00 00 00 00 00 00 00 00 00 00 00 00");
                historyDatas.add("08 08 03 10 04 51 ff 00 ff 00 21 55 05 51 05 51 05 5b 05 55");
                historyDatas.add("08 08 04 10 05 51 05 4b 05 45 05 53 05 56 05 52 05 54 05 57");
                historyDatas.add("08 08 05 10 05 55 05 50 05 51 05 4d 05 46 05 4f 05 50 05 4f");
                historyDatas.add("08 08 06 10 05 4b 05 4e 05 58 05 5c 05 52 05 57 05 55 05 5c");
                historyDatas.add("08 08 07 10 05 57 05 4e 05 4f 05 4e 05 46 05 4d 05 4f 05 53");
                historyDatas.add("08 08 08 10 05 53 05 51 05 57 05 59 05 55 05 61 05 43 05 4d");
                historyDatas.add("08 08 09 10 05 56 05 50 05 51 05 50 05 51 05 4c 05 52 05 56");
                historyDatas.add("08 08 0a 10 05 50 05 4a 05 4e 05 69 05 61 05 54 05 59 05 52");
                historyDatas.add("08 08 0b 10 05 5a 05 54 05 54 05 4f 05 58 05 57 05 54 05 5f");
                historyDatas.add("08 08 0c 10 05 50 05 48 05 57 05 58 05 61 05 5a 05 5a 05 50");
                historyDatas.add("08 08 0d 10 05 60 05 59 05 53 05 52 05 49 05 4f 05 63 05 53");
                historyDatas.add("08 08 0e 10 05 55 05 51 05 4b 05 52 04 4e 05 64 05 4f 05 5a");
                historyDatas.add("08 08 0f 10 05 5e 05 4f 05 43 05 52 05 59 05 5f 05 54 05 5f");
                historyDatas.add("08 08 10 10 05 4e 05 5b 05 53 05 5b 05 49 05 52 05 54 05 4e");
                historyDatas.add("08 08 11 10 05 4f 05 51 05 5b 05 49 05 4d 05 59 05 4a 05 54");
                historyDatas.add("08 08 12 10 05 5f 05 70 05 53 05 5f 05 49 05 52 05 4e 05 4e");
                historyDatas.add("08 08 13 10 05 4d 05 4c 05 4f 05 5f 05 55 05 58 05 6e 05 52");
                historyDatas.add("08 08 14 10 05 4d 05 4e 05 49 05 49 05 59 05 54 05 60 05 55");
                historyDatas.add("08 08 15 10 05 59 05 52 05 4e 05 4c 05 5d 05 47 05 47 05 47");
                historyDatas.add("08 08 16 10 05 47 05 47 05 4b 05 4b 05 4b 05 4b 05 4b 05 4b");
                historyDatas.add("08 08 17 04 05 4b 05 4b");


                // The upload result is not used; both callbacks are empty, so the user sees
                // nothing either way.
                ApiUtils.uploadHistoryData(historyDatas, new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no token the sign-in screen opens, but the rest of onStart still runs, including
        // the timer and the view updates.
        if (TextUtils.isEmpty(LoginInfo.getInstance().token)) {
            startActivity(new Intent(getActivity(), SignInActivity.class));
        } else {
            if (TextUtils.isEmpty(LoginInfo.getInstance().bandID)) {
                if (StorgeUtils.getInstance().isFirstBindDevice()) {
                    // The flag is cleared before the launch, so device setup opens only once even
                    // though onStart runs again when the user comes back.
                    StorgeUtils.getInstance().setFirstBindDevice(false);
                    startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                }
            } else {
                // Tells BleManager a band is bound and which one, from the logged-in account.
                BleManager.getInstance().setDeviceBound(true);
                BleManager.getInstance().setDeviceID(LoginInfo.getInstance().bandID);
            }
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread; the read is posted to the UI thread, as the sport
                // tab's timer does.
                getActivity().runOnUiThread(() -> getRealTimeData());
            }
        };
        // First run at delay 0, then every 6000 ms, so a read is sent as soon as the fragment
        // starts.
        timer.schedule(task, 0, 6000);

        // The target is shown twice: once below from the cached sportTarget, and again here when
        // the band's settings arrive.
        BleManager.getInstance().getDeviceSetting(new BleDataCallback.GetDeviceSettingListenter() {
            @Override
            public void onGetDeviceSetting() {
                Log.i(TAG, "onGetDeviceSetting: sportTarget.step=" + DataManager.getInstance().sportTarget.step);
                int step = DataManager.getInstance().sportTarget.step;

                stepTargetNum.setText("" + step);
                stepSeekBar.setRange(0, step);
            }
        });

        int step = DataManager.getInstance().sportTarget.step;

        stepTargetNum.setText("" + step);
        stepSeekBar.setRange(0, step);

        if (StorgeUtils.getInstance().getUserInfo()) {
            // Shows the stored weight divided by 10; when getUserInfo() returns false the label
            // keeps its layout text.
            weightNum.setText("" + UserInfo.getInstance().weight / 10);
        }

        // Fills the tiles at once from what DataManager holds, before the first timer read comes
        // back.
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Cancelling stops later runs; nulling lets the next onStart build a fresh task and
            // timer.
            task.cancel();
            task = null;
        } catch (Exception e) {
        }
        try {
            timer.cancel();
            timer = null;
        } catch (Exception e) {
        }
    }

    /**
     * The callback takes no result; the new reading reaches the screen only through DataManager,
     * which updateView reads.
     */
    final void getRealTimeData() {
        BleManager.getInstance().getRealTimeData(() -> {
            updateView();
        });
    }

    private void updateView() {
        // Shared object from DataManager; every tile below is drawn from it, not from a local
        // copy.
        RealTimeData realTimeData = DataManager.getInstance().realTimeData;

        stepNum.setText("" + realTimeData.totalStep);
        // Divides by 100.0f, so a totalDistance of 1234 shows as 12.34.
        distance.setText("" + realTimeData.totalDistance / 100.0f);
        heatNum.setText("" + realTimeData.totalKacl);

        heartRateNum.setText("" + realTimeData.currentHeartRate);
        bloodPressureState.setText(StatisticsUtils.getBloodPressureState(getContext(), realTimeData.systolicPressure, realTimeData.diastolicPressure));

        // The range is reset before the progress, so progress is measured against the current
        // target.
        stepTargetNum.setText("" + DataManager.getInstance().sportTarget.step);
        stepSeekBar.setRange(0, DataManager.getInstance().sportTarget.step);
        stepSeekBar.setProgress(realTimeData.totalStep);

        // All four date labels show the current time from TimeUtils, not when the reading was
        // taken.
        String dateStr = TimeUtils.currentTime();
        bloodPressureDate.setText(dateStr);
        heartRateDate.setText(dateStr);
        sleepDate.setText(dateStr);
        weightDate.setText(dateStr);

        // Sleep time in minutes is split into hours and remainder: 455 gives 7 hours and 35
        // minutes.
        int sleepTime = DataManager.getInstance().realTimeData.sleepTime;

        sleepHourNum.setText("" + sleepTime / 60);
        sleepMinuteNum.setText("" + sleepTime % 60);
    }

    private void getWeather() {
        ApiUtils.getWeather(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Reads data.data.now.city for the night and day temperatures and
                    // data.data.now.detail for the current one; if any level is missing, the
                    // exception is caught below and the label keeps its old text.
                    int night_air_temperature = jsonObject.getJSONObject("data").getJSONObject("data").getJSONObject("now").getJSONObject("city").getIntValue("night_air_temperature");
                    int day_air_temperature = jsonObject.getJSONObject("data").getJSONObject("data").getJSONObject("now").getJSONObject("city").getIntValue("day_air_temperature");
                    int current_temperature = jsonObject.getJSONObject("data").getJSONObject("data").getJSONObject("now").getJSONObject("detail").getIntValue("temperature");

                    // With a current 18, night 12 and day 22 the label reads "18°C / 12~22°C".
                    tvWeather.setText(String.format("%d°C / %d~%d°C", current_temperature, night_air_temperature, day_air_temperature));
                } catch (Exception e) {
                }
            }

            // On failure the weather label keeps its old text.
            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

}
