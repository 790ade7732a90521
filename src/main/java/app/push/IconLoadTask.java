/*
 * Runnable that loads a notification icon from a URL. It hands this task to a
 * NotificationIconTarget, which reads builder and service back from it to post the notification.
 */
package app.push;

import android.app.Notification;

import com.fenroza.app.service.MyFirebaseMessagingService;

import app.image.ImageLoader;

public class IconLoadTask implements Runnable {
	public final Notification.Builder builder;
	public final String iconUrl;
	public final MyFirebaseMessagingService service;

	public IconLoadTask(
			MyFirebaseMessagingService service,
			String iconUrl,
			Notification.Builder builder
	) {
		this.service = service;
		this.iconUrl = iconUrl;
		this.builder = builder;
	}

	@Override
	public void run() {
		// The base context is used because the image loader needs a Context rather than the
		// service itself.
		ImageLoader.loadIntoTarget(
				service.getBaseContext(),
				iconUrl, new NotificationIconTarget(this));
	}
}
