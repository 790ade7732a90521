/*
 * Runs as queued background work that posts a tap-to-open notification and then asks the server
 * for a meetup match. onHandleWork first builds and shows the notification, then reads the stored
 * coordinates from UserPrefs. It passes them to the API call as strings, and the outcome goes to a
 * MeetupCallback bound to this service.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import com.fenroza.app.R;
import app.api.ApiClient;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import app.session.UserPrefs;

public class MatchMeetupService extends JobIntentService {
    public static void enqueue(Context context) {
        // Job id 1001 keeps all work for this class in one job queue. The intent carries no
        // extras, since onHandleWork never reads it.
        JobIntentService.enqueueWork(context, MatchMeetupService.class, 1001, new Intent(context, MatchMeetupService.class));
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        String message = getString(R.string.temp_create_meetup_notification);
        Intent intentNotification = TabScreenActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("launched_from_notification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
        // its extras, so the notification flag set above is always current.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bm = BitmapFactory.decodeResource(MatchMeetupService.this.getResources(),
                R.drawable.app_icon);

        String appName = getString(R.string.app_name);

        // Notification channels exist only from Android O, and the builder below names channel
        // "1", so on those versions the channel must be created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("1", "App Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(MatchMeetupService.this, "1")
                .setSmallIcon(R.drawable.push_notification_icon)
                .setContentTitle(appName)
                .setContentText(message)
                .setLargeIcon(bm)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(appName))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, notification);


        // Missing coordinates default to 0.0f, so the request then sends "0.0" for both latitude
        // and longitude.
        Float latitude = UserPrefs.prefs.getFloat("latitude", 0.0f);
        Float longitude = UserPrefs.prefs.getFloat("longitude", 0.0f);
        ApiClient.apiService.matchMeetupOnly("SHAKE_FROM_OUTSIDE_APP",
                String.valueOf(latitude),
                String.valueOf(longitude), new MeetupCallback(this));

    }
}
