/*
 * Empty PeopleAdapter listener whose constructor takes an InviteFragment without keeping it.
 */
package app.ui.invite;

import app.wellato.fragments.adapters.PeopleAdapter;

public class InviteAdapterListener implements PeopleAdapter.PeopleAdapterListener {

    public InviteAdapterListener(InviteFragment inviteFragment) {
    }
}
