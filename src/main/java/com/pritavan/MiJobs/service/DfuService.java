/*
 * Subclass of the Nordic DFU library's DfuBaseService that supplies the activity for the library's
 * notification and turns debug mode off. On Android O and later, each start first creates the
 * "dfu" notification channel and moves the service to the foreground with its own notification.
 * Only then does it hand the intent to the base class, which carries out the firmware update.
 */
package com.pritavan.MiJobs.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pritavan.MiJobs.ui.home.HomeActivity;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.bracelet.BraceletActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    public DfuService() {
        Log.i("lyy", "DfuService: ");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("lyy", "onCreate: ");
    }

    /**
     * Activity opened from the DFU library's own notification; the foreground notification below
     * opens HomeActivity (the main screen) instead.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return BraceletActivity.class;
    }

    @Override
    protected boolean isDebug() {
        // False keeps the base service's debug mode off.
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("lyy", "onStartCommand: ");
        // From API 26, notifications need a channel. A service started with startForegroundService
        // must also call startForeground quickly or the system stops it. Below O, this whole block
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "TEST";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Creating a channel that already exists with the same values has no effect, so
                // repeating this on every start does not duplicate it.
                NotificationChannel channel = new NotificationChannel("dfu", name, importance);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            Intent nfIntent = new Intent(this, HomeActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);

            // The channel id here must match the "dfu" id created above, or on O and later the
            // notification cannot be posted.
            Notification notification = new NotificationCompat.Builder(this, "dfu")
                    .setContentTitle("This is content title")
                    .setContentText("This is content text")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .build();

            // The id passed to startForeground must be nonzero. 1 identifies this service's
            // notification.
            startForeground(1, notification);
            Log.e("lyy", "startForeground");

        }


        // The base class reads the DFU parameters from the intent and runs the update. Its return
        // value is passed through unchanged.
        return super.onStartCommand(intent, flags, startId);
    }
}
