/*
 * Runs a post detail screen. It reads a post id from the launching intent's data or extras,
 * fetches the post through ApiClient, and shows it as the header row of a comment RecyclerView,
 * with a comment-writing footer below. Many public static helpers and accessors take the activity
 * as a parameter and read or change its shared state, such as postData, the comment counts, the
 * comment position range and the Firebase references. Like, save and notification actions change
 * postData and the views first and then send the API call. Listeners on the post's comment and
 * typing nodes in Firebase feed the new-comment and typing banners, and onDestroy removes them.
 */
package com.fenroza.app.features.posts.details;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.FacebookSdk;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.api.ApiClient;
import app.base.SwipeBackActivity;
import app.mention.text.MentionSpanInfo;
import app.emoji.EmojiPopupWindow;
import app.postdetail.listeners.ActionClickListener;
import app.postdetail.listeners.CommentActionListener;
import app.postdetail.listeners.CommentDeleteCallback;
import app.postdetail.listeners.CommentTextWatcher;
import app.postdetail.listeners.CommentsLoadCallback;
import app.postdetail.listeners.CommentsFetchCallback;
import app.postdetail.listeners.CommentsRestrictedClickListener;
import app.postdetail.listeners.DetailDialogTask;
import app.postdetail.listeners.JoinCommunityClickListener;
import app.postdetail.listeners.LikeAnimationListener;
import app.postdetail.listeners.MentionListener;
import app.postdetail.listeners.MenuDismissListener;
import app.postdetail.listeners.MenuNotifyToggleListener;
import app.postdetail.listeners.PostCommentCallback;
import app.postdetail.listeners.PostCommentChildListener;
import app.postdetail.listeners.PostCommentWithIndexCallback;
import app.postdetail.listeners.PostCommentsFooterListener;
import app.postdetail.listeners.PostCommentsValueListener;
import app.postdetail.listeners.PostDeleteCallback;
import app.postdetail.listeners.PostDetailActionClickListener;
import app.postdetail.listeners.PostDetailAdapter;
import app.postdetail.listeners.PostDetailCardBase;
import app.postdetail.listeners.PostDetailCleanupTask;
import app.postdetail.listeners.PostDetailErrorCallback;
import app.postdetail.listeners.PostDetailFailureCallback;
import app.postdetail.listeners.PostDetailFooterScaleListener;
import app.postdetail.listeners.PostDetailFooterShrinkListener;
import app.postdetail.listeners.PostDetailLoadCallback;
import app.postdetail.listeners.PostDetailNoopCallback;
import app.postdetail.listeners.PostDetailOverlayPopup;
import app.postdetail.listeners.PostDetailScaleUpdateListener;
import app.postdetail.listeners.PostDetailShrinkListener;
import app.postdetail.listeners.PostDetailUnusedCallback;
import app.postdetail.listeners.PostDetailWidget;
import app.postdetail.listeners.PostLoadRetryListener;
import app.postdetail.listeners.PostMenuClickListener;
import app.postdetail.listeners.PostNotificationOffCallback;
import app.postdetail.listeners.PostNotificationOnCallback;
import app.postdetail.listeners.PostReportCallback;
import app.postdetail.listeners.PostScrollListener;
import app.postdetail.listeners.PostStatusCallback;
import app.postdetail.listeners.PostTaskCompleteListener;
import app.postdetail.listeners.ScrollButtonListener;
import app.postdetail.listeners.ScrollToTopTask;
import app.postdetail.listeners.TypingStatusCallback;
import app.postdetail.listeners.TypingValueListener;
import app.postdetail.listeners.VisibilityToggleListener;
import app.model.PostCategory;
import app.popup.SharePopup;
import app.session.Prefs;
import app.session.UserPrefs;

