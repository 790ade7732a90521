/*
 * Feeds the author's status node into a CommentView's online indicator. A value equal to the exact
 * string Online shows it, any other non-null value hides it, and a cancelled listener also hides
 * it.
 */
package app.comments.card;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineStatusListener implements ValueEventListener {
	public final CommentView owner;

	public OnlineStatusListener(final CommentView vh) {
		this.owner = vh;
	}

	@Override
	public void onDataChange(final DataSnapshot dataSnapshot) {
		// Null values, such as a missing node, leave the indicator unchanged.
		if (dataSnapshot.getValue() != null) {
			// Updates apply only when the snapshot's key matches the key of the card's current
			// reference.
			if (owner.statusRef.getKey().equals(dataSnapshot.getKey())) {
				final String status = dataSnapshot.getValue().toString();
				owner.setOnlieStatus("Online".equals(status));
			}
		}
	}

	@Override
	public void onCancelled(final DatabaseError databaseError) {
		owner.setOnlieStatus(false);
	}
}
