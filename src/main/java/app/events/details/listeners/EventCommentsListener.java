/*
 * Routes actions from the comment list's PostDetailAdapter to EventCommentsActivity and the API.
 * These cover liking and unliking, deleting, mentioning a tapped user, preparing a reply or edit,
 * and showing loading state. A reply stores a comment id and position in the activity.
 * CommentSendClickListener later checks those two values to choose the update path over posting a
 * new comment.
 */
package app.events.details.listeners;

import app.api.ApiClient;
import app.mention.text.MentionSpanInfo;
import app.postdetail.listeners.PostDetailAdapter;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class EventCommentsListener implements PostDetailAdapter.PostDetailListener {
    public final EventCommentsActivity activity;

    public EventCommentsListener(EventCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostToggle(String postID, boolean hasLiked) {
        // Like and unlike go through different callback types; neither response is handled here.
        if (hasLiked)
            ApiClient.apiService.likePost(postID, new SilentResponseCallback(this));
        else
            ApiClient.apiService.unlikePost(postID, new IgnoringCallback(this));
    }

    @Override
    public void onPostAction(String postID, int where, String commentID) {
        // Delete arguments are passed to the activity unchanged.
        activity.deleteComment(postID, where, commentID);
    }

    @Override
    public void onUserSelected(User clickedUser) {
        // Only users who can participate get the mention inserted at offset 0 and the keyboard;
        // others see the cannot-post popup.
        if (EventCommentsActivity.getCanParticipate(activity)) {
            EventCommentsActivity.getCommentEditText(activity).insertMentionAt(clickedUser, 0);
            activity.showKeyboard(EventCommentsActivity.getCommentEditText(activity));
        } else
            EventCommentsActivity.openCannotPostPopup(activity);
    }

    @Override
    public void onPostReply(String commentId, String quoteComment, String mentions, JsonArray mentionsArray, int position) {
        // The text is replaced by the mentions string, then each span is applied over it.
        EventCommentsActivity.getCommentEditText(activity).setText(mentions);
        Gson gson = new GsonBuilder().create();
        for (int i = 0; i < mentionsArray.size(); ++i) {
            // Each element is decoded into MentionSpanInfo, whose userId, offset and length mark
            // the span in that text.
            MentionSpanInfo si = gson.fromJson((JsonObject) mentionsArray.get(i), MentionSpanInfo.class);
            EventCommentsActivity.getCommentEditText(activity).applyMention(si.userId, si.offset, si.length);
        }
        // Puts the cursor after the prefilled mentions.
        EventCommentsActivity.getCommentEditText(activity).setSelection(mentions.length());
        // With both the id and the position stored, the next send goes to performUpdateComment; a
        // position of -1 keeps the new-comment path.
        EventCommentsActivity.setEditingCommentId(activity, quoteComment);
        EventCommentsActivity.setEditingPosition(activity, position);
        activity.showKeyboard(EventCommentsActivity.getCommentEditText(activity));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The top link is visible only while loading.
        EventCommentsActivity.setTopLinkVisible(activity, isLoading);
    }
}
