/*
 * Shows a topic image from a bundled drawable when its numeric id has one, and otherwise loads it
 * from a URL through ImageLoader. getTileResource and the switch in setPresetImage map ids to
 * drawables, with 0 standing for no match. setTileImage and setPresetImage both fall back to the
 * URL on 0. The constructing context is kept for the loader call.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;

import app.image.ImageLoader;

public class TopicTileImageView extends ImageView {
    /**
     * Passed to ImageLoader.loadUrl when no bundled drawable matches.
     */
    public Context context;

    public TopicTileImageView(Context context) {
        super(context);
        this.context = context;
    }

    public TopicTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TopicTileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Maps the id string to a tile drawable for ids 2 through 23 and returns 0 for every other
     * number. Integer.parseInt throws NumberFormatException for a null, empty or non-numeric id,
     * and nothing here catches it.
     */
    public static int getTileResource(String id) {
        int tileResource;

        // For "7" this yields R.drawable.t_7, while "1" or "24" fall through to 0.
        switch (Integer.parseInt(id)) {
            case 2:
                tileResource = R.drawable.t_2;
                break;

            case 3:
                tileResource = R.drawable.t_3;
                break;

            case 4:
                tileResource = R.drawable.t_4;
                break;

            case 5:
                tileResource = R.drawable.t_5;
                break;

            case 6:
                tileResource = R.drawable.t_6;
                break;

            case 7:
                tileResource = R.drawable.t_7;
                break;

            case 8:
                tileResource = R.drawable.t_8;
                break;

            case 9:
                tileResource = R.drawable.t_9;
                break;

            case 10:
                tileResource = R.drawable.t_10;
                break;

            case 11:
                tileResource = R.drawable.t_11;
                break;

            case 12:
                tileResource = R.drawable.t_12;
                break;

            case 13:
                tileResource = R.drawable.t_13;
                break;

            case 14:
                tileResource = R.drawable.t_14;
                break;

            case 15:
                tileResource = R.drawable.t_15;
                break;

            case 16:
                tileResource = R.drawable.t_16;
                break;

            case 17:
                tileResource = R.drawable.t_17;
                break;

            case 18:
                tileResource = R.drawable.t_18;
                break;

            case 19:
                tileResource = R.drawable.t_19;
                break;

            case 20:
                tileResource = R.drawable.t_20;
                break;

            case 21:
                tileResource = R.drawable.t_21;
                break;

            case 22:
                tileResource = R.drawable.t_22;
                break;

            case 23:
                tileResource = R.drawable.t_23;
                break;


            // Android never assigns 0 as a resource id, so callers can read 0 as meaning no
            // bundled tile.
            default:
                tileResource = 0;
                break;
        }

        return tileResource;
    }

    public void setTileImage(String id, String url) {
        int tileResource = 0;
        // The assignment inside the condition keeps the lookup's result, so the switch runs only
        // once.
        if ((tileResource = getTileResource(id)) != 0) {
            // If decoding the drawable runs out of memory, the error is printed and no URL
            // fallback is tried.
            try {
                setImageResource(tileResource);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        } else {
            // Reached for every id outside 2..23, with the URL passed on as given.
            ImageLoader.loadUrl(context, url, this);
        }
    }

    /**
     * Follows the same pattern as setTileImage with its own preset mapping, and the parse can
     * throw NumberFormatException in the same way.
     */
    public void setPresetImage(String id, String url) {
        int tileResource;
        switch (Integer.parseInt(id)) {
            // Bundled presets cover ids 1–25, 27–39, 59, 64–66, 68–75, 77–84, 86 and 88–97. For
            // example, "30" selects p_30, while "26" or "40" goes to the URL.
            case 1:
                tileResource = R.drawable.p_1;
                break;

            case 2:
                tileResource = R.drawable.p_2;
                break;

            case 3:
                tileResource = R.drawable.p_3;
                break;

            case 4:
                tileResource = R.drawable.p_4;
                break;

            case 5:
                tileResource = R.drawable.p_5;
                break;

            case 6:
                tileResource = R.drawable.p_6;
                break;

            case 7:
                tileResource = R.drawable.p_7;
                break;

            case 8:
                tileResource = R.drawable.p_8;
                break;

            case 9:
                tileResource = R.drawable.p_9;
                break;

            case 10:
                tileResource = R.drawable.p_10;
                break;

            case 11:
                tileResource = R.drawable.p_11;
                break;

            case 12:
                tileResource = R.drawable.p_12;
                break;

            case 13:
                tileResource = R.drawable.p_13;
                break;

            case 14:
                tileResource = R.drawable.p_14;
                break;

            case 15:
                tileResource = R.drawable.p_15;
                break;

            case 16:
                tileResource = R.drawable.p_16;
                break;

            case 17:
                tileResource = R.drawable.p_17;
                break;

            case 18:
                tileResource = R.drawable.p_18;
                break;

            case 19:
                tileResource = R.drawable.p_19;
                break;

            case 20:
                tileResource = R.drawable.p_20;
                break;

            case 21:
                tileResource = R.drawable.p_21;
                break;

            case 22:
                tileResource = R.drawable.p_22;
                break;

            case 23:
                tileResource = R.drawable.p_23;
                break;

            case 24:
                tileResource = R.drawable.p_24;
                break;

            case 25:
                tileResource = R.drawable.p_25;
                break;

            // There is no case for 26, so that id falls to the default.
            case 27:
                tileResource = R.drawable.p_27;
                break;

            case 28:
                tileResource = R.drawable.p_28;
                break;

            case 29:
                tileResource = R.drawable.p_29;
                break;

            case 30:
                tileResource = R.drawable.p_30;
                break;

            case 31:
                tileResource = R.drawable.p_31;
                break;

            case 32:
                tileResource = R.drawable.p_32;
                break;

            case 33:
                tileResource = R.drawable.p_33;
                break;

            case 34:
                tileResource = R.drawable.p_34;
                break;

            case 35:
                tileResource = R.drawable.p_35;
                break;

            case 36:
                tileResource = R.drawable.p_36;
                break;

            case 37:
                tileResource = R.drawable.p_37;
                break;

            case 38:
                tileResource = R.drawable.p_38;
                break;

            case 39:
                tileResource = R.drawable.p_39;
                break;

            // Ids 40 to 58 have no case, so 59 is the only preset between 39 and 64.
            case 59:
                tileResource = R.drawable.p_59;
                break;

            // Ids 60 to 63 have no case, and neither does 67 further on.
            case 64:
                tileResource = R.drawable.p_64;
                break;

            case 65:
                tileResource = R.drawable.p_65;
                break;

            case 66:
                tileResource = R.drawable.p_66;
                break;

            case 68:
                tileResource = R.drawable.p_68;
                break;

            case 69:
                tileResource = R.drawable.p_69;
                break;

            case 70:
                tileResource = R.drawable.p_70;
                break;

            case 71:
                tileResource = R.drawable.p_71;
                break;

            case 72:
                tileResource = R.drawable.p_72;
                break;

            case 73:
                tileResource = R.drawable.p_73;
                break;

            case 74:
                tileResource = R.drawable.p_74;
                break;

            case 75:
                tileResource = R.drawable.p_75;
                break;

            // There is no case for 76, between 75 and 77.
            case 77:
                tileResource = R.drawable.p_77;
                break;

            case 78:
                tileResource = R.drawable.p_78;
                break;

            case 79:
                tileResource = R.drawable.p_79;
                break;

            case 80:
                tileResource = R.drawable.p_80;
                break;

            case 81:
                tileResource = R.drawable.p_81;
                break;

            case 82:
                tileResource = R.drawable.p_82;
                break;

            case 83:
                tileResource = R.drawable.p_83;
                break;

            case 84:
                tileResource = R.drawable.p_84;
                break;

            // Ids 85 and 87 have no case on either side of this one.
            case 86:
                tileResource = R.drawable.p_86;
                break;

            case 88:
                tileResource = R.drawable.p_88;
                break;

            case 89:
                tileResource = R.drawable.p_89;
                break;

            case 90:
                tileResource = R.drawable.p_90;
                break;

            case 91:
                tileResource = R.drawable.p_91;
                break;

            case 92:
                tileResource = R.drawable.p_92;
                break;

            case 93:
                tileResource = R.drawable.p_93;
                break;

            case 94:
                tileResource = R.drawable.p_94;
                break;

            case 95:
                tileResource = R.drawable.p_95;
                break;

            case 96:
                tileResource = R.drawable.p_96;
                break;

            case 97:
                tileResource = R.drawable.p_97;
                break;

            // An unmatched id leaves 0, which sends the request to the URL branch below.
            default:
                tileResource = 0;
                break;
        }

        if (tileResource != 0) {
            try {
                // Handles running out of memory the same way as setTileImage: the error is printed
                // and no URL fallback is tried.
                setImageResource(tileResource);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        } else {
            ImageLoader.loadUrl(context, url, this);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only forwards to ImageView; no listener is stored here.
        super.setOnClickListener(l);
    }
}
