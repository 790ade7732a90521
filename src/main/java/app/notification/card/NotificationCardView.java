/*
 * Renders one in-app notification from a Gson JsonObject as a card and turns a tap on it into
 * navigation. The constructor inflates the card layout and wires both click targets. bind then
 * reads the payload's type and count, picks the avatar, builds the post or meetup preview line,
 * formats the timestamp and message, and styles the card as read or unread. A tap on the card body
 * reports the payload to the optional ReadListener, sets its is_read flag, asks the API to mark it
 * read and opens a screen chosen by the type; a tap on the avatar opens the sender's profile. The
 * payload and type fields that bind sets are the state onClick depends on, so bind must run before
 * any click.
 */
package app.notification.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.UpdateUserStatusActivity;
import com.fenroza.app.features.account.UserAccountSettingActivity;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.mcp.EditMCPActivity;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.fenroza.app.features.people.PeopleListActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.search.SearchActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.api.ApiClient;
import app.image.ImageLoader;
import app.image.ShareHelper;
import app.model.AudienceFilter;
import app.model.NotificationTypes;
import app.model.PostCategory;
import app.session.UserPrefs;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

/**
 * The view is its own click listener, so one onClick switch on view ids serves both the card body
 * and the avatar that the constructor registers.
 */
public class NotificationCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from the constructor argument, which is the same object getContext() returns, since
     * super receives it too; it is used for string lookups and for starting activities.
     */
    public Context context;
    /**
     * The notification currently bound. bind stores the reference without copying it, so when
     * onClick sets is_read on it, the caller's object changes as well.
     */
    public JsonObject payload;
    public View notificationLayout;
    public View backgroundLayout;
    public View lineView;
    public CircularImageView userPicture;
    public TextView messageText;
    public TextView timestampText;
    public ImageView onlineStatus;
    public TextView postTypeText;
    public ImageView thumbnailView;
    public LinearLayout descriptionLayout;
    public ImageView videoIcon;
    public LinearLayout imageLayout;
    /**
     * Copied from the payload's "type" in bind; it selects the avatar style, whether a preview is
     * shown and which destination onClick opens.
     */
    public String type;
    /**
     * Optional Firebase reference. When it is non-null, valueListener is added on attach and
     * removed on detach, so both fields need to be set before the view is attached to a window.
     */
    public DatabaseReference databaseRef;
    public ValueEventListener valueListener;
    /**
     * Starts as the payload's "count". The merged-message helpers decrement it in place when it is
     * above 1, so after one such call the field is one less than the payload's value.
     */
    public int mergedCount;
    /**
     * May be null; onClick checks it before calling it.
     */
    public ReadListener readListener;


    /**
     * Told which payload was tapped. It is called before is_read is set to true, so the receiver
     * still sees the value the card was bound with.
     */
    public interface ReadListener {
        void onNotificationRead(JsonObject payload);
    }

    /**
     * readListener may be null. The click listeners are set here, once, so bind can be called
     * again for a new payload without re-registering them.
     */
    public NotificationCardView(Context context, ReadListener readListener) {
        super(context);

        this.context = context;
        this.readListener = readListener;

        // Inflating with this view as the root attaches the layout's children inside this
        // LinearLayout and returns this view, so rootView.findViewById searches the inflated
        // children.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.cardview_notification, this);

        notificationLayout = rootView.findViewById(R.id.notification_layout);
        lineView = rootView.findViewById(R.id.line_notif);
        backgroundLayout = rootView.findViewById(R.id.notification_background_layout);
        userPicture = (CircularImageView)rootView.findViewById(R.id.notification_user_picture);
        messageText = (TextView) rootView.findViewById(R.id.notification_message);
        timestampText = (TextView) rootView.findViewById(R.id.notification_ts);
        onlineStatus = (ImageView) rootView.findViewById(R.id.imageview_online_status);
        postTypeText = (TextView) rootView.findViewById(R.id.post_type_notifiction_textiew);
        thumbnailView = (ImageView) rootView.findViewById(R.id.tumbnail_image_view);
        descriptionLayout = (LinearLayout) rootView.findViewById(R.id.descriptionLL);
        videoIcon = (ImageView) rootView.findViewById(R.id.imageview_is_video);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.image_ll);
        TextView quoteView = (TextView) rootView.findViewById(R.id.quoteTV);


        // Only the card body and the avatar get this listener, and onClick has one case for each
        // of these two ids.
        notificationLayout.setOnClickListener(this);
        userPicture.setOnClickListener(this);
    }

    /**
     * Fills the card from one payload. "type" and "count" must be JSON primitives: a missing key
     * gives a null reference, and a JSON null fails the cast. A type outside
     * NotificationTypes.NOTIFICATION_NAMES skips every step below and only hides the card body.
     */
    public void bind(JsonObject payload) {
        this.payload = payload;
        this.type = ((JsonPrimitive) this.payload.get("type")).getAsString();
        this.mergedCount = ((JsonPrimitive) this.payload.get("count")).getAsInt();

        // Membership test against the known names; the final else of this if handles anything not
        // listed.
        if (Arrays.asList(NotificationTypes.NOTIFICATION_NAMES).contains(this.type)) {
            // user pic and online status
            if ("FIRST_NOTIF".equals(this.type)
                    || "COLLEGE_UNLOCKED".equals(this.type)
                    || "FB_EXISTING_FRIENDS".equals(this.type)
                    || "MCP_ADD_DESC".equals(this.type)
                    || "FENROZA_POST".equals(this.type)
                    || "DISCOVERY_TAB".equals(this.type)
                    || "FRIENDS_TAB".equals(this.type)
                    || "HOME_TAB".equals(this.type)
                    || "FENROZA_HASHTAG".equals(this.type)
                    || "SETTINGS_TAB".equals(this.type)
                    || "RECOS_FOR_YOU".equals(this.type)
                    || "SET_BIO".equals(this.type)
                    || "FENROZA_MEETUP".equals(this.type)
                    || "CREATE_POST_RECO".equals(this.type)
                    || "RECENTLY_JOINED_USERS".equals(this.type)
                    || "ONBOARDING_USER_RECOMMENDATION".equals(this.type)
                    || "EMAIL_VERIFIED".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_ONBOARDED".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_LOGIN_EVERYDAY".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_FRIEND_JOINS".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_SEND_FRIEND_REQUEST".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_ACCEPT_FRIEND_REQUEST".equals(this.type)
            ) {
                // Types in the list above show the logo drawable with the online dot hidden, and
                // no from_user is read for them.
                this.userPicture.setImageResource(R.drawable.fenroza_logo);
                this.setOnlineStatus(false);
            } else {
                // A JSON-null from_user skips this block, leaving the picture and online dot as an
                // earlier bind set them. A from_user object must carry id, profile_picture,
                // first_name, last_name and is_online as primitives.
                if (!(this.payload.get("from_user") instanceof JsonNull)) {
                    JsonObject fromUser = (JsonObject) this.payload.get("from_user");
                    String fromUserId = ((JsonPrimitive) fromUser.get("id")).getAsString();
                    String userPictureUrl = ((JsonPrimitive) fromUser.get("profile_picture")).getAsString();
                    String firstName = ((JsonPrimitive) fromUser.get("first_name")).getAsString();
                    String lastName = ((JsonPrimitive) fromUser.get("last_name")).getAsString();
                    String fullName = firstName + " " + lastName;
                    // The blank placeholder is set first, so the previous image is replaced before
                    // the new URL is handed to ImageLoader.
                    this.userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
                    ImageLoader.loadUrl(getContext(), userPictureUrl, this.userPicture);
                    this.setOnlineStatus(((JsonPrimitive) fromUser.get("is_online")).getAsBoolean());
                }
            }

            // The preview starts empty. If the type is not in the preview list, or the payload has
            // neither post nor meetup, the text view is given this empty string.
            String postTxt = "";
            // Removes any width cap left by an earlier bind in the meetup branch that has no
            // image, because bind can be called repeatedly on one view.
            this.postTypeText.setMaxWidth(Integer.MAX_VALUE);
            // Only these types show a preview. If a payload carries both post and meetup, both
            // blocks run and the meetup block runs second, so its text and visibility settings
            // win.
            if ("FOLLOW_POST".equals(this.type)
                    || "FRIEND_CREATED_POST".equals(this.type)
                    || "COMMENT_ON_POST".equals(this.type)
                    || "MEETUP_COMMENT".equals(this.type)
                    || "LIKE_POST_COMMENT".equals(this.type)
                    || "FENROZA_POST".equals(this.type)
                    || "MEETUP_JOIN".equals(this.type)
                    || "MEETUP_JOIN_REQUEST".equals(this.type)
                    || "MEETUP_JOIN_APPROVE".equals(this.type)
                    || "FENROZA_HASHTAG".equals(this.type)
                    || "FENROZA_MEETUP".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_ONBOARDED".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_LOGIN_EVERYDAY".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_FRIEND_JOINS".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_SEND_FRIEND_REQUEST".equals(this.type)
                    || "FENROZA_CASH_CREDIT_ON_ACCEPT_FRIEND_REQUEST".equals(this.type)
                    ){
                // The post object must provide is_video, title, text, image and preview_image as
                // primitives; a JSON null in any of them fails the cast.
                if(this.payload.has("post")){
                    JsonObject post = (JsonObject) this.payload.get("post");
                    Boolean isVideoStatus = ((JsonPrimitive) post.get("is_video")).getAsBoolean();

                    // A non-empty title decides the preview, and text is used only as an addition
                    // or as a fallback.
                    if (!((JsonPrimitive) post.get("title")).getAsString().isEmpty()){
                        descriptionLayout.setVisibility(VISIBLE);
                        postTypeText.setVisibility(VISIBLE);

                        // Short titles get the body appended. The title "Lunch" (5 characters)
                        // with the text "Anyone free?" gives "Lunch: Anyone free?". A 25-character
                        // title is shown alone even when text exists, and so is a short title
                        // whose text is empty.
                        if(((JsonPrimitive) post.get("title")).getAsString().length() < 20 && !((JsonPrimitive) post.get("text")).getAsString().isEmpty()){
                            postTxt = ((JsonPrimitive) post.get("title")).getAsString() + ": " + ((JsonPrimitive) post.get("text")).getAsString();
                        } else {
                            postTxt = ((JsonPrimitive) post.get("title")).getAsString();
                        }
                    } else if (!((JsonPrimitive) post.get("text")).getAsString().isEmpty()) {
                        // With no title, the body text alone becomes the preview.
                        descriptionLayout.setVisibility(VISIBLE);
                        postTypeText.setVisibility(VISIBLE);
                        postTxt = ((JsonPrimitive) post.get("text")).getAsString();
                    }else{
                        // With neither title nor text, the description row is hidden, but the
                        // thumbnail logic below still runs.
                        descriptionLayout.setVisibility(GONE);
                        postTypeText.setVisibility(GONE);
                    }

                    // image takes precedence over preview_image. Either one shows the thumbnail
                    // row, and the video badge appears only when is_video is true.
                    if (!((JsonPrimitive) post.get("image")).getAsString().isEmpty()) {
                        videoIcon.setVisibility(isVideoStatus ? VISIBLE : GONE);
                        imageLayout.setVisibility(VISIBLE);
                        thumbnailView.setVisibility(VISIBLE);
                        String image = ((JsonPrimitive) post.get("image")).getAsString();
                        ImageLoader.loadUrl(getContext(), image, thumbnailView);
                    }else if(!((JsonPrimitive) post.get("preview_image")).getAsString().isEmpty()){
                        videoIcon.setVisibility(isVideoStatus ? VISIBLE : GONE);
                        imageLayout.setVisibility(VISIBLE);
                        thumbnailView.setVisibility(VISIBLE);
                        String image = ((JsonPrimitive) post.get("preview_image")).getAsString();
                        ImageLoader.loadUrl(getContext(), image, thumbnailView);
                    } else {
                        // With neither image field filled, the thumbnail and the video badge are
                        // hidden.
                        thumbnailView.setVisibility(GONE);
                        videoIcon.setVisibility(GONE);
                    }
                }

                // Meetups need the same fields as posts but never combine title and text: a
                // non-empty title is shown by itself, whatever its length.
                if(this.payload.has("meetup")){
                    JsonObject meetup = (JsonObject) this.payload.get("meetup");
                    Boolean isVideoStatus = ((JsonPrimitive) meetup.get("is_video")).getAsBoolean();

                    if (!((JsonPrimitive) meetup.get("title")).getAsString().isEmpty()) {
                        descriptionLayout.setVisibility(VISIBLE);
                        postTypeText.setVisibility(VISIBLE);
                        postTxt = ((JsonPrimitive) meetup.get("title")).getAsString();
                    } else if (!((JsonPrimitive) meetup.get("text")).getAsString().isEmpty()) {
                        descriptionLayout.setVisibility(VISIBLE);
                        postTypeText.setVisibility(VISIBLE);
                        postTxt = ((JsonPrimitive) meetup.get("text")).getAsString();
                    }else{
                        descriptionLayout.setVisibility(GONE);
                        postTypeText.setVisibility(GONE);
                    }

                    // Same precedence as for posts: image first, then preview_image, with the
                    // video badge tied to is_video.
                    if (!((JsonPrimitive) meetup.get("image")).getAsString().isEmpty()) {
                        imageLayout.setVisibility(VISIBLE);
                        videoIcon.setVisibility(isVideoStatus ? VISIBLE : GONE);
                        thumbnailView.setVisibility(VISIBLE);
                        String image = ((JsonPrimitive) meetup.get("image")).getAsString();
                        ImageLoader.loadUrl(getContext(), image, thumbnailView);
                    }else if(!((JsonPrimitive) meetup.get("preview_image")).getAsString().isEmpty()){
                        videoIcon.setVisibility(isVideoStatus ? VISIBLE : GONE);
                        thumbnailView.setVisibility(VISIBLE);
                        imageLayout.setVisibility(VISIBLE);
                        String image = ((JsonPrimitive) meetup.get("preview_image")).getAsString();
                        ImageLoader.loadUrl(getContext(), image, thumbnailView);
                    }else {
                        // With no thumbnail, the preview text is capped at the description row's
                        // current width.
                        thumbnailView.setVisibility(View.GONE);
                        videoIcon.setVisibility(GONE);
                        // Before the first layout pass, getWidth() returns 0, so the cap is
                        // skipped and the unlimited width set before the blocks stays in force.
                        if (descriptionLayout.getWidth() > 0) {
                            postTypeText.setMaxWidth(descriptionLayout.getWidth());
                        }
                    }
                }
            }else{
                // Types without a preview hide the description row; postTypeText is still given
                // the empty string below.
                descriptionLayout.setVisibility(View.GONE);
            }
            // Set after both blocks, so whichever block assigned postTxt last decides the text.
            this.postTypeText.setText(postTxt);


            // timestamp
            String displayTs = AppUtils.formatTimestamp( ( (JsonPrimitive)  payload.get("created") ).getAsString() ).trim();
            // "created" must be a primitive. An empty formatted result, after trimming, hides the
            // timestamp's parent container rather than only the text view.
            if (displayTs.equals("")) {
                ((View)this.timestampText.getParent()).setVisibility(View.GONE);

            } else {
                ((View)this.timestampText.getParent()).setVisibility(View.VISIBLE);
                // Uses the application-wide regular typeface held as a static field.
                this.timestampText.setTypeface(FenrozaApp.regularTypeface);
                this.timestampText.setText(displayTs);
            }

            // message
            this.messageText.setMaxLines(Integer.MAX_VALUE);
            this.messageText.setEllipsize( TextUtils.TruncateAt.END );
            // message_text_urlized is treated as HTML and converted by AppUtils.fromHtml, so its
            // markup is rendered rather than shown as raw text.
            String messageTextUrlized = ((JsonPrimitive) this.payload.get("message_text_urlized")).getAsString();
            this.messageText.setText(AppUtils.fromHtml(messageTextUrlized));

            // Read cards fade to 60% opacity on the plain shadow background. The accent line
            // becomes INVISIBLE, not GONE, so it keeps its space and the layout does not shift
            // between the two states.
            if (((JsonPrimitive) this.payload.get("is_read")).getAsBoolean()) {
                backgroundLayout.setAlpha(0.6f);
                backgroundLayout.setBackground(getResources().getDrawable(R.drawable.custom_feed_post_shadow_1));
                lineView.setVisibility(View.INVISIBLE);
            } else {
                // Full opacity is restored explicitly, because an earlier bind of this view may
                // have set it to 0.6.
                backgroundLayout.setAlpha(1);
                backgroundLayout.setBackground(getResources().getDrawable(R.drawable.custom_notification_shadow));
                // setElevation exists only from API 21, so older devices get the shadow drawable
                // without elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    backgroundLayout.setElevation(2f);
                }
                lineView.setVisibility(View.VISIBLE);
            }

        } else {
            // Unknown types collapse the card body; the avatar, message and timestamp views are
            // not updated.
            notificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the RSVP line from the title in the payload's "event" object. A count of 1 or less
     * uses the single form. Otherwise mergedCount is decremented in place and formatted with the
     * title, so a count of 4 puts 3 into the merged string.
     */
    private String getRsvpEventMessage(){
        JsonObject eventJsonObject = (JsonObject) payload.get("event");
        String eventTitle = ((JsonPrimitive) eventJsonObject.get("title")).getAsString();
        String message;

        if (this.mergedCount <= 1) {
            message = context.getString(R.string.notification_event_rsvp, eventTitle);
        } else {
            this.mergedCount = this.mergedCount - 1;
            message = context.getString(R.string.notification_event_rsvp_event, this.mergedCount, eventTitle);
        }

        return message;
    }

    /**
     * Same pattern as the RSVP helper with the comment strings: a count of 2 becomes 1 in the
     * merged form, and the field keeps the reduced value afterwards.
     */
    private String getEventCommentMessage(){
        JsonObject eventJsonObject = (JsonObject) payload.get("event");
        String eventTitle = ((JsonPrimitive) eventJsonObject.get("title")).getAsString();
        String eventCommentMessage;

        if (this.mergedCount <= 1) {
            eventCommentMessage = context.getString(R.string.notification_event_comment, eventTitle);
        } else {
            this.mergedCount = this.mergedCount - 1;
            eventCommentMessage = context.getString(R.string.notification_event_comment_merged, this.mergedCount, eventTitle);
        }

        return eventCommentMessage;
    }
    /**
     * Reads the meetup title for a suffix in single quotes. The merged form first subtracts one
     * from mergedCount, so a count of 3 formats 2. The result is the resource string, a space,
     * then the title in quotes, for example ending in " 'Hike'".
     */
    private String getMeetupRequestMessage(){
        JsonObject commentJsonObject = (JsonObject) payload.get("meetup");
        JsonObject meetupJsonObject = (JsonObject) payload.get("meetup");
        String title = ((JsonPrimitive) meetupJsonObject.get("title")).getAsString();
        String postTitle = ((JsonPrimitive) meetupJsonObject.get("title")).getAsString();
        String message;

        if (this.mergedCount <= 1) {
            message = context.getString(R.string.notification_request_meetup);
        } else {
            this.mergedCount = this.mergedCount - 1;
            message = context.getString(R.string.notification_request_meetup_merged, this.mergedCount);
        }

        message = message + " '" + postTitle + "'";

        return message;
    }

    /**
     * Silences Android lint's check that format arguments in this method's getString calls match
     * the placeholders in the string resources.
     */
    @SuppressLint("StringFormatMatches")
    private String getPostCommentMessage() {
        // Chooses a string by the post's type, compared with the PostCategory constants, and by
        // whether the post's creator is the signed-in user. The title or text is then appended in
        // single quotes.
        JsonObject postJsonObject = (JsonObject) payload.get("post");
        String postTitle = titleOrText(postJsonObject);
        String postType = ((JsonPrimitive) postJsonObject.get("type")).getAsString();
        // created_by.id is required. UserPrefs.isCurrentUser on it chooses between the owner's
        // wording and the wording used for other posts.
        String postUserId = ((JsonPrimitive) ((JsonObject) postJsonObject.get("created_by")).get("id")).getAsString();
        String message;

        // With a count of 1 or less, the single-event strings are used and mergedCount is left
        // unchanged.
        if (this.mergedCount <= 1) {
            if (PostCategory.RECOMMEND.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_recommendation);
                else
                    message = context.getString(R.string.notification_message_commented_liked_recommendation);
            } else if (PostCategory.SHARE.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_opinion);
                else
                    message = context.getString(R.string.notification_message_commented_liked_opinion);
            } else if (PostCategory.QUESTION.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_question);
                else
                    message = context.getString(R.string.notification_message_commented_liked_question);
            } else if (PostCategory.DISCUSS.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_discussion);
                else
                    message = context.getString(R.string.notification_message_commented_liked_discussion);
            } else if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_meet);
                else
                    message = context.getString(R.string.notification_message_commented_liked_meet);
            } else {
                // An unrecognised post type leaves an empty prefix, so the result is a space
                // followed by the quoted title, as in " 'My trip'".
                message = "";
            }
        } else {
            // Decrements before formatting: a count of 3 produces 2 in the merged text, and the
            // field stays at 2.
            this.mergedCount = this.mergedCount - 1;

            if (PostCategory.RECOMMEND.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_recommendation_merged, this.mergedCount);
                else
                    message = context.getString(R.string.notification_message_commented_liked_recommendation_merged, this.mergedCount);
            } else if (PostCategory.SHARE.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_opinion_merged, this.mergedCount);
                else
                    message = context.getString(R.string.notification_message_commented_liked_opinion_merged, this.mergedCount);
            } else if (PostCategory.QUESTION.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_question_merged, this.mergedCount);
                else
                    message = context.getString(R.string.notification_message_commented_liked_question_merged, this.mergedCount);
            } else if (PostCategory.DISCUSS.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_discussion_merged, this.mergedCount);
                else
                    message = context.getString(R.string.notification_message_commented_liked_discussion_merged, this.mergedCount);
            } else if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                if (UserPrefs.isCurrentUser(postUserId))
                    message = context.getString(R.string.notification_message_commented_meet_merged);
                else
                    message = context.getString(R.string.notification_message_commented_liked_meet_merged);
            } else {
                message = "";
            }
        }

        // The quoted title is appended in every branch, including those where the prefix is empty.
        message = message + " '" + postTitle + "'";

        return message;
    }
    /**
     * The merged branch passes mergedCount unchanged and never decrements it, so a count of 3
     * formats as 3. The quoted suffix is the comment's text, not the post title. The type check
     * compares against the literal "QUESTION" rather than a PostCategory constant.
     */
    private String getLikePostCommentMessage() {
        JsonObject commentJsonObject = (JsonObject) payload.get("comment");
        String comment = ((JsonPrimitive) commentJsonObject.get("text")).getAsString();
        JsonObject postJsonObject = (JsonObject) payload.get("post");
        String postType = ((JsonPrimitive) postJsonObject.get("type")).getAsString();
        String message;

        if (this.mergedCount <= 1) {
            if(postType.equals("QUESTION")){
                message = context.getString(R.string.c_notification_common_layout_thanked_comment_post_message);
            }else{
                message = context.getString(R.string.c_notification_common_layout_liked_comment_post_message);
            }

        } else {
            if(postType.equals("QUESTION")){
                message = context.getString(R.string.c_notification_common_layout_thanked_comment_post_message_merged, this.mergedCount);
            }else{
                message = context.getString(R.string.c_notification_common_layout_liked_comment_post_message_merged, this.mergedCount);
            }
        }

        message = message + " '" + comment + "'";

        return message;
    }

    /**
     * Like getPostCommentMessage, but the wording depends only on the post type, with no check of
     * who created the post.
     */
    @SuppressLint("StringFormatMatches")
    private String getFollowPostMessage() {
        JsonObject postJsonObject = (JsonObject) payload.get("post");
        String postTitle = titleOrText(postJsonObject);
        String postType = ((JsonPrimitive) postJsonObject.get("type")).getAsString();
        String message;

        // Single form when the count is 1 or less; mergedCount is left as it is.
        if (this.mergedCount <= 1) {
            if (PostCategory.RECOMMEND.equals(postType)) {
                message = context.getString(R.string.notification_message_like_recommendation);
            } else if (PostCategory.SHARE.equals(postType)) {
                message = context.getString(R.string.notification_message_like_opinion);
            } else if (PostCategory.QUESTION.equals(postType)) {
                message = context.getString(R.string.notification_message_like_question);
            } else if (PostCategory.DISCUSS.equals(postType)) {
                message = context.getString(R.string.notification_message_like_discussion);
            } else if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                message = context.getString(R.string.notification_message_like_meet);
            } else {
                message = "";
            }
        } else {
            // Decremented before formatting, so a count of 5 shows 4 in the merged string and the
            // field keeps 4.
            this.mergedCount = this.mergedCount - 1;

            if (PostCategory.RECOMMEND.equals(postType)) {
                message = context.getString(R.string.notification_message_like_recommendation_merged, this.mergedCount);
            } else if (PostCategory.SHARE.equals(postType)) {
                message = context.getString(R.string.notification_message_like_opinion_merged, this.mergedCount);
            } else if (PostCategory.QUESTION.equals(postType)) {
                message = context.getString(R.string.notification_message_like_question_merged, this.mergedCount);
            } else if (PostCategory.DISCUSS.equals(postType)) {
                message = context.getString(R.string.notification_message_like_discussion_merged, this.mergedCount);
            } else if (PostCategory.LOOKING_TO_MEET.equals(postType)) {
                message = context.getString(R.string.notification_message_like_meet_merged, this.mergedCount);
            } else {
                message = "";
            }
        }

        // An unrecognised type produces just a space and the quoted title or text.
        message = message + " '" + postTitle + "'";

        return message;
    }

    /**
     * Returns the title if it is non-empty, otherwise the text, so a title "" with the text
     * "hello" gives "hello", and both empty give "". Both keys must be JSON primitives even when
     * only one is used.
     */
    public final String titleOrText(JsonObject jsonObject) {
        String postTitle;
        String postText;

        postTitle = ((JsonPrimitive) jsonObject.get("title")).getAsString();
        postText = ((JsonPrimitive) jsonObject.get("text")).getAsString();

        if (postTitle.length() > 0) {
            return postTitle;
        } else if (postText.length() > 0) {
            return postText;
        } else {
            return "";
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the avatar area has the same size
     * whether or not the sender is online.
     */
    public void setOnlineStatus(boolean status) {
        this.onlineStatus.setVisibility(status ? VISIBLE : INVISIBLE);
    }

    /**
     * Runs whenever the view enters a window. With no reference set, nothing happens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (databaseRef != null) {
            // goOnline is a static Firebase call that reconnects the whole database client, not
            // just this reference, and it runs before the listener is added.
            DatabaseReference.goOnline();

            // Firebase
            databaseRef.addValueEventListener(valueListener);
        }
    }

    /**
     * Mirrors onAttachedToWindow, so each attach and detach pair adds and removes the same
     * listener once.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (databaseRef != null) {
            // goOffline is also static, so detaching any card that holds a reference disconnects
            // the whole Firebase database client until goOnline is called again.
            DatabaseReference.goOffline();

            // Firebase
            databaseRef.removeEventListener(valueListener);
        }
    }

    /**
     * Dispatches on the clicked view's id: the card body marks the notification read and
     * navigates, and the avatar opens a profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification_layout:
                // The card body stops accepting clicks here. The only later step in this method
                // that touches the view is the ClickableEnabler posted at the end.
                v.setClickable(false);
                TextView notificationMessage = (TextView) v.findViewById(R.id.notification_message);

                if (readListener != null) {
                    // The listener receives the payload while is_read still holds the value it was
                    // bound with.
                    readListener.onNotificationRead(payload);
                }

                // Because the JsonObject is shared, a later bind of the same object renders it
                // read, whether or not the server request succeeds.
                payload.addProperty("is_read", Boolean.valueOf(true));

                // "key" must be a JSON primitive. The request is sent before the type switch, so
                // every tapped card is reported, including types that have no case below.
                String key = ((JsonPrimitive) payload.get("key")).getAsString();
                ApiClient.apiService.markNotificationAsRead(key, new SilentResponseCallback(this));

                // Branches that start screens themselves leave this null, so the generic launch
                // below skips them. Types without a case also leave it null: they are marked read
                // but open nothing.
                Intent intent = null;

                switch (type) {
                    // Both post-creation types open the same screen and differ only in the
                    // ARG_ENTRY_POINT value.
                    case "REQUEST_TO_POST":
                        intent = new Intent(context, CreatePostRecoActivity.class);
                        intent.putExtra("ARG_ENTRY_POINT", "RequestToPostInAppNotif");
                        break;

                    case "CREATE_POST_RECO":
                        intent = new Intent(context, CreatePostRecoActivity.class);
                        intent.putExtra("ARG_ENTRY_POINT", "CreatePostInAppNotif");
                        break;

                    case "UPLOAD_MEETUP_IMAGE":
                        // The meetup id from the payload's "meetup" object is passed under
                        // KEY_MEETUP_ID.
                        JsonObject meetupUpload = (JsonObject) payload.get("meetup");
                        String meetupIdImage = ((JsonPrimitive) meetupUpload.get("id")).getAsString();
                        intent = new Intent(context, MeetupAlbumViewActivity.class);
                        intent.putExtra("KEY_MEETUP_ID", meetupIdImage);
                        break;

                    case "DISCOVERY_TAB":
                        JsonObject extraData = (JsonObject) payload.get("extra_data");
                        // Built through DiscoverPeopleActivity.newIntent instead of a plain
                        // Intent, and no payload data is added to it.
                        intent = DiscoverPeopleActivity.newIntent(context);
                        break;

                    case "MESSAGE_APPROVE":
                        // from_user must be present and complete, because it supplies both the id
                        // extra and a User object built from the same JSON.
                        JsonObject fromUserObjectapprove = (JsonObject) payload.get("from_user");
                        String userIdapprove = ((JsonPrimitive) fromUserObjectapprove.get("id")).getAsString();
                        intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("argUserID", userIdapprove);
                        User sender = new User(fromUserObjectapprove);
                        intent.putExtra("user_obj", sender);
                        break;

                    case "RECOS_FOR_YOU":
                        // This case and the next put the same keyWhichTab value, so they lead to
                        // the same tab.
                        intent = new Intent(context, TabScreenActivity.class);
                        intent.putExtra("keyWhichTab", 1);
                        break;

                    case "HOME_TAB":
                        intent = new Intent(context, TabScreenActivity.class);
                        intent.putExtra("keyWhichTab", 1);
                        break;

                    case "FRIENDS_TAB":
                        intent = new Intent(context, TabScreenActivity.class);
                        intent.putExtra("keyWhichTab", 0);
                        break;

                    case "SETTINGS_TAB":
                        intent = new Intent(context, UserAccountSettingActivity.class);
                        break;

                    case "FENROZA_HASHTAG":
                        // "hashtag" must be a top-level primitive in the payload, and it is passed
                        // to search as the query.
                        String hashtag = ((JsonPrimitive) this.payload.get("hashtag")).getAsString();
                        intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("argQuery", hashtag);
                        break;

                    case "ONBOARDING_USER_RECOMMENDATION":
                        // Opens discovery with a fixed user-metadata filter; the filter id is
                        // Integer.MIN_VALUE converted to a string.
                        intent = new Intent(context, DiscoverPeopleActivity.class);
                        intent.putExtra("FILTER_TYPE", "FILTER_TYPE_USER_METADATA");
                        intent.putExtra("ARG_FILTER_NAME", "Members");
                        intent.putExtra("ARG_FILTER_ID", String.valueOf(Integer.MIN_VALUE));
                        break;

                    case "RECENTLY_JOINED_USERS":
                        intent = new Intent(context, DiscoverPeopleActivity.class);
                        intent.putExtra("FILTER_TYPE", "RESULT_NEWLY_JOINED");
                        break;

                    case "SET_BIO":
                        intent = new Intent(context, UpdateUserStatusActivity.class);
                        break;

                    case "EMAIL_VERIFIED":
                        intent = new Intent(context, TabScreenActivity.class);
                        // The verified flag travels with the tab index, so the tab screen receives
                        // both extras.
                        intent.putExtra("keyWhichTab", 3);
                        intent.putExtra("ARG_IS_ACCOUNT_VERIFIED", true);
                        break;

                    case "MCP_ADD_DESC":
                        // Reads the post id from "post" and flags the launch as coming from the
                        // card, as the final block does again.
                        JsonObject jsonObjectType3mcp = (JsonObject) this.payload.get("post");
                        String postIdType3mcp = ((JsonPrimitive) jsonObjectType3mcp.get("id")).getAsString();
                        intent = new Intent(context, EditMCPActivity.class);
                        intent.putExtra("argPostId", postIdType3mcp);
                        intent.putExtra("launched_from_notification_card", true);
                        break;

                    case "MEETUP_JOIN_REQUEST":
                        // A join request opens the requests list for that meetup, not the meetup
                        // details.
                        JsonObject jsonObjectType6mcp = (JsonObject) this.payload.get("meetup");
                        String meetupIdType6mcp = ((JsonPrimitive) jsonObjectType6mcp.get("id")).getAsString();
                        intent = new Intent(context, MeetupRequestsListActivity.class);
                        intent.putExtra("meetupId", meetupIdType6mcp);
                        break;

                    case "FB_FRIEND_JOINED":
                    case "SAME_DESIGNATION_USERS":
                        // These types start screens directly instead of filling intent: the
                        // account tab when the sender is the current user, otherwise that user's
                        // profile.
                        String userIdFBFRA = ((JsonPrimitive) ((JsonObject) this.payload.get("from_user")).get("id")).getAsString();
                        if (userIdFBFRA != null) {
                            if (UserPrefs.isCurrentUser(userIdFBFRA)) {
                                UserAccountTabScreen.openTab(getContext());
                            } else {
                                UserProfileActivity.start(getContext(), userIdFBFRA);
                            }
                        }
                        break;

                    case "FB_EXISTING_FRIENDS":
                        intent = new Intent(context, PeopleListActivity.class);
                        intent.putExtra("placeType", "CITY");
                        // The filter is committed through UserPrefs.editor before startActivity
                        // runs at the end of this method.
                        UserPrefs.editor.putString("KEY_USER_FILTER", AudienceFilter.FRIEND);
                        UserPrefs.editor.commit();
                        break;

                    case "USER_MENTIONS_IN_POST":
                        String postIdMentionInPost = ((JsonPrimitive) ((JsonObject) this.payload.get("post")).get("id")).getAsString();
                        // Started directly with a null third argument, so no intent is built here
                        // and the extras in the final block are not added.
                        PostDetailActivity.start(context, postIdMentionInPost, null);
                        break;

                    case "USER_MENTIONS_IN_COMMENT":
                        intent = new Intent(context, PostDetailActivity.class);

                        // commentIndex is added only when mentioned_at_index exists and is not
                        // JSON null. The meetup-comment case reads it unconditionally, so it needs
                        // the field.
                        if (this.payload.has("mentioned_at_index") && !this.payload.get("mentioned_at_index").isJsonNull())
                            intent.putExtra("commentIndex", ((JsonPrimitive) this.payload.get("mentioned_at_index")).getAsInt());

                        String postIdMentionInComment = ((JsonPrimitive) ((JsonObject) this.payload.get("post")).get("id")).getAsString();
                        String commentIdMentionInComment = ((JsonPrimitive) ((JsonObject) this.payload.get("comment")).get("id")).getAsString();
                        // The post and comment ids both come from nested objects, so "post" and
                        // "comment" must be present.
                        intent.putExtra("argPostId", postIdMentionInComment);
                        intent.putExtra("commentId", commentIdMentionInComment);

                        break;

                    case "USER_MENTIONS_IN_MEETUP":
                        String meetupIdMention = ((JsonPrimitive) ((JsonObject) this.payload.get("meetup")).get("id")).getAsString();
                        intent = new Intent(context, MeetupDetailsActivity.class);
                        // The meetup id goes under argPostId here, while the other meetup cases
                        // use the meetupId key.
                        intent.putExtra("argPostId", meetupIdMention);
                        break;

                    case "USER_MENTIONS_IN_MEETUP_COMMENT":
                        int commentIndexMention = ((JsonPrimitive) this.payload.get("mentioned_at_index")).getAsInt();
                        String meetupIdMentionInComment = ((JsonPrimitive) ((JsonObject) this.payload.get("meetup")).get("id")).getAsString();
                        String commentIdMention = ((JsonPrimitive) ((JsonObject) this.payload.get("comment")).get("id")).getAsString();
                        intent = new Intent(context, MeetupDetailsActivity.class);
                        intent.putExtra("meetupId", meetupIdMentionInComment);
                        intent.putExtra("commentId", commentIdMention);
                        intent.putExtra("commentIndex", commentIndexMention);
                        break;

                    case "MEETUP_COMMENT":
                    case "MEETUP_JOIN":
                    case "MEETUP_JOIN_APPROVE":
                    case "FENROZA_MEETUP":
                        // All four meetup types open the details screen for the meetup in the
                        // payload.
                        String meetupIdMeetup = ((JsonPrimitive) ((JsonObject) this.payload.get("meetup")).get("id")).getAsString();
                        intent = new Intent(context, MeetupDetailsActivity.class);
                        intent.putExtra("meetupId", meetupIdMeetup);
                        intent.putExtra("launched_from_notification_card", true);
                        break;

                    case "USER_JOIN":
                    case "FAVOURITE":
                    case "FOLLOW":
                    case "INVITEE_NOTIF":
                        // Follower-style types route like the joined-friend types: the current
                        // user gets the account tab, and anyone else gets their profile.
                        String userIdFollow = ((JsonPrimitive) ((JsonObject) this.payload.get("from_user")).get("id")).getAsString();
                        if (userIdFollow != null) {
                            if (UserPrefs.isCurrentUser(userIdFollow)) {
                                UserAccountTabScreen.openTab(context);
                            } else {
                                UserProfileActivity.start(context, userIdFollow);
                            }
                        }
                        break;

                    case "FOLLOW_POST":
                    case "REFERRED_POST_NOTIF":
                    case "FENROZA_POST":
                    case "FRIEND_CREATED_POST":
                    case "COMMENT_ON_POST":
                    case "LIKE_POST_COMMENT":
                        // Every post-related type opens post details with the id from "post", so
                        // each needs that object.
                        String postIdFollow = ((JsonPrimitive) ((JsonObject) this.payload.get("post")).get("id")).getAsString();
                        if (postIdFollow != null) {
                            intent = new Intent(context, PostDetailActivity.class);
                            intent.putExtra("argPostId", postIdFollow);
                        }
                        break;

                    case "COLLEGE_UNLOCKED":
                        // Stores the college-student audience filter before the people list is
                        // launched, mirroring the existing-friends case.
                        UserPrefs.editor.putString("KEY_USER_FILTER", AudienceFilter.COLLEGE_STUDENT);
                        UserPrefs.editor.commit();
                        intent = new Intent(context, PeopleListActivity.class);
                        intent.putExtra("placeType", "CITY");
                        break;

                    case "FIRST_NOTIF":
                        String userName = (String) UserPrefs.getUserInfoMap().get("first_name");
                        // Rewrites the tapped card's message with the first name from UserPrefs
                        // before navigating. This changes the text on screen but not the payload,
                        // so a later bind shows message_text_urlized again.
                        notificationMessage.setText(AppUtils.fromHtml(context.getString(R.string.c_notification_common_layout_first_notif_message_read, userName)));
                        intent = new Intent(context, TabScreenActivity.class);
                        intent.putExtra("keyWhichTab", 3);
                        break;

                    case "FENROZA_CASH_CREDIT_ON_ONBOARDED":
                    case "FENROZA_CASH_CREDIT_ON_LOGIN_EVERYDAY":
                    case "FENROZA_CASH_CREDIT_ON_FRIEND_JOINS":
                    case "FENROZA_CASH_CREDIT_ON_SEND_FRIEND_REQUEST":
                    case "FENROZA_CASH_CREDIT_ON_ACCEPT_FRIEND_REQUEST":
                        // The credit types only open the invite screen through ShareHelper, and
                        // intent stays null.
                        ShareHelper.openInviteScreen(context);
                        break;
                }

                if (intent != null) {
                    // launched_from_notification_card is added to every built intent, so cases
                    // that already set it just overwrite it with the same value.
                    intent.putExtra("launched_from_notification_card", true);
                    context.startActivity(intent);
                }

                // Posted 1500 ms after the click on the view's message queue, whichever branch
                // ran, including branches that started screens directly or none at all.
                v.postDelayed(new ClickableEnabler(this, v), 1500);
                break;

            case R.id.notification_user_picture:
                // The avatar requires from_user to be present and not JSON null. It then always
                // opens UserProfileActivity with argUserID, even for the current user, whereas the
                // card-body cases send the current user to the account tab.
                if (payload.has("from_user") && !(payload.get("from_user") instanceof JsonNull)) {
                    JsonObject fromUser = (JsonObject) payload.get("from_user");
                    String userID = ((JsonPrimitive) fromUser.get("id")).getAsString();
                    Intent profileIntent = new Intent(getContext(), UserProfileActivity.class);
                    profileIntent.putExtra("argUserID", userID);
                    // Uses getContext(), which is the same context stored in the context field,
                    // and adds no launched_from_notification_card extra.
                    getContext().startActivity(profileIntent);
                }
                break;
        }
    }
}
