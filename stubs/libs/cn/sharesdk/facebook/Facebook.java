/*
 * Stand-in for Mob ShareSDK's Facebook platform (cn.sharesdk.facebook.Facebook): only its name,
 * which ShareSDK.getPlatform takes.
 * (ShareSDK is a sign-in and sharing service: it works through the vendor's servers and the
 * platforms' apps.)
 */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
