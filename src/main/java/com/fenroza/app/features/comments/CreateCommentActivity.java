/*
 * Screen for writing a new comment or editing an existing one, set up entirely from the launching
 * intent's extras in onCreate. Listener and callback objects from app.comments.card are built
 * around this activity, and the static helpers take the activity as an argument to read or change
 * its public fields. Sending goes one of two ways: submitComment sends post comments with a
 * mentions JSON, community name and Facebook flag, while saveComment sends event comments with the
 * text only. In both, a non-empty commentId chooses edit over create.
 */
package com.fenroza.app.features.comments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;

import app.api.ApiClient;
import app.base.BaseActivity;
import app.comments.card.SaveCommentCallback;
import app.comments.card.BackClickListener;
import app.comments.card.CommentLayoutListener;
import app.comments.card.CommentTextWatcher;
import app.comments.card.SaveCommentIntentCallback;
import app.comments.card.KeyboardClickListener;
import app.comments.card.PostCommentClickListener;
import app.comments.card.PostTextLoadCallback;
import app.comments.card.SaveCommentExtraCallback;
import app.comments.card.SaveCommentPlainCallback;
import app.session.UserPrefs;
import app.emoji.EmojiPopupWindow;
import app.mention.text.MentionSpanInfo;

import java.util.List;

/**
 * The UI and argument fields are public and are filled in onCreate, so they are null until then.
 * Only characterLimit, isSubmitting and commentType have values at construction.
 */
public class CreateCommentActivity extends BaseActivity {

    public EmojiconEditText commentEditText;
    public TextView characterLimitTextView;
    public Button submitButton;
    public View doneProgressBar;

