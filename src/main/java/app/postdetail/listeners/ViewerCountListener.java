/*
 * Value listener that merges each child of the snapshot into the activity's previousOnlineUsers
 * map by user id. It then shows the map's size as the viewer count, for example (3).
 */
package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ViewerCountListener implements ValueEventListener {
    public final ListUserViewingPostActivity activity;

    public ViewerCountListener(ListUserViewingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Iterable<DataSnapshot> users = dataSnapshot.getChildren();
        for (DataSnapshot userSnapshot : users) {
            User cachedUser = userSnapshot.getValue(User.class);
            // Only new ids are added, and existing ids keep their first stored User. Users missing
            // from the snapshot are not removed here.
            if (!activity.previousOnlineUsers.containsKey(cachedUser.id)) {
                activity.previousOnlineUsers.put(cachedUser.id, cachedUser);
            }
        }
        activity.countText.setText(String.format("(%d)", activity.previousOnlineUsers.size()));
    }

    /**
     * Cancellation is ignored, so the count keeps its last value.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
