/*
 * Stand-in for the band (the "Mi-Band" fitness band), which cannot be had here. It plays the
 * device on Robolectric's Bluetooth shadows: it advertises as Mi-Band at its MAC, takes the app's
 * GATT connection, sees every command the app writes, in order, and answers from its own state;
 * it records what it is told and can be walked and have its buttons pressed.
 *
 * Use: new Band(mac).install() on the Robolectric host (enables the adapter; BleScanTool finds
 * the band, BleManager.connect(mac) reaches it); walk(steps), storeDay(daysAgo, steps),
 * pressBind(), pressShutter(); the public fields are its state and what it was told.
 *
 * The protocol (BleManager speaks the same). A packet is at most 20 bytes: group, code,
 * arguments; numbers of two or four bytes are little-endian. Group 08 goes through the health
 * write/notify pair, the rest through the normal pair (BaseCmdUtil); the band answers on the
 * notify characteristic of the pair the command came through (button presses on the normal one),
 * once the app switched it on through its 0x2902 descriptor. On/off bytes: AA / 55 (88 / 55 for
 * heart-rate auto), as the settings reply carries them.
 *
 *  app -> band                              band -> app
 *  02 01 band info                          02 01 hardware(2) software(2) vendor battery serial(2)
 *  02 05 settings                           02 05 stepTarget(4) sportType longSitDays
 *                                                 startH startM endH endM intervalH intervalM
 *                                                 bpAuto bpInterval antiLost hrAuto hrInterval
 *                                                 lighten
 *  02 06, 07, 08, 09 alarm pages            the same code, then alarms 1-3, 4-6, 7-9, 10; an
 *                                                 alarm is hour minute mode days(bit n = day n)
 *                                                 on; a free slot reads 08:30 off
 *  03 01 time: year(2) month day hour minute second
 *  03 02 alarm: index(1-10) 55 mode hour minute days|on 00
 *  03 03 target: sportType steps(4) sleepType hour minute
 *  03 10 user: height weight(2) gender year(2) month day
 *  03 11 units: system 00 00 00 language hourFormat
 *  03 20 long sit: startH startM endH endM interval(2, minutes) days|on
 *  03 21 heart rate: auto(88/55) interval(minutes)
 *  03 22 hand-up lighten: AA/55
 *  03 30 sport mode: AA starts a session, 55 ends it
 *  04 01 bind: the band asks its wearer     04 01 when its bind button is pressed
 *        (the only command an unbound app writes)
 *  04 02 unbind
 *  04 03 find band: AA vibrate, 55 stop
 *  04 04 camera mode: AA on, 55 off         04 04 on each shutter press in camera mode
 *  04 05 enter DFU mode
 *  04 06 factory reset
 *  05 01 call:   n i [len(number) len(name)] number name
 *  05 03 notice: n i [source len(title) len(text) len(time)] title text time
 *        (n packets numbered i = 1..n; the [header] is in the first; the last may be short)
 *  06 01 live totals                        06 01 steps(4) kcal(4) distance(4, 10 m)
 *                                                 activeTime(4, s) bpm
 *  06 02 blood pressure                     06 02 low high
 *  06 03 sport session                      06 03 like 06 01, activeTime(4, ms) since 03 30 AA
 *  08 01 stored days                        08 01 01 04 sportDays sleepDays heartDays bloodDays
 *  08 tt a day of type tt: today's          08 tt i len payload (i = 1..n, zeros up to 20
 *        03 sport, 04 sleep, 07 heart,            bytes), then 08 8t (80 + tt): all sent
 *        09 blood pressure; the oldest stored
 *        day's 05 sport, 06 sleep, 08 heart, 0A blood pressure
 *  08 8t stored day received: delete it     08 Ct (C0 + tt): deleted
 *  09 01 user id: 8 bytes, two decimal digits each
 *  09 07 NFC card                           09 07 card number(5)
 *
 *  A day's payloads (packet 1 from a day's date: year(2) month day):
 *  sport  1: date start(2, minute) 0F(minutes a slot) 60(slots) n
 *         2: steps(4) kcal(4) distance(4, m) activeTime(4, s)
 *         3..n: 15 bytes, three 40-bit slots, from the low bit: mode(2) steps(12)
 *               activeMinutes(4) kcal(10) distance(12, m)
 *  sleep  1: date (the morning) wakeH wakeM total(2, minutes) 00 n
 *         2: lightCount deepCount awakeCount light(2) deep(2) awake(2) minutes
 *         3..n: (state minutes) pairs, state 1 awake, 2 light, 3 deep
 *  heart  1: date start(2) 00 count(2) n   2: empty
 *         3..n: (minutes since the previous reading, bpm) pairs; FF 00 fills a longer gap
 *  blood  1: date count n
 *         2..n: (hour minute high low) readings
 */
