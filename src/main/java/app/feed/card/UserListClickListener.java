/*
 * Click handler on the end card of a feed user list; it asks ApiClient to share an invite link,
 * using the holder's item view context.
 */
package app.feed.card;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedUserListView;

import app.api.ApiClient;

public class UserListClickListener implements View.OnClickListener {

    public final FeedUserListView.EndCardViewHolder owner;

    public UserListClickListener(FeedUserListView.EndCardViewHolder owner, FeedUserListView usersListView) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ApiClient.shareInviteLink(this.owner.itemView.getContext());
    }

}
