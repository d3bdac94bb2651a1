/*
 * Shows nearby bands found by BLE scanning, lets the user pick one, and registers the chosen band
 * with the server. onCreate builds a list adapter over deviceList, subscribes to BleScanTool's
 * scan results and starts a Timer that runs ScanTask after 3 s and then every 5 s. onFind adds
 * only devices named "Mi-Band" that are not yet listed, compared by MAC. Tapping a row starts a
 * connection and records deviceToBind; ScanTask later asks BleManager to bind once connected, and
 * the SDK's bind callback calls bindDevice, which registers the band through ApiUtils.bind.
 * onDestroy unsubscribes and cancels the timer.
 */
package com.pritavan.MiJobs.ui.start;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.entity.BleDevice;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceActivity extends BaseActivity implements BleScanTool.ScanDeviceListener {
    private static final String TAG = "demo-AddDeviceActivity";
    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.hint_one)
    TextView hintOne;
    @BindView(R.id.hint_two)
    TextView hintTwo;
    @BindView(R.id.hint_img)
    ImageView hintImg;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private CommonRecyclerViewAdapter<BleDevice> adapter;
    /**
     * The device the user tapped, read by ScanTask to decide whether to start binding; null means
     * nothing is pending.
     */
    BleDevice deviceToBind;
    private List<BleDevice> deviceList;
    private Timer timer;
    private TimerTask scanTask;
    /**
     * Handed to BleManager by ScanTask, so it must be set in onCreate before the timer starts.
     */
    BleDataCallback.BindDeviceListener bindDeviceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);

        enableReturning();

        updateView();
        // empty() clears the refresh listener, so it has to run before the listener below is
        // installed or pulling to refresh would do nothing.
        empty();

        //绑定设备时sdk回调
        bindDeviceListener = new BleDataCallback.BindDeviceListener() {
            @Override
            public void onBindDevice() {
                bindDevice(deviceToBind);
            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only hides the spinner after 2000 ms; scanning continues on the timer
                // whether or not the user pulls.
                new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 2000);
            }
        });

        deviceList = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<BleDevice>(R.layout.list_item_device, deviceList) {
            @Override
            public void onBindData(MyViewHolder holder, int position, BleDevice bleDevice) {
                // The first row to be bound hides the searching hint, so the list replaces it once
                // any device is shown.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tv_device_name, bleDevice.name);
                holder.setText(R.id.tv_device_online, bleDevice.mac);
                holder.setOnClickListener(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击后连接设备
                        // The result of the connection is not checked here; ScanTask checks
                        // isDeviceConnected() on its next run before it starts binding.
                        BleManager.getInstance().connect(bleDevice.mac);
                        deviceToBind = bleDevice;
                        Toast.makeText(AddDeviceActivity.this, R.string.connect_hint, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        // Removes the first item decoration, which assumes HeaderRecyclerView already has at least
        // one, since getItemDecorationAt throws for an index that is out of range.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);

        BleScanTool.getInstance().addScanDeviceListener(this);

        timer = new Timer();
        scanTask = new ScanTask(this);
        // First run after 3000 ms and then every 5000 ms, and each run scans for 5000 ms, so scans
        // follow one another with little or no gap.
        timer.schedule(scanTask, 3000, 5000);
    }

    @OnClick(R.id.turn_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * empty(), success() and fail() differ only in texts and image; each hides the list, clears
     * its refresh listener and shows the hint view.
     */
    public void empty() {
        hintOne.setText(getResources().getString(R.string.finding));
        hintTwo.setText(getResources().getString(R.string.finding_hint));
        hintImg.setImageResource(R.mipmap.finding3x);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setOnRefreshListener(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void success() {
        hintOne.setText(getResources().getString(R.string.pairing_success));
        hintTwo.setText(getResources().getString(R.string.pairing_success_hint));
        hintImg.setImageResource(R.mipmap.success3x);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setOnRefreshListener(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void fail() {
        hintOne.setText(getResources().getString(R.string.pairing_fail));
        hintTwo.setText(getResources().getString(R.string.pairing_fail_hint));
        hintImg.setImageResource(R.mipmap.fail3x);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setOnRefreshListener(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void updateView() {

    }

    //绑定设备
    private void bindDevice(BleDevice deviceToBind) {
        // The server ID is the MAC with its colons removed, for example "12:34:56:78:9A:BC"
        // becomes "123456789ABC".
        String did = deviceToBind.mac.replaceAll(":", "");
        showProgressDialog();
        ApiUtils.bind(did, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                cancelProgressDialog();
                // Stored as the user's band ID and then persisted, before BleManager is marked as
                // bound and the screen closes.
                LoginInfo.getInstance().bandID = did;
                StorgeUtils.getInstance().saveLoginInfo();
                BleManager.getInstance().setDeviceBound(true);
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                cancelProgressDialog();
                // Clearing the pending device stops ScanTask from asking BleManager to bind again
                // on its later runs.
                AddDeviceActivity.this.deviceToBind = null;
                fail();
            }
        });
    }

    /**
     * Linear search of the listed devices by MAC, ignoring case, so the same band reported by
     * several scans is listed once.
     */
    private boolean isDeviceExist(BleDevice bleDevice) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).mac.equalsIgnoreCase(bleDevice.mac)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFind(BleDevice bleDevice) {
        Log.i(TAG, "onFind: " + bleDevice.name);
        // Only devices named "Mi-Band" (in any case) are listed; all others are logged and
        // ignored.
        if (!"Mi-Band".equalsIgnoreCase(bleDevice.name)) {
            return;
        }

        if (!isDeviceExist(bleDevice)) {
            deviceList.add(bleDevice);
            recyclerView.getAdapter().notifyDataSetChanged();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hint view no longer takes up layout space once a
            // device is listed.
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleScanTool.getInstance().removeScanDeviceListener(this);
        // Both timer objects are created in onCreate; any exception while cancelling them is
        // printed and otherwise ignored.
        try {
            scanTask.cancel();
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
