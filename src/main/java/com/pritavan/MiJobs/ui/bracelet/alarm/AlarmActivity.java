/*
 * Shows the alarms held in DataManager's alarm list as rows with time, repeat days and an on/off
 * switch. It opens AddAlarmActivity to edit a row or to add a new alarm. Each onResume asks
 * BleManager for the alarm list and redraws when the callback arrives, so changes saved on the
 * edit screen appear on return. Switch changes are sent straight through BleManager.setAlarm.
 */
package com.pritavan.MiJobs.ui.bracelet.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.Utils;

import java.util.List;

public class AlarmActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    /**
     * The adapter is given this same list object, so refreshes show only changes made to it in
     * place.
     */
    private List<Alarm> list = DataManager.getInstance().alarmList;
    private CommonRecyclerViewAdapter<Alarm> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);

        enableReturning();

        adapter = new CommonRecyclerViewAdapter<Alarm>(R.layout.list_item_alarm, list) {
            @Override
            public void onBindData(MyViewHolder holder, int position, Alarm item) {
                // The repeat flags go to Utils.getWeek in Monday-to-Sunday order, matching
                // AddAlarmActivity.
                holder.setText(R.id.time, item.getTime());
                holder.setText(R.id.week, Utils.getWeek(new boolean[]{
                        item.repeat1,
                        item.repeat2,
                        item.repeat3,
                        item.repeat4,
                        item.repeat5,
                        item.repeat6,
                        item.repeat7
                }));

                SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_btn);
                switchButton.setChecked(item.enable);
                // The switch updates the item's enable flag, sends the whole alarm again, then
                // sets the checked state to match.
                switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                    @Override
                    public void toggleToOn() {
                        item.enable = true;
                        BleManager.getInstance().setAlarm(item);
                        switchButton.setChecked(true);
                    }

                    @Override
                    public void toggleToOff() {
                        item.enable = false;
                        BleManager.getInstance().setAlarm(item);
                        switchButton.setChecked(false);
                    }
                });

                holder.setOnClickListener(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入明细页面，设置并保存闹钟
                        Intent intent = new Intent(AlarmActivity.this, AddAlarmActivity.class);
                        // The row's alarm goes under "key_alarm", which puts AddAlarmActivity into
                        // edit mode.
                        intent.putExtra("key_alarm", item);
                        AlarmActivity.this.startActivity(intent);
                    }
                });
                View line = holder.getView(R.id.line);
                // The separator is hidden on the last row only: with 3 alarms, position 2
                // satisfies 2 >= 3 - 1.
                if (position >= AlarmActivity.this.list.size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        // Removes the decoration at index 0, so rows are separated only by their own line view.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取闹钟列表
        getAlarmList();
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        // 进入明细页面，添加闹钟
        Intent intent = new Intent(this, AddAlarmActivity.class);
        // The new alarm's index is one past the current count, so with an empty list it is 1.
        intent.putExtra("key_alarm_index", list.size() + 1);
        startActivity(intent);
    }

    /**
     * 获取闹钟列表
     */
    private void getAlarmList() {
        BleManager.getInstance().getAlarmList(new BleDataCallback.GetAlarmListListener() {
            @Override
            public void onGetAlarmList() {
                // Redraws through the adapter set on the recycler view, which is the adapter built
                // in onCreate.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
