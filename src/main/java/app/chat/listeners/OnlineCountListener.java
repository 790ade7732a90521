/*
 * Firebase value listener that publishes the number of direct children under the watched node as
 * the online-user count in the activity's smart top bar. The count is refreshed on every data
 * change, and cancellation is ignored.
 */
package app.chat.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class OnlineCountListener implements ValueEventListener {
    public final TabScreenActivity activity;

    public OnlineCountListener(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        long numUsers = dataSnapshot.getChildrenCount();
        activity.smartTopBar.setOnlineUserCount(numUsers);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
