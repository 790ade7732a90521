/*
 * Builds a REST service that shortens URLs with a POST request. Each createService call builds a
 * fresh adapter with logging off, the shared cookie-reading interceptor and an error handler. The
 * handler turns network failures into exceptions with user-facing messages, and returns every
 * other error unchanged.
 */
package app.api;

import com.google.gson.JsonElement;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.POST;

public class UrlShortenerApi {

    public static String endpoint = System.getProperty("fenroza.endpoint", "https://www.googleapis.com/urlshortener/v1");
    /**
     * Shared by every service that createService builds; it adds no headers.
     */
    public static final RequestInterceptor cookieInterceptor = new CookieLoggingInterceptor();


    /**
     * Creates a new URL shortener service.
     * @return URLShortenerService object
     */
    public static final UrlShortenerService createService() {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(cookieInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new UrlShortenerErrorHandler())
                .build()
                .create(UrlShortenerService.class);
    }

    static class UrlShortenerErrorHandler implements ErrorHandler {
        public UrlShortenerErrorHandler() {
        }

        @Override
        public Throwable handleError(RetrofitError cause) {
            Throwable ex = cause;
            // Only network-level failures are rewritten, and HTTP, conversion and unexpected
            // errors keep their original RetrofitError.
            if (cause.isNetworkError()) {
                // The message check runs first, so a network error whose message mentions
                // authentication is reported as bad credentials even if it was also a timeout.
                if (cause.getMessage() != null && cause.getMessage().contains("authentication")) {
                    return new Exception("Invalid credentials. Please verify login info.");
                }
                Throwable nestedCause = cause.getCause();
                if (nestedCause instanceof SocketTimeoutException) {
                    return new SocketTimeoutException("Connection Timeout. Please verify your internet connection.");
                }
                // Any other network cause, including a null one, is reported as no connection.
                return new ConnectException("No Connection. Please verify your internet connection.");
            }
            return ex;
        }
    }


    public static interface UrlShortenerService {
        public static final String END_POINT_SHORTEN_URL = "/url?fields=id,longUrl&key=YOUR_API_KEY";

        @POST(END_POINT_SHORTEN_URL)
        public void shortenUrl(@Body HashMap<String, Object> map, Callback<JsonElement> callback);
    }
}
