/*
 * Renders one outgoing chat message as a right-aligned bubble with a time label, day header and
 * reply preview. The layout has three text rows, each with its own text view and status icon. bind
 * shows exactly one row, chosen by a line break in the text or by the length of the escaped text,
 * and hides the other two. A message from the same sender less than 900000 (per
 * AppUtils.timeDifference) after the previous one is a continuation, with the second bubble
 * drawable and tighter margins. Every other message goes through applyBubbleStyle.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.model2.LiveChatMessage;
import app.session.AppPrefs;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;

import util.text.StringUtils;

public class RightChatItemView extends SelectableMessageItem {

    public RelativeLayout messageLayout;

    public View messageLayout1;
    public ImageView statusIcon1;

    public View messageLayout2;
    public ImageView statusIcon2;

    public View messageLayout3;
    public ImageView statusIcon3;

    public RelativeLayout topTimeStampLayout;
    public TextView dayTimestamp;
    public TextView messageTimestamp;

    public FrameLayout selectionLayout;

    public RightChatItemView(Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View innerView = inflater.inflate(R.layout.cardview_meetup_chat_item_rtol, this);

        RelativeLayout parentView = (RelativeLayout) innerView.findViewById(R.id.root_view);
        selectionLayout = (FrameLayout) innerView.findViewById(R.id.selectionLayout);
        messageLayout = (RelativeLayout) innerView.findViewById(R.id.messageLayout);

        // Row 1 takes single-line text longer than 38 characters. Row 2 takes up to 23 characters,
        // and row 3 takes 24 to 38 characters plus all multiline text.
        messageLayout1 = innerView.findViewById(R.id.measage_layout1);
        firstMessageView = (EmojiconTextView) innerView.findViewById(R.id.message1);
        TextView timestamp = (TextView) innerView.findViewById(R.id.timestamp1);
        statusIcon1 = (ImageView) innerView.findViewById(R.id.imageview_message_status1);

        // Row 2 :
        messageLayout2 = innerView.findViewById(R.id.measage_layout2);
        secondMessageView = (EmojiconTextView) innerView.findViewById(R.id.message2);
        TextView timestamp2 = (TextView) innerView.findViewById(R.id.timestamp2);
        statusIcon2 = (ImageView) innerView.findViewById(R.id.imageview_message_status2);

        // Row 3 :
        messageLayout3 = innerView.findViewById(R.id.measage_layout3);
        thirdMessageView = (EmojiconTextView) innerView.findViewById(R.id.message3);
        TextView timestamp3 = (TextView) innerView.findViewById(R.id.timestamp3);
        statusIcon3 = (ImageView) innerView.findViewById(R.id.imageview_message_status3);


        dayTimestamp = (TextView) innerView.findViewById(R.id.day_timeStamp);
        topTimeStampLayout = (RelativeLayout) innerView.findViewById(R.id.top_time_stamp);
        messageTimestamp = (TextView) innerView.findViewById(R.id.message_timestamp);

        // The status icons start hidden. This class only changes their layout params afterwards,
        // never their visibility.
        statusIcon1.setVisibility(View.GONE);
        statusIcon2.setVisibility(View.GONE);
        statusIcon3.setVisibility(View.GONE);
    }

    /**
     * Styles the first bubble of a group. Every branch gives the bubble a left margin of 120 raw
     * pixels and a right margin of 10dp. The gap above sits on the selection layout: 12dp after a
     * system message, 8dp after another sender or with no previous message. There is no gap after
     * the same sender, which bind only passes here when the time difference is at least 900000.
     * The status icons get a 4dp top margin and a 14dp right margin.
     */
    public final void applyBubbleStyle(LiveChatMessage previousMessage, ImageView bg, FrameLayout.LayoutParams frameLayoutParams,
                                  LinearLayout.LayoutParams statusIconMargins, RelativeLayout.LayoutParams selectionLayoutLayoutParams) {
        bg.setBackgroundResource(R.drawable.meetup_right_chat_first_bubble_purple_3x);
        if (previousMessage != null && previousMessage.isSystemGenerated()) {
            int topMargin = AppUtils.dpToPx(getResources(), 12);
            frameLayoutParams.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 10), 0);
            selectionLayoutLayoutParams.setMargins(0, topMargin, 0, 0);
        } else {
            if (previousMessage != null && selectableItem.getFromUserId().equals(previousMessage.getFromUserId())) {
                frameLayoutParams.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 10), 0);
            } else {
                int topMargin = AppUtils.dpToPx(getResources(), 8);
                frameLayoutParams.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 10), 0);
                selectionLayoutLayoutParams.setMargins(0, topMargin, 0, 0);
            }
        }
        statusIconMargins.setMargins(0, AppUtils.convertDpToPixel(getContext(), 4), AppUtils.convertDpToPixel(getContext(), 14), 0);

        // One params object is set on all three icons, so they share size and margins.
        statusIcon1.setLayoutParams(statusIconMargins);
        statusIcon2.setLayoutParams(statusIconMargins);
        statusIcon3.setLayoutParams(statusIconMargins);

        // Padding is in raw pixels, so 8 covers a different physical width on each screen density.
        messageTimestamp.setPadding(0, 0, 8, 0);
    }

    // Leaves room on the right of the text for the bubble's edge.
    public final void applyRightPadding(TextView textView) {
        // Only the right padding changes and the others keep their values. The value is set, not
        // added, so repeated binds stay at 16dp.
        int rightPadding = AppUtils.convertDpToPixel(getContext(), 16);
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), rightPadding, textView.getPaddingBottom());
    }

    /**
     * previousMessage may be null and decides grouping. day, when non-null, fills the day header,
     * isFirstMsgOfMinute controls the time label, and index goes to the selection binding at the
     * end. isTextDouble starts true and is cleared only for a continuation; only when it is true
     * does the chosen text view get the extra right padding.
     */
    public void bind(LiveChatMessage message, LiveChatMessage previousMessage, String day, boolean isFirstMsgOfMinute, int index) {
        this.selectableItem = message;

        // New selection params on each bind start with zero margins, so a continuation leaves no
        // gap above.
        RelativeLayout.LayoutParams selectionLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams statusIconMargins;
        FrameLayout.LayoutParams frameLayoutParams;
        boolean isTextDouble = true;
        frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // END gravity keeps the bubble on the trailing side of its frame.
        frameLayoutParams.gravity = Gravity.END;
        statusIconMargins = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16dp converted by hand and truncated by the int cast. For example, density 2.75 gives 44
        // pixels for both width and height.
        statusIconMargins.width = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        statusIconMargins.height = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        ImageView bg = (ImageView) findViewById(R.id.iv_bg_bubble);
        if (previousMessage != null) {
            if (previousMessage.isSystemGenerated()) {
                applyBubbleStyle(previousMessage, bg, frameLayoutParams, statusIconMargins, selectionLayoutLayoutParams);
            } else {
                if (selectableItem.getFromUserId().equals(previousMessage.getFromUserId())) {
                    boolean isTimeGreaterThan15Min = AppUtils.timeDifference(selectableItem.getCreatedAtTS(), previousMessage.getCreatedAtTS()) >= 900000;
                    if (isTimeGreaterThan15Min) {
                        applyBubbleStyle(previousMessage, bg, frameLayoutParams, statusIconMargins, selectionLayoutLayoutParams);
                    } else {
                        // Continuation: second bubble drawable, a 16dp right margin instead of
                        // 10dp, an 8dp icon right margin instead of 14dp, and no top gap on the
                        // selection layout.
                        isTextDouble = false;
                        bg.setBackgroundResource(R.drawable.meetup_right_chat_second_bubble_purple_3x);
                        frameLayoutParams.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 16), 0);
                        statusIconMargins.setMargins(0, AppUtils.convertDpToPixel(getContext(), 4), AppUtils.convertDpToPixel(getContext(), 8), 0);

                        statusIcon1.setLayoutParams(statusIconMargins);
                        statusIcon2.setLayoutParams(statusIconMargins);
                        statusIcon3.setLayoutParams(statusIconMargins);
                    }
                } else {
                    applyBubbleStyle(previousMessage, bg, frameLayoutParams, statusIconMargins, selectionLayoutLayoutParams);
                }
            }
        } else {
            applyBubbleStyle(previousMessage, bg, frameLayoutParams, statusIconMargins, selectionLayoutLayoutParams);
        }

        // Both params objects are applied only now, after whichever branch ran has filled them.
        messageLayout.setLayoutParams(frameLayoutParams);
        selectionLayout.setLayoutParams(selectionLayoutLayoutParams);

        if (isFirstMsgOfMinute) {
            String messageTimestampText = AppUtils.formatMessageTime(selectableItem.getCreatedAtTS());
            messageTimestamp.setText(messageTimestampText);
            messageTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageTimestamp.setVisibility(View.GONE);
        }

        //noinspection ConstantConditions
        messageLayout1.setVisibility(View.GONE);
        messageLayout2.setVisibility(View.GONE);
        messageLayout3.setVisibility(View.GONE);
        String text = selectableItem.getText();
        // Same encoding as the incoming bubble: the text is HTML-escaped and every copy of the one
        // extracted URL becomes an anchor. Line breaks then become <br/> tags and space runs
        // become non-breaking entities. From here on, lengths count escaped characters.
        if (AppUtils.containsUrl(text)) {
            String url = TextUtils.htmlEncode(AppUtils.extractUrl(text));
            text = TextUtils.htmlEncode(text).replace(url, "<a href=\"" + url + "\">" + url + "</a>");
        } else {
            text = TextUtils.htmlEncode(text);
        }

        text = text.replace("\n", "<br/>");
        text = text.replace("   ", "&#160;");
        text = text.replace("  ", "&#160;");

        // Multiline text always goes to row 3, whatever its length, after passing through
        // StringUtils.combine with the break tag.
        if (text.contains("<br/>")) {
            String multilineText = StringUtils.combine(text, "<br/>");

            messageLayout3.setVisibility(View.VISIBLE);

            SpannableString spannableString = new SpannableString(AppUtils.fromHtml(multilineText));
            AppUtils.setMessageText(getContext(), thirdMessageView, spannableString);
            if (isTextDouble) {
                applyRightPadding(thirdMessageView);
            }
            thirdMessageView.requestLayout();
            thirdMessageView.invalidate();
        } else {
            // Lengths are of the escaped string, so entities count in full. "a&b" becomes
            // "a&amp;b" with 7 characters, and a 20-character message with one ampersand becomes
            // 24 characters, so it goes to row 3 instead of row 2.
            if (text.length() <= 23) {
                messageLayout2.setVisibility(View.VISIBLE);

                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(text));
                AppUtils.setMessageText(getContext(), secondMessageView, spannableString);
                if (isTextDouble) {
                    applyRightPadding(secondMessageView);
                }
                secondMessageView.requestLayout();
                secondMessageView.invalidate();
            } else if (text.length() <= 38) {
                messageLayout3.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(text));
                AppUtils.setMessageText(getContext(), thirdMessageView, spannableString);
                if (isTextDouble) {
                    applyRightPadding(thirdMessageView);
                }
                thirdMessageView.requestLayout();
                thirdMessageView.invalidate();
            } else {
                messageLayout1.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(text));
                AppUtils.setMessageText(getContext(), firstMessageView, spannableString);
                if (isTextDouble) {
                    applyRightPadding(firstMessageView);
                }
                firstMessageView.requestLayout();
                firstMessageView.invalidate();
            }
        }

        if (day != null) {
            topTimeStampLayout.setVisibility(VISIBLE);
            dayTimestamp.setText(day);
        } else {
            topTimeStampLayout.setVisibility(GONE);
        }

        // The reply section follows the incoming bubble's rules: the preview is always hidden, and
        // the reply row shows only for a message that is neither removed nor deleted. A reply
        // message takes precedence over a topic reply.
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
                    if (AppPrefs.isCurrentUser(selectableItem.getReplyMessage().getFromUserId())) {
                        userName = "You";
                    }
                    String reply = userName + ": " + selectableItem.getReplyMessage().getText();
                    Spannable spannableString = new SpannableString(reply);
                    // The span covers only the name, so "You: hi" colours characters 0 to 3.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EDDCF8")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvReplyText.setText(spannableString);

                } else if (!selectableItem.getTopicReply().isEmpty()) {
                    replyLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_reply_indicator).setBackgroundColor(Color.parseColor("#36B0E4"));
                    tvReplyText.setText(selectableItem.getTopicReply());
                }
            } catch (Exception e) {
                // Any exception while filling the reply row is logged instead of thrown, so the
                // rest of the item still binds.
                Crashlytics.logException(e);
            }
        }
        // Runs last, handing the item, its selection layout and index to the SelectableMessageItem
        // overload of bind.
        bind(selectableItem, selectionLayout, index);
    }
}
