/*
 * Discovery-list header that opens the activity's filter popup when clicked; SoldeRoHeader wires
 * its change and search text views to this onHeaderClick.
 */
package app.soldero;

import android.content.Context;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class DiscoverHeader extends SoldeRoHeader {
    public final DiscoverPeopleActivity activity;

    public DiscoverHeader(DiscoverPeopleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onHeaderClick() {
        activity.showFilterPopup();
    }
}
