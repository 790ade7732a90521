/*
 * Shows one feed post as a card and keeps its like state in step with the server. The constructor
 * inflates the layout, caches the child views and attaches click listeners, many of them helper
 * classes that get this card and read its state through the static accessors. bindPost then fills
 * the card from a post JSON object: text, author, community label, image or link preview, latest
 * comment, comment prompt and counters. toggleLike changes postData at once, sends the like or
 * unlike request and plays the animations. While attached, the card runs a delayed like prompt
 * and, when postRef is set, a Firebase listener; both are removed on detach. bindPost must run
 * before any tap that reads postData.
 */
package com.fenroza.app.features.feed.cardview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.feed.card.OpenCardAction;
import app.feed.card.OpenOwnProfileListener;
import app.feed.card.CommentClickListener;
import app.feed.card.CommentOnFeedListener;
import app.feed.card.FeedErrorCallback;
import app.feed.card.FeedErrorToastCallback;
import app.feed.card.FadeOutAnimationListener;
import app.feed.card.PlayVideoListener;
import app.feed.card.LikeAnimatorListener;
import app.feed.card.OpenCardPrimaryListener;
import app.feed.card.OpenCardSecondaryListener;
import app.feed.card.OpenCommunityPostListener;
import app.feed.card.OpenPostDetailPlainListener;
import app.feed.card.PreDrawTextListener;
import app.feed.card.PreviewImageCallback;
import app.feed.card.ReadArticleListener;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.model.PostCategory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.MessageFormat;

/**
 * Feed Article card, Image Card and Text Card
 */
public class FeedPostCardNew extends LinearLayout implements View.OnClickListener {

    // region Variables
    public ProportionalLayout imageContainer;
    /**
     * Set VISIBLE for link previews and INVISIBLE for uploaded images, so its layout space is kept
     * in both cases.
     */
    public LinearLayout urlSourceContainer;
    /**
     * Default layouts - Name Pic pair
     */
    public TextView userNameTv;
    public CircularImageView userPicView;
    public TextView topicTv;
    /**
     * likeCountTv holds only the number and likeTv the word ("Like", "Likes" or "0 Likes");
     * updateLikeCounts fills both.
     */
    public TextView likeCountTv, commentCountTv, likeTv;
    public TextView commentTv;
    public View likeClickView;
    // Content/Post Preview Layouts
    public View cardLayout;
    public TextView postTextTv;
    public View noPreviewLayout;
    public ImageView previewImage;
    public TextView timestampTv;
    public TextView previewSourceTv;
    public View playIconView;
    // Comment Layout
    public EmojiconTextView commentTextView;
    public CircularImageView commentUserPicView;
    /**
     * The bound post. toggleLike also rewrites its "liked_by_user" and "num_likes" in place, so
     * the counters and icon show a local like without fetching the post again.
     */
    public JsonObject postData;
    public ImageView sourceLogoView;
    public ImageView highlightArrow;
    /**
     * One Lottie view plays both the like animation and the idle prompt, so code that switches
     * between them checks isAnimating first.
     */
    public LottieAnimationView likeIcon;
    public TextView writeCommentTv;
    // Post Details
    public String linkText;
    /**
     * Set once by the constructor; bindPost shows the book author only when it equals 3.
     */
    public int cardType;
    public String postId;
    public String ownerId;
    public View previewLayout;
    public String postType;
    /**
     * The latest comment object from the bind input, or null when the input has no "comment"
     * object; null hides the comment section.
     */
    public JsonObject commentData;

    // endregion

