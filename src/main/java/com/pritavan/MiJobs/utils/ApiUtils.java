/*
 * Wraps the app's server API as static calls. Each public method builds form parameters or a URL
 * query, adds headers that carry the current language and token, and passes the request to
 * HttpUtils, mostly through sendRequest. Replies arrive on an OkHttp thread and are posted through
 * one Handler to the thread that called init. There the JSON code chooses between the listener's
 * onSuccess and onFailed, with a toast for errors and SignInActivity opened when the token has
 * expired. init must run before any request, because the sendRequest callbacks use the handler and
 * context it sets. The token stays empty until visitSuccess reads one from a reply, and every
 * later request sends it.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.pojo.ApiResponse;
import com.pritavan.MiJobs.ui.user.SignInActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the handler, context, token and language below are shared by all
 * callers.
 */
public class ApiUtils {

    /* 服务器 (the setting mijobs.api.server points it at another server, e.g. the stand-in on this machine) */
    private static String API_SERVER = System.getProperty("mijobs.api.server", "https://server.example:/mijobs/iot");

    /* 登录 路径 */
    private static String URL_SIGNIN = API_SERVER + "/api/user/login";

    /* 编辑用户信息 路径 */
    private static String URL_UPDATE_USER_INFO = API_SERVER + "/api/user/info";

    /* 第三方登录 */
    private static String URL_OAUTH = API_SERVER + "/api/user/oauthLogin";

    /* 发送注册验证码 */
    private static String URL_SEND_CODE_FOR_REGISTER = API_SERVER + "/api/user/sendCodeForRegister";

    /* 发送重置验证码 */
    private static String URL_SEND_CODE_FOR_RESET = API_SERVER + "/api/user/sendCodeForReset";

    /* 验证并注册 */
    private static String URL_REGISTER = API_SERVER + "/api/user/verifyRegister";

    /* 验证并重置 */
    private static String URL_RESET = API_SERVER + "/api/user/verifyReset";

    /* 绑定设备 */
    private static String URL_BIND = API_SERVER + "/api/userdevice/bind";

    /* 解除绑定 */
    private static String URL_UNBIND = API_SERVER + "/api/userdevice/unbind";

    /* 积分增加 路径 */
    private static String URL_ADD_POINT = API_SERVER + "/api/integration/add";

    /* 积分列表 路径 */
    private static String URL_GET_POINT_LIST = API_SERVER + "/api/integration/getList?page=%d&size=%d";

    /* 积分月份列表 路径 */
    private static String URL_GET_POINT_MONTH_LIST = API_SERVER + "/api/integration/getMonthList?date=";

    /* 積分簽到 路径 */
    private static String URL_POINT_SIGN = API_SERVER + "/api/integration/sign";

    /* 積分狀態 路径 */
    private static String URL_GET_POINT_STATE = API_SERVER + "/api/integration/stat";

    /* 固件最後版本號 路径 */
    private static String URL_CHECK_FIRMWARE_UPDATE = API_SERVER + "/api/firmware/checkVersion?version=%d";

    /* 上传预览的历史数据 路径 */
    private static String URL_UPLOAD_HISTORY_DATA = API_SERVER + "/api/statistics/uploadData";

    /* 上传预览的当日数据 路径 */
    private static String URL_UPLOAD_TODAY_DATA = API_SERVER + "/api/statistics/uploadTodayData";

    /* 获取图表数据 */
    private static String URL_STATISTICS_MOTION = API_SERVER + "/api/statistics/getBMotionData";
    /**
     * These three statistics endpoints take no parameters. The by-day, by-week and by-month
     * variants further down build their URLs inline from API_SERVER instead.
     */
    private static String URL_STATISTICS_SLEEP = API_SERVER + "/api/statistics/getSleepData";
    private static String URL_STATISTICS_HEART_RATE = API_SERVER + "/api/statistics/getHeartRateData";
    private static String URL_STATISTICS_BLOOD = API_SERVER + "/api/statistics/getBloodPressureData";

    /* 上传图片文件  路径 */
    private static String URL_UPLOAD_PICTURE_BY_FILE = API_SERVER + "/upload/uploadPictureByFile";

