/*
 * Lets the user choose which apps are enabled for notices. It lists the apps that
 * NoticeUtils.getAppList() returns, and each row shows the app's name and icon plus a toggle
 * button that is selected when the app's package name is in the stored list. Tapping a toggle adds
 * or removes that package name in noticeAppList, redraws every row and writes the whole list back
 * through StorgeUtils. noticeAppList is read once in onCreate, and every row's click handler
 * shares and changes it.
 */
package com.pritavan.MiJobs.ui.bracelet.appNotice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.utils.NoticeUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.List;

public class AppManagementActivity extends BaseActivity {
    private static final String TAG = "AppManagementActivity";
    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    private CommonRecyclerViewAdapter<AppUtils.AppInfo> adapter;
    private List<AppUtils.AppInfo> list;

    /**
     * Package names of apps enabled for notices. It is changed in place by row clicks and saved in
     * full after each change.
     */
    private List<String> noticeAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management);
        ButterKnife.bind(this);
        enableReturning();
        noticeAppList = StorgeUtils.getInstance().getNoticeEnableApps();
        list = NoticeUtils.getAppList();
        adapter = new CommonRecyclerViewAdapter<AppUtils.AppInfo>(R.layout.list_item_notice,
                list) {
            @Override
            public void onBindData(MyViewHolder holder, int position, AppUtils.AppInfo item) {
                Log.e(TAG, "onBindData: ");
                holder.setText(R.id.name, item.getName());
                final ImageView icView = (ImageView) holder.getView(R.id.imageView);
                icView.setImageDrawable(item.getIcon());
                ImageButton imageButton = (ImageButton) holder.getView(R.id.sure_view);

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whether the name is present decides the direction: a present name is
                        // removed (its first occurrence) and an absent one is appended.
                        if (noticeAppList.contains(item.getPackageName())) {
                            noticeAppList.remove(item.getPackageName());
                        } else {
                            noticeAppList.add(item.getPackageName());
                        }
                        // Redrawing all rows reruns onBindData, which recomputes each button's
                        // selected state from the changed list; saving right after the tap makes
                        // the choice persist at once.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        StorgeUtils.getInstance().setNoticeEnableApps(noticeAppList);
                    }
                });
                // Set on every bind, not only on click, because recycled rows may have last shown
                // a different app.
                imageButton.setSelected(noticeAppList.contains(item.getPackageName()));
                View view = holder.getView(R.id.line);
                // Only the last row (position == list.size() - 1) hides its divider. Both branches
                // set visibility because rows are recycled and may carry the other state.
                if (position >= list.size() - 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        // Requires at least one decoration on the recycler view, since getItemDecorationAt(0)
        // throws when there is none; the rows draw their own divider line instead.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);
        Log.e(TAG, "onCreate: ");
    }
}
