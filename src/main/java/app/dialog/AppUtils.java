/*
 * Static helpers that screens reach through many alias names, each alias forwarding to one
 * implementation, so changing that implementation changes every alias. Shared state sits in four
 * places: the static context from init, which the no-argument device, toast and session helpers
 * read; the lazily built singleton over the private "AppSettings" preferences; the UserPrefs
 * preferences and editor, holding login flags, community type, location, drafts and comment count;
 * and the TopicCache community list. Date helpers all go through parseDate or formatCalendar,
 * which share one UTC pattern, then print in the device zone. Analytics calls end in
 * FenrozaApp.sendEvent or sendEventWithLabel.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.BuildConfig;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.BrowserActivity;
import com.fenroza.app.common.activity.YouTubePlayerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;

import app.events.details.listeners.EventMetaActivity;
import app.image.ImageLoader;
import app.image.UrlClickableSpan;
import app.model.TopicCache;
import app.model2.Community;
import app.session.UserPrefs;

/**
 * App-wide helpers: the app settings store (shake detection settings), analytics events, and
 * device facts. init(Context) runs in FenrozaApp.onCreate before any screen uses them.
 */
public final class AppUtils {
    /**
     * Application context stored by init; null until init runs, so getDeviceId, getScreenWidth,
     * showMessage, getNetworkType and the other helpers that read it fail before then.
     */
    public static Context context;
    /**
     * Set on the first getInstance call and kept for the life of the process; calling the
     * constructor directly does not set it.
     */
    public static AppUtils instance;
    /**
     * The private "AppSettings" file; reads go to the in-memory copy, which reflects a put at once
     * even before apply has reached disk.
     */
    public final SharedPreferences settings;