package band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pritavan.MiJobs.BleSDK.ble.BleGattAttributes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Band {
    private static final String NAME = "Mi-Band";
    private static final int AA = 0xAA, OFF = 0x55;

    public final String mac;
    private static final int HARDWARE = 1, VENDOR = 1, SERIAL = 1001;
    public int battery = 86, software = 2;
    public int heartRate = 72, high = 118, low = 76;
    public String nfcCard = "3F8A0C21D4";
    /** The settings as the 02 05 reply carries them. */
    public final byte[] settings = new byte[20];
    /** Ten alarm slots: hour minute mode days on. */
    public final byte[][] alarms = new byte[10][];
    /** What the app told it last (03 01, 03 10 arguments). */
    public byte[] time, user;
    public boolean bound, finding, sportMode, cameraMode, dfuMode;
    /** False while out of the phone's reach: what the app writes then is lost. */
    public boolean inRange = true;
    /** Every command written, in order, as hex ("02 01"). */
    public final List<String> commands = new ArrayList<>();
    /** Calls {number, name} and notices {source, title, text, time}, whole. */
    public final List<String[]> calls = new ArrayList<>(), notices = new ArrayList<>();

    private Day today = new Day(0);
    /** Stored days not yet synced, oldest first, per type 05 sport, 06 sleep, 08 heart, 0A blood. */
    private final ArrayDeque<Day>[] stored = new ArrayDeque[11];
    private boolean bindAsked;
    private int sessionSteps;
    private long sessionStart;
    private byte[] parts;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyNormal, notifyHealth;
    private final Set<BluetoothGattCharacteristic> notifying = new HashSet<>();
    private boolean connected;

    public Band(String mac) {
        this.mac = mac;
        byte[] s = {2, 5, 0x40, 0x1f, 0, 0, 0, 0x3e, 9, 0, 18, 0, 1, 0, (byte) AA, 30, (byte) OFF, (byte) 0x88, 10, (byte) AA};
        System.arraycopy(s, 0, settings, 0, 20);
        for (int i = 0; i < 10; i++) {
            alarms[i] = new byte[]{8, 30, 0, 0, 0};
        }
        for (int t : new int[]{5, 6, 8, 10}) {
            stored[t] = new ArrayDeque<>();
        }
    }

    /** Puts the band in range of the Robolectric host: adapter on, advertising, connectable. */
    public Band install() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] ad = join(new byte[]{2, 1, 6, 3, 3, (byte) 0xe7, (byte) 0xfe, (byte) (name.length + 1), 9}, name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(ad), -60, 0));
        return this;
    }

    /** Steps taken now: they count in today's slot, the live totals and a running sport session. */
    public void walk(int steps) {
        today.walk(minuteOfDay(), steps, heartRate, high, low);
    }

    /** A day daysAgo back, walked with steps, kept until the app syncs it. */
    public void storeDay(int daysAgo, int steps) {
        Day day = new Day(daysAgo);
        day.walk(8 * 60 + 10, steps / 4, heartRate, high, low);
        day.walk(12 * 60 + 40, steps / 4, heartRate + 8, high + 4, low + 2);
        day.walk(18 * 60 + 20, steps - steps / 4 * 2, heartRate + 15, high + 6, low + 3);
        for (ArrayDeque<Day> queue : stored) {
            if (queue != null) {
                queue.add(day);
            }
        }
    }

    /** The wearer presses the bind button: answered only while the app asks to bind. */
    public void pressBind() {
        if (bindAsked) {
            bindAsked = false;
            bound = true;
            send(notifyNormal, new byte[]{4, 1});
        }
    }

    public void pressShutter() {
        if (cameraMode) {
            send(notifyNormal, new byte[]{4, 4});
        }
    }

    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleGattAttributes.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE, notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGattAttributes.WRITE_UUID_NORMAL, write, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGattAttributes.WRITE_UUID_HEALTH, write, 0));
        notifyNormal = new BluetoothGattCharacteristic(BleGattAttributes.NOTIFY_UUID_NORMAL, notify, 0);
        notifyHealth = new BluetoothGattCharacteristic(BleGattAttributes.NOTIFY_UUID_HEALTH, notify, 0);
        for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[]{notifyNormal, notifyHealth}) {
            c.addDescriptor(new BluetoothGattDescriptor(BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG_UUID,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            shadow.allowCharacteristicNotification(c);
        }
        shadow.addDiscoverableService(service);
        this.gatt = gatt;
        app = shadow.getGattCallback();
        connected = false;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                boolean up = state == BluetoothProfile.STATE_CONNECTED;
                if (up == connected) {
                    return; // a connect() on a live link is no change
                }
                connected = up;
                notifying.clear();
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (d.getValue()[0] == 1) {
                    notifying.add(d.getCharacteristic());
                } else {
                    notifying.remove(d.getCharacteristic());
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] cmd = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                if (inRange) receive(cmd, BleGattAttributes.WRITE_UUID_HEALTH.equals(c.getUuid()) ? notifyHealth : notifyNormal);
            }
        });
        // the app keeps the gatt that connectGatt returns only after the interceptor ran
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(mac));
    }

    private void send(BluetoothGattCharacteristic c, byte[] packet) {
        if (notifying.contains(c)) {
            c.setValue(packet);
            app.onCharacteristicChanged(gatt, c);
        }
    }

    private void receive(byte[] c, BluetoothGattCharacteristic reply) {
        StringBuilder hex = new StringBuilder();
        for (byte b : c) {
            hex.append(hex.length() > 0 ? " " : "").append(String.format("%02x", b & 0xff));
        }
        commands.add(hex.toString());
        int code = (c[0] & 0xff) << 8 | c[1] & 0xff;
        int arg = c.length > 2 ? c[2] & 0xff : 0;
        switch (code) {
            case 0x0201:
                send(reply, new byte[]{2, 1, (byte) HARDWARE, (byte) (HARDWARE >> 8), (byte) software, (byte) (software >> 8),
                        (byte) VENDOR, (byte) battery, (byte) SERIAL, (byte) (SERIAL >> 8)});
                break;
            case 0x0205:
                send(reply, settings.clone());
                break;
            case 0x0206: case 0x0207: case 0x0208: case 0x0209:
                int first = (c[1] - 6) * 3;
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                page.write(2);
                page.write(c[1]);
                for (int i = first; i < Math.min(first + 3, 10); i++) {
                    page.write(alarms[i], 0, 5);
                }
                send(reply, page.toByteArray());
                break;
            case 0x0301:
                time = Arrays.copyOfRange(c, 2, c.length);
                break;
            case 0x0302:
                if (arg >= 1 && arg <= 10) {
                    alarms[arg - 1] = new byte[]{c[5], c[6], c[4], c[7], (byte) (c[7] & 1)};
                }
                break;
            case 0x0303:
                System.arraycopy(c, 3, settings, 2, 4);
                settings[6] = c[2];
                break;
            case 0x0310:
                user = Arrays.copyOfRange(c, 2, c.length);
                break;
            case 0x0320:
                int interval = (c[6] & 0xff) + (c[7] & 0xff) * 256;
                settings[7] = c[8];
                System.arraycopy(c, 2, settings, 8, 4);
                settings[12] = (byte) (interval / 60);
                settings[13] = (byte) (interval % 60);
                break;
            case 0x0321:
                settings[17] = c[2];
                settings[18] = c[3];
                break;
            case 0x0322:
                settings[19] = c[2];
                break;
            case 0x0330:
                sportMode = arg == AA;
                sessionSteps = today.steps();
                sessionStart = SystemClock.elapsedRealtime();
                break;
            case 0x0401:
                bindAsked = true;
                break;
            case 0x0402:
                bound = false;
                break;
            case 0x0403:
                finding = arg == AA;
                break;
            case 0x0404:
                cameraMode = arg == AA;
                break;
            case 0x0405:
                dfuMode = true;
                break;
            case 0x0501: case 0x0503:
                notice(c);
                break;
            case 0x0601:
                send(reply, totals(1, today.steps(), today.activeMinutes() * 60));
                break;
            case 0x0602:
                send(reply, new byte[]{6, 2, (byte) low, (byte) high});
                break;
            case 0x0603:
                send(reply, totals(3, sportMode ? today.steps() - sessionSteps : 0,
                        sportMode ? (int) (SystemClock.elapsedRealtime() - sessionStart) : 0));
                break;
            case 0x0801:
                send(reply, new byte[]{8, 1, 1, 4, (byte) stored[5].size(), (byte) stored[6].size(),
                        (byte) stored[8].size(), (byte) stored[10].size()});
                break;
            case 0x0803: case 0x0804: case 0x0807: case 0x0809:
                dayPackets(c[1], today, reply);
                break;
            case 0x0805: case 0x0806: case 0x0808: case 0x080A:
                dayPackets(c[1], stored[c[1]].peek(), reply);
                break;
            case 0x0885: case 0x0886: case 0x0888: case 0x088A:
                stored[c[1] & 0x0f].poll();
                send(reply, new byte[]{8, (byte) (c[1] | 0x40)});
                break;
            case 0x0907:
                byte[] card = new byte[7];
                card[0] = 9;
                card[1] = 7;
                for (int i = 0; i < 5; i++) {
                    card[i + 2] = (byte) Integer.parseInt(nfcCard.substring(i * 2, i * 2 + 2), 16);
                }
                send(reply, card);
                break;
            default:
                break;
        }
    }

    /** 06 01 / 06 03: steps, and what they make, over the active time given. */
    private byte[] totals(int code, int steps, int time) {
        byte[] p = new byte[19];
        p[0] = 6;
        p[1] = (byte) code;
        p[18] = (byte) heartRate;
        int[] values = {steps, kcal(steps), distance(steps) / 10, time};
        for (int v = 0; v < 4; v++) {
            for (int b = 0; b < 4; b++) {
                p[2 + v * 4 + b] = (byte) (values[v] >> (8 * b));
            }
        }
        return p;
    }

    private void notice(byte[] c) {
        int header = c[1] == 1 ? 6 : 8;
        if (c[3] == 1) {
            parts = Arrays.copyOf(c, header);
        }
        int from = c[3] == 1 ? header : 4;
        parts = join(parts, Arrays.copyOfRange(c, from, c.length));
        if (c[3] != c[2]) {
            return;
        }
        byte[] body = Arrays.copyOfRange(parts, header, parts.length);
        List<String> fields = new ArrayList<>();
        int at = 0;
        for (int i = header == 6 ? 4 : 5; i < header; i++) {
            int length = parts[i] & 0xff;
            fields.add(new String(body, at, length, StandardCharsets.UTF_8));
            at += length;
        }
        if (header == 8) {
            fields.add(0, String.valueOf(parts[4] & 0xff));
            notices.add(fields.toArray(new String[0]));
        } else {
            calls.add(fields.toArray(new String[0]));
        }
    }

    /** Sends one day's packets of type code, then 08 8t. */
    private void dayPackets(int code, Day day, BluetoothGattCharacteristic reply) {
        ByteArrayOutputStream head = new ByteArrayOutputStream(), sum = new ByteArrayOutputStream(), items = new ByteArrayOutputStream();
        Calendar date = day.date;
        int year = date.get(Calendar.YEAR);
        head.write(year);
        head.write(year >> 8);
        head.write(date.get(Calendar.MONTH) + 1);
        head.write(date.get(Calendar.DAY_OF_MONTH));
        int per = 16, count = 0;
        if (code == 3 || code == 5) {
            per = 15;
            int steps = 0, kcal = 0, distance = 0, minutes = 0;
            for (int slot : day.slots) {
                long bits = (long) slot << 2 | (long) Day.minutes(slot) << 14 | (long) kcal(slot) << 18 | (long) distance(slot) << 28;
                for (int b = 0; b < 5; b++) {
                    items.write((int) (bits >> (8 * b)));
                }
                steps += slot;
                kcal += kcal(slot);
                distance += distance(slot);
                minutes += Day.minutes(slot);
            }
            head.write(new byte[]{0, 0, 15, 96}, 0, 4);
            for (int v : new int[]{steps, kcal, distance, minutes * 60}) {
                le(sum, v, 4);
            }
        } else if (code == 4 || code == 6) {
            int[] n = new int[4], m = new int[4];
            for (int[] item : day.sleep) {
                items.write(item[0]);
                items.write(item[1]);
                n[item[0]]++;
                m[item[0]] += item[1];
            }
            head.write(7);
            head.write(0);
            le(head, m[1] + m[2] + m[3], 2);
            head.write(0);
            sum.write(n[2]);
            sum.write(n[3]);
            sum.write(n[1]);
            le(sum, m[2], 2);
            le(sum, m[3], 2);
            le(sum, m[1], 2);
        } else if (code == 7 || code == 8) {
            int last = 0;
            for (int[] reading : day.heart) {
                for (; reading[0] - last > 255; last += 255) {
                    items.write(new byte[]{-1, 0}, 0, 2);
                    count++;
                }
                items.write(reading[0] - last);
                items.write(reading[1]);
                last = reading[0];
                count++;
            }
            head.write(new byte[]{0, 0, 0}, 0, 3);
            le(head, count, 2);
        } else {
            sum = null;
            for (int[] reading : day.blood) {
                items.write(new byte[]{(byte) (reading[0] / 60), (byte) (reading[0] % 60), (byte) reading[1], (byte) reading[2]}, 0, 4);
            }
            head.write(day.blood.size());
        }
        byte[] stream = items.toByteArray();
        int packets = (sum == null ? 1 : 2) + (stream.length + per - 1) / per;
        head.write(packets);
        List<byte[]> payloads = new ArrayList<>();
        payloads.add(head.toByteArray());
        if (sum != null) {
            payloads.add(sum.toByteArray());
        }
        for (int i = 0; i < stream.length; i += per) {
            payloads.add(Arrays.copyOfRange(stream, i, Math.min(i + per, stream.length)));
        }
        for (int i = 0; i < payloads.size(); i++) {
            byte[] p = new byte[20];
            p[0] = 8;
            p[1] = (byte) code;
            p[2] = (byte) (i + 1);
            p[3] = (byte) payloads.get(i).length;
            System.arraycopy(payloads.get(i), 0, p, 4, payloads.get(i).length);
            send(reply, p);
        }
        send(reply, new byte[]{8, (byte) (code | 0x80)});
    }

    private static int kcal(int steps) {
        return steps * 37 / 1000;
    }

    /** Metres: a stride of 77 cm. */
    private static int distance(int steps) {
        return steps * 77 / 100;
    }

    private static int minuteOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int b = 0; b < bytes; b++) {
            out.write(value >> (8 * b));
        }
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] joined = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    /** What the band measured on one day: steps per 15-minute slot, readings, the night before. */
    private static class Day {
        final Calendar date = Calendar.getInstance();
        final int[] slots = new int[96];
        final List<int[]> heart = new ArrayList<>(), blood = new ArrayList<>();
        /** (state, minutes) from 23:00 the night before until 07:00. */
        final List<int[]> sleep = new ArrayList<>();

        Day(int daysAgo) {
            date.add(Calendar.DAY_OF_MONTH, -daysAgo);
            sleep.add(new int[]{1, 12});
            for (int slept = 12; slept < 480; slept += 90) {
                sleep.add(new int[]{2, Math.min(55, 480 - slept)});
                if (480 - slept > 55) {
                    sleep.add(new int[]{3, Math.min(35, 480 - slept - 55)});
                }
            }
        }

        void walk(int minute, int steps, int bpm, int high, int low) {
            slots[minute / 15] = Math.min(4095, slots[minute / 15] + steps);
            heart.add(new int[]{minute, bpm});
            blood.add(new int[]{minute, high, low});
        }

        int steps() {
            int steps = 0;
            for (int slot : slots) {
                steps += slot;
            }
            return steps;
        }

        int activeMinutes() {
            int minutes = 0;
            for (int slot : slots) {
                minutes += minutes(slot);
            }
            return minutes;
        }

        /** A step a second, at most the slot's 15 minutes. */
        static int minutes(int steps) {
            return Math.min(15, (steps + 59) / 60);
        }
    }
}
