/*
 * Builds a shareable card of today's statistics for one of four kinds of data (travel, sleep,
 * heart rate, blood pressure) chosen by the ShareData passed in the intent, then shares a snapshot
 * of that card. onCreate sets the card colors, background image and labels for the chosen kind
 * and, for a known kind, starts one request for today's figures; the matching callback later fills
 * the four number views. The header date, user name and profile photo are filled at once. Tapping
 * the WeChat or Facebook button renders the card view into a bitmap at that moment and hands it to
 * ShareSDK as an image share.
 */
package com.pritavan.MiJobs.ui.home.travel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.statstics.BloodItem;
import com.pritavan.MiJobs.pojo.statstics.HeartItem;
import com.pritavan.MiJobs.pojo.statstics.MotionItem;
import com.pritavan.MiJobs.pojo.statstics.SleepItem;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.RoundImageView;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.CameraUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StatisticsUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShareActivity extends BaseActivity {
    private static final String TAG = "ShareActivity";
    @BindView(R.id.title_big)
    TextView titleBig;
    @BindView(R.id.num_big)
    TextView numBig;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title_one)
    TextView titleOne;
    @BindView(R.id.num_one)
    TextView numOne;
    @BindView(R.id.title_two)
    TextView titleTwo;
    @BindView(R.id.num_two)
    TextView numTwo;
    @BindView(R.id.title_three)
    TextView titleThree;
    @BindView(R.id.num_three)
    TextView numThree;
    @BindView(R.id.card_main_layout)
    RelativeLayout cardMainLayout;

    /**
     * Read from the launching intent in onCreate; its type picks the card layout, and its titles
     * remain on screen only when the type matches none of the four known kinds.
     */
    ShareData shareData;
    @BindView(R.id.share_card_view)
    CardView shareCardView;
    @BindView(R.id.profile_photo)
    RoundImageView profilePhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.date)
    TextView date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        enableReturning();

        // The launching intent must carry a ShareData under this exact key, since the following
        // lines read its fields straight away.
        shareData = (ShareData) getIntent().getSerializableExtra("KEY_SHARE_DATA");

        // These titles from the intent stay only in the default case; each known type overwrites
        // all four with its own string resources below.
        titleBig.setText(shareData.titleBig);
        titleOne.setText(shareData.titleOne);
        titleTwo.setText(shareData.titleTwo);
        titleThree.setText(shareData.titleThree);

        // Each known type sets colors and labels and starts its own fetch; an unknown type keeps
        // the intent's titles and sends no request, so the number views keep their layout text.
        switch (shareData.type) {
            case ShareData.TRAVEL:
                titleBar.setBackgroundResource(R.color.app_main_color);
                cardMainLayout.setBackgroundResource(R.mipmap.share_card_travel);

                titleBig.setText(R.string.today_step_num);
                titleOne.setText(R.string.activity_duration);
                titleTwo.setText(R.string.distance);
                titleThree.setText(R.string.consume);

                // The request returns asynchronously, so the numbers appear after onCreate has
                // finished; until then the number views hold their layout text.
                getTravelData();
                break;
            case ShareData.SLEEP:
                titleBar.setBackgroundResource(R.color.sleep_share_color);
                cardMainLayout.setBackgroundResource(R.mipmap.share_card_sleep);

                titleBig.setText(R.string.total_sleep);
                titleOne.setText(R.string.wakefulness_time);
                titleTwo.setText(R.string.deep_sleep_day);
                titleThree.setText(R.string.light_sleep_day);

                getSleepData();
                break;
            case ShareData.HEART_RATE:
                titleBar.setBackgroundResource(R.color.heart_share_color);
                cardMainLayout.setBackgroundResource(R.mipmap.share_card_heart_rate);

                titleBig.setText(R.string.average_heart_rate);
                titleOne.setText(R.string.heart_rate_state);
                titleTwo.setText(R.string.max_heart_rate);
                titleThree.setText(R.string.min_herat_rate);

                getHeartData();
                break;
            case ShareData.BLOOD_PRESSURE:
                titleBar.setBackgroundResource(R.color.blood_share_color);
                cardMainLayout.setBackgroundResource(R.mipmap.share_card_blood);

                titleBig.setText(R.string.heart_rate_blood_pressure);
                titleOne.setText(R.string.average_blood_pressure);
                titleTwo.setText(R.string.max_blood_pressure);
                titleThree.setText(R.string.min_blood_pressure);

                getBloodData();
                break;
            default:
                break;
        }

        // Stamped with the current time in the device's default locale and time zone, in
        // year-month-day hour:minute form.
        date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        showHeadPhoto();
        userName.setText(UserInfo.getInstance().name);
    }

    /**
     * One handler serves four buttons and branches on the tapped view's id.
     */
    @OnClick({R.id.sign_wechat, R.id.sign_facebook, R.id.sign_line, R.id.sign_google})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_wechat: {
                // The bitmap is taken from the card view as it looks at tap time, so figures still
                // loading are captured in whatever state they are in.
                wechatShare(Wechat.NAME, CameraUtils.createBitmap(shareCardView));
                break;
            }
            case R.id.sign_facebook: {
                facebookShare();
                break;
            }
            case R.id.sign_line:
                break;
            case R.id.sign_google:
                break;
        }
    }

    /**
     * The stored head photo is a Base64 string decoded into a bitmap; when none is stored the view
     * keeps the image from its layout.
     */
    public void showHeadPhoto() {
        String photo = StorgeUtils.getInstance().getHeadPhoto();
        if (!TextUtils.isEmpty(photo)) {
            Bitmap bitmap = CameraUtils.base64ToBitmap(photo);
            profilePhoto.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows a progress dialog before starting the share and closes it in each of the three
     * listener callbacks, so the dialog stays up until ShareSDK reports completion, error or
     * cancel; the platform is looked up from the name argument.
     */
    private void wechatShare(String platName, Bitmap shareBitmap) {
        Log.e(TAG, "wechatShare: ");
        showProgressDialog();
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImageData(shareBitmap);
        // SHARE_IMAGE tells ShareSDK to send the image data as a picture rather than as a link or
        // text.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        Platform wechatPlatform = ShareSDK.getPlatform(platName);
        // The listener is attached before share is called so that no result callback can be
        // missed.
        wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "onComplete: i=" + i + " hashMap=" + hashMap.toString());
                cancelProgressDialog();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "onError: i=" + i + "throwable");
                throwable.printStackTrace();
                cancelProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e(TAG, "onCancel: i=" + i);
                cancelProgressDialog();
            }
        });
        wechatPlatform.share(shareParams);
    }

    /**
     * Same image share as the WeChat path but without the progress dialog; the bitmap is taken
     * when this method runs, and results are only logged.
     */
    public void facebookShare() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImageData(CameraUtils.createBitmap(shareCardView));

        Platform facebookPlatform = ShareSDK.getPlatform(Facebook.NAME);
        facebookPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "onComplete: i=" + i + " hashMap=" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "onError: i=" + i + "throwable");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e(TAG, "onCancel: i=" + i);
            }
        });
        facebookPlatform.share(shareParams);
    }

    public void qqShare() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImageData(CameraUtils.createBitmap(shareCardView));

        Platform facebookPlatform = ShareSDK.getPlatform(Facebook.NAME);
        facebookPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "onComplete: i=" + i + " hashMap=" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "onError: i=" + i + "throwable");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e(TAG, "onCancel: i=" + i);
            }
        });
        facebookPlatform.share(shareParams);
    }

    /**
     * Asks for today's motion totals, with the date formatted as year-month-day in the default
     * time zone, and fills the four numbers when the reply arrives: steps in the big field, then
     * duration, distance and energy.
     */
    private void getTravelData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        ApiUtils.getStatisticsMotionByDay(date, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                // The reply's data object is turned back into a JSON string and parsed again so
                // fastjson can map it onto the typed MotionItem.
                JSONObject responseObj = JSON.parseObject(response);
                String data = JSON.toJSONString(responseObj.getJSONObject("data"));

                MotionItem dayItem = JSON.parseObject(data, MotionItem.class);
                StatisticsUtils.setStepNum(numBig, dayItem.total);
                StatisticsUtils.setTime(numOne, dayItem.duration);
                StatisticsUtils.setDistance(numTwo, dayItem.distance);
                StatisticsUtils.setConsume(numThree, dayItem.energy);
            }

            @Override
            public void onFailed(int statusCode, String errMessage) {

            }
        });
    }

    /**
     * Same request-and-parse flow for today's sleep; all four values (total, wake, deep and light)
     * go through setTime.
     */
    private void getSleepData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        ApiUtils.getStatisticsSleepByDay(date, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSON.parseObject(response);
                String data = JSON.toJSONString(responseObj.getJSONObject("data"));

                SleepItem sleepItem = JSON.parseObject(data, SleepItem.class);
                StatisticsUtils.setTime(numBig, sleepItem.total);
                StatisticsUtils.setTime(numOne, sleepItem.weak);
                StatisticsUtils.setTime(numTwo, sleepItem.deep);
                StatisticsUtils.setTime(numThree, sleepItem.light);
            }

            @Override
            public void onFailed(int statusCode, String errMessage) {

            }
        });
    }

    private void getBloodData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        ApiUtils.getStatisticsBloodByDay(date, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSON.parseObject(response);
                String data = JSON.toJSONString(responseObj.getJSONObject("data"));

                BloodItem bloodItem = JSON.parseObject(data, BloodItem.class);
                // The big field shows a state label worked out from the average high and low
                // values, not a number; the three smaller fields get high/low pairs, so for
                // example 120 and 80 are joined as "120/80" and passed to setBloodData.
                numBig.setText(StatisticsUtils.getBloodPressureState(ShareActivity.this, bloodItem.averageHigh, bloodItem.averageLow));
                StatisticsUtils.setBloodData(numOne, bloodItem.averageHigh + "/" + bloodItem.averageLow);
                StatisticsUtils.setBloodData(numTwo, bloodItem.maximumHigh + "/" + bloodItem.maximumLow);
                StatisticsUtils.setBloodData(numThree, bloodItem.minimunHigh + "/" + bloodItem.minimunLow);
            }

            @Override
            public void onFailed(int statusCode, String errMessage) {

            }
        });
    }

    /**
     * Same request-and-parse flow for today's heart-rate average, maximum and minimum.
     */
    private void getHeartData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        ApiUtils.getStatisticsHeartRateByDay(date, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSON.parseObject(response);
                String data = JSON.toJSONString(responseObj.getJSONObject("data"));

                HeartItem heartItem = JSON.parseObject(data, HeartItem.class);
                StatisticsUtils.setHeartRate(numBig, heartItem.average);
                // The heart-rate state field is always set to the fixed normal string; no value
                // from the reply feeds it.
                numOne.setText(R.string.normal);
                StatisticsUtils.setHeartRate(numTwo, heartItem.maximum);
                StatisticsUtils.setHeartRate(numThree, heartItem.minimun);
            }

            @Override
            public void onFailed(int statusCode, String errMessage) {

            }
        });
    }
}
