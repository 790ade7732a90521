/*
 * Glide target that takes a loaded bitmap, extracts a colour palette from it and paints a
 * community card's background with a colour from the image. Both the card view and the layout
 * passed in are handed to CommunityCardView.setCardBackground.
 */
package app.communities.callbacks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.widget.LinearLayout;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CommunityCardView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CommunityCardPaletteTarget extends SimpleTarget {

    public final CommunityCardView view;
    public final LinearLayout layout;

    public CommunityCardPaletteTarget(CommunityCardView communityCardView, LinearLayout linearLayout) {
        super();
        this.view = communityCardView;
        this.layout = linearLayout;
    }

    @Override
    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        // Palette generation is asynchronous and the lambda runs when it finishes. It prefers the
        // dark vibrant swatch, then the dominant swatch, then the app's default colour parsed from
        // its hex string, so a background is set in every case.
        new Palette.Builder(bitmap).generate(palette -> {
            if (palette.getDarkVibrantSwatch() != null) {
                CommunityCardView.setCardBackground(view, layout, palette.getDarkVibrantSwatch().getRgb());
            } else if (palette.getDominantSwatch() != null) {
                CommunityCardView.setCardBackground(view, layout, palette.getDominantSwatch().getRgb());
            } else {
                CommunityCardView.setCardBackground(view, layout, Color.parseColor(AppUtils.getDefaultColorHex()));
            }
        });
    }
}
