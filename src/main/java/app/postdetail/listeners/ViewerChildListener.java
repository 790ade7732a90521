/*
 * Keeps the list of users viewing a post in step with child events from a realtime database. Added
 * children become User rows at the top of the list, and removed children are taken out.
 * onlineUsers holds the users currently listed. previousOnlineUsers backs the count label and is
 * also filled by ViewerCountListener. Moved, changed and cancelled events do nothing.
 */
package app.postdetail.listeners;

import android.support.annotation.NonNull;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public class ViewerChildListener implements ChildEventListener {
    public final ListUserViewingPostActivity activity;

    public ViewerChildListener(ListUserViewingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        // User left
        User user = dataSnapshot.getValue(User.class);
        // A snapshot that does not map to a User is skipped.
        if (user == null)
            return;
        activity.onlineUsers.remove(user.id);
        // Adapter positions add the header count: with one header, list index 2 is reported as
        // position 3.
        for (int i = 0; i < activity.adapter.users.size(); i++) {
            User listedUser = activity.adapter.users.get(i);
            if (listedUser.id.equals(user.id)) {
                activity.adapter.users.remove(i);
                activity.adapter.notifyItemRemoved(i + activity.adapter.getHeaderCount());
            }
        }
        activity.previousOnlineUsers.remove(user.id);
        activity.countText.setText(String.format("(%d)", activity.previousOnlineUsers.size()));
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
        // User joined
        activity.onlineCount++;
        User cachedUser = dataSnapshot.getValue(User.class);
        // A user not yet listed is stored by id and inserted at the top of the list.
        if (!activity.onlineUsers.containsKey(cachedUser.id)) {
            activity.onlineUsers.put(cachedUser.id, cachedUser);
            activity.adapter.users.add(0, cachedUser);
            // Past 200 added events only the single insert is reported. Up to 200, the whole list
            // is refreshed.
            if (activity.onlineCount > 200) {
                activity.adapter.notifyItemInserted(0);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // A user already listed is moved to the top. Using the stored instance lets remove
            // find it in the list.
            cachedUser = activity.onlineUsers.get(cachedUser.id);
            activity.adapter.users.remove(cachedUser);
            activity.adapter.users.add(0, cachedUser);
            activity.adapter.notifyDataSetChanged();
        }

        // The label changes only for an id not seen before, so two distinct users show (2).
        if (!activity.previousOnlineUsers.containsKey(cachedUser.id)) {
            activity.previousOnlineUsers.put(cachedUser.id, cachedUser);
            activity.countText.setText(String.format("(%d)", activity.previousOnlineUsers.size()));
        }

        // For viewingType 13 the end-of-list footer is created and added once, on the first added
        // event.
        if (activity.viewingType == 13 && ListUserViewingPostActivity.getEndOfListView(activity) == null) {
            ListUserViewingPostActivity.setEndOfListView(activity, ListUserViewingPostActivity.newEndOfListView(activity));
            activity.adapter.addFooter(ListUserViewingPostActivity.getEndOfListView(activity));
        }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
