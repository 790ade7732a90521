/*
 * Runs an event's comment screen on top of the shared event-meta screen. bindEvent copies the
 * topic id, counts and participation flags from the event, wires the comment input (character
 * limit, emoji popup, send button), adds a "show previous comments" header to the list, then loads
 * the first page. Comments arrive page by page through index, which loadComments increments.
 * onActivityResult resets paging and reloads after a comment is posted or edited elsewhere, and
 * updates poll counts for request 51. The static accessors let listener and callback classes read
 * and change the shared state, and onBackPressed returns the counts and participation flag to the
 * caller.
 */
package com.fenroza.app.features.events.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.datamodel.User;

import app.api.ApiClient;
import app.comments.card.UserSelectListener;
import app.emoji.EmojiPopupWindow;
import app.events.details.listeners.CommentDeleteCallback;
import app.events.details.listeners.CommentListCallback;
import app.events.details.listeners.CommentPostCallback;
import app.events.details.listeners.CommentUpdateCallback;
import app.events.details.listeners.CommentSendClickListener;
import app.events.details.listeners.CommentTextWatcher;
import app.events.details.listeners.CommentsModeCallback;
import app.events.details.listeners.EventCommentsClickListener;
import app.events.details.listeners.EventCommentsListener;
import app.events.details.listeners.EventMetaActivity;
import app.events.details.listeners.PollsLauncher;
import app.events.details.listeners.ScrollToTopRunnable;
import app.popup.NegativeDialogClick;
import app.popup.NoOpDismissListener;
import app.popup.PositiveDialogClick;
import app.postdetail.listeners.PostDetailAdapter;
import app.session.UserPrefs;

/**
 * Activity whose editing, sending and count fields are shared with the comment listeners through
 * the static accessors below.
 */
public class EventCommentsActivity extends EventMetaActivity implements View.OnClickListener, UserSelectListener {
    /**
     * Id of the comment being edited, kept together with editingPosition; onCommentSent clears
     * both.
     */
    public String editingCommentId;
    public View commentEditHolder;
    public EmojiconEditText commentEditText;
    public ImageView sendButton;
    
    @Override
    public String getCountLabel() {
        return " Comments";
    }

    public PostDetailAdapter commentsAdapter;
    /**
     * Request code that onActivityResult matches to reload the comments.
     */
    public int commentRequestCode = 31;

    /**
     * False until bindEvent copies the event's flag; request 51 can later set it true.
     */
    public boolean canParticipate = false;
    public int pollsLeftToAnswer = 0;

    public View previousCommentsView;
    public boolean commentPosted = false;
    public boolean isSending = false;
    /**
     * -1 means no edit is in progress; onCommentSent puts it back to -1.
     */
    public int editingPosition = -1;
    public String topicId;
    public int commentsCount;
    public View topLinkView;

    /**
     * Read once, when the activity is constructed, from the stored preference, with 300 used when
     * the key is absent; bindEvent shows this number in the limit label.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);

    // Accessors used by the comment listeners and callbacks.
    public static void updateLoadingState(EventCommentsActivity activity, boolean visible) {
        activity.setLoadingVisible(visible);
    }

    public static boolean isSending(EventCommentsActivity activity) {
        return activity.isSending;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setSending(EventCommentsActivity activity, boolean sending) {
        activity.isSending = sending;
        return sending;
    }

    public static int getCommentsCount(EventCommentsActivity activity) {
        return activity.commentsCount;
    }

    /**
     * Post-increment returns the old value: with 5 comments it returns 5 and leaves 6.
     */
    public static int incrementCommentsCount(EventCommentsActivity activity) {
        return activity.commentsCount++;
    }

    /**
     * Post-decrement returns the old value: with 5 comments it returns 5 and leaves 4.
     */
    public static int decrementCommentsCount(EventCommentsActivity activity) {
        return activity.commentsCount--;
    }

    public static boolean isCommentPosted(EventCommentsActivity activity) {
        return activity.commentPosted;
    }

    public static boolean getCanParticipate(EventCommentsActivity activity) {
        return activity.canParticipate;
    }

    public static EmojiconEditText getCommentEditText(EventCommentsActivity activity) {
        return activity.commentEditText;
    }

    public static void openCannotPostPopup(EventCommentsActivity activity) {
        activity.showCannotPostPopup();
    }

    public static String getEditingCommentId(EventCommentsActivity activity) {
        return activity.editingCommentId;
    }

    public static int getEditingPosition(EventCommentsActivity activity) {
        return activity.editingPosition;
    }

    public static String getTopicId(EventCommentsActivity activity) {
        return activity.topicId;
    }

    public static int getPollsLeftToAnswer(EventCommentsActivity activity) {
        return activity.pollsLeftToAnswer;
    }