    /* 获取天气信息 */
    private static String URL_GET_WEATHER = API_SERVER + "/api/weather";

    /* 提交意见 */
    private static String URL_POST_OPINION = API_SERVER + "/api/user/postOpinion";

    /**
     * These are the values of the mode parameter that getAccountMode chooses between.
     */
    private static final String ACCOUNT_EMAIL = "0";
    private static final String ACCOUNT_PHONE = "1";

    /* 语言 */
    public static final String LAN_ZH = "zh_CN";
    public static final String LAN_EN = "en_US";

    /* 第三方账号 */
    public static final String WECHAT = "wechat";
    public static final String QQ = "qq";
    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";

    private static final String TAG = "lyy-ApiUtils";
    /**
     * This stays null until init runs, and the sendRequest callbacks post through it, so a request
     * made before init cannot deliver its result.
     */
    private static Handler handler;
    /**
     * Used for every toast and to start SignInActivity. It is replaced on each init call.
     */
    private static Context context;
    /**
     * Starts empty and is replaced only by visitSuccess. Because it is public, other code can also
     * set or clear it directly.
     */
    public static String token = "";
    /**
     * Read by apiHeader on every request, so a change takes effect from the next call.
     */
    public static String language = LAN_ZH;

    /**
     * Call this once with a Context before making any request.
     */
    public static void init(Context c) {
        context = c;
        HttpUtils.init(c);
        // A repeated init still updates context and reinitializes HttpUtils, but it returns here,
        // keeping the first Handler and the first language choice.
        if (handler != null) return;
        // new Handler() binds to the calling thread's Looper. So init must run on a thread that
        // has one, and every reply is later handled on that thread.
        handler = new Handler();
        // This local variable shadows the field, which is why the assignments below write
        // ApiUtils.language. Example: a default language of zh gives zh_CN, while en or fr gives
        // en_US.
        String language = Locale.getDefault().getLanguage();
        if (language != null && language.contains("zh")) {
            ApiUtils.language = LAN_ZH;
        } else {
            ApiUtils.language = LAN_EN;
        }
    }

    /**
     * 登录
     */
    public static void signIn(String account, String pwd, HttpUtils.OnHttpListener listener) {
        // The password is sent as a plain form field next to account and mode.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("mode", getAccountMode(account));
        params.put("password", pwd);
        sendRequest("post", URL_SIGNIN, params, apiHeader(), listener);
    }

    /**
     * 编辑用户信息
     */
    public static void updateUserInfo(UserInfo userInfo, HttpUtils.OnHttpListener listener) {
        // Numeric profile fields become strings by concatenation, so a height of 170 is sent as
        // "170". Avatar and nickname are sent unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("avatar", userInfo.avatar);
        params.put("nickname", userInfo.name);
        params.put("gender", userInfo.gender + "");
        params.put("birthYear", userInfo.year + "");
        params.put("birthMonth", userInfo.month + "");
        params.put("height", userInfo.height + "");
        params.put("weight", userInfo.weight + "");
        sendRequest("post", URL_UPDATE_USER_INFO, params, apiHeader(), listener);
    }

    /**
     * 第三方登录
     */
    public static void OAuth(String from, String openid, HttpUtils.OnHttpListener listener) {
        // Only from and openid are sent. Unlike signIn, there is no mode and no password.
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("openid", openid);
        sendRequest("post", URL_OAUTH, params, apiHeader(), listener);
    }

    /**
     * 发送注册验证码
     */
    public static void sendCodeForRegister(String account, HttpUtils.OnHttpListener listener) {
        // sendCodeForReset builds the same map and differs only in its endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("mode", getAccountMode(account));
        sendRequest("post", URL_SEND_CODE_FOR_REGISTER, params, apiHeader(), listener);
    }

    /**
     * 发送重置验证码
     */
    public static void sendCodeForReset(String account, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("mode", getAccountMode(account));
        sendRequest("post", URL_SEND_CODE_FOR_RESET, params, apiHeader(), listener);
    }

