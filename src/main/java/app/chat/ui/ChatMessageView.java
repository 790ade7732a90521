/*
 * Renders one chat message row and updates it correctly when the row is bound again to another
 * message. The constructor inflates the item layout and caches its child views. bind then groups
 * the bubble with the previous message and escapes and formats the text into one of two text
 * layouts. It also shows delivery icons for the current user's messages and toggles the day header
 * and a shared-post preview. Tapping the profile picture opens either the user's own account tab
 * or the sender's profile. Detaching from the window drops the message listener.
 */
package app.chat.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.PostData;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.image.ImageLoader;
import app.model2.ChatMessage;
import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

public class ChatMessageView extends RelativeLayout implements View.OnClickListener {

    public DatabaseReference messageQuery;
    public DatabaseReference typingQuery;
    public ChatMessage message;
    /**
     * Holds the sender of the bound message, set in bind; onClick uses it to decide which profile
     * to open.
     */
    public String currentUserId;
    public CircularImageView profilePicture;
    public boolean isOwnMessage;
    public ImageView statusIcon1;
    public ImageView statusIcon2;
    public View messageLayout1;
    public EmojiconTextView messageText1;
    public View messageLayout2;
    public EmojiconTextView messageText2;
    public TextView messageTimestampText;
    public RelativeLayout messageLayout;
    public RelativeLayout rootLayout;
    public TextView dayTimestampText;
    public RelativeLayout topTimestampLayout;
    public ValueEventListener messageListener;

    public interface RedirectionListener {
    }

