/*
 * Implements the people adapter listener. The constructor takes a share activity but keeps nothing
 * from it.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.ShareActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class ShareActivityListener implements PeopleAdapter.PeopleAdapterListener  {
    public ShareActivityListener(ShareActivity activity) {

    }
}
