/*
 * Shows the user's profile page and opens other screens from its rows. The page holds the name,
 * head photo, device connection state, point total and, when a band is bound, the band rows.
 * onCreateView binds the views with ButterKnife and adds a connection listener to BleManager,
 * which onDestroyView removes. Each onResume refreshes band visibility and the name from the
 * LoginInfo and UserInfo singletons, requests the point total over HTTP, and redraws the head
 * photo. Returning from the personal screen with the change extra set redraws the photo again.
 */
package com.pritavan.MiJobs.ui.home.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.bracelet.BraceletActivity;
import com.pritavan.MiJobs.ui.home.me.about.AboutActivity;
import com.pritavan.MiJobs.ui.home.me.feedback.FeedbackActivity;
import com.pritavan.MiJobs.ui.home.me.personal.PersonalActivity;
import com.pritavan.MiJobs.ui.home.me.points.MyPointsActivity;
import com.pritavan.MiJobs.ui.home.me.points.SignInPointsActivity;
import com.pritavan.MiJobs.ui.start.AddDeviceActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.CameraUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {

    private static final String TAG =  MeFragment.class.getSimpleName();
    @BindView(R.id.profile_photo)
    ImageView profilePhoto;
    @BindView(R.id.user_name)
    TextView userName;
    private Bitmap bitmap = null;
    @BindView(R.id.bracelet_lin)
    LinearLayout braceletLin;
    @BindView(R.id.line_up)
    View lineUp;
    @BindView(R.id.line_down)
    View lineDown;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.total_point)
    TextView totalPoint;
    /**
     * Request code that onActivityResult checks to recognise a return from the personal screen.
     */
    public static final int PERSONAL_RESULT = 1;
    /**
     * Name of the boolean extra in the personal screen's result that signals the photo changed.
     */
    public static final String CHANGE = "change";
    /**
     * Kept so onDestroyView can remove the same listener instance that onCreateView added.
     */
    private BleManager.ConnectionListener connectionListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.activity_me, null);
        // Must run before the listener below is added and before onResume, since both use the
        // bound views.
        ButterKnife.bind(this, view);

        // Updates the state label on every connection change; one listener is added each time the
        // view is created and removed when it is destroyed.
        BleManager.getInstance().addConnectionListener(connectionListener = (boolean isConnected) -> {
            state.setText(isConnected ? R.string.device_connected : R.string.device_disconnected);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //show the view of wrist band
        int visibility = !TextUtils.isEmpty(LoginInfo.getInstance().bandID) ? View.VISIBLE : View.GONE;
        // An empty or null bandID hides the band row and both divider lines together; a set one
        // shows all three.
        braceletLin.setVisibility(visibility);
        lineUp.setVisibility(visibility);
        lineDown.setVisibility(visibility);

        if(!TextUtils.isEmpty(UserInfo.getInstance().name)) {
            userName.setText(UserInfo.getInstance().name);
        } else {
            // Clears a name shown earlier when the stored name is empty.
            userName.setText("");
        }

        //get user current intergal
        ApiUtils.getPointState(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Any non-zero code leaves the previous total on screen, and malformed JSON is
                    // only logged.
                    if(code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optInt gives 0 when total is missing or not a number.
                        int total = data.optInt("total");
                        // Appending "" turns the int into text; passing the int alone would be
                        // read as a string resource id.
                        totalPoint.setText(total + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });

        showHeadPhoto();
    }

    @OnClick({R.id.about_lin, R.id.add, R.id.bracelet_lin, R.id.complaint_suggestion_lin,
            R.id.daily_check_in, R.id.integral_value, R.id.profile_photo, R.id.travel_target_lin, R.id.help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_lin:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.add:
                startActivity(new Intent(getContext(), AddDeviceActivity.class));
                break;
            case R.id.bracelet_lin:
                startActivity(new Intent(getContext(), BraceletActivity.class));
                break;
            case R.id.complaint_suggestion_lin:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.daily_check_in:
                startActivity(new Intent(getContext(), SignInPointsActivity.class));
                break;
            case R.id.integral_value:
                startActivity(new Intent(getContext(), MyPointsActivity.class));
                break;
            case R.id.profile_photo:
                // Started for a result so onActivityResult can redraw the photo when the personal
                // screen reports a change.
                startActivityForResult(new Intent(getContext(), PersonalActivity.class), PERSONAL_RESULT);
                break;
            case R.id.travel_target_lin:
                startActivity(new Intent(getContext(), TravelTargetActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Decodes the Base64 head photo from storage; when nothing is stored, an empty BitmapDrawable
     * replaces any earlier image rather than leaving it shown.
     */
    public void showHeadPhoto() {
        String head = StorgeUtils.getInstance().getHeadPhoto();
        if(!TextUtils.isEmpty(head)) {
            profilePhoto.setImageBitmap(CameraUtils.base64ToBitmap(head));
        } else {
            profilePhoto.setImageDrawable(new BitmapDrawable());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the add in onCreateView; without it each recreated view would leave a
        // listener behind that still points at old views.
        BleManager.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onDestroy() {
        CameraUtils.releaseImageViewResouce(profilePhoto);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, as is one whose change extra is missing or false.
        if(data != null) {
            boolean change = data.getBooleanExtra(CHANGE, false);
            if(requestCode == PERSONAL_RESULT) {
                if(change) {
                    showHeadPhoto();
                }
            }
        }
    }
}
