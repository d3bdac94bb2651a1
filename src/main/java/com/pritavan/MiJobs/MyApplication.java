package com.pritavan.MiJobs;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.share.BleSharedPreferences;
import com.pritavan.MiJobs.BleSDK.util.BleScanTool;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.AuthorizedSignInUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

/**
 * Starts what every screen relies on, and restores the stored login.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcodex's own provider would do this, but library manifests are not merged
        Utils.init(this);
        StorgeUtils.getInstance().init(this);
        BleSharedPreferences.getInstance().init(this);
        // BleManager takes the scan tool when it is created.
        BleScanTool.getInstance().init(this);
        BleManager.init(this);
        AuthorizedSignInUtils.getInstance().init(this);

        StorgeUtils.getInstance().getLoginInfo();
        StorgeUtils.getInstance().getUserInfo();
        if (LoginInfo.getInstance().token != null) {
            ApiUtils.token = LoginInfo.getInstance().token;
        }
    }
}
