package app.meetups.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.session.AppPrefs;

import java.util.HashMap;

/**
 * Rebuilds the map of other users typing in this meetup from a Firebase snapshot.
 */
public class MeetupDetailsDataListener implements ValueEventListener {

    public final MeetupDetailsActivity activity;

    public MeetupDetailsDataListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Cleared first because each change delivers the full list, so users who stopped typing
        // drop out.
        MeetupDetailsActivity.getTypingUsers(activity).clear();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            User user = new User();
            user.bindHashMap((HashMap) snapshot.getValue());

            // The current user is skipped so nobody sees their own typing entry.
            if (!AppPrefs.isCurrentUser(user.id)) {
                MeetupDetailsActivity.getTypingUsers(activity).put(user.id, user);
            }
        }
        MeetupDetailsActivity.showTypingFrame(activity);

        // This runs on every data change, so each change registers a new child listener on the
        // typing reference.
        MeetupDetailsActivity.setTypingChildListener(activity, new MeetupAttendeeListener(this));

        MeetupDetailsActivity.getTypingRef(activity).addChildEventListener(MeetupDetailsActivity.getTypingChildListener(activity));
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
