/*
 * Shows the master notice switch and the apps currently enabled for notices, with a button that
 * opens AppManagementActivity to change that set. onCreate builds a display-only adapter over an
 * empty appList and wires the switch to StorgeUtils. onResume rebuilds appList from
 * NoticeUtils.getAppList(), filtered by the stored package names, so changes made on the
 * management screen show up on return.
 */
package com.pritavan.MiJobs.ui.bracelet.appNotice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.NoticeUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeReminderActivity extends BaseActivity {
    private static final String TAG = "NoticeReminderActivity";

    @BindView(R.id.start_switch)
    SwitchButton startSwitch;
    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    private CommonRecyclerViewAdapter<AppUtils.AppInfo> adapter;
    /**
     * Cleared and refilled in onResume rather than reassigned.
     */
    private List<AppUtils.AppInfo> appList;

    private List<String> noticeAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_reminder);
        ButterKnife.bind(this);
        enableReturning();
        noticeAppList = StorgeUtils.getInstance().getNoticeEnableApps();
        // Starts empty; rows appear only after onResume, which Android runs after onCreate.
        appList = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<AppUtils.AppInfo>(R.layout.list_item_notice,
                appList) {
            @Override
            public void onBindData(MyViewHolder holder, int position, AppUtils.AppInfo item) {
                holder.setText(R.id.name, item.getName());
                ImageView icView = (ImageView) holder.getView(R.id.imageView);
                icView.setImageDrawable(item.getIcon());
                ImageButton imageButton = (ImageButton) holder.getView(R.id.sure_view);
                // This screen only displays the chosen apps, so the row toggle is hidden on every
                // bind, including on recycled rows.
                imageButton.setVisibility(View.GONE);
                View view = holder.getView(R.id.line);
                // With three apps, position 2 meets 2 >= 2 and hides its divider, while positions
                // 0 and 1 show it.
                if (position >= appList.size() - 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        // Same precondition as on the management screen: at least one decoration must exist, or
        // getItemDecorationAt(0) throws.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);

        startSwitch.setOnStateListener(new SwitchButton.OnStateListener() {
            @Override
            public void onTouch(boolean on) {
                Log.e(TAG, "onTouch: toChecked=" + on);
                // The switch is given the touched state before that state is persisted as the
                // notice flag.
                startSwitch.setChecked(on);
                StorgeUtils.getInstance().setNotice(on);
            }
        });
        // Initial state comes from storage and is applied after the listener is attached.
        startSwitch.setChecked(StorgeUtils.getInstance().isNotice());
    }

    @Override
    protected void onResume() {
        super.onResume();
        appList.clear();
        // Re-read on every resume because AppManagementActivity may have changed the stored list
        // while this screen was paused.
        noticeAppList = StorgeUtils.getInstance().getNoticeEnableApps();
        // Display order follows getAppList(), not the order in which apps were enabled; stored
        // names with no matching app in that list are not shown.
        for (AppUtils.AppInfo appInfo : NoticeUtils.getAppList()) {
            if (noticeAppList.contains(appInfo.getPackageName())) {
                appList.add(appInfo);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        // The list refreshes in onResume when the user returns from this screen.
        startActivity(new Intent(this, AppManagementActivity.class));
    }
}