    /**
     * 验证并注册
     */
    public static void register(String account, String code, String pwd, HttpUtils.OnHttpListener listener) {
        // register and reset send identical parameters to different endpoints. The server tells
        // them apart by URL alone.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);
        params.put("mode", getAccountMode(account));
        params.put("password", pwd);
        sendRequest("post", URL_REGISTER, params, apiHeader(), listener);
    }

    /**
     * 验证并重置
     */
    public static void reset(String account, String code, String pwd, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);
        params.put("mode", getAccountMode(account));
        params.put("password", pwd);
        sendRequest("post", URL_RESET, params, apiHeader(), listener);
    }

    /**
     * 绑定设备
     */
    public static void bind(String deviceId, HttpUtils.OnHttpListener listener) {
        // bind and unbind both send only deviceId.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        sendRequest("post", URL_BIND, params, apiHeader(), listener);
    }

    /**
     * 解除绑定
     */
    public static void unbind(String deviceId, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        sendRequest("post", URL_UNBIND, params, apiHeader(), listener);
    }

    /**
     * 上传预览的当日数据
     */
    public static void uploadTodayData(List<String> list, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // The list becomes one JSON array string under data, with its text unchanged; for example
        // ["a b","c"] is sent as written.
        params.put("data", gson.toJson(list));
        sendRequest("post", URL_UPLOAD_TODAY_DATA, params, apiHeader(), listener);
    }

    /**
     * 上传预览的历史数据
     */
    public static void uploadHistoryData(List<String> list, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // Unlike uploadTodayData, every space is removed from the JSON text, including spaces
        // inside the values: ["a b","c"] is sent as ["ab","c"].
        params.put("data", gson.toJson(list).replaceAll(" ", ""));
        sendRequest("post", URL_UPLOAD_HISTORY_DATA, params, apiHeader(), listener);
    }

    /**
     * 访问成功，保存token
     */
    public static void visitSuccess(String rst) {
        // Parses a reply body and stores data.token, so every later apiHeader call sends it.
        // optString gives an empty string when token is absent. Malformed JSON only prints a stack
        // trace and leaves the old token in place.
        try {
            JSONObject jsonObject = new JSONObject(rst);
            JSONObject data = jsonObject.optJSONObject("data");
            token = data.optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 增加积分
     */
    public static void addPoint(String score, String type, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        // score and type are passed as strings exactly as the caller formats them.
        params.put("score", score);
        params.put("type", type);
        sendRequest("post", URL_ADD_POINT, params, apiHeader(), listener);
    }

    /**
     * 获取用户积分列表
     */
    public static void getPointList(int pageNum, int size, HttpUtils.OnHttpListener listener) {
        // Example: pageNum 2 and size 20 fill the two %d slots as page=2&size=20. GET calls pass
        // null params.
        sendRequest("get", String.format(URL_GET_POINT_LIST, pageNum, size), null, apiHeader(), listener);
    }

    /**
     * 获取积分月份列表
     */
    public static void getPointMonthList(String date, HttpUtils.OnHttpListener listener) {
        // date is appended after date= with no URL encoding, so the caller's string must already
        // be valid in a query.
        sendRequest("get", URL_GET_POINT_MONTH_LIST + date, null, apiHeader(), listener);
    }

    /**
     * 获取签到文字
     */
    public static void getSignText(HttpUtils.OnHttpListener listener) {
        // This endpoint is built inline rather than taken from a field like the other integration
        // URLs.
        sendRequest("get", API_SERVER + "/api/integration/sign_text", null, apiHeader(), listener);
    }

    /**
     * 积分签到
     */
    public static void pointSign(String score, HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("score", score);
        sendRequest("post", URL_POINT_SIGN, params, apiHeader(), listener);
    }

    /**
     * 获取用户积分状态
     */
    public static void getPointState(HttpUtils.OnHttpListener listener) {
        sendRequest("get", URL_GET_POINT_STATE, null, apiHeader(), listener);
    }

    /**
     * 获取步数用户表信息
     */
    public static void getStatisticsMotion(HttpUtils.OnHttpListener listener) {
        sendRequest("get", URL_STATISTICS_MOTION, null, apiHeader(), listener);
    }

    /**
     * 获取步数用户表信息 根据Day
     */
    public static void getStatisticsMotionByDay(String day, HttpUtils.OnHttpListener listener) {
        // The day or month string is appended unencoded to the query. The week variants also take
        // a day string, sent as day=.
        sendRequest("get", API_SERVER + "/api/statistics/getBMotionDataByDay?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取步数用户表信息 根据Week
     */
    public static void getStatisticsMotionByWeek(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getBMotionDataByWeek?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取步数用户表信息 根据Month
     */
    public static void getStatisticsMotionByMonth(String month, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getBMotionDataByMonth?month=" + month, null, apiHeader(), listener);
    }

    /**
     * 获取睡眠用户表信息
     */
    public static void getStatisticsSleep(HttpUtils.OnHttpListener listener) {
        sendRequest("get", URL_STATISTICS_SLEEP, null, apiHeader(), listener);
    }

    /**
     * 获取睡眠用户表信息 根据Day
     */
    public static void getStatisticsSleepByDay(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getSleepDataByDay?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取睡眠用户表信息 根据Week
     */
    public static void getStatisticsSleepByWeek(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getSleepDataByWeek?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取睡眠用户表信息 根据Month
     */
    public static void getStatisticsSleepByMonth(String month, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getSleepDataByMonth?month=" + month, null, apiHeader(), listener);
    }

    /**
     * 获取心率用户 表信息
     */
    public static void getStatisticsHeartRate(HttpUtils.OnHttpListener listener) {
        sendRequest("get", URL_STATISTICS_HEART_RATE, null, apiHeader(), listener);
    }

    /**
     * 获取心率用户 表信息 根据Day
     */
    public static void getStatisticsHeartRateByDay(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getHeartRateDataByDay?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取心率用户 表信息 根据Week
     */
    public static void getStatisticsHeartRateWeek(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getHeartRateDataByWeek?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取心率用户 表信息 根据Month
     */
    public static void getStatisticsHeartRateMonth(String month, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getHeartRateDataByMonth?month=" + month, null, apiHeader(), listener);
    }

    /**
     * 获取血压用户 表信息
     */
    public static void getStatisticsBlood(HttpUtils.OnHttpListener listener) {
        sendRequest("get", URL_STATISTICS_BLOOD, null, apiHeader(), listener);
    }

    /**
     * 获取血压用户 表信息 根据Day
     */
    public static void getStatisticsBloodByDay(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getBloodPressureDataByDay?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取血压用户 表信息 根据Week
     */
    public static void getStatisticsBloodByWeek(String day, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getBloodPressureDataByWeek?day=" + day, null, apiHeader(), listener);
    }

    /**
     * 获取血压用户 表信息 根据Month
     */
    public static void getStatisticsBloodByMonth(String month, HttpUtils.OnHttpListener listener) {
        sendRequest("get", API_SERVER + "/api/statistics/getBloodPressureDataByMonth?month=" + month, null, apiHeader(), listener);
    }

    /**
     * 上传图片文件
     */
    public static void uploadPictureByFile(String path, HttpUtils.OnHttpListener listener) {
        // Uploads and weather go straight to HttpUtils instead of through sendRequest. So the code
        // check, token-expire handling and toasts of sendRequest do not apply here.
        HttpUtils.uploadFile(URL_UPLOAD_PICTURE_BY_FILE, path, apiHeader(), listener);
    }

    /**
     * 获取天气
     */
    public static void getWeather(HttpUtils.OnHttpListener listener) {
        HttpUtils.get(URL_GET_WEATHER, apiHeader(), listener);
    }

    /**
     * 提交意见
     */
    public static void postOpinion(int type, String opinion, List<String> pictureList, String name, String email,
                                   HttpUtils.OnHttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("content", opinion);
        // The picture list is serialized with fastjson here, while the upload methods use Gson.
        // Both produce a JSON array string.
        params.put("picture", JSON.toJSONString(pictureList));
        params.put("name", name);
        params.put("email", email);
        sendRequest("post", URL_POST_OPINION, params, apiHeader(), listener);
    }

    /**
     * 检查固件更新
     */
    public static void checkVersion(int version, HttpUtils.OnHttpListener listener) {
        // version fills the %d slot, so 12 gives version=12.
        sendRequest("get", String.format(URL_CHECK_FIRMWARE_UPDATE, version), null, apiHeader(), listener);
    }

    /**
     * Built fresh for each request, so each call sends the token and language current at that
     * moment. Before any token is stored, the token header is the empty string.
     */
    private static Map<String, String> apiHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("lang", language);
        header.put("token", token);
        return header;
    }

    private static String getAccountMode(String account) {
        return account.contains("@") ? ACCOUNT_EMAIL : ACCOUNT_PHONE;
    }

    /**
     * 发出请求
     */
    public static void sendRequest(String method, String url, Map<String, String> params,
                                   Map<String, String> header, HttpUtils.OnHttpListener listener) {
        // Network failures, non-200 statuses and a 200 reply that is not JSON show a "Net error"
        // toast and call onFailed. For a 200 reply, JSON code 0 means success. The
        // "api.common.token-expire" msg calls onFailed and then opens SignInActivity. Any other
        // code shows msg and calls onFailed.
        HttpUtils.enequeueCall(method, url, params, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp thread, so the toast and the listener go to the handler's
                // thread as in onResponse.
                handler.post(() -> {
                    Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                    listener.onFailed(0, "");
                });
                // This trace is printed on the OkHttp thread, while the toast and the listener run
                // later on the handler's thread.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, before posting. A response body can
                // be consumed only once, and the posted Runnable uses this saved string.
                final String body = response.body().string();
                // Only the status code is logged, not the body.
                Log.i(TAG, "onResponse: " + response.code());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            try {
                                JSONObject object = new JSONObject(body);
                                // optInt returns 0 when code is absent, so a 200 JSON reply with
                                // no code field counts as success.
                                int code = object.optInt("code");
                                String msg = object.optString("msg");
                                if (code == 0) {
                                    listener.onSuccess(body);
                                } else if ("api.common.token-expire".equals(msg)) {
                                    listener.onFailed(code, msg);
                                    context.startActivity(new Intent(context, SignInActivity.class));
                                } else {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    listener.onFailed(code, msg);
                                }

                            } catch (JSONException e) {
                                // Reached when a 200 body is not a JSON object. The listener then
                                // gets the HTTP status and message instead of a server code.
                                e.printStackTrace();
                                Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                                listener.onFailed(response.code(), response.message());
                            }
                        } else {
                            Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                            listener.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 发出JSON请求
     */
    public static void sendRequestWithJson(String method, String url, JSONObject jsonBody,
                                           Map<String, String> header, HttpUtils.OnHttpListener listener) {
        // The JSONObject is serialized with fastjson and sent as the request body instead of form
        // fields. Reply handling follows sendRequest but parses into ApiResponse.
        HttpUtils.enequeueCall(method, url, JSON.toJSONString(jsonBody), header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                    // Only this failure path tolerates a null listener. The response branches
                    // below call it directly.
                    if (listener != null) listener.onFailed(0, "");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            ApiResponse object;
                            try {
                                // fastjson parse errors are caught here and treated like an
                                // unparseable body.
                                object = JSON.parseObject(body, ApiResponse.class);
                            } catch (com.alibaba.fastjson.JSONException e) {
                                object = null;
                            }
                            if (object == null) {
                                // An empty or malformed body fails as a network error does.
                                Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                                listener.onFailed(response.code(), response.message());
                            } else if (object.code == 0) {
                                listener.onSuccess(body);
                            } else if ("api.common.token-expire".equals(object.msg)) {
                                listener.onFailed(object.code, object.msg);
                                context.startActivity(new Intent(context, SignInActivity.class));
                            } else {
                                Toast.makeText(context, object.msg, Toast.LENGTH_SHORT).show();
                                listener.onFailed(object.code, object.msg);
                            }
                        } else {
                            Toast.makeText(context, "Net error", Toast.LENGTH_SHORT).show();
                            listener.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }
}
