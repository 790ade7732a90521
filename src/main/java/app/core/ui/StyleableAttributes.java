package app.core.ui;

import com.fenroza.app.R;

/**
 * The attribute sets that the app's custom views read from their layout attributes, each the
 * declare-styleable of the same name in the app's resources. The views read them by position,
 * so each declare-styleable must sort (aapt orders them by attribute id, i.e. by name for the
 * app's own attributes) as listed here.
 */
public final class StyleableAttributes {

    /**
     * Emoji text views: 0 alignment, 1 emoji size (dimension), 2 text length (integer),
     * 3 text start (integer), 4 use the system emoji.
     */
    public static final int[] Emojicon = R.styleable.Emojicon;

    /**
     * MentionEditText: 0 whether @-mention detection is on (boolean).
     */
    public static final int[] MentionEditText = R.styleable.MentionEditText;

    /**
     * InputTextBox: 0 max length (integer), 1 title (string), 2 hint (string), 3 text size
     * (dimension), 4 semibold font (boolean), 5 bottom border only (boolean).
     */
    public static final int[] InputTextBox = R.styleable.InputTextBox;

    /**
     * CircularImageView: 0 border color, 1 border width (dimension).
     */
    public static final int[] CircularImageView = R.styleable.CircularImageView;

    /**
     * ThreeSwitch: 0 background (drawable), 1 selected color, 2 unselected color, 3 min height,
     * 4 min width, 5 text gap, 6 segment padding (dimensions), 7 not read, 8 thumb (drawable),
     * 9 initial state (integer), 10 center text, 11 left text, 12 right text.
     */
    public static final int[] Switch = R.styleable.Switch;

    private StyleableAttributes() {
    }
}
