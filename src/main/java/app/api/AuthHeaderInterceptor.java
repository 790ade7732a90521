/*
 * Adds identifying headers to every outgoing Retrofit request: a stored socket token, fixed client
 * version, type and flavour, and the current user id.
 */
package app.api;

import app.session.UserPrefs;

import retrofit.RequestInterceptor;

public final class AuthHeaderInterceptor implements RequestInterceptor {

    @Override public void intercept(RequestFacade request) {
        // An empty token is sent when none is stored, so the header is always present.
        request.addHeader("token", UserPrefs.preferences.getString("KEY_SOCKETIO_TOKEN", ""));
        request.addHeader("Client-Version", String.valueOf(263));
        request.addHeader("Client-Type", "android");
        request.addHeader("User-Id", UserPrefs.getUserId());
        request.addHeader("Client-Flavour", "meetly");
    }
}
