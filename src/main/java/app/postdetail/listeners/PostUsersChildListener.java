/*
 * Keeps the activity's typingUsers map current after the initial load done by
 * PostUsersValueListener, reaching the activity through that parent. Each added child becomes a
 * User stored by id, unless it is the current user. Each removed child is dropped by id. Both
 * paths refresh the typing banner.
 */
package app.postdetail.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

import app.session.UserPrefs;

public class PostUsersChildListener implements ChildEventListener {

  public final PostUsersValueListener parent;

  public PostUsersChildListener(PostUsersValueListener parent) {
    this.parent = parent;
  }

  @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {
  }

  @Override public void onChildAdded(DataSnapshot dataSnapshot, String s) {
    if (dataSnapshot != null) {
      HashMap userMap = (HashMap) dataSnapshot.getValue();
      User user = new User();
      user.bindHashMap(userMap);
      if (!UserPrefs.isCurrentUser(user.id)) {
        // Putting an id that is already present replaces its entry, so a repeated add event still
        // leaves one entry per user.
        parent.activity.typingUsers.put(user.id, user);
        PostDetailActivity.updateTypingBanner(parent.activity);
      }
    }
  }

  @Override public void onChildMoved(DataSnapshot dataSnapshot, String s) {
  }

  @Override public void onChildRemoved(DataSnapshot dataSnapshot) {
    if (dataSnapshot != null) {
      HashMap userMap = (HashMap) dataSnapshot.getValue();
      User user = new User();
      user.bindHashMap(userMap);
      // Removal is not filtered by current user; removing an id that is not in the map changes
      // nothing.
      parent.activity.typingUsers.remove(user.id);
      PostDetailActivity.updateTypingBanner(parent.activity);
    }
  }

  @Override public void onCancelled(DatabaseError databaseError) {
  }
}
