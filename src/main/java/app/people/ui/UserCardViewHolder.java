/*
 * Holds a user card row for UserListAdapter; the adapter argument is not kept.
 */
package app.people.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UserCardViewHolder extends RecyclerView.ViewHolder {
	public UserCardViewHolder(UserListAdapter userListAdapter, View view) {
		super(view);
	}
}
