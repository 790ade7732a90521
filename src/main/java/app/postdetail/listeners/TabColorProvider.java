/*
 * Tab colors for the share screen's sliding tabs: each tab gets the same indicator and divider
 * colors from resources, and the position argument is ignored.
 */
package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;

public class TabColorProvider implements SlidingTabLayout.TabColorizer {
    public final FenrozaShareActivity activity;

    public TabColorProvider(FenrozaShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.tabs_indicator);
    }

    @Override
    public int getDividerColor(int position) {

        return activity.getResources().getColor(R.color.tabs_divider);
    }
}
