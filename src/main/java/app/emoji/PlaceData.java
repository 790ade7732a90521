package app.emoji;

import com.fenroza.app.custom.emoji.Emojicon;

/**
 * The emojis of the six category pages, in the pager's order after recents.
 */
public class PlaceData {
    /** Smileys and people. */
    public static final Emojicon[] firstCategory = join(range(0x1F600, 0x1F64F), range(0x1F466, 0x1F478));
    /** Animals and nature. */
    public static final Emojicon[] secondCategory = join(range(0x1F400, 0x1F43F), range(0x1F330, 0x1F344));
    /** Food and drink. */
    public static final Emojicon[] thirdCategory = range(0x1F345, 0x1F37F);
    /** Celebrations, sports and activities. */
    public static final Emojicon[] fourthCategory = range(0x1F380, 0x1F3F0);
    /** Travel and places. */
    public static final Emojicon[] fifthCategory = range(0x1F680, 0x1F6C5);
    /** Objects and symbols. */
    public static final Emojicon[] sixthCategory = join(range(0x1F4A0, 0x1F4FC), range(0x2600, 0x2604));

    public static Emojicon[] range(int firstCodePoint, int lastCodePoint) {
        Emojicon[] emojis = new Emojicon[lastCodePoint - firstCodePoint + 1];
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = Emojicon.fromCodePoint(firstCodePoint + i);
        }
        return emojis;
    }

    public static Emojicon[] join(Emojicon[] first, Emojicon[] second) {
        Emojicon[] emojis = new Emojicon[first.length + second.length];
        System.arraycopy(first, 0, emojis, 0, first.length);
        System.arraycopy(second, 0, emojis, first.length, second.length);
        return emojis;
    }
}
