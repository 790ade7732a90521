/*
 * Adds the stored session cookie, when there is one, plus fixed client version, type and flavour
 * headers to every Retrofit request.
 */
package app.api;

import app.session.UserPrefs;

import retrofit.RequestInterceptor;

public final class CookieHeaderInterceptor implements RequestInterceptor {

    @Override public void intercept(RequestFacade request) {
        String cookie = UserPrefs.preferences.getString("cookie_key", null);
        // A missing or empty stored cookie sends no Cookie header.
        if (cookie != null && cookie.length() > 0) {
            request.addHeader("Cookie", cookie);
        }
        request.addHeader("Client-Version", String.valueOf(263));
        request.addHeader("Client-Type", "android");
        request.addHeader("Client-Flavour", "meetly");
    }
}
