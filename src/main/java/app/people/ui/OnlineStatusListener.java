/*
 * Reads a person's presence from Firebase and sets the card's online indicator: on for the value
 * "Online", and off for any other value or on cancel. Both paths then remove the listener, so it
 * acts as a single read.
 */
package app.people.ui;

import com.fenroza.app.features.people.PeopleJoiningCardView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineStatusListener implements ValueEventListener {
	public final PeopleJoiningCardView view;

	public OnlineStatusListener(PeopleJoiningCardView view) {
		this.view = view;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		if (dataSnapshot.getValue() != null) {
			// A snapshot whose key differs from the card's status reference changes nothing.
			if (view.statusReference.getKey().equals(dataSnapshot.getKey())) {
				String status = dataSnapshot.getValue().toString();

				if ("Online".equals(status)) {
					view.setOnlieStatus(true);
				} else {
					view.setOnlieStatus(false);
				}
			}
		}

		view.statusReference.removeEventListener(this);
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
		view.setOnlieStatus(false);

		view.statusReference.removeEventListener(this);
	}
}
