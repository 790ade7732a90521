/*
 * Image-load target that finishes an IconLoadTask. It sets the loaded bitmap as the large icon on
 * the task's builder and posts the notification under the service's notification id.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NotificationIconTarget
		implements Target {
	public final IconLoadTask task;

	public NotificationIconTarget(IconLoadTask task) {
		this.task = task;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom) {
		// A null bitmap posts nothing. Because onBitmapFailed is empty, a failed load also leaves
		// this notification unposted.
		if (bitmap != null) {
			task.builder.setLargeIcon(bitmap);
			final NotificationManager notificationManager =
					(NotificationManager) task.service.getSystemService(
							Context.NOTIFICATION_SERVICE);
			// Posting under an existing id replaces whatever notification the service already
			// showed with that id.
			notificationManager.notify(task.service.notificationId,
					task.builder.build());
		}
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {

	}

	@Override
	public void onPrepareLoad(Drawable drawable) {

	}
}