    public static String setEditingCommentId(EventCommentsActivity activity, String commentId) {
        activity.editingCommentId = commentId;
        return commentId;
    }

    public static ImageView getSendButton(EventCommentsActivity activity) {
        return activity.sendButton;
    }

    public static boolean setCommentPosted(EventCommentsActivity activity, boolean posted) {
        activity.commentPosted = posted;
        return posted;
    }

    /**
     * topLinkView is null until bindEvent runs, and in that case the call does nothing.
     */
    public static void setTopLinkVisible(EventCommentsActivity activity, boolean visible) {
        View view = activity.topLinkView;
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void performUpdateComment(EventCommentsActivity activity, String topicId, String content, int position) {
        activity.updateComment(topicId, content, position);
    }

    public static int setEditingPosition(EventCommentsActivity activity, int position) {
        activity.editingPosition = position;
        return position;
    }

    /**
     * Leads to loadReplies, which sends a createEventComment request with the event id and this
     * comment id.
     */
    public static void performLoadReplies(EventCommentsActivity activity, String cmtId) {
        activity.loadReplies(cmtId);
    }

    // Resets the input state after a comment was sent and scrolls to it.
    public static void onCommentSent(EventCommentsActivity activity, int offset) {
        activity.editingPosition = -1;
        activity.editingCommentId = null;
        activity.hideKeyboard();
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        activity.isSending = false;
        // Adapter positions count the header rows first, so with one header and offset 3 the list
        // scrolls to position 4.
        activity.recyclerView.smoothScrollToPosition(activity.commentsAdapter.getHeaderCount() + offset);
    }

    @Override
    public void bindEvent() {
        // The base binding runs first, and the steps below read event and use goingCountText.
        super.bindEvent();

        // Needs event.topic to be non-null.
        topicId = event.topic.id;
        commentsCount = event.commentsCount;
        canParticipate = event.canParticipate;
        pollsLeftToAnswer = event.pollsLeftToAnswer;

        // For example, 12 comments show "12 Comments".
        goingCountText.setText(commentsCount + getCountLabel());
        // The shared layout has an attend button that this screen hides.
        findViewById(R.id.event_attend_button).setVisibility(View.GONE);

        commentEditHolder = findViewById(R.id.comment_edit_text_holder);
        commentEditHolder.setVisibility(View.VISIBLE);
        commentEditText = (EmojiconEditText) findViewById(R.id.comment_edit_text);
        commentEditText.clearFocus();
        TextView charLimitInfoView = (TextView) findViewById(R.id.char_limit_info);
        charLimitInfoView.setText(String.valueOf(characterLimit));
        View containerView = findViewById(R.id.c_footer_comment_action_send_container);

        View inviteFriendsActionView = findViewById(R.id.invite_friends_button_gray);
        inviteFriendsActionView.setVisibility(View.VISIBLE);
        inviteFriendsActionView.setOnClickListener(this);

        View progressView = findViewById(R.id.done_progress_bar);
        sendButton = (ImageView) findViewById(R.id.comment_action_send);
        sendButton.setOnClickListener(new CommentSendClickListener(this, progressView));

        // This callback becomes the emoji popup's data listener and gets the send container, the
        // invite button and the limit label.
        CommentsModeCallback listener = new CommentsModeCallback(this, containerView, inviteFriendsActionView, charLimitInfoView);
        commentEditText.addTextChangedListener(new CommentTextWatcher(this, charLimitInfoView));
        EmojiPopupWindow emoji = new EmojiPopupWindow(this, findViewById(R.id.root_view));

        emoji.registerLayoutListener();
        emoji.bind(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        emoji.setDataListener(listener);

        topLinkView = findViewById(R.id.top_link);
        topLinkView.setOnClickListener(this);

        // Inflated with no parent so it can be added as a list header instead of into the layout.
        previousCommentsView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_show_previous_comments, null);
        previousCommentsView.setOnClickListener(new EventCommentsClickListener(this));
        // The first call creates the adapter and attaches it to the list, so the header is in
        // place before any comments load.
        PostDetailAdapter container = getCardContainer();
        container.addHeader(previousCommentsView);
        loadComments();
    }

    /**
     * Increments index before the request; after onActivityResult sets index to 0, the reload asks
     * for page 1. The header switches to its spinner while the request runs.
     */
    public void loadComments() {
        index++;
        setLoadingVisible(true);
        ApiClient.apiService.getEventComments(eventId, index, new CommentListCallback(this));
    }

    /**
     * The dialog cannot be cancelled, so the two buttons are the only way to close it; both
     * buttons and the dismiss listener share one PollsLauncher.
     */
    public final void showCannotPostPopup() {
        final PollsLauncher launcher = new PollsLauncher(this);
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_cannot_post);

        Button btnYes = (Button) dialog.findViewById(R.id.button_cannot_post_popup_yes);
        btnYes.setOnClickListener(new PositiveDialogClick(launcher, dialog));

        Button btnNo = (Button) dialog.findViewById(R.id.button_cannot_post_popup_not_now);
        btnNo.setOnClickListener(new NegativeDialogClick(launcher, dialog));

        dialog.setOnDismissListener(new NoOpDismissListener(launcher));
        dialog.show();
    }

    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; other result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == commentRequestCode) {
                // Paging restarts, so the next loadComments asks for page 1.
                index = 0;

                boolean wasEdit = false;
                // With no data, the result counts as a new comment, and the count goes up by one.
                if (data != null) {
                    wasEdit = data.getBooleanExtra("edited", false);
                }
                if (!wasEdit) {
                    commentsCount++;
                }
                goingCountText.setText(commentsCount + getCountLabel());
                PostDetailAdapter container = getCardContainer();
                if (container != null) {
                    // Empties both adapter arrays, so the reloaded first page does not mix with
                    // the comments already shown.
                    container.posts = new com.google.gson.JsonArray();
                    container.pendingPosts = new com.google.gson.JsonArray();
                }
                commentPosted = true;
                loadComments();
            } else if (requestCode == 51) {
                pollsLeftToAnswer = data.getIntExtra("polls_left_to_answer", pollsLeftToAnswer);
                if (pollsLeftToAnswer <= 0) {
                    canParticipate = true;
                }
            }
        }
    }

    @Override
    public PostDetailAdapter getCardContainer() {
        // Created lazily on the first call and attached to the list once; later calls return the
        // same adapter.
        if (commentsAdapter == null) {
            commentsAdapter = new PostDetailAdapter(this, new com.google.gson.JsonArray(), eventId, hostId, new EventCommentsListener(this));
            recyclerView.setAdapter(commentsAdapter);
        }
        return commentsAdapter;
    }

    @Override
    public void onBackPressed() {
        // The extras are set before super.onBackPressed, so the caller receives the comment count,
        // the remaining polls and the participation flag.
        Intent result = new Intent();
        result.putExtra("comment_count", commentsCount);
        result.putExtra("polls_left_to_answer", pollsLeftToAnswer);
        result.putExtra("can_participate", canParticipate);
        setResult(Activity.RESULT_OK, result);
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
        // The base class handles the shared clicks, such as the invite button registered with this
        // listener.
        super.onClick(v);
        if (v.getId() == R.id.top_link) {
            // Posted to the list so the scroll runs on the list's message queue after the click
            // has been handled.
            recyclerView.post(new ScrollToTopRunnable(this));
        }
    }

    @Override
    public void onUserSelected(User u) {

    }

    public final void updateComment(String topicId, final String content, int position) {
        // The topicId argument goes to editEventComment as the id, and CommentUpdateCallback gets
        // the list position of the edited row.
        ApiClient.apiService.editEventComment(topicId, content, new CommentUpdateCallback(this, position));
    }

    public void deleteComment(final String pk, final int position, String op) {
        setProgressVisible(true);
        ApiClient.apiService.deleteEventComment(pk, new CommentDeleteCallback(this, position));
        // The toast appears as soon as the request is sent, not when it returns: "DELETE" shows
        // "Comment deleted", "REMOVE" shows "Comment removed", and any other op shows empty text.
        Toast.makeText(this, "DELETE".equals(op) ? "Comment deleted" : "REMOVE".equals(op) ? "Comment removed" : "", Toast.LENGTH_LONG).show();
    }

    /**
     * true shows the spinner in place of the link, false shows the link again; if either child is
     * missing, nothing changes.
     */
    public final void setLoadingVisible(boolean visible) {
        View loading = previousCommentsView.findViewById(R.id.loading);
        View showPrevious = previousCommentsView.findViewById(R.id.show_previous_comments);
        if (loading != null && showPrevious != null) {
            if (visible) {
                showPrevious.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            } else {
                showPrevious.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
        }
    }

    public final void loadReplies(String cmtId) {
        ApiClient.apiService.createEventComment(eventId, cmtId, new CommentPostCallback(this));
    }

    /**
     * Unlike setLoadingVisible(false), passing false here hides both the link and the spinner, so
     * the header shows neither.
     */
    public static void setPreviousCommentsLinkVisible(EventCommentsActivity activity, boolean visible) {
        View loading = activity.previousCommentsView.findViewById(R.id.loading);
        View showPrevious = activity.previousCommentsView.findViewById(R.id.show_previous_comments);
        if (loading != null && showPrevious != null) {
            if (visible) {
                showPrevious.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                showPrevious.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }
    }
}
