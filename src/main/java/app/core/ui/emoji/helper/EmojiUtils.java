package app.core.ui.emoji.helper;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import app.emoji.EmojiSpan;

/**
 * Replaces emoji code points in a text with EmojiSpan images. The image of a code point is the
 * drawable named emoji_ and its lower-case hex value (emoji_1f604); code points without such a
 * drawable keep the font's glyph.
 */
public final class EmojiUtils {
    /**
     * Drawable id per code point, 0 when the app has none. Filled on first lookup.
     */
    public static final SparseIntArray resourceIds = new SparseIntArray();

    private EmojiUtils() {
    }

    /**
     * Spans the emoji in text from textStart over textLength chars; a textLength of -1, or one
     * that runs past the end, goes to the end of the text. Earlier EmojiSpans in that range are
     * removed first, so calling it again after an edit does not stack spans.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textStart, int textLength) {
        int length = text.length();
        int start = Math.max(0, Math.min(textStart, length));
        int end = (textLength < 0 || start + textLength > length) ? length : start + textLength;

        EmojiSpan[] oldSpans = text.getSpans(start, end, EmojiSpan.class);
        for (EmojiSpan span : oldSpans) {
            text.removeSpan(span);
        }

        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int charCount = Character.charCount(codePoint);
            // Plain ASCII is never an emoji, so it is not looked up.
            if (codePoint > 0x7f) {
                int resourceId = getResourceId(context, codePoint);
                if (resourceId != 0) {
                    text.setSpan(new EmojiSpan(context, resourceId, emojiSize), i, i + charCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += charCount;
        }
    }

    public static synchronized int getResourceId(Context context, int codePoint) {
        int index = resourceIds.indexOfKey(codePoint);
        if (index >= 0) {
            return resourceIds.valueAt(index);
        }
        int resourceId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable", context.getPackageName());
        resourceIds.put(codePoint, resourceId);
        return resourceId;
    }
}
