/*
 * Runs a workout screen with three modes (outdoor run, treadmill, ride), a Tencent map with the
 * current position and a recorded path, and live numbers from a band reached through BleManager
 * and DataManager. onCreateView binds the views, sets up the map, picks outdoor run, fetches the
 * air quality and starts a one-second ticker that calls updateView while isStart is set. The
 * change_state button opens a session: it zeroes the baselines, starts a 4-second poll of the band
 * for sport data, clears the path and calls start; later clicks pause or resume. Location fixes
 * move the marker and, while isStart is set, extend the path. Stopping through the stop view posts
 * points for a running session, resets the numbers and cancels the poll.
 */
package com.pritavan.MiJobs.ui.home.sport;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.RealTimeData;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SportStopView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.LogUtils;
import com.pritavan.MiJobs.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lock image's selected flag works as a screen lock: while it is set, every click except the
 * lock itself, and the stop gesture, is refused with a hint.
 */
public class SportFragment extends Fragment {
    private static final String TAG = "SportFragment";

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.first_one_num)
    TextView firstOneNum;
    @BindView(R.id.first_two_num)
    TextView firstTwoNum;

    @BindView(R.id.second_one_num)
    TextView secondOneNum;

    @BindView(R.id.second_two_num)
    TextView secondTwoNum;

    @BindView(R.id.second_two_text)
    TextView secondTwoText;

    @BindView(R.id.second_three_num)
    TextView secondThreeNum;

    @BindView(R.id.second_three_text)
    TextView secondThreeText;

    @BindView(R.id.change_state)
    ImageView changeState;

    @BindView(R.id.run_outside)
    Button runOutside;

    @BindView(R.id.run_machine)
    Button runMachine;

    @BindView(R.id.ride)
    Button ride;

    @BindView(R.id.img_gps_level)
    ImageView imgGpsLevel;

    @BindView(R.id.lock)
    ImageView lock;

    @BindView(R.id.stop_view)
    SportStopView stopView;

    @BindView(R.id.air_text)
    TextView airText;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.air)
    ImageButton air;

    @BindView(R.id.sound)
    ImageView sound;

    /**
     * Snapshot of DataManager.realTimeData distance and steps taken in start(); updatePoints
     * subtracts it to get the distance covered in the session.
     */
    private RealTimeData rtData = new RealTimeData();

    /**
     * One ticker per view, made in onCreateView and cancelled in onDestroyView.
     */
    Timer timer;
    TimerTask task;
    /**
     * Counts ticks while isStart is set, so paused time is not counted; clearState and the stop
     * listener reset it to zero.
     */
    int second = 0;
    /**
     * True while a session is running and not paused; it gates the ticker, path recording and the
     * points posted by clearState.
     */
    boolean isStart = false;

    /*腾讯地图*/
    private LocationSource.OnLocationChangedListener mChangedListener;
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private TencentLocationRequest request = TencentLocationRequest.create();
    private SensorManager mSensorManager;
    private SensorEventListener sensorListener;
    /**
     * Time of the last marker rotation; onSensorChanged uses it to apply at most one rotation per
     * 2 seconds.
     */
    protected long SensorChangedTimeCount = System.currentTimeMillis();
    /**
     * Last orientation azimuth in degrees, reused by setMarker so a new marker starts with the
     * current heading.
     */
    protected double rorate = 0.0;
    /**
     * Makes the camera animate only to the first successful fix, so later fixes don't pull the
     * view back while the user pans.
     */
    private boolean isFirst = true;
    private Marker markerTarger;
    private Marker marker;
    private Polyline sportPath;
    /**
     * Points of the drawn path; change_state clears it when a session opens and each fix received
     * while isStart is set appends one point.
     */
    private List<LatLng> gpsPosList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sport, null);
        ButterKnife.bind(this, view);

        gpsPosList.add(new LatLng(39.999391, 116.135972));
        gpsPosList.add(new LatLng(39.898323, 116.057694));
        gpsPosList.add(new LatLng(39.900430, 116.265061));
        gpsPosList.add(new LatLng(39.955192, 116.140092));
        // initMap must run here because it also fetches mSensorManager, which onResume and onPause
        // use right after.
        initMap();
        // Makes outdoor run the default mode; runOutside does nothing if the stop view is already
        // visible.
        runOutside();
        getWeather();
        stopView.setOnStopListener(new SportStopView.StopListener() {
            @Override
            public void onStop(SportStopView view) {
                // A locked screen refuses the stop, so the session and its timers keep running.
                if (lock.isSelected()) {
                    Toast.makeText(getActivity(), R.string.sport_lock_first_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // clearState posts the points of a running workout, then clears isStart.
                second = 0;
                clearState(false);
                Toast.makeText(getActivity(), R.string.stop_sport, Toast.LENGTH_SHORT).show();
                BleManager.getInstance().setSportMode(false);
                stopView.setVisibility(View.GONE);
                stopTimer();
            }
        });
        // The TimerTask runs on a background thread, so the work is posted to the UI thread before
        // views are touched.
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                getActivity().runOnUiThread(() -> {
                    if (!isStart) {
                        return;
                    }
                    second++;
                    updateView();
                });
            }
        };
        // First tick after 1000 ms, then every 1000 ms until onDestroyView cancels it; each live
        // tick adds one second and refreshes the numbers.
        timer.schedule(task, 1000, 1000);
        return view;
    }

    /**
     * Session baselines subtracted from the band's totals in updateView; change_state sets them
     * all to zero when a session opens.
     */
    private int startStep;
    private int startDistance;
    private int startSportTime;
    private int startCal;
    /**
     * Treadmill distance at the last 5-second pace refresh.
     */
    private int lastDistance;

    /**
     * 更新显示需要的UI
     */
    final void updateView() {
        RealTimeData data = DataManager.getInstance().sportData;
        secondOneNum.setText(Utils.formatSportTime(second));

        // Distance is shown as the total over 100 with two decimals, e.g. 1234 gives "12.34".
        float distance = data.totalDistance / 100.0f;
        firstOneNum.setText("" + String.format("%.2f", distance));
        firstTwoNum.setText(data.currentHeartRate + "");

        if (runOutside.isSelected()) { //户外跑
            // With a zero baseline this is the band's raw sport time, shown through the pace
            // formatter.
            int stepTime = data.totalSportTime - startSportTime;
            secondTwoNum.setText(Utils.formatPace(stepTime));
            int stepCount = data.totalStep - startStep;
            // Cadence divides steps by started minutes; the +1 keeps the divisor at least 1, e.g.
            // second 90 gives minute 2 and 300 steps show as 150.
            int minute = second / 60 + 1;
            secondThreeNum.setText(stepCount / minute + "");
        } else if (runMachine.isSelected()) { //跑步机
            // Pace is refreshed only on every 5th second, and lastDistance moves only then, so
            // distanceGain is the gain over that 5-second window.
            if (second % 5 == 0) {
                // Example: lastDistance 1000 and total 1010 give a gain of 10, so pace is 500 / 10
                // = 50; a gain of zero or less shows pace 0.
                int distanceGain = data.totalDistance - lastDistance;
                int pace = 0;
                if (distanceGain > 0) {
                    pace = 500 / distanceGain;
                }
                secondTwoNum.setText(Utils.formatPace(pace));
                lastDistance = data.totalDistance;
            }
            secondThreeNum.setText((data.totalKacl - startCal) + "");
        } else {
            // Ride speed uses the raw total distance, not a difference; second is at least 1 here
            // because the ticker increments it first. Example: distance 500 after 100 s gives 180.
            int speed = data.totalDistance * 36 / second;
            secondTwoNum.setText(speed + " KM/h");
            secondThreeNum.setText((data.totalKacl - startCal) + "");
        }
    }

    /**
     * 得到天气数据，刷新UI
     */
    private void getWeather() {
        ApiUtils.getWeather(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Reads data.data.now.detail.quality; if any level is missing the exception is
                    // swallowed and the air text keeps its old value.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String text = jsonObject.getJSONObject("data").getJSONObject("data").getJSONObject("now").getJSONObject("detail").getString("quality");
                    airText.setText(text);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int errcode, String err) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // The MapView is given each fragment lifecycle event it needs, here and in onPause,
        // onResume and onStop.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
        // onResume registers it again.
        mSensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        // Registers only if the device lists an orientation sensor; onPause unregisters the same
        // listener field.
        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            Sensor sensor = sensors.get(0);
            mSensorManager.registerListener(sensorListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                        long curtime = System.currentTimeMillis();
                        // Rotation updates are throttled to one per 2000 ms, and only a visible
                        // marker is turned.
                        if (curtime - SportFragment.this.SensorChangedTimeCount > 2000) {
                            SportFragment.this.SensorChangedTimeCount = curtime;
                            SportFragment.this.rorate = event.values[0];
                            if (marker != null && marker.isVisible()) {
                                marker.setRotation((float) rorate);
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @OnClick({R.id.run_outside, R.id.run_machine, R.id.ride, R.id.lock, R.id.change_state, R.id.sound, R.id.set})
    public void onViewClicked(View view) {
        // While locked, every click except the lock button itself stops here.
        if (lock.isSelected() && view.getId() != R.id.lock) {
            Toast.makeText(getActivity(), R.string.sport_lock_first_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.lock:
                lock.setSelected(!lock.isSelected());
                lock.setImageResource(lock.isSelected() ? R.mipmap.lock3x : R.mipmap.unlock3x);
                Toast.makeText(getActivity(), lock.isSelected() ? R.string.sport_locked : R.string.sport_unlocked, Toast.LENGTH_SHORT).show();
                break;
            case R.id.run_outside:
                runOutside();
                break;
            case R.id.change_state:
                // A hidden stop view means no session exists yet. This opens one: the baselines
                // are zeroed, so the differences in updateView use the raw device totals, polling
                // starts, the old path is cleared and start() runs it from the day's totals.
                if (stopView.getVisibility() == View.GONE) {
                    stopView.setVisibility(View.VISIBLE);
                    startStep = 0;
                    startDistance = 0;
                    lastDistance = 0;
                    startCal = 0;
                    startSportTime = 0;
                    startTimer();
                    gpsPosList.clear();
                    showMapPath();
                    start();
                    break;
                }
                // With a session open, the button toggles pause and resume and sets the band's
                // sport mode to match; second keeps its count across a pause.
                if (!isStart) {
                    isStart = true;
                    changeState.setImageResource(R.mipmap.wait3x);
                    BleManager.getInstance().setSportMode(true);
                } else {
                    isStart = false;
                    changeState.setImageResource(R.mipmap.sport_start);
                    BleManager.getInstance().setSportMode(false);
                }
                break;
            case R.id.set:
                startActivity(new Intent(getActivity(), SportSettingActivity.class));
                break;
            case R.id.run_machine:
                runMachine();
                break;
            case R.id.sound:
                AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.STREAM_MUSIC, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.ride:
                ride();
                break;
        }
    }

    /**
     * Ends the current state: posts points if running, marks it stopped and zeroes the shown
     * numbers and second. With hasButtonClear all three mode buttons are deselected so the caller
     * can select its own.
     */
    private void clearState(boolean hasButtonClear) {
        if (isStart) {
            updatePoints();
        }
        isStart = false;
        changeState.setImageResource(R.mipmap.sport_start);
        changeState.setClickable(true);
        if (hasButtonClear) {
            runOutside.setSelected(false);
            runMachine.setSelected(false);
            ride.setSelected(false);
        }

        secondOneNum.setText(Utils.formatSportTime(0));
        secondTwoNum.setText("0");
        firstOneNum.setText("0");
        firstTwoNum.setText("0");
        secondThreeNum.setText("0");
        second = 0;
    }

    private void runOutside() {
        // Reselecting the current mode does nothing, and modes can't change while a session is
        // open; the same two checks open runMachine and ride.
        if (runOutside.isSelected()) {
            return;
        }
        if (stopView.getVisibility() == View.VISIBLE) {
            Toast.makeText(getContext(), R.string.stop_first, Toast.LENGTH_SHORT).show();
            return;
        }
        clearState(true);
        mapView.setVisibility(View.VISIBLE);
        img.setVisibility(View.INVISIBLE);
        runOutside.setSelected(true);
        // Outdoor run shows time and cadence in the second row; treadmill shows pace and calories;
        // ride shows speed and calories.
        secondTwoText.setText("时间");
        secondThreeText.setText("步频");
        secondTwoNum.setText("00''" + "00'");
    }

    private void runMachine() {
        if (runMachine.isSelected()) {
            return;
        }
        if (stopView.getVisibility() == View.VISIBLE) {
            Toast.makeText(getContext(), R.string.stop_first, Toast.LENGTH_SHORT).show();
            return;
        }
        clearState(true);
        mapView.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
        runMachine.setSelected(true);
        secondTwoText.setText("配速");
        secondThreeText.setText("卡路里");
        secondTwoNum.setText("00''" + "00'");
    }

    private void ride() {
        if (ride.isSelected()) {
            return;
        }
        if (stopView.getVisibility() == View.VISIBLE) {
            Toast.makeText(getContext(), R.string.stop_first, Toast.LENGTH_SHORT).show();
            return;
        }
        clearState(true);
        mapView.setVisibility(View.VISIBLE);
        img.setVisibility(View.INVISIBLE);
        ride.setSelected(true);
        secondTwoNum.setText("0");
        secondTwoText.setText("速度");
        secondThreeText.setText("卡路里");
    }

    /**
     * Marks the session running, sends the band into sport mode and records the starting distance
     * and steps that updatePoints measures against.
     */
    private void start() {
        isStart = true;
        // Flips the button's selected flag on each session start instead of setting it to a fixed
        // value.
        changeState.setSelected(!changeState.isSelected());
        changeState.setImageResource(R.mipmap.stop3x);

        // The baseline comes from realTimeData, while updateView reads sportData.
        rtData.totalDistance = DataManager.getInstance().realTimeData.totalDistance;
        rtData.totalStep = DataManager.getInstance().realTimeData.totalStep;

        Toast.makeText(getActivity(), R.string.start_sport, Toast.LENGTH_SHORT).show();
        BleManager.getInstance().setSportMode(true);
    }

    private void startTimer() {
        // A new Timer and task are made on each call and stored in the fields that stopTimer
        // cancels and clears.
        getDataTimer = new Timer();
        getDataTask = new TimerTask() {
            @Override
            public void run() {
                BleManager.getInstance().getSportData();
            }
        };
        // Polls the band right away, then every 4000 ms. Each call makes a new Timer, and
        // stopTimer (on stop, or when the view is destroyed) is what cancels it.
        getDataTimer.schedule(getDataTask, 0, 1000 * 4);
    }

    /**
     * Cancels and nulls the poll task and timer, so repeated calls do nothing; any exception
     * during cancel is ignored.
     */
    private void stopTimer() {
        try {
            if (getDataTask != null) {
                getDataTask.cancel();
                getDataTask = null;
            }
        } catch (Exception e) {

        }
        try {
            if (getDataTimer != null) {
                getDataTimer.cancel();
                getDataTimer = null;
            }
        } catch (Exception e) {

        }
    }

    private Timer getDataTimer;
    private TimerTask getDataTask;

    /*腾讯地图相关*/

    private void initMap() {
        // Sets up the map, its location source and the gestures, and fetches the sensor manager.
        tencentMap = mapView.getMap();// 获取地图对象
        tencentMap.setSatelliteEnabled(false);//设置卫星地图，默认非卫星地图 true卫星地图
        tencentMap.setTrafficEnabled(true);//设置实时路况开启
        tencentMap.setMyLocationEnabled(true);//设置当前位置显示，为true表示定位并显示当前的位置，
        tencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        tencentMap.setMyLocationStyle(myLocationStyle);

        // 腾讯地图定位相关设置
        locationManager = TencentLocationManager.getInstance(getActivity());
        //注意：这里需要制定获取gcj坐标系，这样的经纬度才能在地图上正确显示
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // The map calls activate when it needs location; the stored mChangedListener must be
        // non-null for onLocationChanged to act, and deactivate stops the updates.
        tencentMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                mChangedListener = listener;

                int error = locationManager.requestLocationUpdates(request, SportFragment.this.listener);
                Log.e(TAG, "initMap: error=" + error);
            }

            @Override
            public void deactivate() {
                locationManager.removeUpdates(listener);
            }
        });

        // Requests a location update every 5000 ms.
        request.setInterval(5 * 1000);

        UiSettings uiSettings = tencentMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-1);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Handles each location fix: ignores errors, centers the camera once, shows the GPS level,
     * moves the marker and records the path while running.
     */
    private TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            if (error != TencentLocation.ERROR_OK || mChangedListener == null) {
                return;
            }
            LogUtils.d("获取到腾讯地图定位信息");
            if (isFirst) {
                startAnimotion(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                isFirst = false;
            }

            // Accuracy below 50 shows level 3, below 200 level 2, otherwise level 1; e.g. 120
            // shows level 2.
            if (tencentLocation.getAccuracy() < 50) {
                imgGpsLevel.setImageResource(R.mipmap.ic_gps_lv3);
            } else if (tencentLocation.getAccuracy() < 200) {
                imgGpsLevel.setImageResource(R.mipmap.ic_gps_lv2);
            } else {
                imgGpsLevel.setImageResource(R.mipmap.ic_gps_lv1);
            }
            setMarker(tencentLocation.getLatitude(), tencentLocation.getLongitude(), R.mipmap.use_car_icon_loc_tag);

            // Each recorded fix redraws the whole path from gpsPosList.
            if (isStart) {
                gpsPosList.add(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
                showMapPath();
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    /**
     * Uses a default zoom of 17.
     */
    protected void startAnimotion(double latitude, double longitude) {
        startAnimotion(latitude, longitude, 17.0f);
    }

    protected void startAnimotion(double latitude, double longitude, float level) {
        // The camera moves to the point at the given zoom with tilt and bearing both 0.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude, longitude), level, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        tencentMap.animateCamera(cameraUpdate);
    }

    protected void setMarker(double lat, double lng, int res) {
        // The old marker is removed first, so only one position marker is on the map.
        if (marker != null) {
            marker.remove();
        }
        // The last known heading is applied at once, so the new marker doesn't wait for the next
        // throttled sensor update.
        marker = tencentMap.addMarker(getMarkerOptions(lat, lng, res));
        if (marker != null && marker.isVisible()) {
            marker.setRotation((float) rorate);
        }
    }

    /**
     * Builds a fixed, non-draggable marker with the given icon and no info window.
     */
    protected MarkerOptions getMarkerOptions(double lat, double lng, int res) {
        MarkerOptions options = new MarkerOptions(new LatLng(lat, lng));
        options.clockwise(false);
        options.draggable(false);
        options.flat(false);
        options.icon(BitmapDescriptorFactory.fromResource(res));
        options.infoWindowEnable(false);
        options.title("定位点");
        options.visible(true);
        return options;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the one-second ticker and the band poll so neither runs after the views are
        // gone.
        timer.cancel();
        stopTimer();
    }

    /**
     * 停止运动时更新积分
     */
    private void updatePoints() {
        // The mode picks the type code: outdoor run 1, treadmill 2, ride 3; with no mode selected
        // nothing is posted.
        String type = "";
        if (runOutside.isSelected()) {
            type = "1";
        } else if (runMachine.isSelected()) {
            type = "2";
        } else if (ride.isSelected()) {
            type = "3";
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Points are the whole units of distance gained since start(), e.g. 5350 now and 2100 at
        // start give 53.5 - 21.0 = 32.5, so 32; only a positive result is posted and the reply is
        // ignored.
        int points = (int) (DataManager.getInstance().realTimeData.totalDistance / 100f - rtData.totalDistance / 100f);
        if (points > 0) {
            ApiUtils.addPoint(points + "", type, new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailed(int errcode, String err) {

                }
            });
        }
    }

    //显示地图轨迹
    private void showMapPath() {
        LogUtils.d("show path");
        if (sportPath != null) {
            sportPath.remove();
        }
        // The old polyline is removed and the whole list drawn again as one 10-wide line with
        // direction arrows.
        sportPath = tencentMap.addPolyline((new PolylineOptions()).addAll(gpsPosList).color(-16750900).width(10).arrow(true));
    }
}
