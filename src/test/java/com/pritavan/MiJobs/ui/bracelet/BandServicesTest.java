/*
 * Runs the bracelet screen against a connected test band and checks what the phone passes on to
 * it: notices from apps the user chose, a ringing caller's name and number, pictures taken with
 * the band's shutter, and a firmware file handed to the DFU service. setUp connects before
 * building BraceletActivity, so each test starts from a screen that already sees the band. The
 * helpers put packages into the shadow package manager and deliver notifications straight to the
 * listener service. Tests then act through views and read what the band recorded or which intents
 * were started.
 */
package com.pritavan.MiJobs.ui.bracelet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.Host;

import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.service.DfuService;
import com.pritavan.MiJobs.service.MyNotificationListenerService;
import com.pritavan.MiJobs.ui.bracelet.appNotice.NoticeReminderActivity;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.NoticeUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12, J13, J16, J17: what the phone and the backend bring to the band, from the bracelet screen. */
@RunWith(RobolectricTestRunner.class)
public class BandServicesTest extends BandTestBase {
    private BraceletActivity bracelet;

    {
        // the DFU address checked below is this one's, plus one
        did = "C47F510A112B";
    }

    @Before
    public void setUp() {
        Host.setUp();
        Host.grantPermissions();
        // Connecting before the activity is built means the screen is created with the band
        // already connected, and the idle gives its first exchanges time to finish.
        connect();
        bracelet = Robolectric.buildActivity(BraceletActivity.class).setup().get();
        idle(500);
    }

