/*
 * Drives the Me tab end to end under Robolectric, with MeTestBase's signed-in user and test
 * backend. Each test seeds points, a stored profile and a Band test device, then opens home's Me
 * tab and checks what it shows and which screen each link starts. The personal-info test edits the
 * profile through a camera result and picker dialogs. It then checks the same data at the band, at
 * the backend, in local storage and back on Me. Other tests cover the about screen, the release of
 * Me's connection listeners when home closes, and a cancelled camera.
 */
package com.pritavan.MiJobs.ui.home.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import band.Band;

import host.Host;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.entity.UserInfo;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.bracelet.BraceletActivity;
import com.pritavan.MiJobs.ui.home.me.about.AboutActivity;
import com.pritavan.MiJobs.ui.home.me.feedback.FeedbackActivity;
import com.pritavan.MiJobs.ui.home.me.personal.PersonalActivity;
import com.pritavan.MiJobs.ui.home.me.points.MyPointsActivity;
import com.pritavan.MiJobs.ui.home.me.points.SignInPointsActivity;
import com.pritavan.MiJobs.ui.start.AddDeviceActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.wheel.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J30, J31, J33: Me tab, personal info and about (J32: feedback/FeedbackTest). */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends MeTestBase {
    /**
     * Band address with colons; the app's LoginInfo.bandID holds it with the colons removed,
     * "C47F510A334D".
     */
    private static final String MAC = "C4:7F:51:0A:33:4D";

    /**
     * Runs both before and after each test, so the cache starts empty and no cached root is left
     * for the next test in the process.
     */
    @Before
    @After
    public void forgetFileRoots() {
        // FileProvider keeps its roots for the process; each test has its own app folders
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Builds a blank width-by-height JPEG at quality 90 and returns it Base64-encoded, the form
     * setHeadPhoto takes. Decoding it back gives the raw bytes a camera would write. Only the
     * dimensions matter to the assertions, which read them back from the shown bitmap.
     */
    private static String jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Reads the bitmap behind an ImageView on home; throws ClassCastException if the view's
     * drawable is not a BitmapDrawable.
     */
    private Bitmap photo(int id) {
        return ((BitmapDrawable) ((ImageView) home.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void meTabShowsProfileBandAndPointsAndOpensEachLink() throws Exception {
        // Point records worth 10 and 30, so Me's total should read "40" once the backend answers.
        backend.pastPoint(ApiUtils.token, 2, "10", "0");
        backend.pastPoint(ApiUtils.token, 1, "30", "1");
        UserInfo.getInstance().name = "Dana";
        StorgeUtils.getInstance().saveUserInfo();
        StorgeUtils.getInstance().setHeadPhoto(jpeg(40, 30));
        // Installing the band and storing its id is what makes Me show the bracelet row and
        // connect to it.
        new Band(MAC).install();
        LoginInfo.getInstance().bandID = MAC.replace(":", "");

        openMe();
        assertEquals("Dana", text(home, R.id.user_name));
        assertEquals(40, photo(R.id.profile_photo).getWidth());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bracelet_lin).getVisibility());
        // The total arrives asynchronously from the backend, so this polls rather than asserting
        // at once.
        waitFor(() -> "40".equals(text(home, R.id.total_point)));
        waitFor(BleManager.getInstance()::isDeviceConnected);
        assertEquals(home.getString(R.string.device_connected), text(home, R.id.state));
        // The state text must also follow a later disconnect, not only the first connect.
        BleManager.getInstance().disconnect();
        waitFor(() -> home.getString(R.string.device_disconnected).equals(text(home, R.id.state)));

        // Each link is tapped in turn; openFromMe clears earlier started intents, so only the
        // intent from this tap is checked.
        openFromMe(R.id.profile_photo, PersonalActivity.class);
        openFromMe(R.id.integral_value, MyPointsActivity.class);
        openFromMe(R.id.daily_check_in, SignInPointsActivity.class);
        openFromMe(R.id.bracelet_lin, BraceletActivity.class);
        openFromMe(R.id.add, AddDeviceActivity.class);
        openFromMe(R.id.travel_target_lin, TravelTargetActivity.class);
        openFromMe(R.id.complaint_suggestion_lin, FeedbackActivity.class);
        openFromMe(R.id.about_lin, AboutActivity.class);
    }

    /** Turns the wheels of the picker a row opens and closes it (closing keeps the choice). */
    private static void pick(Activity a, int row, int... positions) {
        // Taps the row, then works on the newest dialog, which must be the options picker that row
        // opened.
        tap(a, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        OptionsPickerView<?> picker = dialog.findViewById(R.id.options_picker);
        // There are three wheels, so more than three positions would overrun this array; fewer
        // leave the remaining wheels untouched.
        WheelView<?>[] wheels = {picker.getOptionsWv1(), picker.getOptionsWv2(), picker.getOptionsWv3()};
        for (int i = 0; i < positions.length; i++) wheels[i].setSelectedItemPosition(positions[i]);
        dialog.cancel();
        // Runs the main looper's pending tasks so the dismissal has updated the row's text before
        // the caller reads it.
        idle(0);
    }

    @Test
    public void personalInfoIsKeptSentToBackendAndBandAndShownOnReturn() throws Exception {
        Band band = new Band(MAC).install();
        LoginInfo.getInstance().bandID = MAC.replace(":", "");
        openMe();
        waitFor(BleManager.getInstance()::isDeviceConnected);
        PersonalActivity p = openFromMe(R.id.profile_photo, PersonalActivity.class);
        // Kept so the personal screen's result can be handed to home by hand at the end, after
        // home has been stopped.
        Intent personal = shadowOf(home).getNextStartedActivityForResult().intent;
        // Puts home in the background, as it is behind the personal screen, so the later restart
        // and resume follow the real return path.
        homeScreen.pause().stop();

        // Opens the photo-source dialog; its first option starts the camera with an output URI.
        tap(p, R.id.head_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        Intent camera = shadowOf(p).getNextStartedActivity();
        byte[] jpeg = Base64.decode(jpeg(60, 45), Base64.DEFAULT);
        // the camera app writes into the file the app shares (its external files, "files" in file_paths)
        Uri shared = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Dropping the URI path's first seven characters, the shared root's segment, leaves the
        // file's place under the external files folder. The new JPEG is written there before
        // success is reported.
        Files.write(new File(p.getExternalFilesDir(null), shared.getPath().substring(7)).toPath(), jpeg);
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        type(p, R.id.name_input, "Eve");
        pick(p, R.id.gender, 1);
        // Wheel positions are zero-based: year 95, month 4 and day 9 show as "1995-5-10", as
        // asserted next.
        pick(p, R.id.birth, 95, 4, 9);
        pick(p, R.id.height, 115);
        pick(p, R.id.weight, 35);
        assertEquals("1995-5-10", text(p, R.id.birth));
        tap(p, R.id.save);
        waitFor(p::isFinishing);

        // Band writes are queued and sent one after another, so the clock runs two seconds ahead
        // before the band's stored user bytes are read.
        idle(2000); // the band's write queue
        assertArrayEquals(new byte[]{(byte) 165, 0x26, 2, 1, (byte) 0xcb, 7, 5, 10}, band.user);
        // Signing in again returns the profile the backend now keeps; the height wheel's position
        // 115 comes back as "165".
        JSONObject info = new JSONObject(oauth()).getJSONObject("data");
        assertEquals("Eve 1 1995 5 165 550", info.getString("nickname") + " " + info.getString("gender") + " "
                + info.getString("birthYear") + " " + info.getString("birthMonth") + " " + info.getString("height")
                + " " + info.getString("weight"));
        // The avatar URL must serve exactly the bytes the camera wrote, so the upload is checked
        // byte for byte.
        try (InputStream in = new URL(info.getString("avatar")).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        // Clears the in-memory profile and reloads it from storage, so these checks prove the
        // values were saved and not just held in memory.
        UserInfo.getInstance().name = "";
        UserInfo.getInstance().avatar = null;
        StorgeUtils.getInstance().getUserInfo();
        assertEquals("Eve", UserInfo.getInstance().name);
        assertEquals(info.getString("avatar"), UserInfo.getInstance().avatar);
        assertEquals(1995, UserInfo.getInstance().year);

        // Hands home the result the personal screen finished with, then brings home back, so Me
        // must refresh its name and its now 60-pixel-wide photo.
        shadowOf(home).receiveResult(personal, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        homeScreen.restart().resume();
        assertEquals("Eve", text(home, R.id.user_name));
        assertEquals(60, photo(R.id.profile_photo).getWidth());
    }

    /** Me's connection listeners the band manager holds. */
    private static long meListeners() {
        // Matches by class-name prefix, so MeFragment's nested and anonymous listener classes are
        // counted too.
        return ReflectionHelpers.<List<?>>getField(BleManager.getInstance(), "connectionListenerList").stream()
                .filter(l -> l.getClass().getName().startsWith(MeFragment.class.getName())).count();
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        // Listeners already held are counted first, so the final check compares against this
        // baseline rather than zero.
        long held = meListeners();
        openMe();
        AboutActivity about = openFromMe(R.id.about_lin, AboutActivity.class);
        assertEquals("V 1.0", text(about, R.id.version));
        tap(about, R.id.btnBack);
        assertTrue(about.isFinishing());
        // home closed: its Me tab is let go
        close(homeScreen);
        assertEquals(held, meListeners());
    }

    @Test
    public void aCancelledCameraLeavesTheAvatarAsItWas() throws Exception {
        // Opens the personal screen directly, without home, for a user with no avatar yet.
        PersonalActivity p = Host.<PersonalActivity>open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)).get();
        tap(p, R.id.head_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        // A cancelled camera must not set an avatar, so the saved profile's avatar stays an empty
        // string.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        tap(p, R.id.save);
        waitFor(p::isFinishing);
        assertEquals("", new JSONObject(oauth()).getJSONObject("data").getString("avatar"));
    }
}
