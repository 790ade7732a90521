/*
 * Renders one comment JSON object as a tappable card. bindComment stores the object and fills the
 * author row through bindUserInfo, then the text with tag and mention spans, the like state, the
 * link preview and a Firebase listener on the author's online status. The stored `comment` is
 * shared state that onClick reads and edits in place, so bindComment must run before any click is
 * handled. setPostType should come before bindComment, since the like wording and icons depend on
 * postType. statusRef and statusListener are replaced on each bind, and the listener is removed
 * when the card leaves the window.
 */
package app.comments.card;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.base.HomeActivity;
import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.mention.text.MentionSpan;
import app.model.PostCategory;
import app.postdetail.listeners.PostDetailAdapter;
import app.session.UserPrefs;
import app.ui.grid.ClickableTagSpan;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

public class CommentCardView extends LinearLayout implements View.OnClickListener {
    public TextView commentText;
    public ImageView likeButton;
    public TextView likeText;
    public LinearLayout replyButton;
    public LinearLayout likeLayout;
    public TextView likeCount;
    public TextView timestamp;
    public CircularImageView userPicture;
    public TextView userName;
    public TextView userMatch;
    public View linkPreview;
    public ImageView linkPreviewImage;
    public TextView linkPreviewTitle;
    public TextView linkPreviewSource;
    public ImageView linkPreviewVideoIcon;
    public ImageView onlineIndicator;
    public LinearLayout userLayout;
    /**
     * Comment being shown, set by bindComment; onClick reads created_by, id, num_likes,
     * liked_by_user and preview_link from it and writes the like fields back.
     */
    public JsonObject comment;
    public PostDetailAdapter.PostDetailListener callback;
    /**
     * Compared with PostCategory.QUESTION to choose the Thank wording and icons over Like, both at
     * bind time and on each like toggle.
     */
    public String postType;
    public String postId;
    public String currentUserId;
    /**
     * Firebase reference to the current author's status; bindComment replaces it and
     * statusListener on each bind, and onDetachedFromWindow removes the listener.
     */
    public DatabaseReference statusRef;
    public ValueEventListener statusListener;

    /**
     * Replaces the ids given to the constructor; postId is read by PostOpenClickListener at tap
     * time, and currentUserId decides the highlighted name in bindUserInfo.
     */
    public void setPostInfo(String postId, String currentUserId) {
        this.postId = postId;
        this.currentUserId = currentUserId;
    }


    public CommentCardView(Context context, PostDetailAdapter.PostDetailListener callback, String postId, String currentUserId) {
        super(context);
        this.callback = callback;
        this.postId = postId;
        this.currentUserId = currentUserId;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this card as parent attaches the layout's views as children, so lookups
        // on rootView and on this find the same views.
        View rootView = inflater.inflate(R.layout.comment_card_search, this);

        commentText = (TextView) rootView.findViewById(R.id.activity_post_detail_comment_text);
        likeButton = (ImageView) rootView.findViewById(R.id.activity_post_detail_comment_like_button);
        likeLayout = (LinearLayout) rootView.findViewById(R.id.activity_post_detail_comment_like);
        likeCount = (TextView) rootView.findViewById(R.id.activity_post_detail_comment_likes);
        replyButton = (LinearLayout) rootView.findViewById(R.id.activity_post_detail_comment_reply);
        timestamp = (TextView) rootView.findViewById(R.id.activity_post_detail_comment_ts);
        userPicture = (CircularImageView) rootView.findViewById(R.id.activity_post_detail_comment_user_picture);
        userName = (TextView) rootView.findViewById(R.id.activity_post_detail_comment_user_name);
        userMatch = (TextView) rootView.findViewById(R.id.activity_post_detail_comment_user_match);
        linkPreview = rootView.findViewById(R.id.comment_link_preview);
        linkPreviewImage = (ImageView) rootView.findViewById(R.id.comment_link_preview_image);
        linkPreviewTitle = (TextView) rootView.findViewById(R.id.comment_link_preview_title);
        linkPreviewSource = (TextView) rootView.findViewById(R.id.comment_link_preview_source);
        linkPreviewVideoIcon = (ImageView) rootView.findViewById(R.id.comment_link_preview_is_video);
        likeText = (TextView) findViewById(R.id.activity_post_detail_comment_like_text);
        onlineIndicator = (ImageView) rootView.findViewById(R.id.user_online_status_indicator);

        userLayout = (LinearLayout)rootView.findViewById(R.id.activity_post_detail_comment_user_layout);

        userPicture.setBorderWidth(1);
        linkPreview.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        userPicture.setOnClickListener(this);
        userLayout.setOnClickListener(this);


        // Open the post when the card, its text, like or reply area is tapped
        PostOpenClickListener onClick = new PostOpenClickListener(this);
        // A view holds one click listener, so these calls replace the ones set to this above for
        // likeLayout and replyButton; linkPreview, userPicture and userLayout keep this.
        likeLayout.setOnClickListener(onClick);
        replyButton.setOnClickListener(onClick);
        commentText.setOnClickListener(onClick);
        this.setOnClickListener(onClick);
    }


