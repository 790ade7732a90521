/*
 * Renders another user's chat message as a left-aligned bubble with an avatar and a colored name,
 * keeping the inflated child views in public fields for the caller. The caller sets the public
 * message field and then calls bindMessage, which reads that field without a null check. The tap
 * listeners on the name and the avatar read the same field and do nothing until it is set.
 * bindMessage only changes the layout params it is given, so applying them to a view is left to
 * the caller.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.model2.FirebaseChatMessage;
import app.image.ImageLoader;

public class MeetupChatItemLtoR extends RelativeLayout {

    public FirebaseChatMessage message;

    public RelativeLayout rootLayout;
    public CircularImageView profileImageView;
    public RelativeLayout bubbleLayout;
    public View messageContainer;
    public TextView userNameView;
    public EmojiconTextView messageTextView;

    /**
     * Palette of 22 name colors, indexed by the sender ID modulo its length, so a given numeric ID
     * always maps to the same color.
     */
    public static String[] nameColors = {"#7c8c9c", "#b63ac2", "#94c42d", "#ff6c13", "#906f68", "#57a07d", "#0a92df", "#c48e5b", "#f19f46", "#f55a86", "#af63e4", "#dd6b47", "#2ac0a6", "#aa5940", "#b7ad15", "#6f544c", "#4b82b7", "#35a5a4", "#e3403f", "#1fac40", "#852a1f", "#15abcb"};

    // Day Structure
    public TextView dayTimeStampView;
    public RelativeLayout topTimeStampLayout;
    public TextView messageTimestampView;

    public MeetupChatItemLtoR(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_meetup_chat_item_ltor, this);

        rootLayout = (RelativeLayout)view.findViewById(R.id.root_view);
        profileImageView = (CircularImageView) view.findViewById(R.id.profile_picture);
        // Removes the circular view's border so only the picture shows.
        profileImageView.setBorderWidth(0);

        messageContainer = view.findViewById(R.id.measage_layout2);

        userNameView = (TextView) view.findViewById(R.id.txt_user_name2);
        // Keeps the inflated typeface family and only adds bold.
        userNameView.setTypeface(userNameView.getTypeface(), Typeface.BOLD);

        messageTextView = (EmojiconTextView)findViewById(R.id.message2);
        bubbleLayout = (RelativeLayout) findViewById(R.id.messageLayout);

        dayTimeStampView = (TextView) view.findViewById(R.id.day_timeStamp);
        topTimeStampLayout = (RelativeLayout) view.findViewById(R.id.top_time_stamp);
        messageTimestampView = (TextView) view.findViewById(R.id.message_timestamp);

        // Both listeners are set before any message is bound, so the null check keeps an early tap
        // from opening a profile.
        userNameView.setOnClickListener(v -> {
            if (message != null) {
                UserProfileActivity.start(getContext(), message.getUserId());
            }
        });
        profileImageView.setOnClickListener(v -> {
            if (message != null) {
                UserProfileActivity.start(getContext(), message.getUserId());
            }
        });
    }

    /**
     * Picks the gap above the bubble from the previous message: 12dp after a system message or
     * after the same sender following a gap of 15 minutes or more, 2dp when the same sender
     * continues sooner, and 8dp for a different sender or no previous message. The right margin of
     * 120 is raw pixels, not dp. message must be set first, since its avatar URL is always read.
     */
    public final void bindMessage(FirebaseChatMessage previousMessage, ImageView bgBubbleImageView, LinearLayout.LayoutParams paramms) {
        bgBubbleImageView.setBackgroundResource(R.drawable.rounded_corner_8dp_bg_white);
        if (previousMessage != null) {
            boolean timeStampDifferent = false;
            long difference = AppUtils.timeDifference(message.getTimestampStr(), previousMessage.getTimestampStr());
            // 15 minutes or more between the two messages
            if (difference >= 900000L) {
                timeStampDifferent = true;
            }
            // previous msg is a system message, or the same user after a long gap
            if (previousMessage.isSystemMessage || (message.getUserId().equals(previousMessage.getUserId()) && timeStampDifferent)) {
                int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 12);
                paramms.setMargins(AppUtils.convertDpToPixel(getContext(), 0), marginBetweenBubbles, 120, 0);
            } else if (message.getUserId().equals(previousMessage.getUserId())) {
                int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 2);
                paramms.setMargins(AppUtils.convertDpToPixel(getContext(), 0), marginBetweenBubbles, 120, 0);
            } else {
                int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 8);
                paramms.setMargins(AppUtils.convertDpToPixel(getContext(), 0), marginBetweenBubbles, 120, 0);
            }
        } else {
            int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 8);
            paramms.setMargins(AppUtils.convertDpToPixel(getContext(), 0), marginBetweenBubbles, 120, 0);
        }
        ImageLoader.loadUrl(getContext(), message.getUser().profilePicture, profileImageView);

        try {
            // Example: user ID "45" gives 45 % 22 = 1, the second color. A non-numeric ID, or one
            // whose int truncation is negative and so gives a negative index, throws and falls
            // back to the first color.
            int changedHash = Long.valueOf(Long.parseLong(message.getUserId())).intValue() % nameColors.length;
            userNameView.setTextColor(Color.parseColor(nameColors[changedHash]));
        } catch (Exception e) {
            userNameView.setTextColor(Color.parseColor(nameColors[0]));
        }
        profileImageView.setVisibility(View.VISIBLE);
        // The bubble's existing params object is changed in place rather than replaced, so the 8dp
        // top margin takes effect on the next layout.
        RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.MarginLayoutParams)bubbleLayout.getLayoutParams();
        marginLayoutParams.topMargin = AppUtils.dpToPx(getResources(), 8);
        messageContainer.setPadding(AppUtils.convertDpToPixel(getContext(), 10), 0, 0, 0);
        // This padding is 8 raw pixels, while the container padding above is converted from dp.
        messageTimestampView.setPadding(8, 0, 0, 0);
    }
}
