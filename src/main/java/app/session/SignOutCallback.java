/*
 * Retrofit callback run when sign-out succeeds on the server. It logs the user out of Facebook and
 * Firebase, then restarts at AppLauncherActivity with a signedOut extra when the context is an
 * Activity.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.firebase.auth.FirebaseAuth;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SignOutCallback implements Callback {
	public final Context context;

	public SignOutCallback(Context context) {
		this.context = context;
	}

	@Override
	public void success(Object o, Response r) {
		JsonElement jsonResponse =
				(JsonElement) o;

		// The Facebook SDK is initialised before LoginManager is used.
		FacebookSdk
				.sdkInitialize(context);
		LoginManager.getInstance()
				.logOut();
		FirebaseAuth.getInstance().signOut();

		try {
			// With a non-Activity context only the logouts happen and no screen changes.
			if (context != null && context instanceof Activity) {
				Activity activity = (Activity) context;
				Intent intent = new Intent(FacebookSdk.getApplicationContext(),
						AppLauncherActivity.class);
				intent.putExtra("signedOut", true);
				// NEW_TASK with CLEAR_TOP starts the launcher fresh and removes activities above
				// it in its task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				// Finishing the current activity keeps Back from returning to a signed-in screen.
				// Any exception from this navigation is swallowed.
				activity.finish();
			}
		} catch (Exception ignored) {

		}
	}

	@Override
	public void failure(RetrofitError e) {

	}
}
