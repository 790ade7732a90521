/*
 * Firebase child listener that keeps the details activity's typing-users collection in step with a
 * child list. Each added child is bound into a User and stored under its id, unless it is the
 * current user. Each removed child is dropped by id. The typing frame is refreshed after every
 * stored or dropped entry. Changes, moves and cancellation are ignored.
 */
package app.meetups.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import app.session.UserPrefs;

import java.util.HashMap;

public class MeetupAttendeeListener implements ChildEventListener {
    public final MeetupDetailsDataListener usersHolder;

    public MeetupAttendeeListener(final MeetupDetailsDataListener usersHolder) {
        this.usersHolder = usersHolder;
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        final User user = new User();
        user.bindHashMap((HashMap) dataSnapshot.getValue());
        // Unlike onChildAdded, removal has no current-user check.
        MeetupDetailsActivity.getTypingUsers(usersHolder.activity).remove(user.id);
        MeetupDetailsActivity.showTypingFrame(usersHolder.activity);
    }


    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
        final User user = new User();
        user.bindHashMap((HashMap) dataSnapshot.getValue());
        // The current user's own entry is skipped, so this listener never shows them as typing.
        if (!UserPrefs.isCurrentUser(user.id)) {
            MeetupDetailsActivity.getTypingUsers(usersHolder.activity).put(user.id, user);
            MeetupDetailsActivity.showTypingFrame(usersHolder.activity);
        }
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
