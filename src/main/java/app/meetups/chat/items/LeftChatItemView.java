/*
 * Renders one incoming chat message as a bubble with the sender's avatar, name, text, time label,
 * day header and reply preview. The constructor inflates the layout and caches its views. bind
 * then compares the message with the one before it. A continuation of the same sender's run hides
 * the avatar and name and tightens the gap, while any other message is styled by applyBubbleStyle.
 * The bound message is kept in selectableItem, which the click listeners, applyBubbleStyle and
 * updateUserNameColor all read, so bind must run before they are used.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.model2.LiveChatMessage;
import app.session.AppPrefs;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class LeftChatItemView extends SelectableMessageItem {

    public RelativeLayout messageLayout;

    public View messageLayout2;

    public FrameLayout selectionLayout;

    public TextView userNameText;
    public TextView dayTimestamp;

    public RelativeLayout topTimeStampLayout;

    public CircularImageView profilePicture;

    public TextView messageTimestamp;

    public LeftChatItemView(Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View innerView = inflater.inflate(R.layout.cardview_meetup_chat_item_ltor, this);

        RelativeLayout parentView = (RelativeLayout) innerView.findViewById(R.id.root_view);
        selectionLayout = (FrameLayout) innerView.findViewById(R.id.selectionLayout);
        messageLayout = (RelativeLayout) innerView.findViewById(R.id.messageLayout);
        profilePicture = (CircularImageView) innerView.findViewById(R.id.profile_picture);
        profilePicture.setBorderWidth(0);

        messageLayout2 = innerView.findViewById(R.id.measage_layout2);
        userNameText = (TextView) innerView.findViewById(R.id.txt_user_name2);
        // Passing the current typeface keeps its family and only adds bold.
        userNameText.setTypeface(userNameText.getTypeface(), Typeface.BOLD);
        secondMessageView = (EmojiconTextView) innerView.findViewById(R.id.message2);
        TextView timestamp2 = (TextView) innerView.findViewById(R.id.timestamp2);
        messageLayout = (RelativeLayout) innerView.findViewById(R.id.messageLayout);
        dayTimestamp = (TextView) innerView.findViewById(R.id.day_timeStamp);
        topTimeStampLayout = (RelativeLayout) innerView.findViewById(R.id.top_time_stamp);
        messageTimestamp = (TextView) innerView.findViewById(R.id.message_timestamp);
        // The name and the avatar both open the profile of the bound message's sender. The null
        // check skips the click when no message has been bound yet.
        userNameText.setOnClickListener(view -> {
            if (selectableItem != null) {
                UserProfileActivity.start(getContext(), selectableItem.getFromUserId());
            }
        });
        profilePicture.setOnClickListener(view -> {
            if (selectableItem != null) {
                UserProfileActivity.start(getContext(), selectableItem.getFromUserId());
            }
        });
    }

    /**
     * Styles a message that starts a new group and shows the sender's avatar. The top gap depends
     * on the previous message. It is 12dp after a system message, or after the same sender with an
     * AppUtils.timeDifference of at least 900000. It is 2dp after the same sender otherwise, and
     * 8dp after a different sender or with no previous message. In every branch the right margin
     * is 120 raw pixels, not dp. previousMessage may be null, but selectableItem must already be
     * set.
     */
    public final void applyBubbleStyle(LiveChatMessage previousMessage, ImageView bg, FrameLayout.LayoutParams bubbleParams) {
        bg.setBackgroundResource(R.drawable.rounded_corner_8dp_bg_white);
        if (previousMessage != null) {
            boolean isTimeGreaterThan15Min = AppUtils.timeDifference(selectableItem.getCreatedAtTS(), previousMessage.getCreatedAtTS()) >= 900000;
            if (previousMessage.isSystemGenerated() || (selectableItem.getFromUserId().equals(previousMessage.getFromUserId()) && isTimeGreaterThan15Min)) {
                int topMargin = AppUtils.dpToPx(getResources(), 12);
                bubbleParams.setMargins(AppUtils.convertDpToPixel(getContext(), 0), topMargin, 120, 0);
            } else {
                if (selectableItem.getFromUserId().equals(previousMessage.getFromUserId())) {
                    int topMargin = AppUtils.dpToPx(getResources(), 2);
                    bubbleParams.setMargins(AppUtils.convertDpToPixel(getContext(), 0), topMargin, 120, 0);
                } else {
                    int topMargin = AppUtils.dpToPx(getResources(), 8);
                    bubbleParams.setMargins(AppUtils.convertDpToPixel(getContext(), 0), topMargin, 120, 0);
                }
            }
        } else {
            int topMargin = AppUtils.dpToPx(getResources(), 8);
            bubbleParams.setMargins(AppUtils.convertDpToPixel(getContext(), 0), topMargin, 120, 0);
        }
        // Loads the sender's picture into the avatar and makes it visible, undoing the GONE that
        // bind sets first.
        ImageLoader.loadUrl(getContext(), selectableItem.getFromUserProfilePic(), profilePicture);
        profilePicture.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) messageLayout.getLayoutParams()).topMargin = AppUtils.dpToPx(getResources(), 8);

        messageTimestamp.setPadding(8, 0, 0, 0);
    }

    /**
     * previousMessage may be null. day, when non-null, fills the day header, and
     * isFirstMsgOfMinute controls the time label. A message from the same sender less than 900000
     * (per AppUtils.timeDifference) after the previous one is drawn as a continuation: plain
     * bubble, 3dp gap, no avatar and no name. Every other case goes through applyBubbleStyle.
     */
    public void bind(LiveChatMessage message, LiveChatMessage previousMessage, String day, boolean isFirstMsgOfMinute, int index) {

        this.selectableItem = message;

        // Hidden first so that only applyBubbleStyle can show it, and a continuation stays
        // avatar-less even if this view showed an avatar on an earlier bind.
        profilePicture.setVisibility(View.GONE);

        // New params on each bind, so margins from an earlier message do not carry over. They
        // reach messageLayout only after the grouping branch below.
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean removeLeftMargin = false;
        ImageView bg = (ImageView) findViewById(R.id.iv_bg_bubble);
        if (previousMessage != null) {
            if (previousMessage.isSystemGenerated()) {
                applyBubbleStyle(previousMessage, bg, bubbleParams);
            } else {
                if (selectableItem.getFromUserId().equals(previousMessage.getFromUserId())) {
                    boolean isTimeGreaterThan15Min = AppUtils.timeDifference(selectableItem.getCreatedAtTS(), previousMessage.getCreatedAtTS()) >= 900000;
                    if (isTimeGreaterThan15Min) {
                        applyBubbleStyle(previousMessage, bg, bubbleParams);
                    } else {
                        // Marks a continuation, which later hides the user name. The left margin
                        // stays at the fresh params' value of 0.
                        removeLeftMargin = true;
                        bg.setBackgroundResource(R.drawable.rounded_corner_8dp_bg_white);
                        bubbleParams.setMargins(bubbleParams.leftMargin, AppUtils.dpToPx(getResources(), 3), 120, 0);

                        ((ViewGroup.MarginLayoutParams) messageLayout.getLayoutParams()).topMargin = AppUtils.dpToPx(getResources(), 3);
                    }
                } else {
                    applyBubbleStyle(previousMessage, bg, bubbleParams);
                }
            }
        } else {
            applyBubbleStyle(previousMessage, bg, bubbleParams);
        }

        messageLayout.setLayoutParams(bubbleParams);

        // Only the first message of a minute shows its formatted time. Otherwise the label is
        // hidden, so an earlier bind's time does not remain.
        if (isFirstMsgOfMinute) {
            String messageTimestampText = AppUtils.formatMessageTime(selectableItem.getCreatedAtTS());
            messageTimestamp.setText(messageTimestampText);
            messageTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageTimestamp.setVisibility(View.GONE);
        }

        //noinspection ConstantConditions
        messageLayout2.setVisibility(View.GONE);

        String text = selectableItem.getText();
        // The URL is encoded the same way as the text so the replace still matches. For example,
        // "a&b" becomes "a&amp;b" on both sides. Every occurrence of the one extracted URL becomes
        // a link.
        if (AppUtils.containsUrl(text)) {
            String url = TextUtils.htmlEncode(AppUtils.extractUrl(text));
            text = TextUtils.htmlEncode(text).replace(url, "<a href=\"" + url + "\">" + url + "</a>");
        } else {
            text = TextUtils.htmlEncode(text);
        }

        // Line breaks become <br/> so they survive fromHtml. The three-space run is replaced
        // before the two-space run, so "a   b" becomes "a&#160;b".
        text = text.replace("\n", "<br/>");
        text = text.replace("   ", "&#160;");
        text = text.replace("  ", "&#160;");
        messageLayout2.setVisibility(View.VISIBLE);
        userNameText.setText(selectableItem.getFromUserFirstName());
        // A continuation drops the name, since the sender is already shown on the bubble above.
        if (removeLeftMargin == true) {
            userNameText.setVisibility(View.GONE);
        } else {
            userNameText.setVisibility(View.VISIBLE);
        }

        SpannableString spannableString;
        updateUserNameColor();
        // A deleted message shows a fixed placeholder in a separate colour. The placeholder
        // replaces the already encoded text, so none of the original text reaches the view.
        if (selectableItem.isDeleted()) {
            secondMessageView.setTextColor(Color.parseColor("#B1B1B1"));
            text = "This message was deleted ";
        } else {
            secondMessageView.setTextColor(Color.parseColor("#4A434E"));
        }

        // fromHtml turns the escaped text, <br/> tags and anchors into styled text, which
        // AppUtils.setMessageText places in the emoji text view.
        spannableString = new SpannableString(AppUtils.fromHtml(text));
        AppUtils.setMessageText(getContext(), secondMessageView, spannableString);
        secondMessageView.requestLayout();
        secondMessageView.invalidate();

        if (day != null) {
            topTimeStampLayout.setVisibility(VISIBLE);
            dayTimestamp.setText(day);
        } else {
            topTimeStampLayout.setVisibility(GONE);
        }

        // The link preview is always hidden and the reply row starts hidden. The row is shown only
        // for a message that is neither removed nor deleted and that has a reply message or a
        // non-empty topic reply. The reply message wins when both exist.
        findViewById(R.id.chat_preview_layout).setVisibility(View.GONE);
        View replyLayout = findViewById(R.id.ll_reply_view);
        replyLayout.setVisibility(View.GONE);
        if (!selectableItem.isRemoved() && !selectableItem.isDeleted()) {
            try {
                TextView tvReplyText = (TextView) findViewById(R.id.tv_reply_text);
                if (selectableItem.getReplyMessage() != null) {
                    replyLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_reply_indicator).setBackgroundColor(Color.parseColor("#FDB715"));
                    String userName = selectableItem.getReplyMessage().getFromUserFirstName();
                    // The quoted sender reads "You" when it is the current user. The colour span
                    // covers just the name, so "You: ok" colours characters 0 to 3.
                    if (AppPrefs.isCurrentUser(selectableItem.getReplyMessage().getFromUserId())) {
                        userName = "You";
                    }
                    String reply = userName + ": " + selectableItem.getReplyMessage().getText();
                    Spannable replyText = new SpannableString(reply);
                    replyText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvReplyText.setText(replyText);

                } else if (!selectableItem.getTopicReply().isEmpty()) {
                    replyLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_reply_indicator).setBackgroundColor(Color.parseColor("#36B0E4"));
                    tvReplyText.setText(selectableItem.getTopicReply());
                }
            } catch (Exception e) {
                // Any exception while filling the reply row is logged rather than thrown, so the
                // rest of the item still binds.
                Crashlytics.logException(e);
            }
        }
        // Runs last, after all content is set, handing the item, its selection layout and index to
        // the SelectableMessageItem overload of bind.
        bind(selectableItem, selectionLayout, index);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
     * selectableItem must already be bound.
     */
    public void updateUserNameColor() {
        userNameText.setTextColor(Color.parseColor(selectableItem.getUserNameColor()));
    }
}
