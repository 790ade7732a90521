/*
 * PeopleAdapter listener for the event followers list; its constructor takes the activity and
 * keeps no state.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventFollowersListActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class FollowersAdapterListener implements PeopleAdapter.PeopleAdapterListener {
    public FollowersAdapterListener(EventFollowersListActivity activity) {

    }
}
