/*
 * Adds comments that other people post while the screen is open, taken from a database listener's
 * child-added events. An event is skipped if it is the first one while load-more is on, if it
 * comes before the comments are synced, or if the current user created it. A comment whose id
 * matches the last listed item is also skipped. Each inserted comment raises the new-comment
 * counter and shows the banner.
 */
package app.postdetail.listeners;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

import app.session.UserPrefs;
import com.google.gson.JsonPrimitive;

public class PostCommentChildListener implements ChildEventListener {
  public final PostDetailActivity activity;

  public PostCommentChildListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {

  }

  @Override public void onChildAdded(DataSnapshot dataSnapshot, String s) {
    // The flag is known to be true here, so this sets it to false; the event is consumed, and the
    // next one goes on to the checks below.
    if (PostDetailActivity.getCommentCount(activity) > 0 && PostDetailActivity.isLoadMoreEnabled(
        activity)) {
      PostDetailActivity.setLoadMoreEnabled(activity,
          !PostDetailActivity.isLoadMoreEnabled(activity));
      return;
    }

    //This is to handle the new comments
    if (!PostDetailActivity.isCommentsSynced(activity)) {
      // Events are dropped until PostCommentsValueListener has set this flag.
      return;
    }

    if (dataSnapshot != null) {
      HashMap comment = (HashMap) dataSnapshot.getValue();

      // The current user's own comments are skipped here, because PostCommentCallback appends
      // those from the server response.
      if (comment != null && !UserPrefs.isCurrentUser(
          ((HashMap) comment.get("created_by")).get("id").toString())) {
        try {
          if (PostDetailActivity.getCommentsAdapter(activity) != null) {
            // An empty list has nothing to compare against. Otherwise the new id is compared with
            // the last item's, so a comment "c9" already at the end is not inserted again.
            if (PostDetailActivity.getCommentsAdapter(activity).getContentCount() == 0) {
              PostDetailActivity.getCommentsAdapter(activity).insertPostFromMap(comment);
              PostDetailActivity.incrementNewCommentCount(activity);
              PostDetailActivity.showNewCommentsBanner(activity);
            } else if (!((JsonPrimitive) PostDetailActivity.getCommentsAdapter(
                activity).getItem(
                PostDetailActivity.getCommentsAdapter(activity).getContentCount() - 1).get("id"))
                .getAsString()
                .equals(comment.get("id").toString())) {
              PostDetailActivity.getCommentsAdapter(activity).insertPostFromMap(comment);
              PostDetailActivity.incrementNewCommentCount(activity);
              PostDetailActivity.showNewCommentsBanner(activity);
            }
          }
        } catch (Exception e) {
          // Failed casts or lookups inside the try are logged instead of stopping the listener.
          Crashlytics.logException(e);
        }
      }
    }
  }

  @Override public void onChildMoved(DataSnapshot dataSnapshot, String s) {

  }

  @Override public void onChildRemoved(DataSnapshot dataSnapshot) {

  }

  @Override public void onCancelled(DatabaseError databaseError) {

  }
}
