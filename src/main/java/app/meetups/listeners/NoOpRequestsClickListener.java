/*
 * Click handler built from the requests adapter; it keeps no reference to the adapter and ignores
 * every click.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

public class NoOpRequestsClickListener implements View.OnClickListener {
    public NoOpRequestsClickListener(MeetupRequestsListActivity.RequestsAdapter appDataAdapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
