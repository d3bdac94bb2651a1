/*
 * Shows the latest blood pressure reading and this month's daily readings. onCreate binds the
 * views and writes the live systolic and diastolic values from DataManager, along with a status
 * label from StatisticsUtils, into the header. It then connects an adapter to the shared list and
 * requests the current month's statistics. The success callback rebuilds the list and refreshes
 * the adapter. The explain and statistics views open their own screens.
 */
package com.pritavan.MiJobs.ui.home.bloodPressure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.RealTimeData;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.pojo.BloodPressureStatisticsData;
import com.pritavan.MiJobs.pojo.statstics.BloodData;
import com.pritavan.MiJobs.pojo.statstics.BloodItem;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StatisticsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureActivity extends BaseActivity {
    private static final String TAG = "BloodPressureActivity";

    /**
     * Holds the adapter's backing list. The HTTP callback clears and refills this same object, so
     * the adapter never needs a new reference.
     */
    private List<BloodPressureStatisticsData> list;
    private CommonRecyclerViewAdapter<BloodPressureStatisticsData> adapter;
    @BindView(R.id.tv_blood_pressure)
    TextView tvBloodPressure;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure);
        ButterKnife.bind(this);
        enableReturning();

        RealTimeData realTimeData = DataManager.getInstance().realTimeData;
        // Shows the reading as systolic over diastolic, for example 120 and 80 shown as "120/80".
        tvBloodPressure.setText(realTimeData.systolicPressure + "/" + realTimeData.diastolicPressure);
        tvStatus.setText(StatisticsUtils.getBloodPressureState(this,realTimeData.systolicPressure,realTimeData.diastolicPressure));

        list = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<BloodPressureStatisticsData>(R.layout.list_item_blood_pressure, list) {
            @Override
            public void onBindData(MyViewHolder holder, int position, final BloodPressureStatisticsData data) {
                holder.setText(R.id.date, data.getData());
                holder.setText(R.id.time, data.getTime());
                holder.setText(R.id.num, data.getNum());
                holder.setOnClickListener(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        // Removes the decoration at index 0 before attaching the adapter. The recycler must
        // already have at least one decoration, or getItemDecorationAt throws.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);

        updateView();

        // The pattern gives the year and month of the current time, so the request always covers
        // the month in progress.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        ApiUtils.getStatisticsBloodByMonth(format.format(Calendar.getInstance().getTime()), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                // Clears first so that a repeated success callback replaces the rows instead of
                // adding duplicates.
                list.clear();
                JSONObject jsonObject = JSON.parseObject(result);
                // Turns the "data" object back into a string and parses it as a BloodItem.
                BloodItem bloodItem = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("data")),BloodItem.class);
                for (BloodData data:bloodItem.list) {
                    // Skips an entry only when both high and low are 0. An entry with just one
                    // zero is still listed.
                    if (data.high == 0 && data.low == 0){
                        continue;
                    }
                    BloodPressureStatisticsData row = new BloodPressureStatisticsData();
                    // The month comes from the current calendar and the day comes from data.num.
                    // For example, Calendar.MONTH 4 and num 12 give "5月12日".
                    row.setData(String.format("%d月%d日",Calendar.getInstance().get(Calendar.MONTH)+1,data.num));
                    // Shows the pair as high over low, for example high 130 and low 85 give
                    // "130/85".
                    row.setNum(data.high+"/"+data.low);
                    list.add(row);
                }
                // getAdapter() returns the adapter set in onCreate, so this redraws the rows that
                // were just added.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    private void updateView() {

    }

    /**
     * Both bound ids share this handler. Any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.explain, R.id.statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.explain:
                startActivity(new Intent(this, BloodPressureExplainActivity.class));
                break;
            case R.id.statistics:
                startActivity(new Intent(this, BloodPressureStatisticsActivity.class));
                break;
        }
    }
}
