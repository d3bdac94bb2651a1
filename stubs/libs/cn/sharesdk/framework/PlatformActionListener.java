/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.framework.PlatformActionListener: how a platform
 * reports the end of a sign-in (showUser) or a share.
 * (ShareSDK is a sign-in and sharing service: it works through the vendor's servers and the
 * platforms' apps.)
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
