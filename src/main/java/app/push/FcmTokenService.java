/*
 * Firebase instance-ID service whose static helper sends a device token to the backend as type
 * "fcm". An FcmTokenCallback then saves the token once the call succeeds.
 */
package app.push;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceIdService;

import app.api.ApiClient;

public class FcmTokenService extends FirebaseInstanceIdService {
	public FcmTokenService() {
	}

	public static void registerToken(Context context, String token) {
		// SUCCESS means Google Play services are available
		final boolean playServicesAvailable =
				com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
						== com.google.android.gms.common.ConnectionResult.SUCCESS;
		// Without Google Play services no request is sent, so the token is never stored.
		if (playServicesAvailable) {
			ApiClient.apiService.registerGcmDevice(token, "fcm",
					new FcmTokenCallback(token));
		}
	}
}
