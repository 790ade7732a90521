package app.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.AppUtils;
import app.model.AudienceFilter;

/**
 * The signed-in user's data, kept in the "UserData" shared preferences. FenrozaApp.onCreate sets
 * context, preferences (also reachable as prefs) and editor before anything reads them. Keys hold
 * the fields of the user object that the server sends at login, under the same names.
 */
public class UserPrefs {
	public static Context context;
	public static int mode = Context.MODE_PRIVATE;
	public static SharedPreferences preferences;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;

	public static boolean isLoggedIn() {
		return preferences.getBoolean("KEY_IS_LOGGED_IN", false);
	}

	public static void setLoggedIn(boolean loggedIn) {
		editor.putBoolean("KEY_IS_LOGGED_IN", loggedIn).commit();
	}

	/**
	 * Stores the user object of a login or profile response ("user", or the response itself when
	 * it has none): the whole object under KEY_LOGGED_USER_JSON and each field under its own name.
	 * Strings and nested values are stored as strings, booleans as booleans, whole numbers as int
	 * and others as float.
	 */
	public static void saveLoginData(JsonElement response) {
		JsonObject data = response.getAsJsonObject();
		JsonObject user = data.has("user") && data.get("user").isJsonObject() ? data.getAsJsonObject("user") : data;
		editor.putString("KEY_LOGGED_USER_JSON", user.toString());
		for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
			String key = entry.getKey();
			JsonElement value = entry.getValue();
			if (value.isJsonNull()) {
				editor.remove(key);
			} else if (!value.isJsonPrimitive()) {
				editor.putString(key, value.toString());
			} else {
				JsonPrimitive primitive = value.getAsJsonPrimitive();
				if (primitive.isBoolean()) {
					editor.putBoolean(key, primitive.getAsBoolean());
				} else if (primitive.isNumber()) {
					double number = primitive.getAsDouble();
					if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE) {
						editor.putInt(key, (int) number);
					} else {
						editor.putFloat(key, (float) number);
					}
				} else {
					editor.putString(key, primitive.getAsString());
				}
			}
		}
		editor.commit();
	}

	/**
	 * Sets the feed and people filters to the values a fresh session starts with.
	 */
	public static void setDefaults() {
		editor.putString("KEY_USER_FILTER", AudienceFilter.ALL);
		editor.putString("KEY_FEED_EVENT_SWITCH", AudienceFilter.COLLEGE_STUDENT);
		editor.putString("KEY_FEED_SORT_ORDER", "recent");
		editor.commit();
	}

	public static void clearPreferences() {
		editor.clear().commit();
	}

	/**
	 * Forgets the signed-in user and opens the launcher screen as a new task.
	 */
	public static void logout(Context context) {
		clearPreferences();
		Intent intent = new Intent(context, AppLauncherActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static Map<String, ?> getAll() {
		return preferences.getAll();
	}

	public static HashMap<String, Object> getUserInfoMap() {
		return new HashMap<String, Object>(preferences.getAll());
	}

	public static HashMap<String, Object> getUserData() {
		return getUserInfoMap();
	}

	public static HashMap<String, Object> getUserInfo() {
		return getUserInfoMap();
	}

	public static String getUserId() {
		return preferences.getString("id", "");
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static boolean isCurrentUser(String userId) {
		return getUserId().equals(userId);
	}

	public static String getFirstName() {
		return preferences.getString("first_name", "");
	}

	public static String getUserFirstName() {
		return getFirstName();
	}

	public static String getFullName() {
		return (getFirstName() + " " + preferences.getString("last_name", "")).trim();
	}

	public static String getUserName() {
		return getFullName();
	}

	public static String getGender() {
		return preferences.getString("gender", "");
	}

	public static String getCommunityId() {
		return preferences.getString("community_id", "");
	}

	public static String getCommunityName() {
		return preferences.getString("KEY_COMMUNITY_NAME", "");
	}

	public static String getProfilePicture() {
		return preferences.getString("profile_picture", "");
	}

	public static String getUserPic() {
		return getProfilePicture();
	}

	public static void saveProfilePicture(String url) {
		editor.putString("profile_picture", url).commit();
	}

	public static void setProfilePictureUrl(String url) {
		saveProfilePicture(url);
	}

	/**
	 * The picture saved on the device under KEY_PROFILE_PICTURE_LOCAL_PATH, or null when there is
	 * none.
	 */
	public static Bitmap getProfileBitmap() {
		String path = preferences.getString("KEY_PROFILE_PICTURE_LOCAL_PATH", "");
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static String getGoogleApiKey() {
		return preferences.getString("GK", "YOUR_GOOGLE_API_KEY");
	}

	/**
	 * The id of the meetup the user is in, "" when none.
	 */
	public static String getJoinedMeetupId() {
		return preferences.getString("KEY_JOINED_MEETUP_ID", "");
	}

	public static void setJoinedMeetupId(String meetupId) {
		editor.putString("KEY_JOINED_MEETUP_ID", meetupId).commit();
	}

	public static Long getSessionCount() {
		return Long.valueOf(preferences.getLong("key_app_session_count", 1L));
	}

	public static void markAppRated() {
		editor.putBoolean("key_is_app_rated", true).commit();
	}

	public static boolean isVerified() {
		return preferences.getBoolean("KEY_IS_VERIFIED", false);
	}

	public static boolean isModerator() {
		return preferences.getBoolean("is_moderator", false);
	}

	public static boolean isOnboarded() {
		return preferences.getBoolean("is_onboarded", false);
	}

	public static void setOnboardingComplete(boolean onboarded) {
		editor.putBoolean("is_onboarded", onboarded).commit();
	}

	public static boolean isStudent() {
		return "STUDENT".equals(preferences.getString("college_relation", ""));
	}

	public static boolean hasFbPostAccess() {
		return preferences.getBoolean("KEY_GRANTED_FB_POST_ACCESS", false);
	}

	public static boolean hasLocation() {
		return preferences.contains("latitude") && preferences.contains("longitude");
	}

	/**
	 * Online status shows unless the user chose to go offline.
	 */
	public static boolean isOnlineStatusShown() {
		return !preferences.getBoolean("KEY_GO_OFFLINE", false);
	}

	/**
	 * The user's "shake_option" setting in the app settings store; on unless turned off.
	 */
	public static boolean isShakeEnabled() {
		return AppUtils.getInstance(context).getBoolean("shake_option", true);
	}

	public static boolean isOnlineStatusEnabled() {
		return isOnlineStatusShown();
	}

	/**
	 * The place the user is checked in to, or null when not checked in.
	 */
	public static String getCheckinPlaceId() {
		String placeId = preferences.getString("KEY_CHECKIN_PLACE_ID", "");
		return preferences.getBoolean("KEY_IS_CHECKED_IN", false) && !TextUtils.isEmpty(placeId) ? placeId : null;
	}

	public static String getCheckedInPlace() {
		return getCheckinPlaceId() == null ? null : preferences.getString("KEY_CHECKIN_PLACE_NAME", "");
	}

	public static void clearMultipleSelected() {
		editor.putBoolean("KEY_MULTIPLE_SELECTED", false).commit();
	}

	/**
	 * Stored as a JSON array string, as the polls filter stores it.
	 */
	public static void saveFilterTopicIds(List<String> topicIds) {
		editor.putString("key_filter_topic_ids", new Gson().toJson(topicIds)).commit();
	}
}
