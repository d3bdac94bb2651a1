/*
 * Supports a notification-listening feature by listing installed apps, checking and opening the
 * system's notification-access setting, forcing the listener service to rebind, loading an icon
 * from another package, and building entries for a fixed set of supported packages. All methods
 * are static and independent of each other. The only shared state is the app list that getAppList
 * caches.
 */
package com.pritavan.MiJobs.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.AppDetails;
import com.pritavan.MiJobs.service.MyNotificationListenerService;

import java.util.ArrayList;
import java.util.List;

public class NoticeUtils {
    /**
     * Built once by getAppList and reused for the life of the process, so apps installed or
     * removed later are not reflected; null means not yet built.
     */
    private static List<AppUtils.AppInfo> appList;

    public static List<AppUtils.AppInfo> getAppList() {
        // Only the first call queries the package list. Later calls return the same list object,
        // so a caller that modifies the result changes the cache for every other caller.
        if (appList == null) {
            appList = new ArrayList<>();
            for (AppUtils.AppInfo appInfo : AppUtils.getAppsInfo()) {
                // Drops system apps, except the package in SHORT_MESSAGING, and drops this app
                // itself. For example, a system dialer is skipped, the system messaging app is
                // kept, and any user-installed app other than this one is added.
                if ((appInfo.isSystem() && !appInfo.getPackageName().equals(SHORT_MESSAGING)) || appInfo.getPackageName().equals(AppUtils.getAppPackageName())) {
                    continue;
                }
                appList.add(appInfo);
            }

        }
        return appList;
    }

    /**
     * 判断用户是否开启了通知访问权限
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The setting holds enabled listeners as flattened component names joined by colons, e.g.
        // "pkg.a/pkg.a.Svc:pkg.b/pkg.b.Listener". A null or empty value means no listener is
        // enabled, so false is returned.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that fail to unflatten give null and are skipped. The match is on
                // package only, so any enabled listener component of this app counts as enabled.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 跳转至通知栏设置界面
     */
    public static boolean gotoNotificationAccessSetting(Context context) {
        try {
            // The action string is tried first. FLAG_ACTIVITY_NEW_TASK lets this start from a
            // non-Activity context such as a service or the application context.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {//普通情况下找不到的时候需要再特殊处理找一次
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback names the settings app's notification-access activity explicitly
                // and asks it, through the extra, to show that fragment.
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(context, "对不起，您的手机暂不支持通知管理", Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 先禁用再启用通知监听服务，使其重新绑定
     */
    public static void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        // Disable must come before enable so the final state is enabled. DONT_KILL_APP keeps this
        // app's process alive across both state changes.
        pm.setComponentEnabledSetting(new ComponentName(context, MyNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, MyNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * These are the package names that getAllNoticeApp recognises. SHORT_MESSAGING is also the one
     * system package that getAppList keeps.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String LINKEDIN_PACKAGE = "com.linkedin.android";
    public static final String SHORT_MESSAGING = "com.android.mms";
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * Returns the bitmap for a drawable that belongs to another package, or null. iconResId must
     * be an ID from pkgName's own resources, which is why it is resolved through a package context
     * rather than the caller's context.
     */
    public static Bitmap getSmallIcon(Context context, String pkgName, int iconResId) {
        Bitmap smallIcon = null;
        try {
            Context otherAppCtx = context.createPackageContext(pkgName, 0);
            Drawable smallIconDrawable = otherAppCtx.getResources().getDrawable(iconResId);
            if (smallIconDrawable != null) {
                // Only a BitmapDrawable has a bitmap. Any other drawable type throws
                // ClassCastException, which the catch turns into a null result, as it does when
                // pkgName is not installed.
                smallIcon = ((BitmapDrawable) smallIconDrawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smallIcon;
    }

    /**
     * Returns one entry per supported package that is installed. Unlike getAppList, it queries
     * afresh on every call and applies no system-app filter, so a listed package counts whenever
     * it is present.
     */
    public static List<AppDetails> getAllNoticeApp(Context context) {
        List<AppUtils.AppInfo> list = AppUtils.getAppsInfo();
        List<String> packageNames = new ArrayList<>();
        for (AppUtils.AppInfo appInfo : list) {
            packageNames.add(appInfo.getPackageName());
            // Logs every installed package name at info level on each call.
            Log.i("NoticeUtils", "getAllNoticeApp: " + appInfo.getPackageName());
        }
        List<AppDetails> details = new ArrayList<>();
        // Entries follow the order of these checks, not install order. Example: if only
        // TWITTER_PACKAGE and WECHAT_PACKAGE are installed, the result is the WECHAT entry
        // followed by the TWITTER entry. Each entry gets a localized label, a bundled icon, and
        // both flags set to false.
        if (packageNames.contains(WECHAT_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.wechat);
            appDetails.packageName = WECHAT_PACKAGE;
            appDetails.imageId = R.mipmap.wx3x;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(QQ_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.qq);
            appDetails.packageName = QQ_PACKAGE;
            appDetails.imageId = R.mipmap.icon_qq;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(FACEBOOK_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.facebook);
            appDetails.packageName = FACEBOOK_PACKAGE;
            appDetails.imageId = R.mipmap.facebook3x;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(MESSENGER_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.messenger);
            appDetails.packageName = MESSENGER_PACKAGE;
            appDetails.imageId = R.mipmap.messenger;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(WHATSAPP_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.whats_app);
            appDetails.packageName = WHATSAPP_PACKAGE;
            appDetails.imageId = R.mipmap.whatsapp;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(INSTAGRAM_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.instagram);
            appDetails.packageName = INSTAGRAM_PACKAGE;
            appDetails.imageId = R.mipmap.instagram;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(LINKEDIN_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.linked_in);
            appDetails.packageName = LINKEDIN_PACKAGE;
            appDetails.imageId = R.mipmap.linkin;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }

        if (packageNames.contains(SHORT_MESSAGING)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.short_messaging);
            appDetails.packageName = SHORT_MESSAGING;
            appDetails.imageId = R.mipmap.icon_sms;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }
        if (packageNames.contains(TWITTER_PACKAGE)) {
            AppDetails appDetails = new AppDetails();
            appDetails.appName = context.getString(R.string.twitter);
            appDetails.packageName = TWITTER_PACKAGE;
            appDetails.imageId = R.mipmap.twitter;
            appDetails.isNotice = false;
            appDetails.isShow = false;
            details.add(appDetails);
        }

        // Empty when none of the nine packages is installed.
        return details;
    }
}
