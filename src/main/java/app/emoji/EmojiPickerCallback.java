package app.emoji;

import android.content.Context;

import com.fenroza.app.custom.emoji.Emojicon;

/**
 * Told about every emoji picked on a page, so it can be remembered as a recent one.
 */
public interface EmojiPickerCallback {
    void onEmojiSelected(Context context, Emojicon emojicon);
}