    /**
     * Inflates the item layout with this view as its parent, so the layout's views become children
     * of this row, and caches the views that bind updates.
     */
    public ChatMessageView(Context context, boolean isOwnMessage) {
        super(context);
        this.isOwnMessage = isOwnMessage;
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_chat_item_ltor, this);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.root_view);
        this.profilePicture = (CircularImageView) view.findViewById(R.id.profile_picture);
        this.profilePicture.setBorderWidth(4);
        this.profilePicture.setOnClickListener(this);
        this.messageLayout1 = view.findViewById(R.id.measage_layout1);
        this.messageText1 = (EmojiconTextView) view.findViewById(R.id.message1);
        TextView timestamp1 = (TextView) view.findViewById(R.id.timestamp1);
        this.statusIcon1 = (ImageView) view.findViewById(R.id.imageview_message_status1);
        this.messageLayout2 = view.findViewById(R.id.measage_layout2);
        this.messageText2 = (EmojiconTextView) view.findViewById(R.id.message2);
        TextView timestamp2 = (TextView) view.findViewById(R.id.timestamp2);
        this.statusIcon2 = (ImageView) view.findViewById(R.id.imageview_message_status2);
        this.messageLayout = (RelativeLayout) view.findViewById(R.id.messageLayout);
        this.topTimestampLayout = (RelativeLayout) view.findViewById(R.id.top_time_stamp);
        this.dayTimestampText = (TextView) view.findViewById(R.id.day_timeStamp);
        this.messageTimestampText = (TextView) view.findViewById(R.id.message_timestamp);
    }

    /**
     * previous is the message shown just above, or null for the first row; day, when non-null, is
     * shown as a header; showTime toggles the per-message timestamp. Visibility of the timestamp,
     * text layouts, status icons, day header and preview is set on every call, so a reused row
     * does not show the prior message's parts.
     */
    public void bind(ChatMessage message, ChatMessage previous, String currentUserId, String recipientPicture, String day, boolean showTime) {

        this.message = message;


        ImageView bubble_bg = (ImageView) this.findViewById(R.id.iv_bg_bubble);
        LinearLayout.LayoutParams subRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A bubble starts a new group (first-bubble drawable, 10dp left margin, 16dp text padding)
        // when there is no previous message, the sender changed, or the gap reaches the limit
        // below. Otherwise it continues the group with the second-bubble drawable, a 16dp margin
        // and 10dp padding.
        if (previous != null) {
            if (message.getFromUserId().equals(previous.getFromUserId())) {
                // 900000 is 15 × 60 × 1000, fifteen minutes in milliseconds. For example, a
                // difference of 840000 keeps the bubble in the group, while 900000 starts a new
                // one.
                long fifteenMinutes = 900000;
                if (AppUtils.getTimeDifference(message.getCreatedAtTS(), previous.getCreatedAtTS()) >= fifteenMinutes) {
                    bubble_bg.setBackgroundResource(R.drawable.men_chat_first_bubble_purple_3x);
                    // Left values go through dpToPx, while the right margin of 120 and the
                    // timestamp padding of 8 are raw pixels.
                    subRowParams.setMargins(AppUtils.dpToPx(getContext(),10), 0, 120, 0);
                    messageLayout1.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
                    messageLayout2.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
                    messageTimestampText.setPadding(8, 0, 0, 0);
                }else {
                    bubble_bg.setBackgroundResource(R.drawable.men_chat_second_bubble_purple_3x);
                    subRowParams.setMargins(AppUtils.dpToPx(getContext(),16), 0, 120, 0);
                    messageLayout1.setPadding(AppUtils.dpToPx(getContext(),10), 0, 0, 0);
                    messageLayout2.setPadding(AppUtils.dpToPx(getContext(),10), 0, 0, 0);
                }
            } else {
                bubble_bg.setBackgroundResource(R.drawable.men_chat_first_bubble_purple_3x);
                subRowParams.setMargins(AppUtils.dpToPx(getContext(),10), 0, 120, 0);
                messageLayout1.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
                messageLayout2.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
                messageTimestampText.setPadding(8, 0, 0, 0);
            }
        }else {
            bubble_bg.setBackgroundResource(R.drawable.men_chat_first_bubble_purple_3x);
            subRowParams.setMargins(AppUtils.dpToPx(getContext(),10), 0, 120, 0);
            messageLayout1.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
            messageLayout2.setPadding(AppUtils.dpToPx(getContext(),16), 0, 0, 0);
            messageTimestampText.setPadding(8, 0, 0, 0);
        }
        rootLayout.setLayoutParams(subRowParams);

        messageLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        messageLayout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Both values come from the sender: the id is kept for onClick, and isOwnMessage is
        // recomputed, so it no longer reflects the constructor argument.
        this.currentUserId = this.message.getFromUserId();
        this.isOwnMessage = UserPrefs.isCurrentUser(this.currentUserId);

        if (showTime) {
            String timestamp = AppUtils.formatTimestamp(this.message.getCreatedAtTS());
            this.messageTimestampText.setVisibility(VISIBLE);
            this.messageTimestampText.setText(timestamp);
        } else {
            this.messageTimestampText.setVisibility(GONE);
        }
        // Both text layouts are hidden first so that only the one picked below is visible, even on
        // a reused row.
        this.messageLayout1.setVisibility(GONE);
        this.messageLayout2.setVisibility(GONE);

        String rawText = this.message.getText();
        // Encoding first makes characters such as <, > and & in the user's text display literally,
        // so only the anchor and line-break tags added afterwards act as markup.
        String htmlText = TextUtils.htmlEncode(rawText);
        if (AppUtils.containsUrl(rawText)) {
            // The URL is encoded the same way so it matches its encoded form inside htmlText; for
            // example a.com/?x=1&y=2 becomes a.com/?x=1&amp;y=2 in both. String.replace wraps
            // every occurrence of that one URL string.
            String url = TextUtils.htmlEncode(AppUtils.extractUrl(rawText));
            htmlText = htmlText.replace(url, "<a href=\"" + url + "\">" + url + "</a>");
        }
        // Line breaks become <br/> before the length check, so the check below can route
        // multi-line text by looking for that tag.
        htmlText = htmlText.replace("\n", "<br/>");
        // Triple spaces are replaced before double ones, so a run collapses left to right. For
        // example, "a   b" becomes "a&#160;b", and four spaces become "&#160; ".
        htmlText = htmlText.replace("   ", "&#160;");
        htmlText = htmlText.replace("  ", "&#160;");
        // The 23-character limit counts the encoded HTML, entities included. For example, "a & b"
        // is 9 characters once encoded as "a &amp; b". Short or multi-line text goes to layout 2.
        // Longer text goes to layout 1 with six "&#160; " pairs appended.
        if (htmlText.length() <= 23 || htmlText.contains("<br/>")) {
            this.messageLayout2.setVisibility(VISIBLE);
            SpannableString spannable = new SpannableString(AppUtils.formatMessageText(htmlText));
            AppUtils.setEmojiText(getContext(), this.messageText2, spannable);
            // requestLayout and invalidate make the view remeasure and redraw for the new text.
            this.messageText2.requestLayout();
            this.messageText2.invalidate();
        } else {
            this.messageLayout1.setVisibility(VISIBLE);
            SpannableString spannable = new SpannableString(AppUtils.formatMessageText(htmlText + " &#160; &#160; &#160; &#160; &#160; &#160;"));
            AppUtils.setEmojiText(getContext(), this.messageText1, spannable);
            this.messageText1.requestLayout();
            this.messageText1.invalidate();
        }
        // For the current user's messages, the picture comes from stored preferences, with an
        // empty URL as the default. The status icon is set on both layouts so whichever one is
        // visible shows it.
        if (this.isOwnMessage) {
            String profilePicUrl = UserPrefs.preferences.getString("profile_picture", "");
            ImageLoader.loadUrl(getContext(), profilePicUrl, this.profilePicture);
            this.statusIcon1.setVisibility(VISIBLE);
            this.statusIcon2.setVisibility(VISIBLE);
            // SENT shows the delivered icon, RECEIVED or DELIVERED the received icon, SEEN the
            // read icon, and ERROR the not-sent icon. Any other status sets no image, so the icon
            // from the previous bind remains.
            if (FirebaseChatMessage.SENT.equals(this.message.getStatus())) {
                this.statusIcon1.setImageResource(R.drawable.message_delivered);
                this.statusIcon2.setImageResource(R.drawable.message_delivered);
            } else if (FirebaseChatMessage.RECEIVED.equals(this.message.getStatus()) || FirebaseChatMessage.DELIVERED.equals(this.message.getStatus())) {
                this.statusIcon1.setImageResource(R.drawable.message_received);
                this.statusIcon2.setImageResource(R.drawable.message_received);
            } else if (FirebaseChatMessage.SEEN.equals(this.message.getStatus())) {
                this.statusIcon1.setImageResource(R.drawable.message_read);
                this.statusIcon2.setImageResource(R.drawable.message_read);
                if (this.messageQuery != null && this.messageListener != null) {
                    this.messageQuery.removeEventListener(this.messageListener);
                }
            } else if (FirebaseChatMessage.ERROR.equals(this.message.getStatus())) {
                this.statusIcon1.setImageResource(R.drawable.message_not_send);
                this.statusIcon2.setImageResource(R.drawable.message_not_send);
            }
        } else {
            // Messages from others show the recipient picture passed in and hide both status
            // icons.
            ImageLoader.loadUrl(getContext(), recipientPicture, this.profilePicture);
            this.statusIcon1.setVisibility(GONE);
            this.statusIcon2.setVisibility(GONE);
        }

        // Before the row shows this message, the listener on messageQuery is removed and both
        // queries are taken offline when they are set.
        if (messageQuery != null) {
            messageQuery.removeEventListener(messageListener);
            messageQuery.goOffline();
        }

        if (typingQuery != null) {
            typingQuery.goOffline();
        }

        // A non-null day shows the date header above this message; null hides it.
        if (day != null) {
            topTimestampLayout.setVisibility(View.VISIBLE);
            dayTimestampText.setText(day);
        }else {
            topTimestampLayout.setVisibility(View.GONE);
        }

        // The preview is hidden up front and shown again only when the message carries a post.
        View previewLayout = findViewById(R.id.chat_preview_layout);
        previewLayout.setVisibility(View.GONE);

        if (this.message.getPost() == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            // The post's title, text, previewSource, imageUrl and previewImageUrl, and its topic,
            // are dereferenced without null checks, so a shared post needs all of them set; empty
            // strings are handled below.
            PostData post = this.message.getPost();
            previewLayout.setVisibility(View.VISIBLE);
            String postId = post.id;
            String postTitle = post.title;
            String postText = post.text;
            String postSource = post.previewSource;
            String previewImageUrl = post.previewImageUrl;
            String postImageUrl = post.imageUrl;
            boolean isVideo = post.isVideo;
            Topic topic = post.topic;

            String topicTitle = topic.title;
            String topicImageUrl = topic.imageUrl;

            TextView chatPreviewPostTitle = (TextView) findViewById(R.id.chat_preview_post_title);
            TextView chatPreviewPostText = (TextView) findViewById(R.id.chat_preview_post_text);
            TextView chatPreviewPostSource = (TextView) findViewById(R.id.chat_preview_post_source);
            ImageView chatPreviewPostImage = (ImageView) findViewById(R.id.chat_preview_image);
            ImageView previewPlayIcon = (ImageView) findViewById(R.id.chat_preview_play_icon);

            // An empty title or text hides its view instead of leaving a blank line.
            if (postTitle.length() > 0) {
                chatPreviewPostTitle.setText(postTitle);
                chatPreviewPostTitle.setVisibility(View.VISIBLE);
            } else {
                chatPreviewPostTitle.setVisibility(View.GONE);
            }

            if (postText.length() > 0) {
                chatPreviewPostText.setText(postText);
                chatPreviewPostText.setVisibility(View.VISIBLE);
            } else {
                chatPreviewPostText.setVisibility(View.GONE);
            }

            // An empty source falls back to the topic title.
            if (postSource.length() > 0) {
                chatPreviewPostSource.setText(postSource);
            } else {
                chatPreviewPostSource.setText(topicTitle);
            }
            previewPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            // The image is chosen in this order: post image, then link preview image, then topic
            // image. For example, an empty imageUrl with a non-empty previewImageUrl loads the
            // preview image.
            if (postImageUrl.length() > 0) {
                ImageLoader.loadUrl(getContext(), postImageUrl, chatPreviewPostImage);
            } else if (previewImageUrl.length() > 0) {
                ImageLoader.loadUrl(getContext(), previewImageUrl, chatPreviewPostImage);
            } else {
                ImageLoader.loadUrl(getContext(), topicImageUrl, chatPreviewPostImage);
            }

            // A new listener carrying this post's id replaces the one from the previous bind.
            previewLayout.setOnClickListener(new ChatPostClickListener(this, postId));
        }
    }

    /**
     * Only the profile picture registers this view as its click listener. Tapping it opens the
     * account tab when the sender is the current user, otherwise that sender's profile.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.profile_picture) {
            if (UserPrefs.isCurrentUser(this.currentUserId)) {
                UserAccountTabScreen.openTab(view.getContext());
            } else {
                UserProfileActivity.start(view.getContext(), this.currentUserId);
            }
        }
    }

    public void setRedirectionListener(RedirectionListener listener) {
    }

    /**
     * When the row leaves the window, its message listener is removed and the query is taken
     * offline, as bind also does before rebinding.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.messageQuery != null) {
            this.messageQuery.removeEventListener(messageListener);
            this.messageQuery.goOffline();
        }

    }
}
