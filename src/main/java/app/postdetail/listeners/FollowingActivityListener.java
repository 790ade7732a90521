/*
 * Implements the people adapter's listener interface with no overrides, and keeps no reference to
 * the activity it is given.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class FollowingActivityListener implements PeopleAdapter.PeopleAdapterListener {
    public FollowingActivityListener(ListUserFollowingPostActivity activity) {
    }
}