    public FeedPostCardNew(Context context, int cardType) {
        super(context);
        this.cardType = cardType;
        // Attaches the inflated layout to this view, so every findViewById below searches its
        // children.
        LayoutInflater.from(context).inflate(R.layout.cardview_feed_post_new, this);
        ButterKnife.bind(this, this);

        cardLayout = findViewById(R.id.linearlayout_feed_post_layout);
        userNameTv = (TextView) findViewById(R.id.textview_feed_post_user_name);
        topicTv = (TextView) findViewById(R.id.textview_feed_post_topic);
        timestampTv = (TextView) findViewById(R.id.textview_feed_post_timestamp);
        likeCountTv = (TextView) findViewById(R.id.textview_feed_post_like_count);
        commentCountTv = (TextView) findViewById(R.id.textview_feed_post_comment_count);
        postTextTv = (TextView) findViewById(R.id.textview_feed_post_text);
        userPicView = (CircularImageView) findViewById(R.id.imageview_feed_post_userpic);
        noPreviewLayout = findViewById(R.id.linearlayout_no_preview_image_layout);
        previewLayout = findViewById(R.id.framelayout_feed_post_preview_layout);
        imageContainer = (ProportionalLayout) findViewById(R.id.proportion_layout_feed_post_image_container);
        // These height bounds clamp the ProportionalLayout; bindPost sets the height-to-width
        // ratio for each post.
        imageContainer.setMinHeight(160);
        imageContainer.setMaxHeight(240);
        previewImage = (ImageView) findViewById(R.id.imageview_feed_post_image);
        previewSourceTv = (TextView) findViewById(R.id.textview_feed_post_preview_source);
        sourceLogoView = (ImageView) findViewById(R.id.source_logo);
        playIconView = findViewById(R.id.imageview_feed_post_play_icon);
        playIconView.setOnClickListener(new PlayVideoListener(this, context));

        likeClickView.setOnClickListener(v -> toggleLike());

        likeIcon.addAnimatorListener(new LikeAnimatorListener(this));

        commentUserPicView = (CircularImageView) findViewById(R.id.imageview_feed_post_comment_userpic);
        commentTextView = (EmojiconTextView) findViewById(R.id.emojitextview_feed_post_comment_text);

        highlightArrow = (ImageView) findViewById(R.id.highlight_arrow);

        // Opens the list of likers, or the post itself when nobody liked it yet
        View.OnClickListener likesCountListener = v -> {
            // Reads postData, so this listener relies on bindPost having run. With zero likes
            // there is no liker list to open.
            if (postData.get("num_likes").getAsInt() != 0) {
                Intent likerListIntent = new Intent(getContext(), ListUserFollowingPostActivity.class);
                likerListIntent.putExtra("postId", postId);
                getContext().startActivity(likerListIntent);
            } else {
                // performClick passes the tap to the listener set on cardLayout below.
                cardLayout.performClick();
            }
        };
        likeCountTv.setOnClickListener(likesCountListener);
        likeTv.setOnClickListener(likesCountListener);

        // These helper listeners get the card itself and read postId, ownerId and postData through
        // the static accessors below.
        userPicView.setOnClickListener(new OpenCardPrimaryListener(this));

        userNameTv.setOnClickListener(new OpenCardSecondaryListener(this));

        cardLayout.setOnClickListener(new OpenCommunityPostListener(this));

        postTextTv.setOnClickListener(new OpenPostDetailPlainListener(this));

        // The handler is bound to the looper of the thread that builds the view;
        // likePromptRunnable is posted to it.
        handler = new Handler();
    }

    /**
     * Static accessors that let the listener and callback classes read the card's fields and call
     * its helpers.
     */
    public static JsonObject getPostData(FeedPostCardNew card) {
        return card.postData;
    }

    public static String getOwnerId(FeedPostCardNew card) {
        return card.ownerId;
    }

    public static String getPostId(FeedPostCardNew card) {
        return card.postId;
    }

    public static TextView getPostTextView(FeedPostCardNew card) {
        return card.postTextTv;
    }

    public static void showNoPreviewOf(FeedPostCardNew card) {
        card.showNoPreview();
    }

    public static ImageView getHighlightArrow(FeedPostCardNew card) {
        return card.highlightArrow;
    }

    public static String ellipsizeTextOf(FeedPostCardNew card, TextView tv, String text, int maxLines) {
        return card.ellipsizeText(tv, text, maxLines);
    }

    public static void updateCommentLayoutOf(FeedPostCardNew card, boolean hasPreview) {
        card.updateCommentLayout(hasPreview);
    }

    /**
     * Sends the signed-in user to their own account tab and any other user to the profile screen
     * for that ID.
     */
    public static void openUserProfile(Context context, String userId) {
        if (UserPrefs.isCurrentUser(userId)) {
            UserAccountTabScreen.openTab(context);
        } else {
            UserProfileActivity.start(context, userId);
        }
    }

