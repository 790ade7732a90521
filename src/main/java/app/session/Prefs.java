/*
 * Process-wide static holder for shared-preference access. The editor and preferences fields must
 * be assigned before any callback uses them. putTyped writes one value by type name.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	public static Context context;
	public static int mode = Context.MODE_PRIVATE;
	public static int retryCount;
	public static SharedPreferences.Editor editor;
	public static SharedPreferences preferences;

	/**
	 * An unknown type name writes nothing. A value of the wrong class throws ClassCastException,
	 * and a null for BOOLEAN, INT, FLOAT or LONG throws on unboxing. Nothing is committed here, so
	 * the caller must commit.
	 */
	public static void putTyped(String key,
								Object object,
								String type) {
		if ("STRING".equals(type)) {
			editor.putString(key, (String) object);
		}

		if ("BOOLEAN".equals(type)) {
			editor.putBoolean(key, (Boolean) object);
		}

		if ("INT".equals(type)) {
			editor.putInt(key, (Integer) object);
		}

		if ("FLOAT".equals(type)) {
			editor.putFloat(key, (Float) object);
		}

		if ("LONG".equals(type)) {
			editor.putLong(key, (Long) object);
		}
	}
}
