/*
 * Shows the user's points page: the points total, the consecutive check-in count, a list of point
 * records and a check-in button. onResume and each successful check-in call updateView, which
 * sends three separate requests. Each request's callback updates only its own views: the button
 * state, the two counters, or the list. The adapter keeps a reference to the list field, so the
 * record callback changes that same list in place instead of replacing it.
 */
package com.pritavan.MiJobs.ui.home.me.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.pojo.Points;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPointsActivity extends BaseActivity {
    private static final String TAG = "MyPointsActivity";

    @BindView(R.id.point_num)
    TextView pointNum;   // 积分总数
    @BindView(R.id.day_num)
    TextView dayNum;     // 连续签到天数
    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;
    @BindView(R.id.check_in)
    Button checkIn;     // 签到按钮

    // 数据刷新
    private List<Points> list;
    /**
     * Created once in onCreate around the list field, which the record callback refills later.
     */
    private CommonRecyclerViewAdapter<Points> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        ButterKnife.bind(this);
        enableReturning();

        list = new ArrayList<>();
        // 设置列表
        adapter = new CommonRecyclerViewAdapter<Points>(R.layout.list_item_points, list) {
            @Override
            public void onBindData(MyViewHolder holder, int position, Points item) {
                holder.setText(R.id.title, item.getTitle(MyPointsActivity.this));
                holder.setText(R.id.date, item.time);
                holder.setText(R.id.change_num, item.score);

                View view = holder.getView(R.id.line);
                // Hides the separator on the last row only; with 3 records, positions 0 and 1 show
                // the line and position 2 hides it.
                if (position >= list.size() - 1)
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);
            }
        };
        // Removes the decoration at index 0 so rows are separated only by their own line view;
        // getItemDecorationAt throws if the recycler view has no decoration at that index.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.help, R.id.check_in})
    public void onViewClicked(View view) {
        // Both the help view and the check-in button route here, so the clicked view's id picks
        // the branch.
        switch (view.getId()) {
            case R.id.help:    // 积分说明
                startActivity(new Intent(this, MyPointsExplainActivity.class));
                break;

            case R.id.check_in:   // 签到
                // On success this refreshes every section, so the button shows the checked-in
                // state once the month list contains today.
                ApiUtils.pointSign("10", new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        updateView();
                    }

                    @Override
                    public void onFailed(int status, String message) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the help page, so the data is
        // reloaded each time.
        updateView();
    }

    private void updateView() {
        // 本月签到记录
        ApiUtils.getPointMonthList("", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than 0 leaves the button and the other views as they were.
                    if (jsonObject.optInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        List<Points> temp = gson.fromJson(jsonArray.toString(), new TypeToken<List<Points>>() {
                        }.getType());


                        // Resets the button before scanning, so a checked-in label left from an
                        // earlier refresh is cleared when today is not in the new list.
                        checkIn.setText(R.string.sign_in);
                        checkIn.setClickable(true);

                        for (Points points : temp) {
                            // The first entry for today disables the button, and the loop stops
                            // there because one match is enough.
                            if (points.equalsToday()) {
                                checkIn.setText(R.string.check_in);
                                checkIn.setClickable(false);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });

        // 积分信息
        ApiUtils.getPointState(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optInt gives 0 for a missing key, and the empty-string concatenation
                        // turns the int into text; passing a bare int to setText would make it
                        // look up a string resource with that id.
                        pointNum.setText(data.optInt("total") + "");
                        dayNum.setText(data.optInt("cont") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });

        // 积分记录
        ApiUtils.getPointList(0, 100, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        List<Points> temp = gson.fromJson(jsonArray.toString(), new TypeToken<List<Points>>() {
                        }.getType());

                        // Clearing and then adding into the same list keeps the adapter's
                        // reference valid before it is told to redraw.
                        list.clear();
                        list.addAll(temp);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }
}
