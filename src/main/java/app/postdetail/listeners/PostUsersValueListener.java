/*
 * Loads the initial set of typing users. It rebuilds typingUsers from the snapshot's children,
 * leaving out the current user, and refreshes the banner. It then registers a
 * PostUsersChildListener on the typing reference for later additions and removals.
 */
package app.postdetail.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import app.session.UserPrefs;

public class PostUsersValueListener implements ValueEventListener {
  public final PostDetailActivity activity;

  public PostUsersValueListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onDataChange(DataSnapshot dataSnapshot) {
    if (dataSnapshot != null) {
      activity.typingUsers.clear();
      for (DataSnapshot child : dataSnapshot.getChildren()) {
        HashMap userMap = (HashMap) child.getValue();
        User user = new User();
        user.bindHashMap(userMap);
        if (!UserPrefs.isCurrentUser(user.id)) {
          activity.typingUsers.put(user.id, user);
        }
      }
      PostDetailActivity.updateTypingBanner(activity);

      // The child listener is stored on the activity before being attached, and a new one is
      // created and attached on every data change.
      PostDetailActivity.setTypingChildListener(activity, new PostUsersChildListener(this));
      PostDetailActivity.getTypingRef(activity)
          .addChildEventListener(PostDetailActivity.getTypingChildListener(activity));
    }
  }

  @Override public void onCancelled(DatabaseError databaseError) {
  }
}
