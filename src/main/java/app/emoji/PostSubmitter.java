/*
 * Keeps the recently picked emojis as a list, newest first, capped at MAX_RECENTS, and saves them
 * in private preferences. The shared instance reads the saved string once, when first built; push
 * changes only the list in memory, and persist writes the whole list back as one DELIMITER-joined
 * string.
 */
package app.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenroza.app.custom.emoji.Emojicon;

import java.util.ArrayList;

/**
 * The recently picked emojis, newest first, kept in the app's preferences between sessions.
 */
public class PostSubmitter extends ArrayList<Emojicon> {
    public static final String PREFS_NAME = "emoji_recents";
    public static final String KEY_RECENTS = "recents";
    public static final String DELIMITER = "~";
    public static final int MAX_RECENTS = 40;

    public static PostSubmitter instance;

    public final Context context;

    public PostSubmitter(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    public static synchronized PostSubmitter getInstance(Context context) {
        if (instance == null) {
            instance = new PostSubmitter(context);
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final void load() {
        String saved = getPreferences().getString(KEY_RECENTS, "");
        // An empty saved string splits into one empty piece, which the length check skips; "A~B"
        // gives two entries.
        for (String text : saved.split(DELIMITER)) {
            if (text.length() > 0) {
                add(new Emojicon(text));
            }
        }
    }

    /**
     * Moves the emoji to the front, dropping the oldest once the list is full.
     */
    public final void push(Emojicon emojicon) {
        // Removes the first entry equal to it, if any, before inserting at index 0.
        remove(emojicon);
        add(0, emojicon);
        // With 40 entries, a new emoji makes 41 and the oldest, last one is dropped.
        while (size() > MAX_RECENTS) {
            remove(size() - 1);
        }
    }

    public final void persist() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                builder.append(DELIMITER);
            }
            builder.append(get(i).getEmoji());
        }
        // apply() writes to disk asynchronously.
        getPreferences().edit().putString(KEY_RECENTS, builder.toString()).apply();
    }
}
