/*
 * Supplies SlidingTabLayout with its indicator and divider colors, both read from the activity's
 * resources. Every tab position gets the same two colors because the position argument is ignored.
 */
package app.wellato.fragments;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;
import com.fenroza.app.features.wellato.WellaToActivity;

public class TabIndicatorColors implements SlidingTabLayout.TabColorizer {

    public final WellaToActivity activity;

    public TabIndicatorColors(WellaToActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.follow_tabs_indicator);
    }

    @Override
    public int getDividerColor(int position) {
        return activity.getResources().getColor(R.color.follow_tabs_divider);
    }
}
