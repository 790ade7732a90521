/*
 * Glide target that derives a colour from the loaded community image. It applies that colour to
 * the details header both as the info container background and as the collapsing toolbar's content
 * scrim.
 */
package app.communities.callbacks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CommunityDetailsView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CommunityDetailsPaletteTarget extends SimpleTarget {

    public final CommunityDetailsView view;

    public CommunityDetailsPaletteTarget(CommunityDetailsView communityDetailsView) {
        super();
        this.view = communityDetailsView;
    }

    @Override
    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        // Uses the same fallback order as the card target: dark vibrant swatch, then dominant
        // swatch, then the default colour.
        new Palette.Builder(bitmap).generate(palette -> {
            if (palette.getDarkVibrantSwatch() != null) {
                applyColor(palette.getDarkVibrantSwatch().getRgb());
            } else if (palette.getDominantSwatch() != null) {
                applyColor(palette.getDominantSwatch().getRgb());
            } else {
                applyColor(Color.parseColor(AppUtils.getDefaultColorHex()));
            }
        });
    }

    public final void applyColor(int color) {
        view.linearLayoutCommunityInfoContainer.setBackgroundColor(color);
        // The scrim is set only when the view has a callback. That callback must be a
        // CommunityDetailsViewDelegate, because it is cast to that type to reach its activity.
        if (view.callback != null) {
            ((CommunityDetailsViewDelegate)view.callback).activity.collapsingToolbarLayout.setContentScrimColor(color);
        }
    }
}
