/*
 * Stand-in for the phone the app runs on (Robolectric is the Android host): it starts the backend
 * stand-in and points the app at it, plays the user who grants notification access and the
 * runtime permissions, and serves the phone's contacts and call log (AndPermission reads the call
 * log to check that READ_CALL_LOG was granted).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;

import backend.BackendServer;

import com.pritavan.MiJobs.service.MyNotificationListenerService;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowApplication;

public class Host {
    /** The permissions the app asks for at launch and for the camera. */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG", "android.permission.CAMERA"};

    private static BackendServer backend;

    /**
     * The backend stand-in, started once per run on loopback; the app reads the setting
     * mijobs.api.server when ApiUtils loads, so this comes before the app starts.
     */
    public static BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mijobs.api.server", backend.url());
        }
        return backend;
    }

    /** The phone's contacts and call log: name and number rows. */
    public static final List<String[]> contacts = new ArrayList<>();

    /**
     * The phone as a new user finds it: Bluetooth on, contacts and call log there, nothing granted
     * yet.
     */
    public static void setUp() {
        backend();
        contacts.clear();
        Application app = RuntimeEnvironment.getApplication();
        for (String authority : new String[]{ContactsContract.AUTHORITY, "call_log"}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            ContentProviderController.of(new Phonebook()).create(info);
        }
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", null);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    /** The user turns on the app's notification access in the system settings. */
    public static void grantNotificationAccess() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListenerService.class).flattenToString());
    }

    /** The user allows what the app asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The user refuses. */
    public static void denyPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
    }

    /**
     * Opens the screen an intent names, as Android would: created, started, resumed, shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher's tap on the app's icon. */
    public static ActivityController<Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Time goes on (posted and delayed work runs, background threads get their turn) until the
     * app starts a screen, for at most ten seconds: its intent, or null.
     */
    public static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = app.getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Contacts and call log in one: a query with selection arguments gets the rows whose number
     * is one of them, any other query every row.
     */
    private static class Phonebook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] contact : contacts) {
                if (selectionArgs != null && !Arrays.asList(selectionArgs).contains(contact[1])) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
                        row[i] = contact[1];
                    } else if (columns[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
                        row[i] = contact[0];
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
