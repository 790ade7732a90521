/*
 * Retrofit callback that shows a one-time sign-up reminder notification. The notification opens
 * AppLauncherActivity, and the reminder appears only while the user is not onboarded and a stored
 * flag says it has not been shown. After posting, it sends an analytics event and sets that flag,
 * so later successful responses do nothing. Both title and message are read before the check.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.service.AppNotificationManager.UserDropNotificationReceiver;

import app.api.ApiClient;
import app.session.Prefs;
import app.session.UserPrefs;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpNotificationCallback
		implements Callback {
	public final Context context;

	/**
	 * The receiver argument is not stored; only the context is kept.
	 */
	public SignUpNotificationCallback(UserDropNotificationReceiver userDropNotificationReceiver,
									  Context context) {
		this.context = context;
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;

		if (ApiClient.isSuccessResponse(jsonResponse, response)) {
			JsonObject data = jsonResponse.getAsJsonObject();

			// Both fields are read before the guard, so a value that is not a JsonPrimitive throws
			// even when nothing would be shown.
			String title = ((JsonPrimitive) data
					.get("title")).getAsString();

			String message = ((JsonPrimitive) data
					.get("message")).getAsString();

			// The flag defaults to false when it was never written, so the first eligible response
			// shows the notification.
			final boolean signUpNotifShown = Prefs.preferences
					.getBoolean("KEY_SIGN_UP_NOTIF_SHOWN", false);

			// Don't show the sign up notification
			// to an already onboarded user,
			// or to a user for whom we have already
			// shown the notification before.

			if (!UserPrefs.isOnboarded() && !signUpNotifShown) {

				// The launcher receives a notification marker and a fixed event name and label for
				// the sign-up push.
				Intent intent = new Intent(context,
						AppLauncherActivity.class)
						.putExtra("notification", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("launched_from_notification",
						true);
				intent.putExtra("KEY_NOTIF_EVENT_NAME",
						"SIGNUP_PUSH_NOTIF");
				intent.putExtra("KEY_NOTIF_EVENT_LABEL",
						"SIGNUP_PUSH_NOTIF");

				// FLAG_ONE_SHOT is used without FLAG_UPDATE_CURRENT. If a matching pending intent
				// already exists, the existing one is returned with its original extras.
				NotificationCompat.Builder notificationBuilder =
						new NotificationCompat.Builder(context, null)
								.setAutoCancel(true)
								.setContentIntent(PendingIntent.getActivity(
										context, 0,
										intent,
										PendingIntent.FLAG_ONE_SHOT))
								.setContentTitle(title)
								.setContentText(message)
								.setDefaults(Notification.DEFAULT_ALL);

				notificationBuilder
						.setSmallIcon(R.drawable.push_notification_icon);

				Bitmap largeIcon =
						BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.app_icon);

				// Construct the style for expanded notifications

				notificationBuilder.setLargeIcon(largeIcon);
				notificationBuilder.setStyle(
						new NotificationCompat.BigTextStyle()
								.bigText(message))
						.setWhen(System.currentTimeMillis());
				NotificationManager notificationManager =
						(NotificationManager)
								context.getSystemService(
										Context.NOTIFICATION_SERVICE);
				// From Android O a notification needs a channel. Creating channel "1" again when
				// it already exists does not reset its importance.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// This id must match the channel created on the next line.
					notificationBuilder.setChannelId("1");
					notificationManager.createNotificationChannel(new NotificationChannel("1", "App Notifications", NotificationManager.IMPORTANCE_HIGH));
				}
				// Id 0 is shared with PostNotificationCallback, so the two notifications replace
				// each other.
				notificationManager.notify(0,
						notificationBuilder.build());

				// The application object must be a FenrozaApp, otherwise this cast throws.
				Tracker tracker = ((FenrozaApp) context.getApplicationContext()).getTracker();
				HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
				// In Google Analytics "&ec" is the event category and "&ea" the event action.
				eventBuilder.set("&ec",
						"PUSH_NOTIF");
				eventBuilder.set("&ea",
						"SIGNUP_PUSH_NOTIF_SHOWN");
				tracker.send(eventBuilder.build());

				// The flag is written last. If any earlier step throws, it stays false and a later
				// response tries again.
				Prefs.editor.putBoolean(
						"KEY_SIGN_UP_NOTIF_SHOWN",
						true);
				Prefs.editor.commit();
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
