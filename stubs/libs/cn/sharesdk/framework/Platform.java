/*
 * Stand-in for Mob ShareSDK's cn.sharesdk.framework.Platform (and Platform.ShareParams). The
 * platform's signed-in user is one fixed id per platform for the life of the process: showUser
 * authorizes and answers {"openid": id, "nickname": ...}; share answers what was shared. Like the
 * real SDK, the listener is called on a thread of its own.
 * (ShareSDK is a sign-in and sharing service: it works through the vendor's servers and the
 * platforms' apps.)
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String userId;
    private boolean authorized;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.userId = "o" + UUID.randomUUID().toString().replace("-", "");
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Client or web authorization: the stand-in has neither, so both are the same. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Thread(() -> {
            authorized = true;
            HashMap<String, Object> user = new HashMap<>();
            user.put("openid", userId);
            user.put("nickname", name + " user");
            if (l != null) l.onComplete(this, ACTION_USER_INFOR, user);
        }).start();
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        new Thread(() -> {
            HashMap<String, Object> result = new HashMap<>();
            result.put("shareType", params.shareType);
            result.put("imageWidth", params.imageData == null ? 0 : params.imageData.getWidth());
            if (l == null) return;
            if (params.imageData == null) l.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            else l.onComplete(this, ACTION_SHARE, result);
        }).start();
    }

    public static class ShareParams {
        private Bitmap imageData;
        private int shareType = SHARE_IMAGE;

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