    public AppUtils(Context context) {
        this.settings = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public static void init(Context appContext) {
        // Storing the application context rather than the caller's keeps an activity passed in
        // from being held for the whole process.
        context = appContext.getApplicationContext();
    }

    /**
     * The app settings store, shared by the app and the shake detection service.
     */
    public static synchronized AppUtils getInstance(Context context) {
        // synchronized makes concurrent first calls build a single instance; later calls ignore
        // their context and return that first one.
        if (instance == null) {
            instance = new AppUtils(context.getApplicationContext());
        }
        return instance;
    }

    public static AppUtils getShakePrefs(Context context) {
        // Same singleton as getInstance, so shake settings and other app settings share one file.
        return getInstance(context);
    }

    public float getFloat(String key, float defaultValue) {
        return settings.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns before the disk write finishes; readers in this process still see the new
        // value immediately.
        settings.edit().putBoolean(key, value).apply();
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Reads the static context, so init must have run first.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends an analytics event in the "APP" category.
     */
    public static void logEvent(String event) {
        // The event name becomes the action within the fixed "APP" category.
        FenrozaApp.sendEvent("APP", event);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }

    /**
     * Sends an analytics event whose label carries the properties.
     */
    public static void trackEvent(String event, Map<String, ?> properties) {
        // String.valueOf renders the map with Map.toString, e.g. "{screen=feed}", or "null" for a
        // null map, and that text is sent as the label.
        FenrozaApp.sendEventWithLabel("APP", event, String.valueOf(properties));
    }

    public static void logEventWithProperties(String event, Map<String, ?> properties) {
        trackEvent(event, properties);
    }

    public static void trackAction(String action) {
        logEvent(action);
    }

    /**
     * Records how a screen was left; event is null when nothing happened there.
     */
    public static void trackScreen(Activity activity, String screen, String event) {
        // A null event sends nothing; otherwise the screen name serves as the analytics category
        // and the event as its action.
        if (event != null) {
            FenrozaApp.sendEvent(screen, event);
        }
    }

    public static int dpToPx(Resources resources, int dp) {
        // applyDimension multiplies by the display density and Math.round picks the nearest pixel,
        // e.g. 15 dp at density 1.5 is 22.5, giving 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context.getResources(), dp);
    }

    public static int convertDpToPixel(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From API 24 the flag-taking overload is used; FROM_HTML_MODE_LEGACY keeps the same block
        // handling as the one-argument call on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The server's timestamps, e.g. "2018-11-02T10:15:30.000Z", in UTC; null when text does not
     * parse.
     */
    public static Date parseDate(String timestamp) {
        // A new formatter per call, since SimpleDateFormat keeps parse state and is not
        // thread-safe; the quoted 'Z' is a literal letter, so a numeric offset such as +05:30
        // fails to parse and gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The trailing Z marks UTC, so fields are read as UTC rather than in the device zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse(String) reads from the start and ignores anything after a full match; a null
            // timestamp raises NullPointerException, caught below, so missing and malformed text
            // both give null.
            return format.parse(timestamp);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Calendar parseCalendar(String timestamp) {
        Date date = parseDate(timestamp);
        if (date == null) {
            return null;
        }
        // Calendar.getInstance carries the device zone, so fields such as DAY_OF_YEAR read as
        // local time even though the text was UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static float clamp(float value, float min, float max) {
        // The inner min caps at max, the outer max lifts to min, e.g. clamp(1.4f, 0f, 1f) gives
        // 1f; with min above max the result is min.
        return Math.max(min, Math.min(value, max));
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // Half alpha marks the disabled state; enabling again restores full opacity.
        button.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public static boolean containsUrl(String text) {
        // find succeeds on an address anywhere in the text, whereas isUrl needs the whole trimmed
        // text to be one address.
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    /**
     * The first web address in text, or null when there is none.
     */
    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // group() is only the first match's text; later addresses in the same text are ignored.
        return matcher.find() ? matcher.group() : null;
    }

    public static boolean isUrl(String text) {
        // trim drops surrounding whitespace first, so a padded address still matches, but text
        // with other words around an address does not.
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isLink(String text) {
        return isUrl(text);
    }

    public static void logMessage(String event) {
        logEvent(event);
    }

    public static void logSimpleEvent(String event) {
        logEvent(event);
    }

    public static void trackClick(String event) {
        logEvent(event);
    }

    public static void logEventWithParams(String event, HashMap<String, String> properties) {
        trackEvent(event, properties);
    }

    public static void logEventWithAttributes(String event, HashMap<String, String> properties) {
        trackEvent(event, properties);
    }

    public static void trackEventWithProperties(String event, HashMap<String, String> properties) {
        trackEvent(event, properties);
    }

    /**
     * Overload taking a properties map; the one-argument logEvent sends no label.
     */
    public static void logEvent(String event, Map<String, ?> properties) {
        trackEvent(event, properties);
    }

    /**
     * Sends an analytics event in the given category.
     */
    public static void trackEvent(Context context, String category, String event) {
        // Unlike logEvent, the category comes from the caller rather than being "APP".
        FenrozaApp.sendEvent(category, event);
    }

    public static void trackScreen(String screen) {
        logEvent(screen);
    }

    public static void logScreen(Activity activity, String screen, String event) {
        trackScreen(activity, screen, event);
    }

    // ---- Login and session ----

    /**
     * Stores what a login response carries besides the user's own fields (which
     * UserPrefs.saveLoginData stores under their names): the session token that the API and chat
     * socket send, the share link base, and the account flags the screens read.
     */
    public static void processLoginResponse(JsonElement response) {
        // Gson throws IllegalStateException here when the response is not a JSON object.
        JsonObject data = response.getAsJsonObject();
        // Flags come from a nested "user" object when there is one, else from the top level, e.g.
        // {"token":"t","user":{"is_admin":true}} stores KEY_SOCKETIO_TOKEN "t" and KEY_IS_ADMIN
        // true.
        JsonObject user = data.has("user") && data.get("user").isJsonObject() ? data.getAsJsonObject("user") : data;
        // Each pair maps a response key to its stored key; these two are read only from the top
        // level, never from the nested user.
        String[][] stringFields = {{"token", "KEY_SOCKETIO_TOKEN"}, {"share_url", "KEY_SHARE_URL"}};
        for (String[] field : stringFields) {
            // Absent or JSON-null keys are skipped, so a value saved by an earlier login stays in
            // place.
            if (data.has(field[0]) && !data.get(field[0]).isJsonNull()) {
                UserPrefs.editor.putString(field[1], data.get(field[0]).getAsString());
            }
        }
        String[][] flagFields = {{"is_verified", "KEY_IS_VERIFIED"}, {"is_admin", "KEY_IS_ADMIN"},
                {"is_deactivated", "KEY_IS_DEACTIVATED"}, {"profile_pic_available", "KEY_IS_PROFILE_PIC_AVAILABLE"}};
        for (String[] field : flagFields) {
            // Flags read from whichever object was chosen above; absent or null ones likewise keep
            // their earlier stored values.
            if (user.has(field[0]) && !user.get(field[0]).isJsonNull()) {
                UserPrefs.editor.putBoolean(field[1], user.get(field[0]).getAsBoolean());
            }
        }
        // A single commit writes every put synchronously, so code reading UserPrefs right after
        // this sees the new token and flags.
        UserPrefs.editor.commit();
    }

    public static void saveUserData(JsonElement response) {
        // These aliases store exactly what processLoginResponse stores.
        processLoginResponse(response);
    }

    public static void trackUser(JsonElement response) {
        processLoginResponse(response);
    }

    public static void storeUserData(JsonElement response) {
        processLoginResponse(response);
    }

    /**
     * Names the signed-in user (as stored in UserPrefs) to crash reports and analytics, as
     * FenrozaApp.onCreate does at start.
     */
    public static void initUserSession(Context context) {
        // Id, name and community id are read from UserPrefs at call time, so crash reports reflect
        // whatever login data has been saved by then.
        CrashlyticsCore.getInstance().setUserIdentifier(UserPrefs.getUserId());
        CrashlyticsCore.getInstance().setUserName(UserPrefs.getUserName());
        CrashlyticsCore.getInstance().setString("community_id", UserPrefs.getCommunityId());
        // The analytics tracker may not exist yet; the user id is only set on it when it does.
        if (FenrozaApp.tracker != null) {
            FenrozaApp.tracker.set("&uid", UserPrefs.getUserId());
        }
    }

    public static void onLoginSuccess(JsonElement response, Activity activity) {
        // The response is not read here; its data reaches crash reports only if it was stored in
        // UserPrefs before this call.
        initUserSession(activity);
    }

    public static void processLoginResponseFor(JsonElement response, Activity activity) {
        onLoginSuccess(response, activity);
    }

    public static void trackLogin(JsonElement response, Activity activity) {
        onLoginSuccess(response, activity);
    }

    public static void applyProfile(JsonElement response, Activity activity) {
        onLoginSuccess(response, activity);
    }

    public static void onSignupCompletedFor(Activity activity) {
        initUserSession(activity);
    }

    public static void onLoginComplete() {
        initUserSession(context);
    }

    public static void onMainScreenOpening() {
        initUserSession(context);
    }

    public static void onOnboardingFinished() {
        initUserSession(context);
    }

    public static void onAppResumed() {
        initUserSession(context);
    }

    public static String getUserId() {
        return UserPrefs.getUserId();
    }

    /**
     * The Tray preferences module that sign-out clears.
     */
    public static Preferences getProfileKey(Context context) {
        // A new AppPreferences wrapper on every call, over Tray's app-wide preferences module.
        return new AppPreferences(context);
    }

    // ---- The user's community (stored from the login response's user) ----

    public static boolean isApartmentCommunity() {
        // Defaults to false, so a community whose apartment flag was never stored counts as not an
        // apartment.
        return UserPrefs.preferences.getBoolean("is_apartment", false);
    }

    public static boolean isApartmentMode() {
        return isApartmentCommunity();
    }

    /**
     * Apartment meetups carry the typed address rather than a place.
     */
    public static boolean hasExactAddress() {
        return isApartmentCommunity();
    }

    public static boolean isAddressAvailable() {
        return hasExactAddress();
    }

    /**
     * "COLLEGE", "OFFICE", or "" for an open community.
     */
    public static String getUserCategory() {
        // The empty default makes both the COLLEGE and OFFICE checks false before any community
        // type is stored.
        return UserPrefs.preferences.getString("community_type", "");
    }

    public static boolean isCollegeCommunity() {
        // Exact, case-sensitive match; a stored "college" in lower case does not count.
        return "COLLEGE".equals(getUserCategory());
    }

    public static boolean isCampusCommunity() {
        return isCollegeCommunity();
    }

    public static boolean isCollegeFlow() {
        return isCollegeCommunity();
    }

    public static boolean isCollegeMode() {
        return isCollegeCommunity();
    }

    public static boolean isStudentMode() {
        return isCollegeCommunity();
    }

    /**
     * College communities show the date of birth instead of the age.
     */
    public static boolean isDobEnabled() {
        return isCollegeCommunity();
    }

    public static boolean isBirthdayEnabled() {
        return isDobEnabled();
    }

    /**
     * Office communities verify the user's work email; college ones verify on campus, with a
     * grace period.
     */
    public static boolean isEmailVerificationFlow() {
        // Exact match on "OFFICE"; a college community gives false here and true from
        // isVerificationOptional.
        return "OFFICE".equals(getUserCategory());
    }

    public static boolean isVerifyFeatureEnabled() {
        return isEmailVerificationFlow();
    }

    public static boolean isEmailVerificationRequired() {
        return isEmailVerificationFlow();
    }

    public static boolean isVerificationMandatory() {
        return isEmailVerificationFlow();
    }

    public static boolean isProfessionalUser() {
        return isEmailVerificationFlow();
    }

    public static boolean isVerificationOptional() {
        return isCollegeCommunity();
    }

    public static boolean isStudentUser() {
        return isCollegeCommunity();
    }

    /**
     * Everyone in an office community works there.
     */
    public static boolean skipsWorkStatus() {
        return isEmailVerificationFlow();
    }

    /**
     * The everyone/city visibility choice only applies to open communities.
     */
    public static boolean isVisibilityFilterHidden() {
        // Shown only when the apartment flag is false and the type is empty, e.g. false with
        // "OFFICE" hides it, while false with "" shows it.
        return isApartmentCommunity() || !TextUtils.isEmpty(getUserCategory());
    }

    /**
     * Whether the user's stored location lies in Kashmir, where no map is drawn.
     */
    public static boolean isInKashmir() {
        // Both default to 0, which lies outside the box, so a user with no stored location gets
        // false.
        float latitude = UserPrefs.preferences.getFloat("latitude", 0.0f);
        float longitude = UserPrefs.preferences.getFloat("longitude", 0.0f);
        // Inclusive bounds, e.g. latitude 34.0 with longitude 74.8 falls inside, while 28.6 with
        // 77.2 fails the latitude test.
        return latitude >= 32.2f && latitude <= 37.1f && longitude >= 72.5f && longitude <= 80.4f;
    }

    /**
     * Keeps a joined community in the cached list of the user's communities.
     */
    public static void addJoinedCommunity(Community community) {
        // The list is created on first use; add appends even when the same community is already
        // present.
        if (TopicCache.communities == null) {
            TopicCache.communities = new ArrayList<>();
        }
        TopicCache.communities.add(community);
    }

    // ---- Dates and times ----

    public static Date parseTimestamp(String timestamp) {
        return parseDate(timestamp);
    }

    public static Date toDate(String timestamp) {
        return parseDate(timestamp);
    }

    public static Calendar parseDateTime(String timestamp) {
        return parseCalendar(timestamp);
    }

    /**
     * In the server's timestamp format, as parseDate reads it.
     */
    public static String formatCalendar(Calendar calendar) {
        // Same pattern and zone as parseDate, so parseDate reads the result back to the same
        // instant; local time is converted, e.g. 18:30 at UTC+5:30 becomes 13:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    public static String formatDateTime(Calendar calendar) {
        return formatCalendar(calendar);
    }

    public static String getCurrentTimestamp() {
        return formatCalendar(Calendar.getInstance());
    }

    public static String getTimestamp() {
        return getCurrentTimestamp();
    }

    /**
     * Milliseconds from the second timestamp to the first; 0 when either does not parse.
     */
    public static long timeDifference(String timestamp, String earlierTimestamp) {
        // Positive when the first timestamp is later, e.g. 10:15 and 10:00 on the same day give
        // 900000; a parse failure's 0 looks the same as two equal times.
        Date date = parseDate(timestamp);
        Date earlier = parseDate(earlierTimestamp);
        if (date == null || earlier == null) {
            return 0L;
        }
        return date.getTime() - earlier.getTime();
    }

    public static long getTimeDifference(String timestamp, String earlierTimestamp) {
        return timeDifference(timestamp, earlierTimestamp);
    }

    /**
     * Seconds from now until the timestamp, negative once it has passed; 0 when it does not parse.
     */
    public static int secondsUntil(String timestamp) {
        Date date = parseDate(timestamp);
        if (date == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 1500 ms ahead gives 1 and 1500 ms past gives
        // -1.
        return (int) ((date.getTime() - System.currentTimeMillis()) / 1000L);
    }

    public static int getSecondsUntil(String timestamp) {
        return secondsUntil(timestamp);
    }

    public static int parseDuration(String endTimestamp) {
        // Seconds remaining until the end timestamp, not a span between two given times.
        return secondsUntil(endTimestamp);
    }

    /**
     * "UPCOMING" before the start, "LIVE" until the end, then "ENDED".
     */
    public static String getChatStatus(String startTimestamp, String endTimestamp) {
        Date start = parseDate(startTimestamp);
        Date end = parseDate(endTimestamp);
        Date now = new Date();
        // The end is checked first and !before counts the exact end instant as ended; an
        // unparseable end never ends the chat.
        if (end != null && !now.before(end)) {
            return "ENDED";
        }
        // An unparseable start counts as already begun, so when neither timestamp parses the
        // result is LIVE.
        if (start != null && now.before(start)) {
            return "UPCOMING";
        }
        return "LIVE";
    }

    /**
     * "Ended" once the end has passed, else "Today", "Tomorrow" or the start day, e.g.
     * "Sat, Nov 3".
     */
    public static String formatEventDay(String startTimestamp, String endTimestamp) {
        Date start = parseDate(startTimestamp);
        Date end = parseDate(endTimestamp);
        Calendar today = Calendar.getInstance();
        // Unlike getChatStatus, the exact end instant is not yet Ended, since before is strict.
        if (end != null && end.before(today.getTime())) {
            return "Ended";
        }
        // With an end not yet passed (or unparseable) but no parseable start, there is no day to
        // name.
        if (start == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        // A start already in the past counts as Today even on an earlier calendar day, so an event
        // that began yesterday and runs on reads Today.
        if (!start.after(today.getTime()) || isSameDay(day, today)) {
            return "Today";
        }
        // today is moved one day ahead and reused while day stays put, so this compares the start
        // with tomorrow's date.
        today.add(Calendar.DATE, 1);
        if (isSameDay(day, today)) {
            return "Tomorrow";
        }
        // Starts more than a day ahead, printed in the device zone with English names.
        return new SimpleDateFormat("EEE, MMM d", Locale.US).format(start);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        // Year plus day of year in each calendar's own zone; here both come from
        // Calendar.getInstance, so the device zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static String getEventStatus(String startTimestamp, String endTimestamp) {
        return formatEventDay(startTimestamp, endTimestamp);
    }

    public static String getEventDayText(String startTimestamp, String endTimestamp) {
        return formatEventDay(startTimestamp, endTimestamp);
    }

    /**
     * The start day, e.g. "Sat, Nov 3", or "Nov 3 - Nov 5" when the event ends on a later day.
     */
    public static String formatDateRange(String startTimestamp, String endTimestamp) {
        Calendar start = parseCalendar(startTimestamp);
        Calendar end = parseCalendar(endTimestamp);
        if (start == null) {
            return "";
        }
        // No end, or an end on the same local day, gives the single day with weekday; otherwise
        // both ends print without weekdays.
        if (end == null || isSameDay(start, end)) {
            return formatDay(startTimestamp);
        }
        SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
        return format.format(start.getTime()) + " - " + format.format(end.getTime());
    }

    /**
     * The day of a timestamp, e.g. "Sat, Nov 3"; "" when it does not parse.
     */
    public static String formatDay(String timestamp) {
        Date date = parseDate(timestamp);
        // Locale.US keeps English day and month names whatever the device language.
        return date == null ? "" : new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
    }

    /**
     * The local time of day, e.g. "6:30 PM"; "" for no date.
     */
    public static String formatTime(Date date) {
        // Device zone, 12-hour clock with AM/PM.
        return date == null ? "" : new SimpleDateFormat("h:mm a", Locale.US).format(date);
    }

    public static String formatTime(String timestamp) {
        return formatTime(parseDate(timestamp));
    }

    public static String formatChatTime(Date date) {
        return formatTime(date);
    }

    public static String formatMessageTime(String timestamp) {
        return formatTime(timestamp);
    }

    public static String formatStartTime(String timestamp) {
        return formatTime(timestamp);
    }

    public static String formatUpcomingEventTime(String timestamp) {
        return formatStartTime(timestamp);
    }

    public static String getStartTimeText(String timestamp) {
        return formatStartTime(timestamp);
    }

    /**
     * When a past event started, e.g. "Nov 3, 6:30 PM".
     */
    public static String formatEndedTime(String timestamp) {
        Date date = parseDate(timestamp);
        // No year is printed, so a date from another year reads like one from this year.
        return date == null ? "" : new SimpleDateFormat("MMM d, h:mm a", Locale.US).format(date);
    }

    public static String formatEndedEventTime(String timestamp) {
        return formatEndedTime(timestamp);
    }

    public static String getEndedDateText(String timestamp) {
        return formatEndedTime(timestamp);
    }

    /**
     * E.g. "2 hours 30 minutes", "1 hour" or "45 minutes".
     */
    public static String formatDuration(long millis) {
        // Negative input counts as 0 and partial minutes are dropped, e.g. 9,000,000 ms is 150
        // minutes, so "2 hours 30 minutes"; 59,999 ms gives "0 minutes".
        long minutes = Math.max(0L, millis) / 60000L;
        long hours = minutes / 60;
        minutes = minutes % 60;
        // Singular only for exactly 1, so 0 reads "0 hours".
        String hoursText = hours + (hours == 1 ? " hour" : " hours");
        String minutesText = minutes + (minutes == 1 ? " minute" : " minutes");
        if (hours == 0) {
            return minutesText;
        }
        // Minutes are left off only when they are 0 and there is at least one hour.
        return minutes == 0 ? hoursText : hoursText + " " + minutesText;
    }

    /**
     * How long ago the timestamp was, as formatDuration writes it.
     */
    public static String formatDuration(String timestamp) {
        Date date = parseDate(timestamp);
        // Now minus the timestamp; a future timestamp gives a negative span, shown as "0 minutes".
        return date == null ? "" : formatDuration(System.currentTimeMillis() - date.getTime());
    }

    /**
     * E.g. "just now", "15 mins ago", "3 hours ago", "2 days ago", or the date after a week;
     * minutes round up to a multiple of roundMinutes when it is above 0. "" for no date.
     */
    private static String elapsedText(Date date, int roundMinutes) {
        if (date == null) {
            return "";
        }
        // Dates in the future count as 0 minutes.
        long minutes = Math.max(0L, System.currentTimeMillis() - date.getTime()) / 60000L;
        // Rounds up, not to nearest, e.g. with roundMinutes 15, 7 becomes 15 and 16 becomes 30,
        // while 0 and 30 stay, so a fresh post still reads "just now".
        if (roundMinutes > 0 && minutes % roundMinutes != 0) {
            minutes = (minutes / roundMinutes + 1) * roundMinutes;
        }
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " min ago" : " mins ago");
        }
        // Whole hours, truncated, e.g. 119 minutes reads "1 hour ago".
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        // Up to 6 days in words; from 7 days on it switches to the absolute date with year.
        if (days < 7) {
            return days + (days == 1 ? " day ago" : " days ago");
        }
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
    }

    public static String formatTimeAgo(Date date) {
        // 0 turns rounding off.
        return elapsedText(date, 0);
    }

    public static String getTimeAgo(String timestamp, int roundMinutes) {
        return elapsedText(parseDate(timestamp), roundMinutes);
    }

    public static String timeAgo(String timestamp, int roundMinutes) {
        return getTimeAgo(timestamp, roundMinutes);
    }

    public static String getTimeAgo(String timestamp) {
        return formatTimeAgo(parseDate(timestamp));
    }

    public static String formatTimestamp(String timestamp) {
        return getTimeAgo(timestamp);
    }

    /**
     * A stored birthday ("1995-3-12", maybe followed by a time) as "Mar 12, 1995"; returned as
     * given when it does not parse.
     */
    public static String formatBirthday(String birthday) {
        if (birthday == null) {
            return "";
        }
        try {
            // Only the text before the first space is parsed, so "1995-3-12 00:00:00" reads as
            // 1995-3-12; the single-letter pattern also accepts zero-padded "1995-03-12".
            Date date = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(birthday.split(" ")[0]);
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            // Text that does not parse is shown raw rather than dropped.
            return birthday;
        }
    }

    /**
     * The join date as a date; the caller compares it with the verification cutoff.
     */
    public static Date saveJoinDate(String dateJoined) {
        // Returns parseDate's result and writes nothing, so null means the join date did not
        // parse.
        return parseDate(dateJoined);
    }

    // ---- Text ----

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first character changes and the rest keeps its case, e.g. "new york" becomes
        // "New york".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Server text keeps its line breaks when shown as HTML.
     */
    public static String normalizeText(String text) {
        // Only \n is replaced; other HTML already in the text passes through and fromHtml
        // interprets it.
        return text.replace("\n", "<br/>");
    }

    public static String prepareUrlizedText(String text) {
        return normalizeText(text);
    }

    public static String replaceUrlTokens(String text) {
        return normalizeText(text);
    }

    public static Spanned formatText(String html) {
        return fromHtml(html);
    }

    public static Spanned toSpanned(String html) {
        return fromHtml(html);
    }

    public static Spanned toDisplayText(String html) {
        return fromHtml(html);
    }

    public static Spanned toHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned toStyledText(String html) {
        return fromHtml(html);
    }

    public static Spanned formatMessage(String html) {
        return fromHtml(html);
    }

    public static Spanned formatMessageText(String html) {
        return fromHtml(html);
    }

    public static Spanned formatHint(String html) {
        return fromHtml(html);
    }

    public static Spanned formatName(String html) {
        return fromHtml(html);
    }

    public static Spanned formatDisplayName(String html) {
        return fromHtml(html);
    }

    public static Spanned formatDisplayText(String html) {
        return fromHtml(html);
    }

    public static String toPlainText(String html) {
        // Drops markup and keeps the text, e.g. "<b>Hi</b>" gives "Hi".
        return fromHtml(html).toString();
    }

    /**
     * Shows the text with its links opening through openUrl.
     */
    public static void setLinkText(Context context, TextView textView, CharSequence text) {
        // A copy, so spans can be swapped without altering the caller's text.
        SpannableString spannable = new SpannableString(text);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            // Start, end and flags are read before removal because they are lost with the span;
            // each range then holds only the app's clickable span.
            spannable.removeSpan(span);
            spannable.setSpan(new UrlClickableSpan(context, span), start, end, flags);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod, taps are not delivered to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void applyText(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    public static void setLinkifiedText(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    public static void setEmojiText(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    public static void setMessageText(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    public static void setSpannedText(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    public static void setTextWithLinks(Context context, TextView textView, CharSequence text) {
        setLinkText(context, textView, text);
    }

    /**
     * fontKey names a bundled Lato weight, e.g. "LATO_BOLD" for fonts/Lato-Bold.ttf; a weight that
     * is not bundled shows as bold.
     */
    public static void setFont(Context context, TextView textView, String fontKey) {
        // Takes the text after the first underscore, e.g. "LATO_BOLD" gives "bold"; a key without
        // an underscore uses the whole key, as indexOf returns -1.
        String weight = fontKey.substring(fontKey.indexOf('_') + 1).toLowerCase(Locale.US);
        // First letter upper-cased to match the asset file name, e.g. Lato-Bold.ttf.
        String path = "fonts/Lato-" + Character.toUpperCase(weight.charAt(0)) + weight.substring(1) + ".ttf";
        try {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        } catch (RuntimeException e) {
            // createFromAsset throws a RuntimeException for a missing asset, which lands here and
            // keeps the current face, made bold.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    public static void applyFont(Context context, TextView textView, String fontKey) {
        setFont(context, textView, fontKey);
    }

    public static void applyTypeface(Context context, TextView textView, String fontKey) {
        setFont(context, textView, fontKey);
    }

    // ---- Views ----

    /**
     * The list footer with a tinted spinner that the paged lists add while loading.
     */
    public static View createLoadingFooter(Context context) {
        // Inflated with no parent, so the list supplies layout params when it adds the footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.view_listview_loader_footer, null);
        tintProgressBar(context, (ProgressBar) footer.findViewById(R.id.progressBar2));
        return footer;
    }

    public static View createFooterView(Context context) {
        return createLoadingFooter(context);
    }

    public static View createCommonView(Context context) {
        return createLoadingFooter(context);
    }

    public static View createListLoader(Context context) {
        return createLoadingFooter(context);
    }

    public static View createLoaderView(Context context) {
        return createLoadingFooter(context);
    }

    public static View createLoadingItem(Context context) {
        return createLoadingFooter(context);
    }

    public static View createLoadingView(Context context) {
        return createLoadingFooter(context);
    }

    public static View createPlaceholderView(Context context) {
        return createLoadingFooter(context);
    }

    /**
     * Delegates to the activity's own card builder.
     */
    public static View getInviteBanner(EventMetaActivity activity) {
        return activity.createInviteCard();
    }

    /**
     * Colours a spinner with the app's loader colour.
     */
    public static void tintProgressBar(Context context, ProgressBar progressBar) {
        // Skips a missing bar or one with no indeterminate drawable; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(context, R.color.swipe_refresh_color_2), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setupProgressBar(Context context, ProgressBar progressBar) {
        tintProgressBar(context, progressBar);
    }

    public static void styleProgressBar(Context context, ProgressBar progressBar) {
        tintProgressBar(context, progressBar);
    }

    public static void setProgressBarColor(Context context, ProgressBar progressBar) {
        tintProgressBar(context, progressBar);
    }

    public static void attachProgressBar(Context context, ProgressBar progressBar) {
        tintProgressBar(context, progressBar);
    }

    /**
     * Tinted and hidden, so a spinner left from an earlier post does not show.
     */
    public static void resetProgressBar(Context context, ProgressBar progressBar) {
        tintProgressBar(context, progressBar);
        // GONE also releases the bar's layout space.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fades the view out and back in (once, when repeat is set); the listener's
     * onAnimationRepeat runs while it is hidden.
     */
    public static void animateView(View view, int startOffset, int duration, boolean repeat, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // The offset delays the first fade in milliseconds; duration covers each half, so with
        // repeat the out-and-in takes twice duration.
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        if (repeat) {
            // One repeat in REVERSE plays the fade backwards, returning the view to full opacity;
            // without it the view fades out and, with no fillAfter, snaps back visible at the end.
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
        }
        // Set before startAnimation so onAnimationStart is not missed.
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void animateButton(View view, int startOffset, int duration, boolean repeat, Animation.AnimationListener listener) {
        animateView(view, startOffset, duration, repeat, listener);
    }

    /**
     * Fades the old text out and the new one in.
     */
    public static void animateText(final TextView textView, int duration, final CharSequence text) {
        animateView(textView, 0, duration, true, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Runs when the old text is fully transparent, so the swap is unseen; the reverse
                // half then fades the new text in.
                textView.setText(text, TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * A short pop of the tapped icon.
     */
    public static void animateView(View view) {
        // Pivot at half the view's width and height, so it grows about its centre to 130%.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // Reversed once: 150 ms growing, then 150 ms back to normal size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void animateClick(View view) {
        animateView(view);
    }

    /**
     * The colour with its alpha scaled by factor.
     */
    public static int adjustAlpha(int color, float factor) {
        // Only alpha changes, rounded, e.g. alpha 255 with factor 0.5 gives 128; red, green and
        // blue are kept.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static String getDefaultColorHex() {
        return "#4a434e";
    }

    public static int getScreenWidth() {
        // Reads the static context, so init must have run; the width is that of the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(View view) {
        // Height of the display in pixels, taken from the view's resources rather than the static
        // context.
        return view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height the view takes at the screen's width, measured before it is attached.
     */
    public static int measureViewHeight(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // Width fixed at the screen width and height left unconstrained, so the result is the
        // height the content wants at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int measureHeight(View view) {
        return measureViewHeight(view);
    }

    public static int getPopupHeight(View view) {
        return measureViewHeight(view);
    }

    /**
     * The view's bounds in its parent.
     */
    public static Rect getViewRect(View view) {
        Rect rect = new Rect();
        // getHitRect gives the rectangle in the parent's coordinates, including any transform on
        // the view.
        view.getHitRect(rect);
        return rect;
    }

    public static Rect getViewBounds(View view) {
        return getViewRect(view);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name; 0 when the platform does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The navigation bar's height, so bottom popups sit above it.
     */
    public static int getBottomInset(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getBottomOffset(Context context) {
        return getBottomInset(context);
    }

    public static ProgressDialog createDialog(Context context, String message) {
        // Shown before it is returned and not cancelable, so back does not close it; the caller
        // holds the dialog and has to dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showMessage(String message) {
        // Uses the static application context, so init must have run.
        FenrozaApp.showShortToast(context, message);
    }

    public static void showToast(String message) {
        showMessage(message);
    }

    // ---- Images ----

    /**
     * Picks an image from the gallery; the callers read it back under request code 71.
     */
    public static Intent getImagePickerIntent(Context context) {
        // ACTION_PICK over the external images collection limits the picker to images.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static void pickImage(Activity activity) {
        // 71 comes back as the request code in the activity's onActivityResult.
        activity.startActivityForResult(getImagePickerIntent(activity), 71);
    }

    public static void openImagePicker(Activity activity) {
        pickImage(activity);
    }

    public static void choosePhoto(Activity activity) {
        pickImage(activity);
    }

    /**
     * The image uri an intent carries: a picker's or cropper's result, or a cropper's input.
     */
    public static Uri getImageUri(Context context, Intent intent) {
        // A null intent gives null rather than throwing.
        return intent == null ? null : intent.getData();
    }

    public static Uri getImageUriFromIntent(Context context, Intent intent) {
        return getImageUri(context, intent);
    }

    public static Uri getPickedImageUri(Context context, Intent intent) {
        return getImageUri(context, intent);
    }

    public static Uri getUriFromResult(Context context, Intent intent) {
        return getImageUri(context, intent);
    }

    /**
     * The file behind a file uri, a bare path (as the cropper returns) or a media store uri; null
     * when there is none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is read as a bare path, e.g. Uri.parse("/storage/x.jpg") has path
        // "/storage/x.jpg".
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        // try-with-resources closes the cursor and tolerates a null one; the DATA column holds the
        // file path for media store rows.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without that column gives -1, treated as no path.
                path = column >= 0 ? cursor.getString(column) : null;
            }
        } catch (RuntimeException e) {
            // A query the provider rejects, e.g. with SecurityException or an unknown uri, gives
            // null instead of propagating.
            return null;
        }
        return path;
    }

    public static String getImagePath(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    /**
     * Reading the uri needs the storage permission when it is a media store item or a file outside
     * the app's own data.
     */
    public static boolean needsStoragePermission(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            // A path under the app's own data directory needs no permission; any other file path
            // does.
            return path != null && !path.startsWith(context.getApplicationInfo().dataDir);
        }
        // Only content uris of the media store authority need it; content uris from other
        // providers do not.
        return "content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean requiresReadPermission(Context context, Uri uri) {
        return needsStoragePermission(context, uri);
    }

    public static Bitmap downloadBitmap(String url) throws IOException {
        // Opens a blocking network stream, which Android refuses on the main thread; decodeStream
        // gives null for data that is not an image, and the stream closes either way.
        try (InputStream stream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    /**
     * A static map of the place, with a marker, into the view.
     */
    public static void loadMapThumbnail(double latitude, double longitude, ImageView imageView) {
        // Double concatenation writes the coordinates in decimal, e.g. "12.97,77.59", used as both
        // centre and marker position.
        String center = latitude + "," + longitude;
        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + center + "&zoom=15&size=600x300&markers="
                + center + "&key=" + UserPrefs.getGoogleApiKey();
        // The map service key is read from UserPrefs.
        ImageLoader.loadUrl(imageView.getContext(), url, imageView);
    }

    // ---- Links ----

    /**
     * Opens the address in the in-app browser.
     */
    public static void openUrl(Context context, String url) {
        BrowserActivity.start(context, Uri.parse(url));
    }

    /**
     * A YouTube video plays in the app's player; any other link opens through openUrl.
     */
    public static void openLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A uri without a host, such as a bare word, falls through to openUrl.
        String host = uri.getHost() == null ? "" : uri.getHost();
        // A suffix test, so subdomains such as the mobile site also play in-app.
        if (host.endsWith("youtube.com") || host.endsWith("youtu.be")) {
            Intent intent = new Intent(context, YouTubePlayerActivity.class);
            intent.putExtra("youTubeLink", url);
            context.startActivity(intent);
        } else {
            openUrl(context, url);
        }
    }

    // ---- Chat ----

    /**
     * One room per pair of users: both ids, the smaller first, e.g. "12_57".
     */
    public static String getChatRoomId(String otherUserId) {
        String userId = UserPrefs.getUserId();
        // isDigitsOnly is true for "", so the empty checks keep Long.parseLong from receiving an
        // empty id.
        boolean numeric = TextUtils.isDigitsOnly(userId) && TextUtils.isDigitsOnly(otherUserId)
                && !userId.isEmpty() && !otherUserId.isEmpty();
        // Numeric ids compare by value, so 9 sorts before 10; other ids compare as strings, where
        // "9" sorts after "10". Both users derive the same room id either way.
        boolean userFirst = numeric ? Long.parseLong(userId) < Long.parseLong(otherUserId) : userId.compareTo(otherUserId) < 0;
        // e.g. user 57 chatting with 12 also gets "12_57".
        return userFirst ? userId + "_" + otherUserId : otherUserId + "_" + userId;
    }

    public static String findChat(String otherUserId) {
        return getChatRoomId(otherUserId);
    }

    /**
     * Forgets what the device keeps for the room: its unsent draft.
     */
    public static void clearChat(String roomId) {
        // String.valueOf turns a null room id into the key CHAT_DRAFTS_null rather than throwing;
        // commit writes at once.
        UserPrefs.editor.remove("CHAT_DRAFTS_".concat(String.valueOf(roomId))).commit();
    }

    public static void deleteChat(String roomId) {
        clearChat(roomId);
    }

    public static void removeRoom(String roomId) {
        clearChat(roomId);
    }

    public static void registerIncomingMessage(String fromUserId) {
        // The sender's id is the label within the CHAT category.
        FenrozaApp.sendEventWithLabel("CHAT", "MESSAGE_RECEIVED", fromUserId);
    }

    /**
     * Counts the user's own comment in the stored num_comments.
     */
    public static void notifyCommentPosting() {
        // Read, add one, write: each call raises the count by one; commit is synchronous.
        int comments = UserPrefs.preferences.getInt("num_comments", 0);
        UserPrefs.editor.putInt("num_comments", comments + 1).commit();
    }

    // ---- Permissions and location ----

    public static boolean hasPermission(Context context, String permission) {
        // A runtime check, so a permission revoked later in settings reads as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionGranted(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationGranted() {
        return isLocationPermissionGranted(context);
    }

    /**
     * Whether the device's location (GPS or network) is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider on counts as enabled; a missing manager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationEnabled(Context context) {
        return isGpsEnabled(context);
    }

    public static boolean isLocationDisabled() {
        // True when the permission is missing or both providers are off; reads the static context.
        return !isLocationGranted() || !isGpsEnabled(context);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        // Any result other than SUCCESS, including one that needs an update, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void showPermissionDeniedMessage(Context context) {
        Toast.makeText(context, "Permission denied. You can allow it in the app's settings.", Toast.LENGTH_LONG).show();
    }

    /**
     * The photo permission was refused for good: say so and leave the screen.
     */
    public static void goBack(Activity activity) {
        showPermissionDeniedMessage(activity);
        // onBackPressed runs the activity's normal back handling, which for a plain activity
        // finishes it.
        activity.onBackPressed();
    }

    /**
     * Records that the contacts permission was refused for good.
     */
    public static void trackContactScreen(Activity activity) {
        logEvent("Contacts_Permission_Denied");
    }

    /**
     * Records that the profile photo permissions were refused for good.
     */
    public static void trackSession(Activity activity) {
        logEvent("Photo_Permission_Denied");
    }

    // ---- Autostart (makers that stop background apps) ----

    private static Intent getAutoStartIntent() {
        // Lower-casing with Locale.US keeps the name checks independent of locale case rules such
        // as Turkish dotted and dotless i.
        String maker = Build.MANUFACTURER.toLowerCase(Locale.US);
        Intent intent = new Intent();
        // Each branch names one maker's autostart screen by package and class; the first matching
        // name wins and other makers get null.
        if (maker.contains("xiaomi")) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (maker.contains("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        } else if (maker.contains("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        } else if (maker.contains("letv")) {
            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        } else if (maker.contains("honor") || maker.contains("huawei")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        } else {
            return null;
        }
        return intent;
    }

    /**
     * Whether this device has an autostart setting that notifications need.
     */
    public static boolean isAutoStartAvailable(Context context) {
        Intent intent = getAutoStartIntent();
        // queryIntentActivities confirms the named screen exists on this build; a maker match
        // alone is not enough.
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isAutostartAvailable(Context context) {
        return isAutoStartAvailable(context);
    }

    public static boolean needsAutoStartPermission(Context context) {
        return isAutoStartAvailable(context);
    }

    public static boolean isSettingsMandatory(Context context) {
        return isAutoStartAvailable(context);
    }

    public static void openAutoStartSettings(Context context) {
        Intent intent = getAutoStartIntent();
        if (intent != null) {
            // NEW_TASK lets startActivity run from a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void enableAutostart(Context context) {
        openAutoStartSettings(context);
    }

    // ---- Device ----

    public static void setupActivity(Activity activity) {
        // setStatusBarColor exists from API 21; older releases keep the theme's bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar));
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsInfo() {
        // e.g. "Android 9 (API 28)".
        return "Android " + getAndroidVersion() + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getTelephonyInfo() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Name of the registered network operator; "" when the service is absent.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * "WIFI", "MOBILE" or "NONE".
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one not connected, both give NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, ethernet included, reports MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getWifiSsid() {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The SSID comes as the platform returns it, quotes included; a SecurityException from
            // missing permission gives "" instead.
            return manager == null || manager.getConnectionInfo() == null ? "" : manager.getConnectionInfo().getSSID();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Who sends feedback from which app and device, e.g. "User Id : 42, App Version : 3.0.3,
     * Device : Acme X1, Android 9 (API 28)".
     */
    public static String getFeedbackMetadata() {
        // Reads UserPrefs and Build at call time, so the text reflects the current login.
        return "User Id : " + UserPrefs.getUserId() + ", App Version : " + getAppVersion() + ", Device : "
                + Build.MANUFACTURER + " " + Build.MODEL + ", " + getOsInfo();
    }

    public static String getUserDetails() {
        return getFeedbackMetadata();
    }
}
