/*
 * Stand-in for Mob ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat): only its name,
 * which ShareSDK.getPlatform takes.
 * (ShareSDK is a sign-in and sharing service: it works through the vendor's servers and the
 * platforms' apps.)
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
