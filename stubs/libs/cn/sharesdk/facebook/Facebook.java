// Stand-in for Mob ShareSDK's Facebook platform (cn.sharesdk.facebook.Facebook): only its name,
// which ShareSDK.getPlatform takes.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
