/*
 * Extends DiscoverPeopleAdapter to restart a pulse animation. When the attached view is the
 * activity's endOfListView, its pulsar_layout child starts pulsing; other attached views are left
 * alone.
 */
package app.soldero;

import android.content.Context;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import java.util.List;

public class PulsarPeopleAdapter extends DiscoverPeopleAdapter {


    public final DiscoverPeopleActivity activity;

    public PulsarPeopleAdapter(DiscoverPeopleActivity discoverPeopleActivity, Context context, List items) {
        super(context, items);
        activity = discoverPeopleActivity;
    }

    @Override
    public void onViewAttached(View v) {
        // keep the end-of-list indicator pulsing while it is on screen
        if (activity.endOfListView.equals(v)) {
            // The lookup runs on each attach, so the pulse restarts every time the indicator is
            // attached again.
            PulsarLayout pulsarLayout = (PulsarLayout) activity.endOfListView.findViewById(R.id.pulsar_layout);
            pulsarLayout.startPulse();
        }
    }
}