    // REGION ::: HELPER METHODS
    //-------------------------------------------------------------------------------------------------------------------------
    private void setCommunityLableTextColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for a malformed string; the catch
            // ignores it and leaves the label's current color.
            topicTv.setTextColor(Color.parseColor(color));
        } catch (Exception ignored) {
        }
    }

    private void setLikeIcon(boolean like) {
        // A liked post shows the static selected frame. An unliked post loads the click animation
        // at frame 0, so a later playAnimation plays it from the start.
        if (like) {
            likeIcon.setAnimation(R.raw.like_selected_static_frame);
        } else {
            likeIcon.setAnimation(R.raw.like_on_click);
        }
        likeIcon.setRepeatCount(0);
        likeIcon.setProgress(0);
    }

    public Handler handler;
    /**
     * Plays the prompt twice (repeat count 1 means two passes), but only when no other animation
     * is running, so it never cuts into a like animation.
     */
    public Runnable likePromptRunnable = () -> {
        if (!likeIcon.isAnimating()) {
            likeIcon.setAnimation(R.raw.like_click_prompt);
            likeIcon.setRepeatCount(1);
            likeIcon.setProgress(0);
            likeIcon.playAnimation();
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Arms the prompt on each attach; onDetachedFromWindow removes it again.
        scheduleLikePrompt();
        // Live updates run only while postRef is set and the card is attached; the listener is
        // removed on detach.
        if (postRef != null) {
            postRef.addValueEventListener(postListener);
            DatabaseReference.goOnline();
        }
    }

    @Override
    public void onClick(View view) {
        // Sends a click to an action based on the clicked view's ID: post detail, the owner's
        // profile, the liker list or a like toggle.
        switch (view.getId()) {
            case R.id.fragment_feed_activity_layout:
            case R.id.fragment_feed_post_text:
                // PostDetailActivity gets the post under the extra "argPostId".
                getContext().startActivity(new Intent(getContext(), PostDetailActivity.class).putExtra("argPostId", postId));
                break;

            case R.id.feed_post_user_picture:
                AppUtils.logEvent("Feed Profile Pic Click");
                Context context = getContext();
                String uid = ownerId;
                if (UserPrefs.isCurrentUser(uid)) {
                    UserAccountTabScreen.openTab(context);
                } else {
                    UserProfileActivity.start(context, uid);
                }
                break;

            case R.id.fragment_feed_user_name:
                // The owner's own profile opens as the account tab activity; any other user opens
                // UserProfileActivity with the ID in "argUserID".
                if (UserPrefs.isCurrentUser(ownerId)) {
                    Intent profileIntent = new Intent(getContext(), UserAccountTabScreen.class);
                    getContext().startActivity(profileIntent);
                } else {
                    Intent profileIntent = new Intent(getContext(), UserProfileActivity.class);
                    profileIntent.putExtra("argUserID", ownerId);
                    getContext().startActivity(profileIntent);
                }
                break;
            case R.id.fragment_feed_num_like:
                Intent likerListIntent = new Intent(getContext(), ListUserFollowingPostActivity.class);
                likerListIntent.putExtra("postId", postId);
                getContext().startActivity(likerListIntent);
                break;
            case R.id.like_icon:
                toggleLike();
                break;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending prompt so it can't run against a card that is no longer attached.
        if (handler != null) handler.removeCallbacks(likePromptRunnable);
        // Removes the same listener that onAttachedToWindow added, and takes the database client
        // offline.
        if (postRef != null) {
            postRef.removeEventListener(postListener);
            DatabaseReference.goOffline();
        }
    }

    public final String ellipsizeText(final TextView tv, String text, int maxLines) {
        String ellipsizedString = text;

        if (tv.getLayout() == null) {
            return ellipsizedString;
        }
        if (tv.getLayout().getLineCount() > maxLines) {
            int lineStartIndex = tv.getLayout().getLineStart(0);
            // getLineEnd gives the offset just past the last allowed line, so maxLines must be at
            // least 1 whenever the layout has more lines.
            int textLen = tv.getLayout().getLineEnd(maxLines - 1);
            String cutText = AppUtils.normalizeText(tv.getText().toString().substring(lineStartIndex, textLen).trim());
            int cutTextWidth = measureTextWidth(cutText, tv.getTextSize());
            int ellipsisWidth = measureTextWidth(cutText + " ... more" + "  ", tv.getTextSize());


            // cutTextWidth stays at the width of the first cut. Each pass drops the last word and
            // measures again until the text plus " ... more  " is no wider than that. If the
            // suffix adds about 80 px, words are dropped until at least 80 px are freed.
            while (ellipsisWidth > cutTextWidth) {
                int whiteSpace = cutText.lastIndexOf(" ");
                if (whiteSpace >= 0) {
                    cutText = cutText.substring(0, cutText.lastIndexOf(" ")).trim();
                } else {
                    break;
                }
                ellipsisWidth = measureTextWidth(cutText + " ... more" + "  ", tv.getTextSize());
            }
            // The suffix is HTML markup, so it shows as grey text only when the string is parsed
            // as HTML.
            ellipsizedString = cutText + "<font color=\"#ababab\" size=\"14\">... more</font>";
        }

        return ellipsizedString;
    }

    /**
     * Returns the ceiling value of the width of the shortened string
     */
    public final int measureTextWidth(String text, float textSize) {
        // A new Paint carries only the text size, so the TextView's typeface is not applied. The
        // result is the width of the text's bounding rectangle.
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }

    /**
     * Like post - Unlike Post
     */
    public final void toggleLike() {
        if (getContext() instanceof CommunityDetailsActivity) {
            AppUtils.logEvent("Liked a community post");
        }
        // All three fields must be present. num_likes is read as a string and parsed, so a
        // non-numeric value throws NumberFormatException.
        boolean liked = postData.get("liked_by_user").getAsBoolean();
        String numLikes = postData.get("num_likes").getAsString();
        String type = postData.get("type").getAsString();
        int likes = Integer.parseInt(numLikes);
        AppUtils.logEvent("Like On Feed");
        FenrozaApp.sendEvent("FEED_CARD", "LIKE_POST");
        // Unliking resets the icon, shows a toast for every type except questions, sends the
        // request, and updates postData without waiting for the reply.
        if (liked) {
            likeIcon.cancelAnimation();
            setLikeIcon(false);
            if (!PostCategory.QUESTION.equals(type)) {
                FenrozaApp.showToastResource(getContext(), R.string.toast_unfollow_post);
            }
            // FeedErrorCallback gets this request's result; the local change below does not wait
            // for it.
            ApiClient.apiService.unlikePost(postId, new FeedErrorCallback(this));
            postData.addProperty("liked_by_user", false);
            likes--;
            // Runs after liked_by_user is set to false, which scheduleLikePrompt checks before
            // posting the prompt.
            scheduleLikePrompt();
        } else {
            // Cancels a pending prompt, because the post is about to be liked.
            handler.removeCallbacks(likePromptRunnable);
            // If the prompt is playing, it is stopped and the click animation is loaded, so
            // playAnimation below plays the like animation and not the prompt.
            if (likeIcon.isAnimating()) {
                likeIcon.cancelAnimation();
                setLikeIcon(false);
            }
            likeIcon.playAnimation();
            if (PostCategory.QUESTION.equals(type)) {
                FenrozaApp.showToastResource(getContext(), R.string.toast_reask);
            } else {
                FenrozaApp.showToastResource(getContext(), R.string.toast_follow_post);
            }
            FenrozaApp.logFacebookEvent(getContext().getApplicationContext(), "Liked Post on Feed");

            // show/animate comment booster arrow
            highlightArrow.setVisibility(VISIBLE);
            highlightArrow.setAlpha(1.0f);
            // Moves the arrow horizontally from -5 to +2 pixels in absolute units, with no
            // vertical movement.
            Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, -5f, Animation.ABSOLUTE, 2f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
            translateAnimation.setDuration(600);
            // A repeat count of 9 in REVERSE mode gives ten 600 ms passes back and forth, six
            // seconds in all. FadeOutAnimationListener receives the animation's callbacks.
            translateAnimation.setRepeatCount(9);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setAnimationListener(new FadeOutAnimationListener(this));
            // Clears any animation left on the arrow from an earlier like before the new one
            // starts.
            highlightArrow.setAnimation(null);
            highlightArrow.startAnimation(translateAnimation);

            // Animates the write-comment label's textColor property between two greys.
            // ArgbEvaluator blends each color channel separately, which a plain int interpolation
            // would not.
            ObjectAnimator colorAnim = ObjectAnimator.ofInt(findViewById(R.id.textview_feed_post_write_comment), "textColor",
                    Color.parseColor("#b1b1b1"), Color.parseColor("#666666"));
            colorAnim.setEvaluator(new ArgbEvaluator());
            // Ten passes of 600 ms (repeat count 9) take 6 seconds,
            // matching the arrow. The last pass runs backwards, so the text ends on #b1b1b1.
            colorAnim.setRepeatMode(ValueAnimator.REVERSE);
            colorAnim.setRepeatCount(9);
            colorAnim.setDuration(600);
            colorAnim.start();

            ApiClient.apiService.likePost(postId, new FeedErrorToastCallback(this));
            // For example, 4 likes become 5 and liked_by_user becomes true.
            likes++;
            postData.addProperty("liked_by_user", true);
        }
        // The count is stored back as a number. updateLikeCounts(false) refreshes only the text
        // and leaves the icon to the animation that is already running.
        postData.addProperty("num_likes", likes);
        updateLikeCounts(false);
    }

    /**
     * Refresh the view with the given post content and/or preview links
     */
    public void bindPost(JsonObject postInput, boolean isArticleCard) {
        // Get postData from Input
        if (isArticleCard) {
            // An article card's input is the post object itself. Other cards wrap the post in a
            // "post" field next to an optional "comment".
            postData = postInput;
        } else {
            postData = (JsonObject) postInput.get("post");
        }
        //Bind Comment Data from Input
        if (postInput.has("comment") && postInput.get("comment") instanceof JsonObject) {
            // Any "comment" value that is not an object, such as JSON null, leaves commentData
            // null.
            commentData = (JsonObject) postInput.get("comment");
        } else {
            commentData = null;
        }

        if (postInput.has("reason_message_urlized") &&
                !(postInput.get("reason_message_urlized").getAsString().equals(""))) {
            String reason = postInput.get("reason_message_urlized").getAsString();
        }

        // Both fields are required; a missing "id" or "type" throws.
        postId = postData.get("id").getAsString();
        postType = postData.get("type").getAsString();
        /**
         Post Image/Text
         */
        // Set Post text
        linkText = postData.get("urlized_text").getAsString().trim();
        // Text made only of whitespace hides the text view.
        if (!linkText.trim().equals("")) {
            linkText = linkText.trim().replaceAll("(?m) +$", ""); //removes trailing spaces from each line
            linkText = linkText.replaceAll("(\r?\n){3,}", "\n\n"); //collapses three or more line breaks into two
            // Runs after the line above, so each run of two or more line breaks ends as one. For
            // example, "a\n\n\n\nb" becomes "a\n\nb" and then "a\nb".
            linkText = linkText.replaceAll("\n\n", "\n"); //collapses double line breaks into one
            linkText = AppUtils.normalizeText(linkText);
            postTextTv.setText(AppUtils.fromHtml(linkText));
            // ellipsizeText returns its input unchanged while getLayout is null, so line-based
            // trimming has to wait until the view is laid out; a pre-draw listener runs at that
            // point.
            postTextTv.getViewTreeObserver().addOnPreDrawListener(new PreDrawTextListener(this));
            postTextTv.setVisibility(VISIBLE);
        } else {
            postTextTv.setVisibility(GONE);
        }

        // Author info
        JsonObject userJson = (JsonObject) postData.get("created_by");
        ownerId = userJson.get("id").getAsString();
        userNameTv.setText(MessageFormat.format("{0} {1}", userJson.get("first_name").getAsString(), userJson.get("last_name").getAsString()));
        // Sets the placeholder first, so no earlier picture stays on screen while the new one
        // loads.
        userPicView.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        ImageLoader.loadUrl(getContext(), userJson.get("profile_picture").getAsString(), userPicView);

        String userInfo = null;
        if (AppUtils.isApartmentCommunity()) {
            String towerNo = userJson.get("apartment_tower").getAsString();
            String floorNo = userJson.get("apartment_flat_number").getAsString();
            // Apartment communities show flat then tower; flat "12B" and tower "T3" give "#12B,
            // T3".
            userInfo = MessageFormat.format("#{0}, {1}", floorNo, towerNo);
        } else if (AppUtils.isCollegeCommunity()) {
            String batch = userJson.get("year_of_admission").getAsString();
            String collegeBranch = userJson.get("college_branch").getAsString();
            userInfo = MessageFormat.format("Batch {0}, {1}", batch, collegeBranch);
        } else {
            String area = userJson.get("area").getAsString();
            String location = userJson.get("location").getAsString();
            // With no area the location shows alone. With both present they are joined, so "North"
            // and "Central" give "North, Central". With an area but no location, userInfo stays
            // null.
            if (TextUtils.isEmpty(area)) {
                userInfo = userJson.get("location").getAsString();
            } else if (!TextUtils.isEmpty(location)) {
                userInfo = area + ", " + location;
            }
        }

        // people_to_meet must be a non-null array. Its first entry supplies the community name, ID
        // and accent color; an empty array falls back to the post's topic name and the default
        // color.
        JsonArray communitylist = (JsonArray) postData.get("people_to_meet");
        String communityName = "";
        int community_id = 0;
        String accentColor = "#4A434E";

        if (communitylist.size() >= 1) {
            JsonObject comJson = communitylist.get(0).getAsJsonObject();
            communityName = comJson.get("community_name").getAsString();
            community_id = comJson.get("id").getAsInt();
            if (comJson.has("accent_color") && !comJson.get("accent_color").isJsonNull()) {
                accentColor = comJson.get("accent_color").getAsString();
            }
        } else { //FeedType
            if (postData.has("topic") && !postData.get("topic").isJsonNull()) {
                JsonObject feedTypeJson = (JsonObject) postData.get("topic");
                communityName = feedTypeJson.get("topic").getAsString();
            }
        }

        topicTv.setText(communityName);
        setCommunityLableTextColor(accentColor);
        // The label opens the community only when an ID was found and the card is not already in
        // that screen.
        if (community_id != 0 && !(getContext() instanceof CommunityDetailsActivity)) {
            // community_id is reassigned above, so the lambda needs this effectively final copy.
            final int community_id_inner = community_id;
            topicTv.setOnClickListener(v -> {
                AppUtils.logEvent("Feed card_" + topicTv.getText());
                CommunityDetailsActivity.startWithId(getContext(), String.valueOf(community_id_inner));
            });
        } else {
            // Not clickable, so a tap on the label reaches the card as before.
            topicTv.setOnClickListener(null);
            topicTv.setClickable(false);
        }

        // Image or Link
        if (postData != null) {
            // All three fields must be non-null strings; an empty string means that kind of media
            // is absent.
            final String imageUrl = postData.get("image").getAsString();
            final String previewUrl = postData.get("preview_link").getAsString();
            final String previewThumbUrl = postData.get("preview_image").getAsString();
            playIconView.setVisibility(View.GONE);

            if (noPreviewLayout != null) {
                noPreviewLayout.setVisibility(View.GONE);
            }
            boolean hasPreview = false;
            // Clears the previous image and resets the scale type before loading, so nothing from
            // an earlier bind stays shown.
            previewImage.setImageResource(android.R.color.transparent);
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An uploaded image takes priority over a link preview.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Loading picture
                final float imageHeight = postData.get("image_height").getAsFloat();
                final float imageWidth = postData.get("image_width").getAsFloat();

                if (imageHeight != 0 && imageWidth != 0) {
                    // setRatio takes height over width, the inverse of this width-over-height
                    // ratio. 1600x400 gives 4, clamped to 1/3. 800x600 gives 1.33, so 0.75.
                    // 600x900 gives 0.67, above 4/9, so 1.1. 400x1000 gives 0.4, so 1.25.
                    float ratio = imageWidth / imageHeight;
                    // Regulate View Height,
                    if (ratio > 3.0f) {
                        imageContainer.setRatio(1.0f / 3.0f); // h:w = 10:30
                    } else if (ratio > 1) {
                        imageContainer.setRatio(1 / ratio);
                    } else if (ratio > 4.0f / 9.0f) {
                        imageContainer.setRatio(1.1f);
                    } else {
                        imageContainer.setRatio(1.25f);
                    }

                } else {
                    // Missing or zero dimensions use the tallest ratio, 1.25.
                    imageContainer.setRatio(1.25f);
                }
                imageContainer.requestLayout();
                ImageLoader.loadUrl(getContext(), imageUrl, previewImage);
                // The tag records which URL this ImageView was given.
                previewImage.setTag(imageUrl);
                previewLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    intent.putExtra("image_url", imageUrl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later the context is cast to Activity, and previewImage
                        // is shared with the viewer under the transition name "image".
                        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) getContext(),
                                previewImage, "image").toBundle();
                        getContext().startActivity(intent, bundle);
                    } else {
                        getContext().startActivity(intent);
                    }

                });
                urlSourceContainer.setVisibility(INVISIBLE);
                hasPreview = true;
            } else if (!TextUtils.isEmpty(previewUrl) && !TextUtils.isEmpty(previewThumbUrl)) {
                String previewSrc = postData.get("preview_source").getAsString();
                // The source name and icon are set only when a source name is present; the icon
                // hides when its URL is empty.
                if (!TextUtils.isEmpty(previewSrc)) {
                    previewSourceTv.setText(previewSrc);
                    String srcUrl = postData.get("preview_source_icon").getAsString();
                    if (!TextUtils.isEmpty(srcUrl)) {
                        sourceLogoView.setVisibility(VISIBLE);
                        ImageLoader.loadUrl(getContext(), srcUrl, sourceLogoView);
                    } else {
                        sourceLogoView.setVisibility(GONE);
                    }
                }

                // 9/16 height-to-width gives a 16:9 frame.
                imageContainer.setRatio(9.0f / 16.0f);
                imageContainer.requestLayout();

                // PreviewImageCallback gets the outcome of the thumbnail load.
                ImageLoader.loadUrlWithCallback(getContext(), previewThumbUrl, previewImage, new PreviewImageCallback(this));
                previewImage.setTag(previewThumbUrl);
                previewLayout.setOnClickListener(view -> {
                    if (!previewUrl.isEmpty()) {
                        AppUtils.openUrl(getContext(), previewUrl);
                    } else {
                        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                        intent.putExtra("image_url", previewThumbUrl);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation((Activity) getContext(),
                                    previewImage, "image").toBundle();
                            getContext().startActivity(intent, bundle);
                        } else {
                            getContext().startActivity(intent);
                        }
                    }
                });

                final boolean is_video = postData.get("is_video").getAsBoolean();
                // The play icon was hidden above, so it shows only for video links.
                if (is_video) {
                    playIconView.setVisibility(VISIBLE);
                }
                urlSourceContainer.setVisibility(VISIBLE);
                hasPreview = true;
            } else if (TextUtils.isEmpty(previewUrl) && !TextUtils.isEmpty(previewThumbUrl)) {
                showNoPreview();
            }
            // hasPreview is true only for the image and link branches; it sets the preview's
            // visibility and the text padding.
            updateCommentLayout(hasPreview);
        }
        /**
         Comment Data  - For comment layout independent of preview layout
         */
        View commentSection = findViewById(R.id.linearlayout_comment_section);
        // Resets the comment area before binding, so a card with no comment shows none of the
        // previous one.
        commentSection.setVisibility(GONE);
        writeCommentTv = (TextView) findViewById(R.id.textview_feed_post_write_comment);
        writeCommentTv.setTypeface(null, Typeface.BOLD);
        commentTextView.setText("");
        commentUserPicView.setImageResource(R.color.transparent);

        int numComments = postData.get("num_comments").getAsInt();
        // binding comment data, generate comment layout
        if (commentData != null) {
            JsonObject commentUserObj = (JsonObject) commentData.get("created_by");
            commentUserPicView.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            ImageLoader.loadUrl(getContext(), commentUserObj.get("profile_picture").getAsString(), commentUserPicView);
            String commentOwnerId = commentUserObj.get("id").getAsString();
            // OpenCardAction gets the commenter's ID, separate from the post owner.
            commentUserPicView.setOnClickListener(new OpenCardAction(this, commentOwnerId));
            String firstName = commentUserObj.get("first_name").getAsString() + " ";
            String commentText = commentData.get("text").getAsString();
            Spannable commentSpan = new SpannableString(firstName + commentText);
            // The span covers the first name and its trailing space; a 4-letter name colors
            // characters 0 to 5.
            commentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#4a434e")), 0, firstName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentTextView.setText(commentSpan);
            commentTextView.setVisibility(VISIBLE);
            commentSection.setVisibility(VISIBLE);
        }

        ImageView commentPic = (ImageView) findViewById(R.id.imageview_write_comment_userpic);
        // The signed-in user's picture comes from preferences, with an empty string as the
        // default.
        String writeUserimagePath = UserPrefs.prefs.getString("profile_picture", "");
        ImageLoader.loadUrl(getContext(), writeUserimagePath, commentPic);
        commentPic.setOnClickListener(null);

        // Comment only if user has joined the community this post belongs to
        JsonArray communityjson = (JsonArray) postData.get("people_to_meet");
        boolean joinedCommunity = false;

        // Membership is read from the first community entry only; with no community,
        // joinedCommunity stays false.
        if (communityjson.size() > 0) {
            joinedCommunity = communityjson.get(0).getAsJsonObject().get("is_following").getAsBoolean();
        }

        // Non-members see a join prompt unless they own the post. Question posts use "answer"
        // wording, and a zero count asks for the first reply.
        if (!joinedCommunity && !ownerId.equals(UserPrefs.getUserId())) {
            writeCommentTv.setText("Join this community to comment");
        } else if (PostCategory.QUESTION.equals(postType)) {
            if (numComments == 0) {
                writeCommentTv.setText("Be the first to answer");
            } else {
                writeCommentTv.setText(R.string.ask_reco_comment_hint);
            }
        } else {
            if (numComments == 0) {
                writeCommentTv.setText("Be the first to comment");
            } else {
                writeCommentTv.setText(R.string.reco_comment_hint);
            }
        }

        commentPic.setOnClickListener(new OpenOwnProfileListener(this));

        findViewById(R.id.linearlayout_write_comment_section).setOnClickListener(new CommentOnFeedListener(this));
        findViewById(R.id.linearlayout_write_comment_section).setOnClickListener(new CommentClickListener(this, joinedCommunity));

        // likes and comments
        String timeago = AppUtils.getTimeAgo(postData.get("timestamp").getAsString());
        if (TextUtils.isEmpty(timeago)) {
            timestampTv.setVisibility(View.INVISIBLE);
        } else {
            timestampTv.setText(timeago);
            timestampTv.setVisibility(View.VISIBLE);
        }

        // Passing true also sets the like icon from liked_by_user.
        updateLikeCounts(true);
        int numComments2 = postData.get("num_comments").getAsInt();
        // Zero leaves the number blank and puts "0 Comments" in the word field; 1 shows "1" and
        // "Comment".
        if (numComments2 == 0) {
            commentCountTv.setText("");
            commentTv.setText("0 Comments");
        } else {
            commentCountTv.setText(String.valueOf(numComments2));
            commentTv.setText(numComments2 == 1 ? "Comment" : "Comments");
        }

        // Only card type 3 shows a book author, and only when the layout contains that view.
        if (3 == cardType) {
            String original_author = postData.get("book_author").getAsString();
            if (findViewById(R.id.feed_post_book_author) != null) {
                TextView bookAuthorTv = (TextView) findViewById(R.id.feed_post_book_author);
                if (original_author.trim().length() > 0) {
                    bookAuthorTv.setText("by " + original_author);
                    bookAuthorTv.setVisibility(View.VISIBLE);
                } else {
                    bookAuthorTv.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateLikeCounts(boolean updateIcon) {
        // A count at or below zero shows a blank number and "0 Likes"; for example, 2 shows "2"
        // and "Likes".
        int likes = postData.get("num_likes").getAsInt();
        if (likes <= 0) {
            likeCountTv.setText("");
            likeTv.setText("0 Likes");
        } else {
            likeCountTv.setText(String.valueOf(likes));
            likeTv.setText(likes == 1 ? "Like" : "Likes");
        }
        if (updateIcon) {
            setLikeIcon(postData.get("liked_by_user").getAsBoolean());
        }
    }

    public final void scheduleLikePrompt() {
        // Posts the prompt 5 seconds ahead, only after a bind and while the post is unliked. Each
        // call adds another posting, and removeCallbacks clears all of them.
        if (handler != null && postData != null && !postData.get("liked_by_user").getAsBoolean()) {
            handler.postDelayed(likePromptRunnable, 5000);
        }
    }

    /**
     * While null, attach and detach skip the Firebase listener.
     */
    public DatabaseReference postRef;
    public ValueEventListener postListener;

    /**
     * Shows or hides the preview layout and adjusts the post text spacing accordingly
     */
    public final void updateCommentLayout(boolean hasPreview) {
        if (hasPreview) {
            // Bottom padding on the post text frees space between the text and the preview
            int additionalMarginInPx = AppUtils.dpToPx(getResources(), 10);
            previewLayout.setVisibility(VISIBLE);
            postTextTv.setMinLines(0);
            postTextTv.setPadding(postTextTv.getPaddingLeft(), postTextTv.getPaddingTop(),
                    postTextTv.getPaddingRight(), additionalMarginInPx);
        } else {
            // getDimension returns pixels as a float; the cast truncates it.
            int minHeight = (int) getResources().getDimension(R.dimen.feed_comments_top_margin);
            int bottomPadding = AppUtils.dpToPx(getResources(), 26);
            previewLayout.setVisibility(GONE);
            postTextTv.setMinHeight(minHeight);
            postTextTv.setPadding(postTextTv.getPaddingLeft(), postTextTv.getPaddingTop(),
                    postTextTv.getPaddingRight(), bottomPadding);
        }
    }

    public final void showNoPreview() {
        // Does nothing when the layout has no no-preview view; otherwise "preview_source" must be
        // present.
        if (noPreviewLayout != null) {
            noPreviewLayout.setVisibility(VISIBLE);
            previewLayout.setVisibility(GONE);
            ((TextView) findViewById(R.id.textview_no_preview_source)).
                    setText(postData.get("preview_source").getAsString());
            noPreviewLayout.setOnClickListener(new ReadArticleListener(this));
        }
    }
}