    @Override
    public void onClick(View view) {
        // The context must be a HomeActivity, or the cast throws before the switch is reached,
        // even for branches that don't use activity.
        HomeActivity activity = (HomeActivity)getContext();
        // The author id is read on every click, so a comment without created_by.id throws here
        // whatever view was tapped.
        JsonObject user = (JsonObject) comment.get("created_by");
        String userId = ((JsonPrimitive) user.get("id")).getAsString();

        switch (view.getId()) {
            case R.id.activity_post_detail_comment_user_layout:
            case R.id.activity_post_detail_comment_user_picture:
                // Tapping the viewer's own name or picture opens the account tab; any other author
                // opens that user's profile screen.
                if (UserPrefs.isCurrentUser(userId)) {
                    UserAccountTabScreen.openTab(view.getContext());
                } else {
                    UserProfileActivity.start(view.getContext(), userId);
                }
                break;
            case R.id.activity_post_detail_comment_reply:
                // Reply
                User builtUser = new GsonBuilder().create().fromJson(user, User.class);
                // Gson converts the created_by JSON into a User, which is passed to the callback's
                // onUserSelected.
                this.callback.onUserSelected(builtUser);
                break;
            case R.id.activity_post_detail_comment_like:
                // Like/unlike comment
                boolean isQuestion = PostCategory.QUESTION.equals(this.postType);
                final String commentId = ((JsonPrimitive) comment.get("id")).getAsString();
                // Toggles against the stored flag: liked with num_likes 3 becomes unliked with 2,
                // unliked with 3 becomes liked with 4, and an unlike at 0 stays at 0.
                if (((JsonPrimitive) comment.get("liked_by_user")).getAsBoolean()) {
                    int numLikes = ((JsonPrimitive) comment.get("num_likes")).getAsInt();
                    if (numLikes > 0) {
                        numLikes--;
                    }
                    // Writing back into comment keeps the object in step with the view, so a later
                    // toggle or a rebind of the same object sees the new state.
                    comment.addProperty("num_likes", Integer.valueOf(numLikes));
                    comment.addProperty("liked_by_user", Boolean.valueOf(false));
                    likeCount.setText(Integer.toString(numLikes));
                    likeButton.setImageResource(isQuestion ? R.drawable.thank_grey : R.drawable.like_comment);
                    // The card is updated before onPostToggle is called and does not wait on any
                    // result from it.
                    this.callback.onPostToggle(commentId, false);
                    likeText.setText(isQuestion ? "Thank" : "Like");


                } else {
                    int numLikes = ((JsonPrimitive) comment.get("num_likes")).getAsInt() + 1;
                    comment.addProperty("num_likes", Integer.valueOf(numLikes));
                    comment.addProperty("liked_by_user", Boolean.valueOf(true));
                    likeCount.setText(Integer.toString(numLikes));
                    likeButton.setImageResource(isQuestion ? R.drawable.thank_pink : R.drawable.like_comment_pink);
                    likeText.setText(isQuestion ? "Thanked" : "Liked");
                    this.callback.onPostToggle(commentId, true);

                }
                // Both branches end here, so the like icon animates on every toggle.
                AppUtils.animateView(likeButton);
                break;
            case R.id.comment_link_preview:
                // preview_link is read as a primitive; bindComment shows the preview only when
                // this link and the title are both non-empty.
                AppUtils.openLink(activity, ((JsonPrimitive) comment.get("preview_link")).getAsString());
                break;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // statusRef stays null until a bind runs with online status shown, so nothing is removed
        // in that case.
        if (statusRef != null) {
            statusRef.removeEventListener(statusListener);
        }

    }


    /**
     * true shows the indicator; false sets it to GONE, so it takes no layout space.
     */
    public void setOnlieStatus(boolean status) {
        this.onlineIndicator.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void setPostType(String type) {
        this.postType = type;
    }

    /**
     * Requires comment to be set; throws if created_by lacks first_name, last_name, id or
     * profile_picture as primitives.
     */
    public void bindUserInfo(){
        JsonObject user = (JsonObject) comment.get("created_by");

        String firstName = ((JsonPrimitive) user.get("first_name")).getAsString();
        String lastName = ((JsonPrimitive) user.get("last_name")).getAsString();
        String userId = ((JsonPrimitive) user.get("id")).getAsString();
        // The stored logged-in id is separate from currentUserId: currentUserId styles the name
        // below, while this id picks the label in userMatch.
        String loggedInUserId = UserPrefs.getUserInfoMap().get("id").toString();
        String profilePicPath = ((JsonPrimitive) user.get("profile_picture")).getAsString();

        this.userName.setText(firstName);
        // Authors matching currentUserId get a filled background with side padding; the else
        // branch resets background, padding and color, which a reused card may still carry.
        if (userId.equals(currentUserId)) {
            this.userName.setBackgroundResource(R.drawable.circular_bg_blue_00b7d8);
            this.userName.setPadding(16, 0, 16, 0);
            this.userName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            this.userName.setBackground(null);
            this.userName.setPadding(4, 0, 0, 0);
            this.userName.setTextColor(Color.parseColor("#4a434e"));
        }

        // The blank placeholder is set first so a reused card doesn't show the previous author's
        // photo while the new one loads.
        this.userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        ImageLoader.loadUrl(getContext(), profilePicPath, this.userPicture);

        JsonObject user_topic_tfidf = null;
        // A missing key yields null, which hides the match text below; a value that is not an
        // object throws ClassCastException, caught here with the same result.
        try {
            user_topic_tfidf = (JsonObject) comment.get("percentage_match_in_topic");
        } catch (ClassCastException e) {
            // percentage_match_in_topic is not an object; the match text is hidden below
        }


        // The logged-in user's own comments get the parenthesised logged-in label instead of any
        // match text.
        if (loggedInUserId.equals(userId)) {
            String loggedInLabel = new StringBuilder("(")
                    .append(getContext().getString(R.string.activity_post_detail_loggedin_user_text))
                    .append(")")
                    .toString();
            this.userMatch.setText(loggedInLabel);
            this.userMatch.setVisibility(View.VISIBLE);
        } else if (user_topic_tfidf != null) {
            // percentage_match is read as a fraction: 0.425 gives (int) 42.5 = 42 and the text
            // "(42% similar in <topic>)"; zero or less hides the label.
            float percentage = ((JsonPrimitive) comment.get("percentage_match")).getAsFloat();
            if (percentage > 0) {
                String topic = ((JsonPrimitive) user_topic_tfidf.get("topic")).getAsString();
                String tfidfString = Integer.toString((int) (percentage * 100)) + "% similar in " + topic;
                this.userMatch.setText("(" + tfidfString + ")");
                this.userMatch.setVisibility(View.VISIBLE);
            } else {
                this.userMatch.setVisibility(View.GONE);
            }
        } else {
            this.userMatch.setVisibility(View.GONE);
        }
    }


    /**
     * Entry point for each comment: every field is read as a primitive, so urlized_text, id,
     * timestamp, num_likes, liked_by_user, the preview fields and is_video must all be present.
     */
    public void bindComment(JsonObject comment) {
        this.comment = comment;

        bindUserInfo();

        String urlizedText = AppUtils.normalizeText(((JsonPrimitive) comment.get("urlized_text")).getAsString().trim());
        // Tag ranges are found in the plain text of the rendered markup, so their offsets line up
        // with the SpannableString built from the same spanned text below.
        String commentContent = AppUtils.toSpanned(urlizedText).toString();
        ArrayList<int[]> tagRanges = ClickableTagSpan.findTagRanges(commentContent, '#');

        SpannableString ss = new SpannableString(AppUtils.toSpanned(urlizedText));
        for (int i = 0; i < tagRanges.size(); i++) {
            int[] range = tagRanges.get(i);
            // Each hashtag range gets its own ClickableTagSpan, with range[0] as start and
            // range[1] as end.
            ss.setSpan(new ClickableTagSpan(getContext()), range[0], range[1], 0);
        }

        String commentId = ((JsonPrimitive) comment.get("id")).getAsString();
        // Mention spans from user_mentions are added on top of the tag spans, keyed by this
        // comment's id.
        SpannableString commentWithMention = MentionSpan.linkifyLegacy(getContext(), ss, " post comment ", commentId, (JsonArray) comment.get("user_mentions"));

        AppUtils.applyText(getContext(), commentText, commentWithMention);

        // Only web addresses are linked, on the text already applied to the view.
        Linkify.addLinks(this.commentText, Linkify.WEB_URLS);

        // timestamp is read from the stored comment and formatted by AppUtils.formatTimestamp.
        this.timestamp.setText(AppUtils.formatTimestamp(((JsonPrimitive) this.comment.get("timestamp")).getAsString()));

        // num_likes is shown as the server sends it; onClick later rewrites it with
        // Integer.toString after adding or removing one.
        String numLikes = ((JsonPrimitive) this.comment.get("num_likes")).getAsString();
        boolean likedByUser = ((JsonPrimitive) this.comment.get("liked_by_user")).getAsBoolean();
        this.likeCount.setText(numLikes);
        // Icon and label follow liked_by_user, with the Thank set for question posts and the Like
        // set otherwise, matching what onClick sets on a toggle.
        if (PostCategory.QUESTION.equals(this.postType)) {
            this.likeButton.setImageResource(likedByUser ? R.drawable.thank_pink : R.drawable.thank_grey);
            this.likeText.setText(likedByUser ? "Thanked" : "Thank");
        } else {
            this.likeButton.setImageResource(likedByUser ? R.drawable.like_comment_pink : R.drawable.like_comment);
            this.likeText.setText(likedByUser ? "Liked" : "Like");
        }
        String linkUrl = ((JsonPrimitive) this.comment.get("preview_link")).getAsString();
        String image = ((JsonPrimitive) this.comment.get("preview_image")).getAsString();
        String title = ((JsonPrimitive) this.comment.get("preview_title")).getAsString();
        String source = ((JsonPrimitive) this.comment.get("preview_source")).getAsString();
        boolean isVideo = ((JsonPrimitive) this.comment.get("is_video")).getAsBoolean();
        // A preview needs both a title and a link; within it the image and the video icon are each
        // optional.
        if (title.isEmpty() || linkUrl.isEmpty()) {
            this.linkPreview.setVisibility(GONE);
        } else {
            this.linkPreview.setVisibility(View.VISIBLE);
            this.linkPreviewTitle.setText(title);
            this.linkPreviewSource.setText(source);
            if (!image.isEmpty()) {
                this.linkPreviewImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(getContext(), image, this.linkPreviewImage);
            } else {
                this.linkPreviewImage.setVisibility(GONE);
            }

            this.linkPreviewVideoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }

        // With status display off, no new listener is attached and the indicator is hidden.
        if (UserPrefs.isOnlineStatusShown()) {
            // A reused card hands its old listener to statusRef.removeEventListener() before
            // statusRef moves to the new author's status path.
            if (this.statusRef != null) {
                // The old listener must be removed while statusRef still points at the previous
                // author, or that listener keeps updating this card.
                this.statusRef.removeEventListener(this.statusListener);
            }

            FirebaseDatabase db = FirebaseDatabase.getInstance();
            // The status path is built from the author's id, so each author has its own status
            // node.
            this.statusRef = db.getReferenceFromUrl(
                    new StringBuilder("https://realtime-db.example/users/")
                            .append(((JsonPrimitive) ((JsonObject) this.comment.get("created_by"))
                                    .get("id")).getAsString())
                            .append("/status")
                            .toString());
            // A new listener is made for each bind and reads the card's current statusRef when
            // events arrive.
            this.statusListener = new CommentOnlineStatusListener(this);
            this.statusRef.addValueEventListener(this.statusListener);
        } else {
            this.setOnlieStatus(false);
        }
    }


}
