/*
 * Marks the post detail screen's comments as synced each time Firebase delivers a value to this
 * listener; a cancelled read leaves the flag as it was.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class PostCommentsValueListener implements ValueEventListener {

  public final PostDetailActivity activity;

  public PostCommentsValueListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onDataChange(DataSnapshot dataSnapshot) {
    PostDetailActivity.setCommentsSynced(activity, true);
  }

  @Override public void onCancelled(DatabaseError databaseError) {
  }
}
