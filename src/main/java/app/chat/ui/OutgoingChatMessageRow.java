/*
 * Shows one chat message in the right-to-left row layout inflated at construction. The adapter
 * builds a row once per recycled view and calls bind for each message shown in it. bind picks the
 * bubble art and margins by comparing against the previous message, and shows the day header and
 * time from values the adapter computed. It puts the text into one of three alternative layouts
 * and sets status icons for the current user's messages. It also fills an optional shared-post
 * preview. A profile-picture click opens either the user's own account tab or the sender's
 * profile.
 */
package app.chat.ui;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import app.image.ImageLoader;
import app.model2.ChatMessage;
import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.PostData;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import util.text.StringUtils;

public class OutgoingChatMessageRow extends RelativeLayout implements View.OnClickListener {

    /**
     * Replaced on every bind.
     */
    public ChatMessage message;
    public boolean isMine;
    /**
     * Sender of the last bound message, read by onClick to choose which profile to open.
     */
    public String fromUserId;
    public RelativeLayout rootView ;
    public CircularImageView profilePicture;
    public RelativeLayout messageLayout;
    /**
     * Three alternative text containers, each with its own text view and status icon; bind makes
     * exactly one visible.
     */
    public View messageLayout1;
    public EmojiconTextView message1Text;
    public ImageView status1;

    public View messageLayout2;
    public EmojiconTextView message2Text;
    public ImageView status2;

    public View messageLayout3;
    public EmojiconTextView message3Text;
    public ImageView status3;

    /**
     * Day header text and its container, shown only when bind receives a non-null timeStamp.
     */
    public TextView dayTimeStamp;
    public RelativeLayout topTimeStamp;

    public TextView messageTimestamp;

    /**
     * When messageQuery is set, bind and onDetachedFromWindow remove chatListener from it and take
     * the database client offline.
     */
    public DatabaseReference messageQuery;
    public DatabaseReference typingQuery;

    public ValueEventListener chatListener;

    public void setRedirectionListener(ChatMessageView.RedirectionListener redirectionListener) {
    }

    public OutgoingChatMessageRow(Context context, boolean isMine) {
        super(context);
        this.isMine = isMine;

        int layoutID = R.layout.cardview_chat_item_rtol;

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflating with this row as parent attaches the layout to the row, so bind's own
        // findViewById calls also find these views.
        View rootView = layoutInflater.inflate(layoutID, this);
        this.rootView = (RelativeLayout) rootView.findViewById(R.id.root_view);

        profilePicture = (CircularImageView) rootView.findViewById(R.id.profile_picture);
        profilePicture.setBorderWidth(4);
        // Profile-picture clicks are handled by this row's onClick.
        profilePicture.setOnClickListener(this);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.messageLayout);

        messageLayout1 = rootView.findViewById(R.id.measage_layout1);
        message1Text = (EmojiconTextView) rootView.findViewById(R.id.message1);
        TextView timeStamp1 = (TextView) rootView.findViewById(R.id.timestamp1);
        status1 = (ImageView) rootView.findViewById(R.id.imageview_message_status1);


        messageLayout2 = rootView.findViewById(R.id.measage_layout2);
        message2Text = (EmojiconTextView) rootView.findViewById(R.id.message2);
        TextView timeStamp2 = (TextView) rootView.findViewById(R.id.timestamp2);
        status2 = (ImageView) rootView.findViewById(R.id.imageview_message_status2);


        messageLayout3 = rootView.findViewById(R.id.measage_layout3);
        message3Text = (EmojiconTextView) rootView.findViewById(R.id.message3);
        TextView timeStamp3 = (TextView) rootView.findViewById(R.id.timestamp3);
        status3 = (ImageView) rootView.findViewById(R.id.imageview_message_status3);

        dayTimeStamp = (TextView) rootView.findViewById(R.id.day_timeStamp);
        topTimeStamp = (RelativeLayout) rootView.findViewById(R.id.top_time_stamp);

