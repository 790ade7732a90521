/*
 * Click handler that opens the people-discovery filter popup by calling showFilterPopup on the
 * stored activity, whatever view was clicked.
 */
package app.soldero;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class DiscoverClickListener implements View.OnClickListener {

    public final DiscoverPeopleActivity activity;

    public DiscoverClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterPopup();
    }
}
