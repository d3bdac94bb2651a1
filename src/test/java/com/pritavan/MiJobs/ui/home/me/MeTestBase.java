package com.pritavan.MiJobs.ui.home.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pritavan.MiJobs.BackendTestBase;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import host.Host;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Me tab's screens: a signed-in user on home's Me tab, each screen opened from its link there. */
public abstract class MeTestBase extends BackendTestBase {
    protected String openid;
    protected ActivityController<HomeActivity> homeScreen;
    protected HomeActivity home;

    @Before
    public void signIn() throws Exception {
        UserInfo.getInstance().name = "";
        LoginInfo.getInstance().bandID = "";
        ApiUtils.init(RuntimeEnvironment.getApplication());
        openid = UUID.randomUUID().toString();
        ApiUtils.visitSuccess(oauth());
        LoginInfo.getInstance().token = ApiUtils.token;
        StorgeUtils.getInstance().saveLoginInfo();
    }

    @After
    public void forgetBand() {
        LoginInfo.getInstance().bandID = "";
    }

    /** Signs in again as SignInActivity does: the reply carries the profile the backend keeps. */
    protected String oauth() {
        return call(l -> ApiUtils.OAuth(ApiUtils.WECHAT, openid, l));
    }

    protected HomeActivity openMe() {
        homeScreen = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home = homeScreen.get();
        tap(home, R.id.tab_me);
        return home;
    }

    /** Taps a link on Me and opens the screen it starts. */
    protected <T extends Activity> T openFromMe(int link, Class<T> screen) {
        shadowOf(home).clearNextStartedActivities();
        tap(home, link);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Host.<T>open(intent).get();
    }
}
