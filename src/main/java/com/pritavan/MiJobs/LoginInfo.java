package com.pritavan.MiJobs;

/**
 * The signed-in user; StorgeUtils keeps it as JSON between runs.
 */
public class LoginInfo {
    private static LoginInfo instance;

    public String account;
    public String password;
    public String platform;
    public String openid;
    public String userID;
    public String token;
    public String bandID;

    public static LoginInfo getInstance() {
        if (instance == null) {
            instance = new LoginInfo();
        }
        return instance;
    }
}