import app.dialog.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostDetailActivity extends SwipeBackActivity implements View.OnClickListener{
    /**
     * Created in initCommentsAdapter and null until then. Methods that use it, such as
     * deleteComment, onCommentPosted and onCommentsPageLoaded, need the adapter to be built first.
     */
    public PostDetailAdapter commentsAdapter;
    public LoadingPage loadingPage;
    /**
     * These static fields are filled once, when the class loads, from the comma separated
     * banned-word preference. A later change to that preference is not seen while the class stays
     * loaded.
     */
    public static String bannedWords = UserPrefs.prefs.getString("KEY_BANNED_WORDS", "");
    public static String[] bannedWordList = PostDetailActivity.bannedWords.split(",");
    /**
     * Each entry maps a lowercased word to itself, so only containsKey matters. submitComment
     * looks up every lowercased word of a comment here.
     */
    public static HashMap bannedWordMap = new HashMap<>();

    static {
        // Entries are stored in lowercase, and submitComment lowercases each word before the
        // lookup, so matching ignores case; for example, "Spam" in the preference matches a typed
        // "SPAM".
        for (String item : bannedWordList) {
            bannedWordMap.put(item.toLowerCase(), item.toLowerCase());
        }
    }

    public TextView likeCountView;
    public String postId;
    public JsonObject postData;
    /**
     * Read once, when the activity object is constructed. It is compared with authorId and
     * creatorId to choose which post menu items and comment hints appear.
     */
    public String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
    public boolean lastPageEmpty = false;
    public PostDetailCardBase postHeader;
    public ImageView saveIcon;
    /**
     * Set and read only through the static accessors below.
     */
    public boolean scrollToEndPending = false;
    public View commentFooterView;
    public EmojiconEditText commentEditText;
    public ImageView commentSendButton;
    /**
     * Blocks a second submitComment while a request is running; onCommentPosted clears it.
     */
    public boolean commentInProgress = false;
    /**
     * replyPosition of -1 together with a null replyCommentId means no pending edit. submitComment
     * takes the edit path only when both are set, and onCommentPosted resets both.
     */
    public int replyPosition = -1;
    public String replyCommentId;
    public RecyclerView commentsRecyclerView;
    public boolean commentsSynced = false;
    /**
     * Set in onCreate. The banner methods post it with a 10 second delay on either banner view, so
     * every cancel removes it from both views.
     */
    public Runnable hideBannersRunnable;

    public View newCommentsView;
    /**
     * Count shown in the new-comments banner. showNewCommentsBanner does nothing while it is 0.
     */
    public int newCommentCount = 0;

    public View typingView;
    /**
     * Replaced with a fresh map by listenForTyping. updateTypingBanner reads its size, so that
     * method needs listenForTyping to have run first.
     */
    public HashMap<String, User> typingUsers;

    public String authorId;
    public String authorName;
    /**
     * Starts empty. bindPostHeader sets it from the created_by of the single people_to_meet entry,
     * and showPostMenu shows delete to a non-author only when it equals currentUserId.
     */
    public String creatorId = "";
    public View topLinkView;
    public boolean trackingEnabled = true;
    public List<User> mentionedUsers;
    public PostCommentFooterLayout commentFooter;
    public ShowMoreCommentsFooter showMoreCommentsFooter;
    public String postType;


    /**
     * Lowest and highest comment positions seen so far, widened by updateCommentPositionRange.
     * Both at 0 means nothing has been recorded. onCommentsPageLoaded treats a minimum of 1 as
     * having reached the first comment.
     */
    public int maxCommentPosition = 0;
    public int minCommentPosition = 0;
    /**
     * onCommentsPageLoaded derives pageCount from this total, and deleteComment lowers it by one
     * for each deletion.
     */
    public int commentCount;
    public boolean showKeyboardOnStart = false;
    /**
     * Passed to createPostComment. It becomes a fixed marker only when the launching extras
     * contain ARG_COMMENT_SUGGESTION, and it stays empty otherwise.
     */
    public String commentSuggestionSource = "";
    /**
     * Child key under the typing node. onPause deletes that child when both this key and typingRef
     * are set.
     */
    public String lastCommentKey;
    public ValueEventListener commentsValueListener;
    public DatabaseReference commentsRef;
    public DatabaseReference typingRef;

    public ChildEventListener commentsChildListener;
    public ChildEventListener typingChildListener;
    public CharSequence lastCommentText;
    /**
     * Local counter that onClick raises or lowers and then writes to num_likes.
     * updateLikeCountView reads num_likes, not this field.
     */
    public int likeCount;
    /**
     * Stays 0 until the first onCommentsPageLoaded call computes it from commentCount.
     */
    public int pageCount;
    public boolean loadMoreEnabled = true;
    /**
     * Read from preferences at construction time, with 300 when the key is missing.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);
    public LottieAnimationView likeIcon;
    public Toast toast;

    public Handler likePromptHandler;
    /**
     * Number of post-text characters that copyPostLink keeps before it appends "...".
     */
    public int maxShareTextLength = 60;
    public ValueEventListener typingValueListener;
    /**
     * Skips the prompt while any like animation is running, so a running tap animation is not
     * replaced. Otherwise it loads the prompt, rewinds to frame 0 and plays it with one repeat.
     */
    public Runnable likePromptRunnable = () -> {
        if(!likeIcon.isAnimating()) {
            likeIcon.setAnimation(R.raw.like_click_prompt);
            likeIcon.setRepeatCount(1);
            likeIcon.setProgress(0);
            likeIcon.playAnimation();
        }
    };

    /**
     * Creates a new Handler on the calling thread's looper on each call. It posts the prompt after
     * 5000 ms only while postData says the post is not liked. onClick's like branch and onStop
     * remove the runnable from whichever handler is stored here last.
     */
    public final void scheduleLikePrompt() {
        likePromptHandler = new Handler();
        if(!((JsonPrimitive) postData.get("liked_by_user")).getAsBoolean()) {
            likePromptHandler.postDelayed(likePromptRunnable, 5000);
        }
    }


    /**
     * The icon follows is_saved in postData, so callers change that property first, as the save
     * branch of onClick does.
     */
    public final void updateSaveIcon() {
        if (((JsonPrimitive) postData.get("is_saved")).getAsBoolean()) {
            this.saveIcon.setImageResource(R.drawable.bookmarks_recommendation_selected);
            return;
        }
        this.saveIcon.setImageResource(R.drawable.bookmarks_recommendation_default);
    }

    /**
     * Only request code 32 with RESULT_OK reloads the post. It passes false to loadPostDetails, so
     * no full-page loader is requested.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (32 == requestCode) {
                loadPostDetails(false);
            }
        }
    }

    /**
     * While the share popup is visible, back triggers the backdrop's click handler and the
     * activity stays open. Otherwise the activity finishes with a slide-out-to-bottom exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        View sharePopup = findViewById(R.id.post_details_share_popup);
        View backdrop = findViewById(R.id.post_details_backdrop_except_footer);
        if (sharePopup.getVisibility() == View.VISIBLE) {
            backdrop.performClick();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick(View view) {
        // Starts true and only the unsave branch clears it, so is_saved is stored as the state
        // after the toggle.
        boolean saved = true;
        switch (view.getId()) {
            case R.id.like_click_view: {
                // This local postId hides the field and is read from postData. The like and unlike
                // calls use it; the save calls below use the field taken from the intent.
                final String postId = ((JsonPrimitive) postData.get("id")).getAsString();
                final String postType = ((JsonPrimitive) postData.get("type")).getAsString();
                // Both branches flip liked_by_user and likeCount before the API answers, so the
                // icon and count change at once. The callbacks passed here decide what happens
                // with the server result.
                if (((JsonPrimitive) postData.get("liked_by_user")).getAsBoolean()) {
                    Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "POST_DETAILS");
                    builder.set("&ea", "UNLIKE_POST");
                    tracker.send(builder.build());
                    // After an unlike, the post counts as not liked, so scheduleLikePrompt at the
                    // end of this branch posts the prompt again.
                    postData.addProperty("liked_by_user", Boolean.valueOf(false));
                    likeCount--;
                    likeIcon.cancelAnimation();
                    likeIcon.setAnimation(R.raw.like_on_click);
                    likeIcon.setRepeatCount(0);
                    likeIcon.setProgress(0);
                    // Question posts show no toast on unlike; other post types show the unfollow
                    // text.
                    if(!PostCategory.QUESTION.equals(postType)) {
                        showToast(getString(R.string.toast_unfollow_post));
                    }
                    ApiClient.apiService.unlikePost(postId, new PostDetailNoopCallback(this));
                    scheduleLikePrompt();
                } else {
                    Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "POST_DETAILS");
                    builder.set("&ea", "LIKE_POST");
                    tracker.send(builder.build());
                    postData.addProperty("liked_by_user", Boolean.valueOf(true));
                    // removeCallbacks needs likePromptHandler to exist, which holds once
                    // scheduleLikePrompt has run. If the prompt is playing, it is cancelled and
                    // the tap animation is loaded at frame 0, so the like animation always starts
                    // from the beginning.
                    likePromptHandler.removeCallbacks(likePromptRunnable);
                    if(likeIcon.isAnimating()) {
                        likeIcon.cancelAnimation();
                        likeIcon.setAnimation(R.raw.like_on_click);
                        likeIcon.setRepeatCount(0);
                        likeIcon.setProgress(0);
                    }
                    likeIcon.playAnimation();

                    likeCount++;
                    // Question posts show the re-ask toast; every other type shows the follow
                    // toast.
                    if(PostCategory.QUESTION.equals(postType)) {
                        showToast(getString(R.string.toast_reask));
                    } else {
                        showToast(getString(R.string.toast_follow_post));
                    }
                    ApiClient.apiService.likePost(postId, new PostDetailUnusedCallback(this));
                }
                // Worked example: likeCount 4 on an unliked post becomes 5 and is written to
                // num_likes. updateLikeCountView(false) then shows "5" with the label "Likes",
                // without resetting the icon.
                postData.addProperty("num_likes", Integer.valueOf(likeCount));
                updateLikeCountView(false);
                return;
            }
            case R.id.imageview_feed_post_save: {
                // Toggles the saved state: a toast and an API call for the new state go out first,
                // and postData and the icon update without waiting for the answer.
                if (!((JsonPrimitive) postData.get("is_saved")).getAsBoolean()) {
                    FenrozaApp.showToastResource(getApplicationContext(), R.string.toast_save_post);
                    FenrozaApp.logFacebookEvent(getApplicationContext(), "Saved");
                    ApiClient.apiService.savePost(postId, new PostDetailErrorCallback(this));
                } else {
                    FenrozaApp.showToastResource(getApplicationContext(), R.string.toast_unsave_post);
                    ApiClient.apiService.unsavePost(postId, new PostDetailFailureCallback(this));
                    saved = false;
                }
                postData.addProperty("is_saved", Boolean.valueOf(saved));
                updateSaveIcon();
                // Runs after updateSaveIcon, so the click animation plays on the icon that was
                // just swapped.
                AppUtils.animateClick(this.saveIcon);
                return;
            }
            case R.id.post_details_top_link:
                // The link hides itself. The scroll to the top is posted to the list, so it runs
                // on a later pass of the message queue rather than inside this click.
                topLinkView.setVisibility(View.GONE);
                commentsRecyclerView.post(new ScrollToTopTask(this));
                return;
            case R.id.share_post:
                showSharePopup();
                return;
            default:
                return;
        }
    }

    /**
     * Order matters below: views are looked up before listeners are attached, the header widget
     * exists before the adapter is built in initCommentsAdapter, and hideBannersRunnable is set
     * before any banner method can post it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logFacebookEvent(getApplicationContext(), "Open PD");
        setContentView(R.layout.activity_post_detail);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The post id comes from the p_id query parameter of the intent data. When the intent has
        // no data, getData() returns null, and the NullPointerException sends control to the
        // extras. When data is present, as after start() with a non-null uri, the keyboard and
        // suggestion extras are never read.
        try {
            this.postId = getIntent().getData().getQueryParameter("p_id");
        } catch (NullPointerException e) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.postId = bundle.getString("argPostId");
                if (bundle.containsKey("ARG_SHOW_KEYBOARD")) {
                    this.showKeyboardOnStart = bundle.getBoolean("ARG_SHOW_KEYBOARD");
                }
                if (bundle.containsKey("ARG_COMMENT_SUGGESTION")) {
                    commentSuggestionSource = "FEED_COMMENT_SUGGESTION";
                }
            }
        }
        commentsRecyclerView = findViewById(R.id.postCommentsListView);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        commentFooter = new PostCommentFooterLayout(this);
        // This loading text stays until onCommentsPageLoaded adds this footer with its final
        // message.
        commentFooter.setNoMoreCommentsMessage("Loading comments...");
        showMoreCommentsFooter = new ShowMoreCommentsFooter(this, new PostCommentsFooterListener(this));
        commentsRecyclerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        // The header is created here and added to the list in initCommentsAdapter. Its like view
        // routes taps to onClick, and its Lottie icon is kept in likeIcon for all like animations.
        postHeader = new PostDetailWidget(this,this);
        postHeader.findViewById(R.id.like_click_view).setOnClickListener(this);
        likeIcon = postHeader.findViewById(R.id.like_icon);
        likeIcon.addAnimatorListener(new LikeAnimationListener(this));
        attachScrollChild(commentsRecyclerView);

        topLinkView = findViewById(R.id.post_details_top_link);
        likeCountView = postHeader.findViewById(R.id.activity_post_detail_num_likes);
        likeLabelView = postHeader.findViewById(R.id.textview_activity_postdetail_like);
        commentFooterView = findViewById(R.id.post_detail_footer);
        shareButton = findViewById(R.id.share_post);
        // The share button starts hidden but already has its click handler, so code that later
        // shows it only needs to change visibility.
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        new com.facebook.share.widget.ShareDialog(this);
        topLinkView.setOnClickListener(this);
        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new PostLoadRetryListener(this));

        // Must exist before any banner method posts it, or their removeCallbacks calls would
        // receive null.
        hideBannersRunnable = new PostDetailCleanupTask(this);
        newCommentsView = findViewById(R.id.linearlayout_new_comments);
        typingView = findViewById(R.id.linearlayout_someone_typing);

        newCommentsView.setOnClickListener(new ScrollButtonListener(this));

        saveIcon = (ImageView) findViewById(R.id.imageview_feed_post_save);
        // The first load passes true, so the loading page is requested while the post is fetched.
        loadPostDetails(true);
        final View rootView = findViewById(R.id.root_view);
        commentEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
        // Anchors the edit text's popups to the comment footer.
        commentEditText.setAnchorView(commentFooterView);
        EmojiPopupWindow emojiPopup =  new EmojiPopupWindow(this, findViewById(R.id.root_view));
        // The emoji popup listens to layout changes of the root view and binds to the edit text
        // and to the keyboard switch button.
        emojiPopup.registerLayoutListener();
        emojiPopup.bind(commentEditText,
                (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        // Focus is cleared so the keyboard opens only when the launching extras asked for it with
        // ARG_SHOW_KEYBOARD.
        commentEditText.clearFocus();
        if (showKeyboardOnStart) {
            showKeyboard(commentEditText);
        }

        // The mention detector and the list scroll listener are both wired to this activity
        // through the listener objects.
        commentEditText.setMentionDetectCallback(new MentionListener(this));
        commentEditText.setOnListScrollListener(new PostScrollListener(this));

        final TextView charLimitInfo = (TextView) findViewById(R.id.char_limit_info);
        final View activeFooter = findViewById(R.id.c_footer_active);
        final View normalFooter = findViewById(R.id.c_footer_normal);

        // The same three views, active footer, normal footer and character label, are handed to
        // VisibilityToggleListener, which runs through waitForLayout on the root view.
        waitForLayout(rootView,
                new VisibilityToggleListener(this, activeFooter, normalFooter, charLimitInfo));

        commentSendButton = (ImageView) findViewById(R.id.comment_action_send);

        // The text watcher gets the character limit label, and the send button is wired to
        // ActionClickListener.
        this.commentEditText.addTextChangedListener(new CommentTextWatcher(this, charLimitInfo));
        commentSendButton.setOnClickListener(new ActionClickListener(this));


        initSwipeBack();
        Resources resources = getResources();
        int topPadding = AppUtils.dpToPx(resources, 12);
        // Worked example: with topPadding of 36 px and a 1080 px screen, the width is (int)(1080 -
        // 36 * 2.7) = (int)982.8 = 982, and the list is shifted right by the same 36 px.
        int mentionListWidth = (int) (AppUtils.getScreenWidth() - topPadding * 2.7d);


        ListPopupWindow lpw = commentEditText.getPopupWindow();
        // The mention list shows at most four entries and is anchored to the popup_anchor view
        // rather than the edit text.
        commentEditText.setMaxMentionsDisplayInList(4);
        lpw.setHorizontalOffset(topPadding);
        lpw.setWidth(mentionListWidth);
        lpw.setAnchorView(findViewById(R.id.popup_anchor));
        // Requests page 1 from getUserFriends as soon as the screen is built;
        // CommentsFetchCallback receives the result.
        ApiClient.apiService.getUserFriends(1,new CommentsFetchCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentsRef != null) {
            if (commentsChildListener != null) {
                this.commentsRef.removeEventListener(this.commentsChildListener);
            }
            if (commentsValueListener != null) {
                this.commentsRef.removeEventListener(this.commentsValueListener);
            }
        }
        if (typingRef != null) {
            if (typingValueListener != null) {
                this.typingRef.removeEventListener(this.typingValueListener);
            }
            if (typingChildListener != null) {
                this.typingRef.removeEventListener(this.typingChildListener);
            }
        }
    }

    @Override
    public void onPause() {
        // When the screen pauses, this removes the child under the typing node stored as
        // lastCommentKey. PostTaskCompleteListener receives the completion.
        super.onPause();
        if (typingRef != null && lastCommentKey != null) {
            this.typingRef.child(lastCommentKey).removeValue().addOnCompleteListener(new PostTaskCompleteListener(this));
        }
    }

    @Override
    public void onStop() {
        // Stops a pending like prompt. The handler is null if scheduleLikePrompt never ran.
        super.onStop();
        if(likePromptHandler != null) {
            likePromptHandler.removeCallbacks(likePromptRunnable);
        }
    }

    /**
     * PostDetailLoadCallback receives the response along with the loader flag. onCreate passes
     * true, and onActivityResult passes false.
     */
    public final void loadPostDetails(final boolean shouldShowLoader) {
        ApiClient.apiService.getSinglePost(this.postId, new PostDetailLoadCallback(this, shouldShowLoader));
    }

    /**
     * The adapter starts with an empty comment array and the post header as its only header.
     * Comment positions are therefore offset by the header count, which onCommentPosted adds when
     * it scrolls. Removing the item animator makes list changes apply without animation.
     */
    public final void initCommentsAdapter(String postType) {
        commentsAdapter = new PostDetailAdapter(this, new JsonArray(), postId,
                authorId, new CommentActionListener(this));
        commentsAdapter.postType = postType;
        commentsAdapter.addHeader(postHeader);
        commentsRecyclerView.setItemAnimator(null);
        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    public final void showSharePopup() {
        // The backdrop becomes visible before the popup opens. The popup is shown at the bottom of
        // its anchor, lifted by the bottom inset so it sits above any system bar space.
        FenrozaApp.sendEvent("POST_DETAILS", "SHARE_ICON");
        View backdrop = findViewById(R.id.post_details_backdrop_except_footer);
        backdrop.setVisibility(View.VISIBLE);
        SharePopup postShareOverlayPopup = new PostDetailOverlayPopup(this,this, this.commentFooterView, backdrop);
        postShareOverlayPopup.postData = this.postData;
        String type = ((JsonPrimitive) this.postData.get("type")).getAsString();

        postShareOverlayPopup.titleView.setText("Share post with");
        int distanceFromBottom = AppUtils.getBottomInset(postShareOverlayPopup.context);
        postShareOverlayPopup.popupWindow.showAtLocation(postShareOverlayPopup.anchorView, Gravity.BOTTOM, 0, distanceFromBottom);
    }

    public ImageView shareButton;
    public TextView likeLabelView;

    /**
     * Builds the menu but does not show it. The menu and the follow item are handed to
     * MenuNotifyToggleListener, which becomes the menu button's click listener.
     */
    public void showPostMenu() {
        ImageView menuButton = (ImageView) findViewById(R.id.imageview_post_detail_menu);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
        PopupMenu menu = new PopupMenu(wrapper, menuButton);

        menu.inflate(R.menu.menu_post_details_options);

        Menu menuItems = menu.getMenu();
        MenuItem editPost = menuItems.findItem(R.id.edit_post);
        MenuItem deletePost = menuItems.findItem(R.id.delete_post);
        MenuItem reportPost = menuItems.findItem(R.id.report_post);
        MenuItem viewProfile = menuItems.findItem(R.id.view_profile);
        MenuItem sharePost = menuItems.findItem(R.id.share_post);
        MenuItem notifyCommunity = menuItems.findItem(R.id.notify_community);
        MenuItem followPost = menuItems.findItem(R.id.follow_post);

       // The community notify item is visible only when the admin preference is true, with false
       // when unset.
       notifyCommunity.setVisible(UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false));

        // The author sees edit and delete but not view-profile or report. Other users lose edit
        // and see delete only when they match creatorId from bindPostHeader.
        if (this.currentUserId.equals(this.authorId)) {
            viewProfile.setVisible(false);
            reportPost.setVisible(false);
        } else {
            editPost.setVisible(false);
            deletePost.setVisible(this.currentUserId.equals(creatorId));
        }
        String type = ((JsonPrimitive) postData.get("type")).getAsString();

        // The share item's title depends on the post type, with a literal title for any type that
        // matches none of the listed categories.
        if(type.equals(PostCategory.DISCUSS)) {
            sharePost.setTitle(getResources().getString(R.string.post_option_invite_discussion));
        } else if(type.equals(PostCategory.QUESTION)) {
            sharePost.setTitle(getResources().getString(R.string.post_option_invite_ask_recommendation));
        } else if(type.equals(PostCategory.RECOMMEND)) {
            sharePost.setTitle(getResources().getString(R.string.post_option_share_recommendtaion));
        } else if(type.equals(PostCategory.SHARE)) {
            sharePost.setTitle(getResources().getString(R.string.post_option_share_opinion));
        }else if(type.equals(PostCategory.LOOKING_TO_MEET)) {
            sharePost.setTitle(getResources().getString(R.string.post_option_share_meet));
        } else {
            sharePost.setTitle("Invite to post");
        }
        // The click listener gets the type, and the dismiss listener gets the menu button.
        menu.setOnMenuItemClickListener(new PostMenuClickListener(this, type));
        menu.setOnDismissListener(new MenuDismissListener(this, menuButton));
        menuButton.setOnClickListener(new MenuNotifyToggleListener(this, followPost,menuButton,menu));
    }

    public final void copyPostLink() {
        // Trailing slashes are removed from the stored base before the path is added, so a base
        // ending in one or more slashes yields a single slash before "post".
        String url = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.app.example/").replaceAll("/+$", "") + "/post/s?p_id=" + postId;
        String text;
        String postText = ((JsonPrimitive) postData.get("text")).getAsString();
        // Removes each http or https link together with one following whitespace character before
        // the text is measured.
        text = postText.replaceAll("https?://\\S+\\s?","");
        // Worked example: 75 characters of text become the first 60 plus "...", then trimmed and
        // wrapped in quotes. Text that is empty after link removal gets no quotes, so the clip is
        // just a newline and the link.
        if(text.length() > maxShareTextLength) {
            text = text.substring(0, maxShareTextLength) + "...";
        }
        if(!text.isEmpty()) {
            text = "\"" + text.trim() + "\"";
        }
        text = text + "\n"+ url;

        ClipboardManager clipboard =
                (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("URL", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(PostDetailActivity.this, "Post link copied!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs postData and authorId to be set already. It fills the topic, type icon and title,
     * header background and timestamp from postData, and may set creatorId as a side effect.
     */
    public static void bindPostHeader(PostDetailActivity activity) {
        String topic = "";
        // topic may be missing or JSON null; either case leaves the topic text empty.
        if(activity.postData.has("topic") && (!activity.postData.get("topic").isJsonNull())) {
            topic = ((JsonPrimitive) ((JsonObject) activity.postData.get("topic")).get("topic")).getAsString();
        }
        String type = ((JsonPrimitive) activity.postData.get("type")).getAsString();
        TextView typeTxView = (TextView) activity.findViewById(R.id.textview_post_detail_type_title);
        LinearLayout headerLayout = (LinearLayout) activity.findViewById(R.id.linearlayout_post_detail_header);
        ImageView typeImageVieW = (ImageView) activity.findViewById(R.id.imageview_post_detail_type_icon);
        TextView topicTxView = (TextView) activity.findViewById(R.id.textview_post_detail_topic);
        topicTxView.setTypeface(null, Typeface.BOLD);
        // Only recommend posts show a topic line. With exactly one people_to_meet entry, it shows
        // that entry's community name. With zero or several entries, it shows the topic.
        if(type.equals(PostCategory.RECOMMEND)) {
            JsonArray peopleToMeet = ((JsonArray) activity.postData.get("people_to_meet"));
            if (peopleToMeet.size() == 1) {
                final String communityName = ((JsonPrimitive) (peopleToMeet.get(0).getAsJsonObject().get("community_name"))).getAsString();
                final JsonElement createBy = peopleToMeet.get(0).getAsJsonObject().get("created_by");
                // created_by can be JSON null. In that case creatorId keeps its earlier value.
                if(!createBy.isJsonNull()) {
                    activity.creatorId = createBy.getAsJsonObject().get("id").getAsString();
                }

                topicTxView.setText(communityName);
            } else {
                topicTxView.setText(topic);
            }
        } else {
            topicTxView.setText("");
        }

        // Question posts get the ask icon and background, and a title that depends on whether the
        // current user is the author. Every other type uses the recommend icon, title and
        // background.
        if (type.equals(PostCategory.QUESTION)) {
            typeImageVieW.setImageResource(R.drawable.feedcard_seekreco_header_ask);
            typeTxView.setText(UserPrefs.isCurrentUser(activity.authorId) ? R.string.c_fragment_feed_activity_post_type_question_by_op : R.string.c_fragment_feed_activity_post_type_question);
            headerLayout.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_ask_top_4);
        } else if(type.equals(PostCategory.RECOMMEND)){
            typeImageVieW.setImageResource(R.drawable.feedcard_postreco_header_thumb);
            typeTxView.setText(activity.getString(R.string.c_fragment_feed_activity_post_type_recommend));
            headerLayout.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_reco_top_4);
        } else  {
            typeImageVieW.setImageResource(R.drawable.feedcard_postreco_header_thumb);
            typeTxView.setText(activity.getString(R.string.c_fragment_feed_activity_post_type_recommend));
            headerLayout.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_reco_top_4);
        }

        TextView postTimestamp = (TextView) activity.findViewById(R.id.textview_post_detail_timestamp);
        String time = AppUtils.formatTimestamp(((JsonPrimitive) activity.postData.get("timestamp")).getAsString());
        // INVISIBLE rather than GONE keeps the timestamp's space in the header when
        // formatTimestamp returns an empty string.
        if (TextUtils.isEmpty(time)) {
            postTimestamp.setVisibility(View.INVISIBLE);
            return;
        }
        postTimestamp.setVisibility(View.VISIBLE);
        postTimestamp.setText(time);
    }

    /**
     * Reads num_likes from postData, so onClick writes that property before calling this. Zero or
     * a negative count clears the number and shows "0 Likes"; 1 shows "1" with "Like"; 7 shows "7"
     * with "Likes".
     */
    public final void updateLikeCountView(boolean animate) {
        int likeCount = ((JsonPrimitive) postData.get("num_likes")).getAsInt();
        if (likeCount <= 0) {
            likeCountView.setText("");
            likeLabelView.setText("0 Likes");
        } else {
            likeCountView.setText(String.valueOf(likeCount));

            likeLabelView.setText(likeCount == 1 ? "Like" : "Likes");
        }

        // When animate is true, the icon is reset to frame 0 of the liked static frame or the tap
        // animation, matching liked_by_user, without playing it.
        if(animate) {
            // Reset the like icon to match the liked state
            boolean likedByUser = ((JsonPrimitive)(postData.get("liked_by_user"))).getAsBoolean();
            likeIcon.setAnimation(likedByUser ? R.raw.like_selected_static_frame : R.raw.like_on_click);
            likeIcon.setRepeatCount(0);
            likeIcon.setProgress(0);
        }
    }

    /**
     * Cancels any pending automatic hide on both banners first, so the delayed runnable cannot
     * start a second hide.
     */
    public final void hideTypingAndNewBanners() {
        if (this.hideBannersRunnable != null) {
            this.newCommentsView.removeCallbacks(this.hideBannersRunnable);
            this.typingView.removeCallbacks(this.hideBannersRunnable);
        }
        // Only a fully opaque banner is animated out. A 0 to 1 value over 200 ms drives the shrink
        // listener, and a banner at any other alpha is left alone.
        if (1.0f == this.newCommentsView.getAlpha()) {
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(200);
            scaleAnimator.setInterpolator(new LinearInterpolator());
            scaleAnimator.addUpdateListener(new PostDetailShrinkListener(this));
            scaleAnimator.start();
        }
        if (1.0f == this.typingView.getAlpha()) {
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(200);
            scaleAnimator.setInterpolator(new LinearInterpolator());
            scaleAnimator.addUpdateListener(new PostDetailFooterShrinkListener(this));
            scaleAnimator.start();
        }
    }

    /**
     * Shows the count as "1 New Comment" or "3 New Comments" and hides the typing banner, so only
     * one banner shows at a time.
     */
    public static void showNewCommentsBanner(PostDetailActivity activity) {
        TextView newCommentsTxtView = (TextView) activity.findViewById(R.id.textview_new_comments);
        if (activity.newCommentCount > 0) {
            if (1 == activity.newCommentCount) {
                newCommentsTxtView.setText(activity.newCommentCount + " New Comment");
            } else {
                newCommentsTxtView.setText(activity.newCommentCount + " New Comments");
            }
            activity.typingView.setVisibility(View.GONE);
            activity.newCommentsView.setVisibility(View.VISIBLE);
            // The entrance runs only when the banner is fully transparent. It cancels older hide
            // timers on both views, schedules a hide after 10000 ms, and plays a 600 ms overshoot
            // animation. A banner that is already shown keeps its timer and only has its text
            // updated.
            if (0.0f == activity.newCommentsView.getAlpha()) {
                activity.typingView.removeCallbacks(activity.hideBannersRunnable);
                activity.newCommentsView.removeCallbacks(activity.hideBannersRunnable);
                activity.newCommentsView.postDelayed(activity.hideBannersRunnable, 10000);
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(600);
                scaleAnimator.setInterpolator(new OvershootInterpolator());
                scaleAnimator.addUpdateListener(new PostDetailScaleUpdateListener(activity));
                scaleAnimator.start();
            }
        }
    }

    /**
     * Requires typingUsers to be set by listenForTyping. A non-empty map starts the frame
     * animation, hides the new-comments banner and shows this one. An empty map hides the banners
     * only if the typing banner is visible.
     */
    public static void updateTypingBanner(PostDetailActivity activity) {
        ImageView typingFrameView = (ImageView) activity.findViewById(R.id.imageview_typing_frame);
        if (activity.typingUsers.size() > 0) {
            typingFrameView.setBackgroundResource(R.drawable.typing_frame_purple_animation);
            ((AnimationDrawable) typingFrameView.getBackground()).start();
            activity.newCommentsView.setVisibility(View.GONE);
            activity.typingView.setVisibility(View.VISIBLE);
            // Same entrance rules as the new-comments banner: it animates only from full
            // transparency, with a 10000 ms hide timer and a 600 ms overshoot animation.
            if (0.0f == activity.typingView.getAlpha()) {
                activity.newCommentsView.removeCallbacks(activity.hideBannersRunnable);
                activity.typingView.removeCallbacks(activity.hideBannersRunnable);
                activity.typingView.postDelayed(activity.hideBannersRunnable, 10000);
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(600);
                scaleAnimator.setInterpolator(new OvershootInterpolator());
                scaleAnimator.addUpdateListener(new PostDetailFooterScaleListener(activity));
                scaleAnimator.start();
            }
        } else if (activity.typingView.getVisibility() == View.VISIBLE) {
            activity.hideTypingAndNewBanners();
        }
    }
    
    /**
     * Cancels the previous toast before showing the new one, so quick repeated taps replace the
     * message rather than queue several.
     */
    public void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        this.toast.show();
    }

    /**
     * Does nothing while a comment is in progress or when the text is blank after trimming, such
     * as only spaces.
     */
    public static void submitComment(PostDetailActivity activity) {
        if (!activity.commentInProgress) {
            String commentText = activity.commentEditText.getText().toString();
            if (commentText.trim().length() != 0) {
                // Strip emoji before checking the words against the banned list
                Pattern pattern = Pattern.compile("[\\uD83D\\uDE00-\\uD83E\\uDE4F]|[\\u263A,\\u2665]");
                Matcher matcher = pattern.matcher(commentText);
                String textWithoutEmoji = commentText;
                // Each match is removed from the whole text with replace, so all copies of that
                // emoji go at once.
                while (matcher.find()) {
                    String emoji = matcher.group();
                    textWithoutEmoji = textWithoutEmoji.replace(emoji, "");
                }
                // Splits on single spaces only. bannedFlag becomes 1 as soon as any word is
                // missing from bannedWordMap.
                String[] wordList = textWithoutEmoji.trim().split(" ");
                int bannedFlag = 0;
                for (String word : wordList) {
                    if (!bannedWordMap.containsKey(word.toLowerCase())) {
                        bannedFlag = 1;
                    }

                }
                // The dialog appears only when every word is in the map. With the banned list
                // "good,nice", the comment "Nice good" opens the dialog, while "Nice place" is
                // sent because "place" is not in the list.
                if (bannedFlag == 0) {

                    DetailDialogTask detailDialogTask = new DetailDialogTask(activity, activity);
                    detailDialogTask.headerText.setText("YOU CAN DO BETTER!");
                    detailDialogTask.messageText.setText("Be more descriptive.\nHelp people make better choices.");
                    detailDialogTask.okButton.setText("Got it!");
                    detailDialogTask.show();
                } else {
                    activity.commentInProgress = true;
                    // The edit path needs both replyCommentId and replyPosition.
                    // PostCommentWithIndexCallback receives the position.
                    if (activity.replyCommentId != null && activity.replyPosition != -1) {
                        String replyId = activity.replyCommentId;
                        int pos = activity.replyPosition;
                        String communityName = UserPrefs.getCommunityName();
                        boolean canCreateFbPost = UserPrefs.hasFbPostAccess();
                        List<MentionSpanInfo> mentions = activity.commentEditText.getMentions();
                        // Both paths send the edit text's mention spans as a JSON array built by
                        // Gson.
                        String mentionedUsers = new GsonBuilder().create().toJson(mentions);
                        ApiClient.apiService.editPostComment(replyId, commentText,
                                mentionedUsers, communityName, canCreateFbPost,
                                new PostCommentWithIndexCallback(activity, pos));
                    } else {
                        Prefs.preferences.getBoolean("KEY_IS_POPUP_SHOWN", false);
                        UserPrefs.prefs.getInt("num_comments", 0);
                        AppUtils.notifyCommentPosting();
                        Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
                        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                        builder.set("&ec", "POST_DETAILS");
                        builder.set("&ea", "CREATED_COMMENT");
                        tracker.send(builder.build());
                        FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "Write Comment");
                        String communityName = UserPrefs.getCommunityName();
                        boolean canCreateFbPost = UserPrefs.hasFbPostAccess();
                        List<MentionSpanInfo> mentions = activity.commentEditText.getMentions();
                        String mentionedUsers = new GsonBuilder().create().toJson(mentions);

                        // New comments also carry commentSuggestionSource, which is empty unless
                        // the launching extras asked for it.
                        ApiClient.apiService.createPostComment(activity.postId, commentText,
                                mentionedUsers, communityName, canCreateFbPost, activity.commentSuggestionSource, new PostCommentCallback(activity));

                    }
                    // The send button is swapped for a progress bar until onCommentPosted restores
                    // both.
                    ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.done_progress_bar);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.animate().alpha(1.0f);
                    activity.commentSendButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only non-authors are checked. The footer stays usable when the first people_to_meet entry is
     * followed. An empty people_to_meet list, or a first entry that is not followed, locks the
     * input behind JoinCommunityClickListener.
     */
    public static void updateJoinCommunityState(PostDetailActivity activity) {
        if(!UserPrefs.isCurrentUser(activity.authorId)) {
            JsonArray peopleToMeet = ((JsonArray) activity.postData.get("people_to_meet"));

            if((peopleToMeet.size() > 0) && ((JsonPrimitive)(peopleToMeet.get(0).getAsJsonObject().get("is_following"))).getAsBoolean()){
                return;
            }
            JoinCommunityClickListener joinCommunityClickListener = new JoinCommunityClickListener(activity);
            View commentFootr = activity.findViewById(R.id.post_detail_footer);
            commentFootr.setClickable(true);
            commentFootr.setOnClickListener(joinCommunityClickListener);
            // The keyboard switch is disabled and the edit text dimmed to half alpha and made
            // unfocusable, so taps reach the join listener rather than opening the keyboard.
            activity.findViewById(R.id.keyboard_switch_action).setEnabled(false);
            activity.findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);
            activity.commentEditText.setOnClickListener(joinCommunityClickListener);
            activity.commentEditText.setFocusableInTouchMode(false);
            activity.commentEditText.clearFocus();
            activity.commentEditText.setAlpha(0.5f);
           activity.commentEditText.setHint("Join this community to comment");
            activity.commentSendButton.setOnClickListener(joinCommunityClickListener);
        }
    }

    /**
     * When the flag is true, the footer, edit text and send button are dimmed and routed to
     * CommentsRestrictedClickListener, with a hint that names the author, or "You" for the author.
     * When it is false, every one of those changes is undone and the send button gets
     * PostDetailActionClickListener.
     */
    public final void applyCommentsAllowed(boolean isAllowed) {
        if (isAllowed) {
            View.OnClickListener listener = new CommentsRestrictedClickListener(this);
            View commentFootr = findViewById(R.id.post_detail_footer);
            commentFootr.setClickable(true);
            commentFootr.setOnClickListener(listener);
            findViewById(R.id.keyboard_switch_action).setEnabled(false);
            findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);
            commentEditText.setOnClickListener(listener);
            commentEditText.setFocusableInTouchMode(false);
            commentEditText.clearFocus();
            commentEditText.setAlpha(0.5f);

            if(UserPrefs.isCurrentUser(authorId)) {
                commentEditText.setHint("You have turned off comments");
            } else {
                commentEditText.setHint(authorName + " has turned off comments");
            }
            commentSendButton.setOnClickListener(listener);
        } else {
            // Clearing the footer's click listener and clickable state hands taps back to the
            // child views.
            View commentFootr = findViewById(R.id.post_detail_footer);
            commentFootr.setClickable(false);
            commentFootr.setOnClickListener(null);
            findViewById(R.id.keyboard_switch_action).setAlpha(1.0f);
            findViewById(R.id.keyboard_switch_action).setEnabled(true);
            commentEditText.setOnClickListener(null);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.setAlpha(1.0f);
            commentEditText.setHint(R.string.reco_comment_hint);
            commentSendButton.setOnClickListener(new PostDetailActionClickListener(this));
        }
    }

    /**
     * A position above posLimit counts as page 1. Otherwise the search starts at page 1 from
     * posLimit downward.
     */
    public final int findPagePosition(int pos, int posLimit) {
        if (pos > posLimit) {
            return 1;
        } else {
            return findPagePositionStep(pos, posLimit, 1);
        }
    }

    // Pages hold ten comments each; walk down from the upper bound until the position fits
    public final int findPagePositionStep(int pos, int posLimit, int lastPage) {
        // Trace: pos 12 with posLimit 35 checks (25,35], then (15,25], then (5,15], and returns 3.
        // Positions 26 to 35 give page 1.
        int upperLimit = posLimit;
        int lowerLimit = upperLimit - 10;
        if (pos > lowerLimit && pos <= upperLimit) {
            return lastPage;
        }
        return findPagePositionStep(pos, lowerLimit, lastPage + 1);
    }

    /**
     * Goes through onBackPressed, so an open share popup is closed rather than the screen, and
     * then asks for a fade-out exit transition.
     */
    @Override
    public void onSwipeBack() {
        onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Hands swipe-back gestures of the wrapping SwipableView to this screen's onSwipeBack.
     */
    public void initSwipeBack() {
        swipableView.setOnSwipeBackListener(this);
    }

    /**
     * Fetches one page of comments. The header shows its loading state until CommentsLoadCallback
     * answers; refresh empties the loaded comments first and commentId, when given, is scrolled to.
     */
    public void loadCommentsPage(int page, String commentId, boolean refresh) {
        postHeader.setLoading(true);
        ApiClient.apiService.getPostComments(postId, page, new CommentsLoadCallback(this, refresh, commentId));
    }

    /**
     * Reports the post id passed in, not necessarily the field. PostReportCallback receives the
     * result.
     */
    public void reportPost(String value) {
        ApiClient.apiService.reportSpamPost(value, new PostReportCallback(this));
    }

    /**
     * Deletes the post whose id is passed in. PostDeleteCallback handles the result.
     */
    public void deletePost(String value) {
        ApiClient.apiService.deletePost(value, new PostDeleteCallback(this));
    }

    /**
     * The message and flag are not used here; they are only handed to PostStatusCallback, which
     * receives the update result for this post.
     */
    public void changePostStatus(int status, String message, boolean flag) {
        ApiClient.apiService.updatePostStatus(postId, status, new PostStatusCallback(this, flag, message));
    }

    /**
     * The list removal and the count drop happen before deletePostComment answers. The toast text
     * depends on action being "DELETE" or "REMOVE". When commentCount reaches 0, the plain footer
     * is taken off.
     */
    public void deleteComment(String commentId, int position, String action) {
        // The analytics event is sent before the delete request, whatever the request's outcome.
        Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.set("&ec", "POST_DETAILS");
        builder.set("&ea", "DELETE_POST_COMMENT");
        tracker.send(builder.build());
        ApiClient.apiService.deletePostComment(commentId, new CommentDeleteCallback(this));
        // The item is removed before the header is updated, so getContentCount already excludes
        // it. Worked example: 3 comments become 2, and the header receives 2.
        commentsAdapter.removeItem(position);
        commentCount--;
        postHeader.updateCommentCount(commentCount, commentsAdapter.getContentCount());
        String message = "DELETE".equals(action) ? "Comment deleted" : "REMOVE".equals(action) ? "Comment removed" : "";
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        if (commentCount == 0) {
            PostCommentFooterLayout footer = commentFooter;
            if (footer != null) {
                commentsAdapter.removeFooter(footer);
            }
        }
    }

    /**
     * Puts the uri in the intent data and the id in the extras. onCreate prefers the data's p_id,
     * so the extra is read only when the uri is null.
     */
    public static void start(Context context, String postId, Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putString("argPostId", postId);
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.setData(uri);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Old listeners are removed first, so calling this again does not stack duplicate listeners on
     * the reference.
     */
    public static void listenForComments(PostDetailActivity activity) {
        if (activity.commentsRef != null) {
            if (activity.commentsChildListener != null) {
                activity.commentsRef.removeEventListener(activity.commentsChildListener);
            }
            if (activity.commentsValueListener != null) {
                activity.commentsRef.removeEventListener(activity.commentsValueListener);
            }
        }
        // The reference is built from the post id. keepSynced(true) keeps the node synced locally,
        // and both a child listener and a value listener are attached.
        activity.commentsRef = FirebaseDatabase.getInstance()
                .getReferenceFromUrl("https://chat.app.example/posts/" + activity.postId + "/comment");
        activity.commentsRef.keepSynced(true);
        activity.commentsChildListener = new PostCommentChildListener(activity);
        activity.commentsRef.addChildEventListener(activity.commentsChildListener);
        activity.commentsValueListener = new PostCommentsValueListener(activity);
        activity.commentsRef.addValueEventListener(activity.commentsValueListener);
    }

    /**
     * Removes any earlier typing listeners, then starts with an empty typingUsers map.
     */
    public static void listenForTyping(PostDetailActivity activity) {
        if (activity.typingRef != null) {
            if (activity.typingValueListener != null) {
                activity.typingRef.removeEventListener(activity.typingValueListener);
            }
            if (activity.typingChildListener != null) {
                activity.typingRef.removeEventListener(activity.typingChildListener);
            }
        }
        activity.typingUsers = new HashMap<>();
        activity.typingRef = FirebaseDatabase.getInstance()
                .getReferenceFromUrl("https://chat.app.example/posts/" + activity.postId + "/typing");
        activity.typingValueListener = new TypingValueListener(activity);
        // Only a single-value read is attached here. typingChildListener is set elsewhere through
        // setTypingChildListener.
        activity.typingRef.addListenerForSingleValueEvent(activity.typingValueListener);
    }

    public static void turnOffNotifications(PostDetailActivity activity) {
        // The toast appears before mutePost answers. PostNotificationOffCallback handles the
        // result.
        FenrozaApp.showToastResource(activity.getApplicationContext(), R.string.toast_notif_turend_off);
        ApiClient.apiService.mutePost(activity.postId, new PostNotificationOffCallback(activity));
    }

    public static void turnOnNotifications(PostDetailActivity activity) {
        // Shows the toast first, then calls unmutePost. PostNotificationOnCallback handles the
        // result.
        FenrozaApp.showToastResource(activity.getApplicationContext(), R.string.toast_notif_turend_on);
        ApiClient.apiService.unmutePost(activity.postId, new PostNotificationOnCallback(activity));
    }

    public static void onCommentPosted(PostDetailActivity activity, int position) {
        // Clears the edit target, hides the keyboard, swaps the progress bar back for the send
        // button and allows a new submission.
        activity.replyPosition = -1;
        activity.replyCommentId = null;
        activity.hideKeyboard();
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        activity.commentInProgress = false;
        // The adapter's header count is added because the post header sits before the comments;
        // position 0 with one header scrolls to row 1.
        activity.commentsRecyclerView.smoothScrollToPosition(activity.commentsAdapter.getHeaderCount() + position);
    }

    public static void onCommentsPageLoaded(PostDetailActivity activity, JsonObject response, int page) {
        // pageCount is computed only while it is 0. commentCount 23 gives 3 pages and 20 gives 2.
        // A count of 0 leaves it at 0, so the next call computes it again.
        if (activity.pageCount == 0) {
            int count = activity.commentCount;
            if (count % 10 != 0) {
                activity.pageCount = count / 10 + 1;
            } else {
                activity.pageCount = count / 10;
            }
        }
        // has_next_page alone decides whether the header shows its previous-comments control.
        if (!((JsonPrimitive) response.get("has_next_page")).getAsBoolean()) {
            activity.postHeader.setPreviousCommentsVisible(false);
        } else {
            activity.postHeader.setPreviousCommentsVisible(true);
        }
        // Pages other than 1, while the first comment has not been reached, show the show-more
        // footer. Its loading-next flag is true only for the page just before the last; with
        // pageCount 3, only page 2 sets it.
        if (page != 1 && activity.minCommentPosition != 1) {
            activity.commentsAdapter.removeFooter(activity.commentFooter);
            activity.commentsAdapter.addFooter(activity.showMoreCommentsFooter);
            if (page == activity.pageCount - 1) {
                activity.showMoreCommentsFooter.setLoadingNext(true);
            } else {
                activity.showMoreCommentsFooter.setLoadingNext(false);
                activity.showMoreCommentsFooter.setLoadingNext(false);
            }
        } else {
            // Page 1, or a minimum position of 1, shows the end-of-list footer. Its text depends
            // on whether the post is a question and whether commentCount is above 0.
            activity.commentsAdapter.addFooter(activity.commentFooter);
            activity.commentsAdapter.removeFooter(activity.showMoreCommentsFooter);
            if (PostCategory.QUESTION.equals(activity.postType)) {
                if (activity.commentCount > 0) {
                    activity.commentFooter.setNoMoreCommentsMessage(R.string.no_more_answers);
                } else {
                    activity.commentFooter.setNoMoreCommentsMessage(R.string.no_answers_yet);
                }
            } else if (activity.commentCount > 0) {
                activity.commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
            } else {
                activity.commentFooter.setNoMoreCommentsMessage(R.string.no_comments_yet);
            }
        }
    }

    /**
     * Worked example: starting from 0 and 0, position 7 sets both bounds to 7; then 9 raises the
     * maximum to 9 and 4 lowers the minimum to 4. A position of 0 is also how the empty state
     * looks, so it cannot be told apart from no data.
     */
    public static void updateCommentPositionRange(PostDetailActivity activity, int position) {
        if (activity.minCommentPosition == 0 && activity.maxCommentPosition == 0) {
            activity.maxCommentPosition = position;
            activity.minCommentPosition = position;
        } else if (position > activity.maxCommentPosition) {
            activity.maxCommentPosition = position;
        } else if (position < activity.minCommentPosition) {
            activity.minCommentPosition = position;
        }
    }

    /**
     * The mention search is sent only while trackingEnabled is true.
     */
    public static void trackTyping(PostDetailActivity activity, int count, CharSequence text) {
        if (activity.trackingEnabled) {
            ApiClient.apiService.getUsersForMentions(activity.postId, count, "POST", text, new TypingStatusCallback(activity));
        }
    }

    /**
     * Does nothing while topLinkView is null, which it is before onCreate looks it up.
     */
    public static void setTopLinkVisible(PostDetailActivity activity, boolean visible) {
        View view = activity.topLinkView;
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These request methods only forward to the instance methods of the same name.
     */
    public static void requestCopyPostLink(PostDetailActivity activity) {
        activity.copyPostLink();
    }

    public static void requestSharePopup(PostDetailActivity activity) {
        activity.showSharePopup();
    }

    public static void requestHideBanners(PostDetailActivity activity) {
        activity.hideTypingAndNewBanners();
    }

    public static void requestUpdateSaveIcon(PostDetailActivity activity) {
        activity.updateSaveIcon();
    }

    public static void requestScheduleLikePrompt(PostDetailActivity activity) {
        activity.scheduleLikePrompt();
    }

    public static void requestLoadPostDetails(PostDetailActivity activity, boolean shouldShowLoader) {
        activity.loadPostDetails(shouldShowLoader);
    }

    public static void requestInitCommentsAdapter(PostDetailActivity activity, String postType) {
        activity.initCommentsAdapter(postType);
    }

    public static void requestApplyCommentsAllowed(PostDetailActivity activity, boolean isAllowed) {
        activity.applyCommentsAllowed(isAllowed);
    }

    public static void requestUpdateLikeCountView(PostDetailActivity activity, boolean animate) {
        activity.updateLikeCountView(animate);
    }

    public static int requestFindPagePosition(PostDetailActivity activity, int pos, int posLimit) {
        return activity.findPagePosition(pos, posLimit);
    }

    /**
     * Returns the position unchanged.
     */
    public static int resolvePosition(PostDetailActivity activity, int position) {
        return position;
    }

    /**
     * The static getters below return one field each.
     */
    public static boolean isCommentsSynced(PostDetailActivity activity) {
        return activity.commentsSynced;
    }

    public static ChildEventListener getTypingChildListener(PostDetailActivity activity) {
        return activity.typingChildListener;
    }

    public static boolean isLastPageEmpty(PostDetailActivity activity) {
        return activity.lastPageEmpty;
    }

    public static boolean isScrollToEndPending(PostDetailActivity activity) {
        return activity.scrollToEndPending;
    }

    public static PostCommentFooterLayout getCommentFooter(PostDetailActivity activity) {
        return activity.commentFooter;
    }

    public static String getPostId(PostDetailActivity activity) {
        return activity.postId;
    }

    public static Runnable getHideBannersRunnable(PostDetailActivity activity) {
        return activity.hideBannersRunnable;
    }

    public static View getNewCommentsView(PostDetailActivity activity) {
        return activity.newCommentsView;
    }

    public static PostDetailAdapter getCommentsAdapter(PostDetailActivity activity) {
        return activity.commentsAdapter;
    }

    public static int getMinCommentPosition(PostDetailActivity activity) {
        return activity.minCommentPosition;
    }

    public static View getTopLinkView(PostDetailActivity activity) {
        return activity.topLinkView;
    }

    public static View getTypingView(PostDetailActivity activity) {
        return activity.typingView;
    }

    public static RecyclerView getCommentsRecyclerView(PostDetailActivity activity) {
        return activity.commentsRecyclerView;
    }

    /**
     * Post-increment: with newCommentCount at 2, this returns 2 and leaves 3 in the field.
     */
    public static int incrementNewCommentCount(PostDetailActivity activity) {
        return activity.newCommentCount++;
    }

    public static List getMentionedUsers(PostDetailActivity activity) {
        return activity.mentionedUsers;
    }

    public static String getLastCommentKey(PostDetailActivity activity) {
        return activity.lastCommentKey;
    }

    public static CharSequence getLastCommentText(PostDetailActivity activity) {
        return activity.lastCommentText;
    }

    public static ImageView getCommentSendButton(PostDetailActivity activity) {
        return activity.commentSendButton;
    }

    public static DatabaseReference getTypingRef(PostDetailActivity activity) {
        return activity.typingRef;
    }

    public static int getMaxCommentPosition(PostDetailActivity activity) {
        return activity.maxCommentPosition;
    }

    public static LoadingPage getLoadingPage(PostDetailActivity activity) {
        return activity.loadingPage;
    }

    public static String getPostType(PostDetailActivity activity) {
        return activity.postType;
    }

    public static String getAuthorName(PostDetailActivity activity) {
        return activity.authorName;
    }

    public static int getCommentCount(PostDetailActivity activity) {
        return activity.commentCount;
    }

    /**
     * Also post-increment: the caller gets the count from before the increase.
     */
    public static int incrementCommentCount(PostDetailActivity activity) {
        return activity.commentCount++;
    }

    public static JsonObject getPostData(PostDetailActivity activity) {
        return activity.postData;
    }

    public static PostDetailCardBase getPostHeader(PostDetailActivity activity) {
        return activity.postHeader;
    }

    public static LottieAnimationView getLikeIcon(PostDetailActivity activity) {
        return activity.likeIcon;
    }

    public static boolean isLoadMoreEnabled(PostDetailActivity activity) {
        return activity.loadMoreEnabled;
    }

    /**
     * Each static setter below stores one field and returns the value it stored.
     */
    public static int setMinCommentPosition(PostDetailActivity activity, int position) {
        activity.minCommentPosition = position;
        return position;
    }

    public static int setNewCommentCount(PostDetailActivity activity, int count) {
        activity.newCommentCount = count;
        return count;
    }

    public static int setMaxCommentPosition(PostDetailActivity activity, int position) {
        activity.maxCommentPosition = position;
        return position;
    }

    public static int setLikeCount(PostDetailActivity activity, int count) {
        activity.likeCount = count;
        return count;
    }

    public static int setCommentCount(PostDetailActivity activity, int count) {
        activity.commentCount = count;
        return count;
    }

    public static int setReplyPosition(PostDetailActivity activity, int position) {
        activity.replyPosition = position;
        return position;
    }

    public static boolean setLastPageEmpty(PostDetailActivity activity, boolean empty) {
        activity.lastPageEmpty = empty;
        return empty;
    }

    public static boolean setScrollToEndPending(PostDetailActivity activity, boolean pending) {
        activity.scrollToEndPending = pending;
        return pending;
    }

    public static List setMentionedUsers(PostDetailActivity activity, List users) {
        activity.mentionedUsers = users;
        return users;
    }

    public static String setPostType(PostDetailActivity activity, String postType) {
        activity.postType = postType;
        return postType;
    }

    public static String setAuthorName(PostDetailActivity activity, String name) {
        activity.authorName = name;
        return name;
    }

    public static String setReplyCommentId(PostDetailActivity activity, String commentId) {
        activity.replyCommentId = commentId;
        return commentId;
    }

    public static boolean setCommentsSynced(PostDetailActivity activity, boolean synced) {
        activity.commentsSynced = synced;
        return synced;
    }

    public static String setLastCommentKey(PostDetailActivity activity, String key) {
        activity.lastCommentKey = key;
        return key;
    }

    public static boolean setLoadMoreEnabled(PostDetailActivity activity, boolean enabled) {
        activity.loadMoreEnabled = enabled;
        return enabled;
    }

    public static boolean setTrackingEnabled(PostDetailActivity activity, boolean enabled) {
        activity.trackingEnabled = enabled;
        return enabled;
    }

    public static CharSequence setLastCommentText(PostDetailActivity activity, CharSequence text) {
        activity.lastCommentText = text;
        return text;
    }

    public static JsonObject setPostData(PostDetailActivity activity, JsonObject data) {
        activity.postData = data;
        return data;
    }

    public static ChildEventListener setTypingChildListener(PostDetailActivity activity, ChildEventListener listener) {
        activity.typingChildListener = listener;
        return listener;
    }
}
