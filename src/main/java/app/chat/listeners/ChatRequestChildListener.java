/*
 * Firebase child listener that mirrors additions and removals under a database node into the
 * activity's smart top bar as online users. Each child snapshot is read as a map and bound into a
 * fresh User before it is passed on. Changes, moves and cancellation are ignored.
 */
package app.chat.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

public class ChatRequestChildListener implements ChildEventListener {
    public final TabScreenActivity activity;

    public ChatRequestChildListener(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        User user = new User();
        // The snapshot value is cast to HashMap, so each child must be stored as an object; a
        // plain value would fail the cast.
        user.bindHashMap((HashMap) dataSnapshot.getValue());
        activity.smartTopBar.removeOnlineUser(user);
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
        User user = new User();
        user.bindHashMap((HashMap) dataSnapshot.getValue());
        activity.smartTopBar.addOnlineUser(user);
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
