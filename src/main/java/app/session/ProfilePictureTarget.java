/*
 * Image-load target that saves a downloaded profile picture to app-private storage. It records the
 * remote URL and the local directory in user preferences, then posts a ProfileUpdatedEvent.
 * Failure and prepare callbacks do nothing.
 */
package app.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.FacebookSdk;
import com.fenroza.app.application.FenrozaApp;

import app.api.model.ProfileUpdatedEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProfilePictureTarget implements Target {
	public final String url;

	public ProfilePictureTarget(String url) {
		this.url = url;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom) {
		ContextWrapper contextWrapper = new ContextWrapper(FacebookSdk
				.getApplicationContext());
		// getDir creates the private directory if it does not exist yet.
		File directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE);
		File imagePath = new File(directory, "profile.jpg");
		FileOutputStream fileOutputStream = null;

		try {
			try {
				fileOutputStream = new FileOutputStream(imagePath);
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				// The stored path is the directory, not the file; readers must append
				// "profile.jpg" themselves.
				String localPath = directory.getAbsolutePath();
				UserPrefs.editor.putString("profile_picture", url);
				UserPrefs.editor.putString("KEY_PROFILE_PICTURE_LOCAL_PATH", localPath);
				UserPrefs.editor.commit();
				// The event is posted after commit, so subscribers read the new preference values.
				FenrozaApp.eventBus.post(new ProfileUpdatedEvent());
			} catch (Exception e) {
				// If writing fails, the exception is printed and the remaining steps in the try
				// block are skipped.
				e.printStackTrace();
			}

		} finally {
			// The stream is closed whether or not writing succeeded; a close error is only
			// printed.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
		}
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {

	}

	@Override
	public void onPrepareLoad(Drawable drawable) {

	}
}
