/*
 * Connects the comment list's callbacks to the post detail screen. Delete actions go straight to
 * the activity. A chosen user becomes a mention in the comment box. A reply fills the box with the
 * message and its mentions, then records which comment and list index the reply targets. A like
 * toggle sends analytics and then a like or unlike request. Every piece of state it touches lives
 * on the activity held here.
 */
package app.postdetail.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import app.mention.text.MentionSpanInfo;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CommentActionListener implements PostDetailAdapter.PostDetailListener {
  public final PostDetailActivity activity;

  public CommentActionListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onPostAction(String commentId, int position, String action) {
    activity.deleteComment(commentId, position, action);
  }

  /**
   * Puts the mention at offset 0 of the comment box, then clears focus and opens the keyboard on
   * the box.
   */
  @Override public void onUserSelected(User user) {
    activity.commentEditText.insertMentionAt(user, 0);
    activity.commentEditText.clearFocus();
    activity.showKeyboard(activity.commentEditText);
  }

  /**
   * The text must be set before mentions are applied, because each span's offset and length index
   * into message; a span with offset 0 and length 4 marks its first four characters.
   */
  @Override public void onPostReply(String postId, String commentId, String message, JsonArray mentionSpans, int index) {
    activity.commentEditText.setText(message);
    Gson g = new GsonBuilder().create();

    for (int i = 0; i < mentionSpans.size(); i++) {
      MentionSpanInfo userInfo = g.fromJson((JsonObject) mentionSpans.get(i), MentionSpanInfo.class);
      activity.commentEditText.applyMention(userInfo.userId, userInfo.offset, userInfo.length);
    }
    // The cursor goes to the end of the message, and then the target comment id and list index are
    // stored on the activity.
    activity.commentEditText.setSelection(message.length());
    PostDetailActivity.setReplyCommentId(activity, commentId);
    PostDetailActivity.setReplyPosition(activity, index);
    activity.showKeyboard(activity.commentEditText);
  }

  /**
   * An analytics event is sent in both branches, but only a like also logs the extra app event.
   * Neither request callback acts on the result.
   */
  @Override public void onPostToggle(String postId, boolean isLiked) {
    if (isLiked) {
      Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
      HitBuilder<EventBuilder> builder = new EventBuilder();
      builder.set("&ec", "POST_DETAILS");
      builder.set("&ea", "LIKE_POST_COMMENT");
      tracker.send(builder.build());

      FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "Liked Post in PD");
      ApiClient.apiService.likePostComment(postId, new LikeCommentCallback(this));
    } else {
      Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
      HitBuilder<EventBuilder> builder = new EventBuilder();
      builder.set("&ec", "POST_DETAILS");
      builder.set("&ea", "LIKE_POST_COMMENT");
      tracker.send(builder.build());
      ApiClient.apiService.unlikePostComment(postId, new UnlikeCommentCallback(this));
    }
  }

  @Override public void onLoadingChanged(boolean isLoading) {
    PostDetailActivity.setTopLinkVisible(activity, isLoading);
  }
}
