/*
 * Chat card for a user-join system message. bindMessage stores the message and shows the joining
 * user's first name in bold, in a color chosen from the sender id, then the rest of the text, with
 * an overlong bracketed part cut short. It then loads the sender's profile picture. Tapping the
 * card reads the last bound message: for the current user it opens the account tab, for anyone
 * else that user's profile.
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import util.text.StringUtils;
import app.model2.LiveChatMessage;
import app.session.AppPrefs;
import app.image.ImageLoader;

public class LiveMeetupUserJoinSystemMessageCard extends FrameLayout {

    public LiveChatMessage message;

    public ImageView userImage;

    public TextView systemMessage;
    /**
     * Palette of 22 colors, indexed by getUserNameColor with the sender id modulo its length.
     */
    public static String[] USER_NAME_COLORS = {"#7c8c9c", "#b63ac2", "#94c42d", "#ff6c13", "#906f68", "#57a07d", "#0a92df", "#c48e5b", "#f19f46", "#f55a86", "#af63e4", "#dd6b47", "#2ac0a6", "#aa5940", "#b7ad15", "#6f544c", "#4b82b7", "#35a5a4", "#e3403f", "#1fac40", "#852a1f", "#15abcb"};

    public LiveMeetupUserJoinSystemMessageCard(Context context) {
        super(context);
        inflate(getContext(), R.layout.meetup_system_user_join_message_card, this);
        ButterKnife.bind(this, this);

        setOnClickListener(view -> {
            AppUtils.logEvent("System_Message_Click");
            // Clicks before any bind, or with an empty sender id, do nothing.
            if (message != null) {
                String fromUserId = message.getFromUserId();
                if (!fromUserId.isEmpty()) {
                    if (AppPrefs.isCurrentUser(fromUserId)) {
                        UserAccountTabScreen.openTab(getContext());
                    } else {
                        UserProfileActivity.start(getContext(), fromUserId);
                    }
                }
            }
        });
    }

    /**
     * Parses the sender id as a long, keeps its low 32 bits as an int and takes it modulo the
     * palette length. For example, id "45" gives 45 % 22 = 1, which is "#b63ac2". A non-numeric
     * id, a null message or a negative int throws, because a negative remainder is not a valid
     * index. The catch then falls back to the first color.
     */
    public String getUserNameColor() {
        try {
            int position = Long.valueOf(Long.parseLong(message.getFromUserId())).intValue();

            int colorIndex = position % USER_NAME_COLORS.length;

            return USER_NAME_COLORS[colorIndex];
        } catch (Exception e) {
            return USER_NAME_COLORS[0];
        }
    }

    public void bindMessage(final LiveChatMessage message) {
        this.message = message;

        String messageText = this.message.getText().trim();
        // Blank text clears the label; the previous image stays on screen.
        if (TextUtils.isEmpty(messageText)) {
            this.systemMessage.setText("");
            return;
        }
        String joinedUserFName;

        // With no first name on the message, the first word of the text is used as the name. Text
        // that is a single word is shown plain, with no color and no image load.
        if (TextUtils.isEmpty(this.message.getFromUserFirstName())) {
            String[] messageParts = messageText.split(" ");
            if (messageParts.length == 1) {
                //special case having only user first name
                this.systemMessage.setText(messageParts[0]);
                return;
            }
            joinedUserFName = messageParts[0];

        } else {
            joinedUserFName = this.message.getFromUserFirstName();
        }

        String fNameFontColor = "<font color=\"" + getUserNameColor() + "\">" + "<b>" + joinedUserFName + "</b></font>";
        // Cuts by the name's length only, so it relies on the text starting with that name. For
        // "Ana joined (Hiking)" the rest is " joined (Hiking)".
        String restOfJoinMessage = TextUtils.substring(messageText, joinedUserFName.length(), messageText.length());

        // Only a rest longer than 40 characters is checked for a long bracketed part.
        if (restOfJoinMessage.length() > 40) {

            try {
                // If there is no '(' the start becomes 0. If there is no ')' the substring end is
                // -1, which throws; the catch logs it and leaves the text unchanged.
                int startPosToTruncateInternalString = TextUtils.indexOf(restOfJoinMessage, '(');
                int endPosToTruncateInternalString = TextUtils.lastIndexOf(restOfJoinMessage, ')');
                String stringToTruncate = TextUtils.substring(restOfJoinMessage, startPosToTruncateInternalString + 1, endPosToTruncateInternalString);

                // Bracketed text over 30 characters is rebuilt as " (", its first 30 characters,
                // "…) " and whatever follows the last ')'.
                if (stringToTruncate.length() > 30) {
                    String exampleStart = " (";
                    String exampleTruncatedText = TextUtils.substring(stringToTruncate, 0, 30);
                    String exampleEnd = "…) ";
                    String text_beyond_brackets = TextUtils.substring(restOfJoinMessage, endPosToTruncateInternalString + 1, restOfJoinMessage.length());

                    restOfJoinMessage = exampleStart + exampleTruncatedText + exampleEnd + text_beyond_brackets;
                }

            } catch (NullPointerException | StringIndexOutOfBoundsException npe) {
                Crashlytics.log("Catch error while setting join message " + restOfJoinMessage);
            }
        }

        String joinText = StringUtils.join(fNameFontColor, restOfJoinMessage);
        Spanned spanned = TextUtils.isEmpty(joinText) ? null : AppUtils.fromHtml(joinText);
        this.systemMessage.setText(spanned);
        // The picture is loaded only on this full path. The early returns keep the image from an
        // earlier bind.
        ImageLoader.loadUrl(getContext(), message.getFromUserProfilePic(), this.userImage);
    }

}
