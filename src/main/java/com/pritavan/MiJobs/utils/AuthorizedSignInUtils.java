/*
 * A singleton that starts a WeChat sign-in through ShareSDK. init stores the Context used for its
 * toast. getWeChatId clears any stored WeChat account, registers the caller's listener, and then
 * either reports that authorization already exists or calls showUser, whose result reaches that
 * listener.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class AuthorizedSignInUtils {
    private static final String TAG = "AuthorizedSignInUtils";

    private static final AuthorizedSignInUtils ourInstance = new AuthorizedSignInUtils();
    private Context context;

    public static AuthorizedSignInUtils getInstance() {
        return ourInstance;
    }

    private AuthorizedSignInUtils() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void getWeChatId(PlatformActionListener platformActionListener) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The saved WeChat authorization is removed before the isAuthValid check below.
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.isClientValid();
        if (wechat.isAuthValid()) {
            Log.e(TAG, "已经授权过了: ");
            // This toast uses the Context from init, so init must be called before this branch can
            // run.
            Toast.makeText(context, "已经授权过了", Toast.LENGTH_SHORT).show();

        } else {
            // The listener set above receives the outcome of this request.
            wechat.showUser(null);
        }
    }

}
