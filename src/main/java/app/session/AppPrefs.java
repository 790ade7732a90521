package app.session;

import com.google.gson.JsonElement;

/**
 * The same "UserData" store as UserPrefs, under the name that the login, profile and onboarding
 * code uses; its fields and methods are UserPrefs' own.
 */
public class AppPrefs extends UserPrefs {

	/**
	 * Sets the defaults a new session starts with, as UserPrefs.setDefaults does.
	 */
	public static void clearSession() {
		setDefaults();
	}

	/**
	 * Stores the user of a login response, as UserPrefs.saveLoginData does.
	 */
	public static void saveUserInfo(JsonElement response) {
		saveLoginData(response);
	}
}
