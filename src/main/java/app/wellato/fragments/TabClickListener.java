/*
 * Tab click listener for the SlidingTabLayout, holding the activity it was created for.
 */
package app.wellato.fragments;

import com.fenroza.app.custom.widgets.SlidingTabLayout;
import com.fenroza.app.features.wellato.WellaToActivity;

public class TabClickListener implements SlidingTabLayout.OnTabClickListener {

    public final WellaToActivity activity;

    public TabClickListener(WellaToActivity activity) {
        this.activity = activity;
    }

}
