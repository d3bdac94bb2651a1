/*
 * Opens the bracelet screen and its settings screens with a connected test band and checks both
 * directions. Values the band reports are shown, and changes made with switches, wheels and
 * dialogs land in the band's settings bytes, its alarm slots or local storage. Screens are opened
 * from the home activity through the base class's open helper. Several screens send their settings
 * when they close, so tests call close before reading the band. Pausing and resuming a screen
 * makes it reload what it shows.
 */
package com.pritavan.MiJobs.ui.bracelet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.Host;

import com.pritavan.MiJobs.BandTestBase;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.wheel.WheelView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11, J14, J15, J18-J20: the bracelet screen and its settings, with the band stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest extends BandTestBase {

    /** From the board's bracelet button, the band bound and connected. */
    private BraceletActivity bracelet() throws Exception {
        // withBand gives the home activity with the band bound and connected, and the bracelet
        // button on it opens this screen.
        ActivityController<BraceletActivity> screen = open(withBand(), R.id.bracelet_btn);
        return screen.get();
    }

    private static boolean checked(Activity a, int id) {
        return ((SwitchButton) a.findViewById(id)).isChecked();
    }

    /**
     * The value picked depends on the wheel's items: on the alarm wheels position 6 is hour 6,
     * while on the reminder's interval picker position 30 is 45 minutes.
     */
    private static void pick(Activity a, int wheel, int position) {
        ((WheelView<?>) a.findViewById(wheel)).setSelectedItemPosition(position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text((TextView) row(list, position).findViewById(id));
    }

    /** J11: battery and version from the band; the switch and find reach it; unbind everywhere. */
    @Test
    public void braceletShowsTheBandReachesItAndUnbinds() throws Exception {
        band.battery = 64;
        BraceletActivity a = bracelet();
        assertEquals("64 V 2", text(a, R.id.percent_num) + " " + text(a, R.id.tv_version));
        assertTrue(checked(a, R.id.shine_switch));
        tap(a, R.id.shine_switch);
        // One tap from the checked state leaves 0x55 in byte 19 of the band's settings.
        assertEquals(0x55, band.settings[19] & 0xff);
        tap(a, R.id.find_bracelet_lin);
        assertTrue(band.finding);

        BleManager.getInstance().findBand(true);
        a.findViewById(R.id.btn_unbind).performClick();
        Thread.sleep(1500);
        waitFor(a::isFinishing);
        assertFalse(band.bound);
        // Reloading the login info from storage shows that the band id was cleared there as well.
        StorgeUtils.getInstance().getLoginInfo();
        assertEquals("", LoginInfo.getInstance().bandID);
        // The backend no longer holds this device for the account.
        assertEquals("Device is not bound to this account", call(l -> ApiUtils.unbind(did, l)));
    }

    /** J14: a switch, an added alarm and an edited one reach the band and show on return. */
    @Test
    public void alarmsComeFromTheBandAndChangesGoBack() throws Exception {
        // Slot 0 holds hour 7, minute 0, mode 0, days 0x3e and enable 1, the same five-value
        // layout Alarm.fromCmd reads.
        band.alarms[0] = new byte[]{7, 0, 0, 0x3e, 1};
        ActivityController<?> alarms = open(bracelet(), R.id.alarm_lin);
        RecyclerView list = alarms.get().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("07:00", rowText(list, 0, R.id.time));
        // Switching the alarm off clears its enable byte, index 4, on the band.
        row(list, 0).findViewById(R.id.switch_btn).performClick();
        idle(500);
        assertEquals(0, band.alarms[0][4]);

        ActivityController<?> add = open(alarms.get(), R.id.add);
        // The list is paused while the add screen is on top and resumed after it closes, which
        // makes it reload from the band.
        alarms.pause();
        pick(add.get(), R.id.hour, 6);
        pick(add.get(), R.id.minute, 45);
        tap(add.get(), R.id.sat_btn);
        tap(add.get(), R.id.sure);
        close(add);
        alarms.resume();
        idle(1000);
        // The Saturday button alone gives the days byte 0x40. The new alarm takes slot 1 because
        // slot 0 is used, and it is stored with enable 0.
        assertArrayEquals(new byte[]{6, 45, 0, 0x40, 0}, band.alarms[1]);
        assertEquals("06:45", rowText(list, 1, R.id.time));

        row(list, 0).performClick();
        ActivityController<?> edit = next();
        alarms.pause();
        pick(edit.get(), R.id.hour, 8);
        tap(edit.get(), R.id.sure);
        close(edit);
        alarms.resume();
        idle(1000);
        // Only the hour changes, and the alarm stays in slot 0.
        assertEquals(8, band.alarms[0][0]);
        assertEquals("08:00", rowText(list, 0, R.id.time));
    }

    /** J15: the band's reminder shows; changed times, days and interval go back when it closes. */
    @Test
    public void sedentaryReminderShowsTheBandAndSendsChanges() throws Exception {
        ActivityController<BraceletActivity> bracelet = open(withBand(), R.id.bracelet_btn);
        // This snapshot proves that the early close below sends nothing.
        byte[] before = band.settings.clone();
        // back on the bracelet screen, its queries still going out, the user opens the reminder and
        // leaves before the band answered it: the band's reminder stays
        bracelet.pause().resume();
        close(Host.open(new Intent(bracelet.get(), SedentaryReminderActivity.class)));
        assertArrayEquals(before, band.settings);
        ActivityController<?> sit = open(bracelet.get(), R.id.sedentary_reminder_lin);
        Activity a = sit.get();
        // This is the band's current reminder: 9:00 to 18:00, every 60 minutes, Monday to Friday.
        assertEquals("09:00 18:00 60分钟 周一 周二 周三 周四 周五", text(a, R.id.start_time_text) + " "
                + text(a, R.id.end_time_text) + " " + text(a, R.id.notice_time_text) + " " + text(a, R.id.week));
        tap(a, R.id.start_time_lin);
        pick(a, R.id.hour, 10);
        pick(a, R.id.minute, 30);
        tap(a, R.id.large_rel);
        tap(a, R.id.notice_time_lin);
        pick(a, R.id.hour, 30);
        tap(a, R.id.large_rel);
        tap(a, R.id.sat_btn);
        assertEquals("10:30 45分钟", text(a, R.id.start_time_text) + " " + text(a, R.id.notice_time_text));
        close(sit);
        // Bytes 7 to 13 hold the days, start 10:30, end 18:00, a zero byte and the interval 45.
        // 0x7e includes the 0x40 that the Saturday button gave an alarm above.
        assertArrayEquals(new byte[]{0x7e, 10, 30, 18, 0, 0, 45}, Arrays.copyOfRange(band.settings, 7, 14));
    }

    /** J18: auto and interval reach the band when the screen closes; the limit stays here. */
    @Test
    public void heartRateDetectionGoesToTheBandAndKeepsTheLimit() throws Exception {
        ActivityController<?> heart = open(bracelet(), R.id.heart_rate_plan_lin);
        Activity a = heart.get();
        assertTrue(checked(a, R.id.automatic));
        assertEquals("10 min", text(a, R.id.rate_num));
        tap(a, R.id.automatic);
        tap(a, R.id.detection_frequency_lin);
        // Position 3 on the interval picker is sent as 30.
        pick(a, R.id.rate_picker, 3);
        tap(a, R.id.large_rel);
        tap(a, R.id.limit_lin);
        // On the limit picker, position 150 is kept as 170.
        pick(a, R.id.rate_picker, 150);
        tap(a, R.id.large_rel);
        close(heart);
        // Bytes 17 and 18 change after automatic detection is switched off and the interval is
        // changed. The limit is not among them and is checked in local storage instead.
        assertArrayEquals(new byte[]{0x55, 30}, Arrays.copyOfRange(band.settings, 17, 19));
        assertEquals(170, StorgeUtils.getInstance().getHeartRateLimit());
    }

    private static void pickPressure(Activity a, int id, int value) {
        tap(a, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((OptionsPickerView<?>) picker.findViewById(R.id.options_picker)).getOptionsWv1().setSelectedItemPosition(value);
        // Cancelling, not confirming, closes the picker, and the pick is still kept, as the
        // reopened screen shows.
        picker.cancel();
        idle(100);
    }

    /** J19: the pressure picks are kept and shown again; auto and interval come from the band. */
    @Test
    public void bloodPressureDetectionKeepsThePicksAndShowsTheBand() throws Exception {
        BraceletActivity bracelet = bracelet();
        ActivityController<?> pressure = open(bracelet, R.id.blood_pressure_plan_lin);
        Activity a = pressure.get();
        assertTrue(checked(a, R.id.automatic));
        assertEquals("30 min", text(a, R.id.rate_num));
        pickPressure(a, R.id.systolic_lin, 135);
        pickPressure(a, R.id.diastolic_lin, 85);
        close(pressure);
        // A new instance of the screen reads back the stored picks.
        a = open(bracelet, R.id.blood_pressure_plan_lin).get();
        assertEquals("135/85", text(a, R.id.systolic_num) + "/" + text(a, R.id.diastolic_num));
    }

    /** J20: the add dialog takes the number from the band; empty fields are refused; cards are kept. */
    @Test
    public void cardsTakeTheBandsNumberAndAreKept() throws Exception {
        BraceletActivity bracelet = bracelet();
        ActivityController<?> cards = open(bracelet, R.id.bracelet_card_lin);
        tap(cards.get(), R.id.add);
        // Recreating the screen checks that the add dialog and the band's card number survive a
        // configuration change.
        cards.recreate(); // the phone turns: the dialog comes back
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.card_number), name = dialog.findViewById(R.id.card_name);
        assertEquals(band.nfcCard, number.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // An empty name is refused first, with the name hint shown as a toast.
        assertEquals(cards.get().getString(R.string.bracelet_card_name_hint), ShadowToast.getTextOfLatestToast());
        name.setText("Metro");
        // A number made of only a space is refused too.
        number.setText(" ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cards.get().getString(R.string.bracelet_card_number_hint), ShadowToast.getTextOfLatestToast());
        number.setText(band.nfcCard);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle(500);
        // Pausing and resuming before closing lets the list reload the saved card.
        cards.pause().resume();
        close(cards);

        RecyclerView list = open(bracelet, R.id.bracelet_card_lin).get().findViewById(R.id.recycler_view);
        // The row shows the card's name and four characters of its number, here 21D4.
        assertEquals("Metro 21D4", rowText(list, 0, R.id.address) + " " + rowText(list, 0, R.id.num_four));
    }
}
