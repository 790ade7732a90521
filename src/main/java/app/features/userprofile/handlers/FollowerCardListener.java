/*
 * People-adapter listener for follower cards. It declares no methods, and its constructor ignores
 * the activity it receives.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.features.userprofile.ListUserFollowerActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class FollowerCardListener implements PeopleAdapter.PeopleAdapterListener  {
    public FollowerCardListener(ListUserFollowerActivity activity) {


    }


}