    public String referenceId;
    public String argReplyUsername;
    public String commentId;
    public String commentText;
    /**
     * Submission-in-progress flag, read and written only through getSubmitting and setSubmitting
     * in this code.
     */
    public boolean isSubmitting = false;
    /**
     * Default type 21 is kept when the intent has no "commentType" extra, and type 21 is the one
     * that triggers loadReferencePost in onCreate.
     */
    public int commentType = 21;
    /**
     * Evaluated when the activity object is constructed, before onCreate. The user info map must
     * already hold an Integer under this key, or unboxing the cast value throws
     * (NullPointerException when absent, ClassCastException for another type).
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post_comment");

    public static boolean getSubmitting(CreateCommentActivity activity) {
        return activity.isSubmitting;
    }

    public static int getCommentType(CreateCommentActivity activity) {
        return activity.commentType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comment);
        // Read before the view setup below because the check that loads the reference post depends
        // on it.
        commentType = getIntent().getIntExtra("commentType", 21);
        commentEditText = findViewById(R.id.activity_post_create_comment_edit_text);
        characterLimitTextView = findViewById(R.id.activity_post_create_comment_character_limit);
        submitButton = findViewById(R.id.activity_post_create_comment_button);
        // Clearing the transformation method stops the button from applying its default text
        // transform, such as all-caps, to its label.
        submitButton.setTransformationMethod(null);
        // The button starts dimmed and disabled, so nothing can be sent until something else
        // enables it.
        submitButton.setAlpha(0.5f);
        submitButton.setEnabled(false);
        doneProgressBar = findViewById(R.id.done_progress_bar);
        // The intent must carry an extras Bundle, or the getString calls below throw. Each
        // individual key may be missing and then leaves its field null.
        Bundle extras = getIntent().getExtras();
        referenceId = extras.getString("referenceId");
        argReplyUsername = extras.getString("argReplyUsername");
        commentId = extras.getString("commentId");
        commentText = extras.getString("commentText");

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        if (argReplyUsername != null) {
            // Prefills a reply mention and puts the cursor after it. For "ann" the text is "@ann,"
            // (5 chars) and the selection is 3 + 2 = 5, the end of the text.
            commentEditText.setText(new StringBuilder("@").append(argReplyUsername).append(",").toString());
            commentEditText.setSelection(argReplyUsername.length() + 2);
        }

        // Shows the full limit as the starting counter value.
        characterLimitTextView.setText(Integer.toString(characterLimit));

        if (commentType == 21)
            loadReferencePost();

        commentEditText.setOnClickListener(new KeyboardClickListener(this));

        View activityRootView = findViewById(R.id.activityRoot);
        final ViewTreeObserver observer = activityRootView.getViewTreeObserver();
        // Global layout callbacks on the root view fire on every layout pass, including size
        // changes when the soft keyboard opens or closes.
        ViewTreeObserver.OnGlobalLayoutListener listener = new CommentLayoutListener(this, activityRootView);

        observer.addOnGlobalLayoutListener(listener);

        commentEditText.addTextChangedListener(new CommentTextWatcher(this));

        TextView header = findViewById(R.id.headerTextView);
        // This default title is overwritten further down when an existing comment is being edited.
        header.setText(getString(R.string.title_activity_create_comment));

        setupSubmitButton();

        EmojiPopupWindow emojiPopupWindow = new EmojiPopupWindow(this, findViewById(R.id.activityRoot));
        emojiPopupWindow.registerLayoutListener();
        // Binds the emoji popup to the edit text and to the switch button that toggles between the
        // keyboard and the emoji panel.
        emojiPopupWindow.bind(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        // The back button is optional in the layout, so it is looked up once to test for it and
        // again to attach the listener.
        if (findViewById(R.id.back_button) != null)
            findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));

        // Runs last so edit mode overrides both the header set above and any reply prefix from
        // argReplyUsername. A commentText extra must come with a non-empty commentId, since its
        // length is used for the cursor.
        if (commentId != null && commentId.length() > 0) {
            header.setText("Edit Comment");
            commentEditText.setText(commentText);
            commentEditText.setSelection(commentText.length());
        }
    }

    public void loadReferencePost() {
        ApiClient.apiService.getSinglePost(referenceId, new PostTextLoadCallback(this));
    }

    public void setupSubmitButton() {
        submitButton.setOnClickListener(new PostCommentClickListener(this));
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setSubmitting(CreateCommentActivity activity, boolean isSubmitting) {
        activity.isSubmitting = isSubmitting;
        return isSubmitting;
    }

    /**
     * Static entry point that forwards to the instance method submitComment.
     */
    public static void postComment(CreateCommentActivity activity, String inputText) {
        activity.submitComment(inputText);
    }

    // Edits the existing comment when an id was passed, otherwise adds a new one (without mentions)
    public static void saveComment(CreateCommentActivity activity, String inputText) {
        String commentId = activity.commentId;
        // An empty-string id counts as no id, so the call creates a new comment; submitComment
        // applies the same test.
        if (commentId != null && commentId.length() > 0) {
            ApiClient.apiService.editEventComment(activity.commentId, inputText, new SaveCommentIntentCallback(activity));
        } else {
            ApiClient.apiService.createEventComment(activity.referenceId, inputText, new SaveCommentCallback(activity));
        }
    }

    /**
     * Mention spans are taken from the edit text and serialized with a default Gson, so an empty
     * list becomes "[]". Editing passes the comment id and a SaveCommentExtraCallback. Creating
     * passes referenceId, an extra empty-string argument and a SaveCommentPlainCallback.
     */
    public final void submitComment(String inputText) {
        String communityName = UserPrefs.getCommunityName();
        boolean postToFacebook = UserPrefs.hasFbPostAccess();
        List<MentionSpanInfo> mentions = commentEditText.getMentions();
        String mentionsJson = new com.google.gson.GsonBuilder().create().toJson(mentions);
        if (commentId != null && commentId.length() > 0)
            ApiClient.apiService.editPostComment(commentId, inputText, mentionsJson, communityName, postToFacebook, new SaveCommentExtraCallback(this));
        else
            ApiClient.apiService.createPostComment(referenceId,
                    inputText,
                    mentionsJson,
                    communityName,
                    postToFacebook,
                    "",
                    new SaveCommentPlainCallback(this));
    }
}
