/*
 * Drives the app's start-up journeys under Robolectric: the launch screen's notification-access
 * and permission round trip, the first-boot guide pager, the home tabs with the log file written
 * on stop, and a check that each of the app's declared activities inflates some content. The
 * launch helper always runs its steps in the same order: start the app, take the settings intent,
 * grant access, answer the permissions, and only then deliver the settings result to the launch
 * activity.
 */
package com.pritavan.MiJobs.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pritavan.MiJobs.BackendTestBase;
import com.pritavan.MiJobs.BleSDK.util.Constant;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.ui.home.me.MeFragment;
import com.pritavan.MiJobs.ui.home.sport.SportFragment;
import com.pritavan.MiJobs.ui.home.travel.ShareData;
import com.pritavan.MiJobs.ui.widget.FragmentPager;
import com.pritavan.MiJobs.utils.LogUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import host.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * J1-J3: the launch from the launcher icon, the guide and home's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {

    /**
     * Runs before every test, so the Host set-up is redone for each test rather than carried over
     * from an earlier one.
     */
    @Before
    public void newPhone() {
        Host.setUp();
    }

    /** The user opens the app, turns on notification access and answers the permissions. */
    private ActivityController<Activity> launch(boolean allow) {
        ActivityController<Activity> launch = Host.launch();
        // The first screen the launch starts must be the system notification-listener settings, so
        // any other first intent fails the test here.
        Intent settings = Host.nextStarted();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        // Access and the permission answer are in place before the settings result is delivered
        // below, so anything the launch screen does on that result already finds them.
        Host.grantNotificationAccess();
        if (allow) {
            Host.grantPermissions();
        } else {
            Host.denyPermissions();
        }
        // Hands the same settings intent back as a RESULT_OK result, as if the user had returned
        // from settings; the returned controller lets the tests check whether the launch activity
        // finishes.
        shadowOf(launch.get()).receiveResult(settings, Activity.RESULT_OK, null);
        return launch;
    }

    @Test
    public void firstBootOpensTheGuideALaterBootHome() {
        ActivityController<Activity> launch = launch(true);
        // On a launch with permissions granted, the next started screen is the guide and the
        // launch activity finishes.
        assertEquals(GuideActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(launch.get().isFinishing());

        // notification access is on now: the next launch asks only for the permissions
        Host.launch();
        // Host.setUp is not called again, so this second launch keeps the first one's state, and
        // its next started screen is Home rather than the guide.
        assertEquals(HomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionClosesTheLaunchScreen() throws InterruptedException {
        ActivityController<Activity> launch = launch(false);
        // AndPermission asks on its own screen; the user refuses there too
        ActivityController<Activity> bridge = Host.open(Host.nextStarted());
        // Reads back what the bridge screen requested, so the reply below can carry the same
        // request code and permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge.get()).getLastRequestedPermission();
        bridge.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor(() -> launch.get().isFinishing());
        // the system's permission screen is all that was started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Host.nextStarted().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first-boot flag is still set after the refusal.
        assertTrue(StorgeUtils.getInstance().isFirstBoot());
    }

    @Test
    public void theGuideShowsThreePagesWithDotsAndOpensHome() {
        // Repeats the whole check once for each exit button, on a fresh guide each time, because
        // the first click finishes the guide.
        for (int id : new int[]{R.id.jump, R.id.quick_enter}) {
            ActivityController<GuideActivity> guide = Host.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
            ViewPager pager = guide.get().findViewById(R.id.guide);
            ViewGroup dots = guide.get().findViewById(R.id.point_group);
            assertEquals(3, pager.getAdapter().getCount());
            // For each of the three pages, the dot whose index equals the page is selected and
            // every other dot is not; this assumes the dots are in page order.
            for (int page = 0; page < 3; page++) {
                pager.setCurrentItem(page);
                for (int dot = 0; dot < dots.getChildCount(); dot++) {
                    assertEquals(dot == page, dots.getChildAt(dot).isSelected());
                }
            }
            // Either button must start Home and finish the guide.
            guide.get().findViewById(id).performClick();
            assertEquals(HomeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
            assertTrue(guide.get().isFinishing());
        }
    }

    @Test
    public void tabsSwitchThePagerAndLogsAreWrittenWhenHomeStops() {
        ActivityController<HomeActivity> home = Host.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        FragmentPager pager = home.get().findViewById(R.id.fragment_pager);
        // Tabs and expected fragments pair up by index, and tabs[i] must select page (i + 1) % 3:
        // tab_travel gives page 1 (SportFragment), tab_me gives page 2 (MeFragment), and tab_board
        // wraps to page 0 (BoardFragment).
        int[] tabs = {R.id.tab_travel, R.id.tab_me, R.id.tab_board};
        Class<?>[] pages = {SportFragment.class, MeFragment.class, com.pritavan.MiJobs.ui.home.BoardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            View tab = home.get().findViewById(tabs[i]);
            tab.performClick();
            idle(0);
            assertTrue(tab.isSelected());
            assertEquals((i + 1) % 3, pager.getCurrentItem());
            // Indexes getFragments() by the pager's current item, which assumes the fragment
            // manager lists the pages in pager order.
            assertEquals(pages[i].getName(), home.get().getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getClass().getName());
        }
        // After the last click on tab_board, tab_me is no longer selected, so selecting a later
        // tab clears an earlier one.
        assertFalse(home.get().findViewById(R.id.tab_me).isSelected());

        LogUtils.d("a line for the log");
        home.pause().stop();
        // Takes the first file in Constant.LOG_PATH after pause and stop. If the folder is missing
        // or empty, this line throws instead of reaching the assertions.
        File log = new File(Constant.LOG_PATH).listFiles()[0];
        assertTrue(log.getName().startsWith("log_"));
        assertTrue(log.length() > 0);
    }

    @Test
    public void everyScreenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Walks every activity the package declares, skipping those whose class names do not start
        // with com.pritavan.
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!screen.name.startsWith("com.pritavan")) {
                continue;
            }
            Intent intent = new Intent().setClassName(app, screen.name);
            // the statistics screens hand their figures to the share screen
            intent.putExtra("KEY_SHARE_DATA", new ShareData());
            Activity opened = Host.open(intent).get();
            idle(0);
            // The activity name is the assertion message, so a failure names the screen whose
            // content view stayed empty.
            assertTrue(screen.name, ((ViewGroup) opened.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
