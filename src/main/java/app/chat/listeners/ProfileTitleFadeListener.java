/*
 * App bar offset listener that fades the profile title in while the bar is fully collapsed and out
 * otherwise, and makes the title clickable only while it is faded in.
 */
package app.chat.listeners;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

public class ProfileTitleFadeListener implements AppBarLayout.OnOffsetChangedListener {

    public final UserAccountTabScreen screen;
    public final View.OnClickListener titleClickListener;
    public boolean collapsed;
    /**
     * -1 means not yet measured; the first callback reads it from the bar, and it is never re-read
     * afterwards.
     */
    public int scrollRange;

    public ProfileTitleFadeListener(final UserAccountTabScreen screen,
                                    final View.OnClickListener titleClickListener) {
        this.screen = screen;
        this.titleClickListener = titleClickListener;
        collapsed = true;
        scrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        // Offsets run from 0 down to minus the scroll range, so the sum reaches zero when fully
        // collapsed. Example: with a range of 300, an offset of -300 gives 0 (collapsed) and -120
        // gives 180 (expanded).
        if (scrollRange + offset <= 0) {
            collapsed = true;
        }
        else if(collapsed) {
            collapsed = false;
        }

        // The animation and click listener are applied on every callback, not only on a state
        // change, using the platform's short animation duration.
        if(collapsed) {
            screen.profileTitle.animate()
                    .alpha(1)
                    .setDuration(screen.getResources().getInteger(android.R.integer.config_shortAnimTime));
            screen.profileTitle.setOnClickListener(titleClickListener);
        } else {
            screen.profileTitle.animate()
                    .alpha(0)
                    .setDuration(screen.getResources().getInteger(android.R.integer.config_shortAnimTime));
            screen.profileTitle.setOnClickListener(null);
        }
    }
}