        messageTimestamp = (TextView) rootView.findViewById(R.id.message_timestamp);
    }

    /**
     * prevMessage picks the bubble style, timeStamp is the day header text or null, and
     * isLastMessageInBlock decides whether the time appears; the adapter computes the last two.
     */
    public void bind(ChatMessage message,ChatMessage prevMessage, String ownerName, String ownerImageUrl, String timeStamp, boolean isLastMessageInBlock) {

        this.message = message;

        LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams statusViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        // Status icons are 16 dp square converted to pixels by screen density: at density 2.0 that
        // is 32 px.
        statusViewParams.width =(int) (16 * (getContext().getResources().getDisplayMetrics().density));
        statusViewParams.height =(int)(16 * (getContext().getResources().getDisplayMetrics().density));
        //change background
        ImageView bubblebackground = (ImageView)findViewById(R.id.iv_bg_bubble);

        if(prevMessage != null) {
            if (message.getFromUserId().equals(prevMessage.getFromUserId())) {
                // The same sender with a difference below 900000 (15 * 60 * 1000) gets the
                // second-bubble art, a 16 dp right margin and an 8 dp status margin. So 600000
                // picks this branch and 1200000 the first-bubble branch. A new sender or the first
                // row also gets the first bubble, with 10 dp and 14 dp margins and 8 px timestamp
                // padding.
                if(AppUtils.getTimeDifference(message.getCreatedAtTS(),prevMessage.getCreatedAtTS()) < (15 * 60 * 1000)) {
                    //15 minutes
                    bubblebackground.setBackgroundResource(R.drawable.my_chat_second_bubble_grey_3x);
                    // The 120 left margin is raw pixels, while the right margins are converted
                    // from dp.
                    rootViewParams.setMargins(120, 0, (AppUtils.dpToPx(getContext(), 16)), 0);
                    statusViewParams.setMargins(0, AppUtils.dpToPx(getContext(),4), (AppUtils.dpToPx(getContext(), 8)), 0);
                    status1.setLayoutParams(statusViewParams);
                    status2.setLayoutParams(statusViewParams);
                    status3.setLayoutParams(statusViewParams);
                }else{
                    bubblebackground.setBackgroundResource(R.drawable.my_chat_first_bubble_grey_3x);
                    rootViewParams.setMargins(120, 0, AppUtils.dpToPx(getContext(), 10), 0);
                    statusViewParams.setMargins(0, AppUtils.dpToPx(getContext(),4), (AppUtils.dpToPx(getContext(), 14)), 0);
                    status1.setLayoutParams(statusViewParams);
                    status2.setLayoutParams(statusViewParams);
                    status3.setLayoutParams(statusViewParams);
                    messageTimestamp.setPadding(0,0,8,0);
                }
            }else{
                bubblebackground.setBackgroundResource(R.drawable.my_chat_first_bubble_grey_3x);
                rootViewParams.setMargins(120, 0, AppUtils.dpToPx(getContext(), 10), 0);
                statusViewParams.setMargins(0, AppUtils.dpToPx(getContext(),4), (AppUtils.dpToPx(getContext(), 14)), 0);
                status1.setLayoutParams(statusViewParams);
                status2.setLayoutParams(statusViewParams);
                status3.setLayoutParams(statusViewParams);
                messageTimestamp.setPadding(0,0,8,0);
            }
        }else{
            bubblebackground.setBackgroundResource(R.drawable.my_chat_first_bubble_grey_3x);
            rootViewParams.setMargins(120, 0, AppUtils.dpToPx(getContext(), 10), 0);
            statusViewParams.setMargins(0, AppUtils.dpToPx(getContext(),4), (AppUtils.dpToPx(getContext(), 14)), 0);
            status1.setLayoutParams(statusViewParams);
            status2.setLayoutParams(statusViewParams);
            status3.setLayoutParams(statusViewParams);
            messageTimestamp.setPadding(0,0,8,0);
        }

        rootView.setLayoutParams(rootViewParams);

        // The bubble container is set back to wrap its content on every bind.
        messageLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        messageLayout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

        fromUserId = this.message.getFromUserId();

        // Recomputed from the sender so the picture and status icons below follow the bound
        // message rather than the constructor argument.
        isMine = UserPrefs.isCurrentUser(fromUserId);

        if(isLastMessageInBlock) {
            String time = AppUtils.formatTime(this.message.getCreatedAtTS());
            messageTimestamp.setVisibility(View.VISIBLE);
            messageTimestamp.setText(time);
        }else{
            messageTimestamp.setVisibility(View.GONE);
        }
        // All three layouts are hidden first so a reused row never keeps an earlier layout visible
        // beside the new one.
        messageLayout1.setVisibility(View.GONE);
        messageLayout2.setVisibility(View.GONE);
        messageLayout3.setVisibility(View.GONE);
        String msgTxt = this.message.getText();

        //First Find and change URLs
        if(AppUtils.containsUrl(msgTxt)){
            // The URL from extractUrl is wrapped in an anchor tag; String.replace swaps every
            // occurrence of that exact text.
            String originalURL = AppUtils.extractUrl(msgTxt);
            String changedURl = "<a href=\"" + originalURL + "\">" + originalURL + "</a>";
            msgTxt = msgTxt.replace(originalURL, changedURl);
        }

        // Newlines become <br/> so fromHtml keeps the breaks. Three-space runs are replaced before
        // two-space runs, so "a   b" becomes "a&#160;b" rather than an entity followed by a
        // leftover space.
        msgTxt =  msgTxt.replace("\n","<br/>");
        msgTxt = msgTxt.replace("   ","&#160;");
        msgTxt = msgTxt.replace("  ","&#160;");


        // Any multi-line text uses layout 3 after stripEnd is applied with "<br/>". The length
        // limits below count the converted string, entities and anchor markup included. A
        // 2-character text uses layout 2, a 30-character text layout 3, and a 50-character text
        // layout 1.
        if(msgTxt.contains("<br/>")){
            msgTxt=  StringUtils.stripEnd(msgTxt,"<br/>");
            messageLayout3.setVisibility(View.VISIBLE);
            SpannableString wordtoSpan = new SpannableString(AppUtils.fromHtml(msgTxt));
            AppUtils.setTextWithLinks(getContext(), message3Text, AppUtils.fromHtml(msgTxt));
            message3Text.requestLayout();
            message3Text.invalidate();

        }else if(msgTxt.length() <= 23){
            messageLayout2.setVisibility(View.VISIBLE);
            SpannableString wordtoSpan = new SpannableString(AppUtils.fromHtml(msgTxt));
            AppUtils.setTextWithLinks(getContext(), message2Text, wordtoSpan);
            message2Text.requestLayout();
            message2Text.invalidate();
        }else if(msgTxt.length() <= 38){
            messageLayout3.setVisibility(View.VISIBLE);
            SpannableString wordtoSpan = new SpannableString(AppUtils.fromHtml(msgTxt));
            AppUtils.setTextWithLinks(getContext(), message3Text, wordtoSpan);
            message3Text.requestLayout();
            message3Text.invalidate();
        }else{
            messageLayout1.setVisibility(View.VISIBLE);
            // Long text gets a run of non-breaking space entities appended before rendering in
            // layout 1.
            msgTxt += " &#160; &#160; &#160; &#160; &#160; &#160; &#160; &#160; &#160;&#160;" ;
            SpannableString wordtoSpan = new SpannableString(AppUtils.fromHtml(msgTxt));
            AppUtils.setTextWithLinks(getContext(), message1Text, wordtoSpan);
            message1Text.requestLayout();
            message1Text.invalidate();
        }

        // Own messages load the current user's picture from the profile_picture preference and map
        // status to an icon. SENT shows delivered, RECEIVED or DELIVERED show received, and SEEN
        // shows read and detaches chatListener. ERROR shows not sent. Any other status leaves the
        // icon the reused row already had.
        if (isMine) {
            String userImageUrl = UserPrefs.prefs.getString("profile_picture", "");
            ImageLoader.loadUrl(getContext(), userImageUrl, profilePicture);
            status1.setVisibility(View.VISIBLE);
            status2.setVisibility(View.VISIBLE);
            status3.setVisibility(View.VISIBLE);
            if (FirebaseChatMessage.SENT.equals(message.getStatus())) {
                status1.setImageResource(R.drawable.message_delivered);
                status2.setImageResource(R.drawable.message_delivered);
                status3.setImageResource(R.drawable.message_delivered);
            } else if (FirebaseChatMessage.RECEIVED.equals(message.getStatus()) || FirebaseChatMessage.DELIVERED.equals(message.getStatus())) {
                status1.setImageResource(R.drawable.message_received);
                status2.setImageResource(R.drawable.message_received);
                status3.setImageResource(R.drawable.message_received);
            } else if (FirebaseChatMessage.SEEN.equals(message.getStatus())) {
                status1.setImageResource(R.drawable.message_read);
                status2.setImageResource(R.drawable.message_read);
                status3.setImageResource(R.drawable.message_read);
                if (messageQuery != null && chatListener != null) {
                    messageQuery.removeEventListener(chatListener);
                }
            } else if (FirebaseChatMessage.ERROR.equals(message.getStatus())) {
                status1.setImageResource(R.drawable.message_not_send);
                status2.setImageResource(R.drawable.message_not_send);
                status3.setImageResource(R.drawable.message_not_send);
            }

        } else {
            // Other senders' rows use the adapter's owner picture and hide all status icons.
            ImageLoader.loadUrl(getContext(), ownerImageUrl, profilePicture);
            status1.setVisibility(View.GONE);
            status2.setVisibility(View.GONE);
            status3.setVisibility(View.GONE);
        }

        // DatabaseReference.goOffline is static, so it disconnects the Firebase database client as
        // a whole, not just this reference.
        if (messageQuery != null) {//remove old listener
            messageQuery.removeEventListener(chatListener);
            DatabaseReference.goOffline();
        }

        // A non-null typingQuery only triggers goOffline here; no listener is removed from it.
        if(typingQuery != null){
            DatabaseReference.goOffline();
        }

        //SHOW TOP STAMP
        if(timeStamp != null){
            // A null timeStamp means the adapter found this message on the same local day as the
            // previous one, so the header stays hidden.
            topTimeStamp.setVisibility(View.VISIBLE);
            dayTimeStamp.setText(timeStamp);
        }else{
            topTimeStamp.setVisibility(View.GONE);
        }

        //SHOW POST DATA
        View previewLayout = findViewById(R.id.chat_preview_layout);
        // The preview starts hidden and is shown only for a message carrying a post.
        previewLayout.setVisibility(GONE);

        if (message.getPost() != null) {
            PostData post = message.getPost();
            previewLayout.setVisibility(VISIBLE);

            String postID = post.id;
            String title = post.title;
            String text = post.text;
            String provider = post.previewSource;
            String previewImageUrl = post.previewImageUrl;
            String contentImageUrl = post.imageUrl;
            boolean hasVideo = post.isVideo;
            // topic and the post's title, text, previewSource, imageUrl and previewImageUrl must
            // be non-null, since they are dereferenced below.
            Topic topic = post.topic;
            String topicTitle = topic.title;
            String topicImageUrl = topic.imageUrl;

            TextView postTitle = (TextView) findViewById(R.id.chat_preview_post_title);
            TextView postText = (TextView) findViewById(R.id.chat_preview_post_text);
            TextView postSource = (TextView) findViewById(R.id.chat_preview_post_source);

            ImageView postImage = (ImageView) findViewById(R.id.chat_preview_image);
            ImageView playIcon = (ImageView) findViewById(R.id.chat_preview_play_icon);

            if (title.length() > 0) {
                postTitle.setText(title);
                postTitle.setVisibility(VISIBLE);
            } else {
                postTitle.setVisibility(GONE);
            }

            if (text.length() > 0) {
                postText.setText(text);
                postText.setVisibility(VISIBLE);
            } else {
                postText.setVisibility(GONE);
            }

            // An empty source falls back to the topic title.
            if (provider.length() > 0) {
                postSource.setText(provider);
            } else {
                postSource.setText(topicTitle);
            }

            playIcon.setVisibility(hasVideo ? VISIBLE : GONE);

            // The post image prefers the content image, then the preview image, then the topic
            // image.
            if (contentImageUrl.length() > 0) {
                ImageLoader.loadUrl(this.getContext(), contentImageUrl, postImage);

            } else if (previewImageUrl.length() > 0) {
                ImageLoader.loadUrl(this.getContext(), previewImageUrl, postImage);

            } else {
                ImageLoader.loadUrl(this.getContext(), topicImageUrl, postImage);
            }

            // A new listener holding this row and the post id replaces any listener set by an
            // earlier bind.
            previewLayout.setOnClickListener(new PostDetailClickListener(this, postID));
        }
    }

    @Override
    public void onClick(View view) {
    int id = view.getId();

    // Only profile-picture clicks are handled. fromUserId comes from the last bind: the current
    // user goes to their account tab and anyone else to their profile.
    if (id == R.id.profile_picture) {
        Context ctxt = view.getContext();
        if (UserPrefs.isCurrentUser(fromUserId)) {
            UserAccountTabScreen.openTab(ctxt);
        } else {
            UserProfileActivity.start(ctxt, fromUserId);
        }
    }
}

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching repeats bind's cleanup: when messageQuery is set, its listener is removed and
        // the client goes offline.
        if (messageQuery != null) {//remove old listener
            messageQuery.removeEventListener(chatListener);
            DatabaseReference.goOffline();
        }
    }



}