    private static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The flags decide how the app list treats the package: FLAG_SYSTEM marks a system app,
        // and the test below expects one such app listed and another left out.
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void post(String pkg, String title, String text) {
        Notification n = new Notification();
        // as apps post them: styled text
        n.extras.putCharSequence(Notification.EXTRA_TITLE, new SpannableString(title));
        n.extras.putCharSequence(Notification.EXTRA_TEXT, new SpannableString(text));
        // Each post uses a fresh listener instance, so the app choices and the switch it obeys
        // must come from outside the instance.
        Robolectric.buildService(MyNotificationListenerService.class).create().get().onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0));
        idle(500);
    }

    @Test
    public void noticesOfChosenAppsReachTheBandWhileTheSwitchIsOn() throws Exception {
        install("com.tencent.mm", "WeChat", 0);
        install(NoticeUtils.SHORT_MESSAGING, "Messaging", ApplicationInfo.FLAG_SYSTEM);
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        Field cached = NoticeUtils.class.getDeclaredField("appList");
        cached.setAccessible(true);
        // Clears NoticeUtils' static cached app list so it is rebuilt from the packages just
        // installed, instead of showing a list cached by an earlier test.
        cached.set(null, null);

        Activity notices = open(bracelet, R.id.notice_hint_lin).get();
        notices.findViewById(R.id.start_switch).performClick();
        Activity apps = open(notices, R.id.add).get();
        RecyclerView list = apps.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = text((TextView) list.getChildAt(i).findViewById(R.id.name));
            names.add(name);
            if (name.equals("WeChat")) {
                // Only the chat app's row is ticked. Messaging is listed but not chosen, which the
                // single-item list on the reopened screen confirms.
                list.getChildAt(i).findViewById(R.id.sure_view).performClick();
            }
        }
        // The names are sorted because the list's order is not what is checked.
        Collections.sort(names);
        assertEquals(Arrays.asList("Messaging", "WeChat"), names);
        // Reopening the reminder screen shows that the switch and the one chosen app were kept.
        notices = Host.open(new Intent(bracelet, NoticeReminderActivity.class)).get();
        assertTrue(((SwitchButton) notices.findViewById(R.id.start_switch)).isChecked());
        assertEquals(1, ((RecyclerView) notices.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // the system binds the listener the manifest declares, once the user allowed it
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(bracelet.getPackageName());
        ResolveInfo service = bracelet.getPackageManager().queryIntentServices(bind, 0).get(0);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", service.serviceInfo.permission);
        Host.grantNotificationAccess();
        Host.launch();
        // With access granted, launching no longer sends the user to the notification access
        // settings.
        assertNotEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", Host.nextStarted().getAction());

        String text = "Meet at the north gate at six, bring both tickets";
        post("com.tencent.mm", "Alice", text);
        // This notice comes from a package that was not chosen, so it is dropped.
        post("com.whatsapp", "Carol", "not chosen");
        notices.findViewById(R.id.start_switch).performClick();
        // This notice comes from the same app, but with the switch now off it is dropped, so
        // exactly one notice arrives.
        post("com.tencent.mm", "Alice", "switch off");
        assertEquals(1, band.notices.size());
        // The recorded notice carries the title and text as plain strings, though they were posted
        // as SpannableString, with an empty third field.
        assertArrayEquals(new String[]{"3", "Alice", "", text}, band.notices.get(0));
    }

    @Test
    public void aRingingCallSendsTheContactsNameAndNumber() {
        Host.contacts.add(new String[]{"Bob Lee", "138 0013 8000"});
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The contact is stored with spaces and the ringing number comes with dashes. The band
        // gets the digits alone, 13800138000, with the contact's name, so the two are matched once
        // separators are dropped.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "138-0013-8000");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(1000);
        assertArrayEquals(new String[]{"13800138000", "Bob Lee"}, band.calls.get(0));
        // a service line's short number
        Host.contacts.add(new String[]{"Operator", "10086"});
        // This ring only changes the shadow's call state, with no broadcast, and still reaches the
        // band as the second call with the short number unchanged.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle(1000);
        assertArrayEquals(new String[]{"10086", "Operator"}, band.calls.get(1));
    }

    @Test
    public void theBandsShutterTakesThePictureAndTheSystemCameraSaysWhereItWent() {
        bracelet.findViewById(R.id.take_photo_lin).performClick();
        // The dialog's second choice opens the app's own camera screen and puts the band in camera
        // mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        Intent request = Host.nextStarted();
        assertTrue(band.cameraMode);
        Activity camera = Host.open(request).get();
        // The band's shutter makes the camera screen save a picture and finish with its path under
        // IMG_PATH.
        band.pressShutter();
        idle(500);
        Intent picture = shadowOf(camera).getResultIntent();
        assertTrue(camera.isFinishing() && new File(picture.getStringExtra("IMG_PATH")).exists());
        // The camera's result code and intent are handed to the bracelet here. That takes the band
        // out of camera mode and opens a screen showing the path.
        shadowOf(bracelet).receiveResult(request, shadowOf(camera).getResultCode(), picture);
        idle(500);
        assertFalse(band.cameraMode);
        assertTrue(text(next().get(), R.id.picture_info).endsWith(picture.getStringExtra("IMG_PATH")));

        // With the camera feature present, the first choice starts the system capture intent
        // instead.
        shadowOf(bracelet.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        bracelet.findViewById(R.id.take_photo_lin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        request = Host.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The result arrives with no data. The toast's text after the first colon is the saved
        // file's path, which must exist.
        shadowOf(bracelet).receiveResult(request, Activity.RESULT_OK, null);
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(new File(saved.substring(saved.indexOf(':') + 1)).exists());
    }

    @Test
    public void aNewerFirmwareIsDownloadedAndHandedToTheDfuServiceForTheDfuAddress() throws Exception {
        ApiUtils.init(bracelet);
        bracelet.findViewById(R.id.firmware_version_lin).performClick();
        // The offer dialog appears only after the backend has answered the version check.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version: 3", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The band switches to DFU mode once the download has finished, with the progress shown at
        // 100%.
        waitFor(() -> band.dfuMode);
        assertEquals("100%", text((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress)));
        idle(1500);
        Intent dfu = shadowOf(bracelet).getNextStartedService();
        // This is the device id C47F510A112B with its last byte 0x2B raised to 0x2C, written as
        // colon-separated pairs.
        assertEquals("C4:7F:51:0A:11:2C", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertTrue(new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).length() > 0);
        // here the service ends at reading the zip (the DFU library names its entries from the working
        // directory, "/" on Android); on a phone it goes on to the DFU address. Its error shows.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog closes and the failure shows as the update_failed text.
        assertEquals(bracelet.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
    }
}
