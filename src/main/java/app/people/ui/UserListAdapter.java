/*
 * Feeds a list of User objects into a RecyclerView through HeaderFooterAdapter.
 * HeaderFooterAdapter handles the header and footer rows, while this class creates, counts and
 * binds the content rows. Each content row is a full-width UserCardView.
 */
package app.people.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

import app.ui.grid.HeaderFooterAdapter;

import java.util.ArrayList;

public class UserListAdapter extends HeaderFooterAdapter {
	public Context context;
	public ArrayList<User> users;

	public UserListAdapter(Context context, ArrayList<User> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserCardView cardView = (UserCardView) holder.itemView;
		// users.get needs position to be a content index below getContentCount.
		User user = users.get(position);

		cardView.bindUser(user);
	}

	@Override
	public int getContentCount() {
		return users.size();
	}

	@Override
	public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int position) {
		View view = new UserCardView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return new UserCardViewHolder(this, view);
	}

	@Override
	public int getCustomViewType(int position) {
		return 0;
	}
}
