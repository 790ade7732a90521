/*
 * Retrofit callback that turns a successful post-notification response into a system notification.
 * The notification opens PostDetailActivity for the given post id, then an analytics event is sent
 * using the response's label and action. Every field is read before anything is built, so a
 * malformed response posts nothing.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostNotificationCallback implements Callback {
	public final Context context;

	/**
	 * The model argument is not stored; only the context is kept.
	 */
	public PostNotificationCallback(MeetupActivityModel model, Context mContext) {
		this.context = mContext;
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;

		// A response that ApiClient does not judge successful is ignored entirely, with no
		// notification and no event.
		if (ApiClient.isSuccessResponse(jsonResponse, response)) {
			JsonObject data = jsonResponse.getAsJsonObject();

			// Every field is cast to JsonPrimitive before getAsString(); a value of another type
			// throws here, before anything is posted.
			String title = ((JsonPrimitive) data
					.get("title")).getAsString();

			((JsonPrimitive) data
					.get("intent_activity")).getAsString();

			// The intent_activity and profile picture values above are read and discarded. A
			// missing field still throws a NullPointerException, because get returns null and
			// getAsString is then called on it.
			String message = ((JsonPrimitive) data
					.get("body")).getAsString();

			((JsonPrimitive) data
					.get("from_user_profile_picture")).getAsString();

			String postId = ((JsonPrimitive) data
					.get("post_id")).getAsString();

			String eventAction = ((JsonPrimitive) data
					.get("event_action")).getAsString();

			String eventLabel = ((JsonPrimitive) data
					.get("event_label")).getAsString();

			Intent intent = new Intent(context, PostDetailActivity
					.class)
					.putExtra("argPostId", postId);

			// CLEAR_TOP finishes any activities above an existing PostDetailActivity in the task
			// instead of stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("launched_from_notification", true);

			// Request code 0 with FLAG_UPDATE_CURRENT makes a matching pending intent take the
			// newest extras. An older notification can therefore open the latest post id.
			// FLAG_ONE_SHOT allows one use.
			NotificationCompat.Builder notificationBuilder
					= new NotificationCompat.Builder(context, null)
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(
							context, 0,
							intent,
							PendingIntent.FLAG_ONE_SHOT
									| PendingIntent.FLAG_UPDATE_CURRENT))
					.setContentTitle(title)
					.setContentText(message)
					.setDefaults(Notification.DEFAULT_ALL);

			notificationBuilder
					.setSmallIcon(R.drawable.push_notification_icon);

			notificationBuilder.setStyle(
					new NotificationCompat.BigTextStyle()
							.bigText(message))
					.setWhen(System
							.currentTimeMillis());

			Bitmap largeIcon =
					BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.fenroza_logo);

			// The decoded logo goes through MeetupActivityModel before it is used as the large
			// icon.
			notificationBuilder.setLargeIcon(MeetupActivityModel.prepareLargeIcon(largeIcon));

			final NotificationManager notificationManager =
					(NotificationManager)
							context.getSystemService(
									Context.NOTIFICATION_SERVICE);

			// Id 0 is shared with SignUpNotificationCallback, so each notification replaces
			// whichever of the two is currently shown.
			notificationManager.notify(0,
					notificationBuilder.build());

			// The event is sent only after notify returns.
			FenrozaApp.sendEvent(eventLabel, eventAction);
		}
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
