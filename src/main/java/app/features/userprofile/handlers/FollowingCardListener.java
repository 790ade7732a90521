/*
 * People-adapter listener for following cards. It declares no methods, and its constructor ignores
 * the activity it receives.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.features.userprofile.ListUserFollowingActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class FollowingCardListener implements PeopleAdapter.PeopleAdapterListener  {
    public FollowingCardListener(ListUserFollowingActivity activity) {


    }


}
