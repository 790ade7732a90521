/*
 * Request interceptor that reads the stored cookie but adds no headers, so requests go out as
 * built.
 */
package app.api;

import app.session.UserPrefs;

import retrofit.RequestInterceptor;

public final class CookieLoggingInterceptor implements RequestInterceptor {

    @Override public void intercept(RequestFacade request) {
        // Null when no cookie has been saved.
        String cookie = UserPrefs.preferences.getString("cookie_key", null);
        if (cookie != null) {
            // The result is not used.
            cookie.length();
        }
    }
}
