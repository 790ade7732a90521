/*
 * Firebase child listener that adds other users' chat messages to the details screen's adapter and
 * scrolls the list to the end. The activity's auto-scroll flag works as a one-shot skip: when it
 * is set, the next added child clears it and is otherwise ignored. Messages created by the current
 * user are not added. A message whose id matches the adapter's last message is dropped as a
 * repeat.
 */
package app.meetups.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

import java.util.HashMap;

public class MeetupChildListener implements ChildEventListener {
    public final MeetupDetailsActivity activity;
    public MeetupChildListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
        if (MeetupDetailsActivity.isAutoScroll(activity)) {
            MeetupDetailsActivity.setAutoScroll(activity, false);
            return;
        }
        // A null snapshot value is ignored. A non-null value must contain a created_by map that
        // holds an id.
        final HashMap m = (HashMap) dataSnapshot.getValue();
        if (null != m) {
            String userId = ((HashMap) m.get("created_by")).get("id").toString();
            if (!UserPrefs.isCurrentUser(userId)) {
                if (null != MeetupDetailsActivity.getAdapter(activity)) {
                    // An empty adapter takes the message directly. Otherwise only the last
                    // message's id is compared, so a match with an earlier message does not stop
                    // the add.
                    if (MeetupDetailsActivity.getAdapter(activity).getCount() == 0) {
                        MeetupDetailsActivity.getAdapter(activity).addMessageFromMap(m);
                    } else {
                        FirebaseChatMessage lastMessage = MeetupDetailsActivity.getAdapter(activity).getMessage(MeetupDetailsActivity.getAdapter(activity).getCount() - 1);
                        if (!lastMessage.getId().equals(m.get("id").toString())) {
                            MeetupDetailsActivity.getAdapter(activity).addMessageFromMap(m);
                        }
                    }

                    MeetupDetailsActivity.getAdapter(activity).notifyDataSetChanged();
                    // The target position is the adapter count, and that count includes pending
                    // messages.
                    activity.meetupItemsList.smoothScrollToPosition(MeetupDetailsActivity.getAdapter(activity).getCount());
                }
            }
        }
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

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
