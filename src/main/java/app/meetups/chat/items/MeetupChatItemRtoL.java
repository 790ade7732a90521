/*
 * Renders the current user's own chat message as a right-aligned bubble. The layout holds three
 * alternative text slots, and each bind shows exactly one of them, chosen by line breaks and text
 * length. bind stores the message and sets the margins and bubble drawable: applyFirstBubble for
 * the start of a group, or an inline continuation style when the same sender follows within 15
 * minutes. It then turns the text into HTML, adds mention links, fills the chosen slot and shows
 * or hides the day header and the time. The right paddings recorded at construction let a
 * continuation bubble undo the wider padding an earlier bind may have set.
 */
package app.meetups.chat.items;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;

import app.mention.text.MentionSpan;
import app.model2.FirebaseChatMessage;
import app.chat.ui.ChatMessageView;
import util.text.StringUtils;

public class MeetupChatItemRtoL extends RelativeLayout {

    public FirebaseChatMessage message;

    public RelativeLayout rootLayout;
    public View firstMessageLayout;
    public EmojiconTextView firstMessageView;
    public ImageView firstStatusView;
    public View secondMessageLayout;
    public ImageView secondStatusView;
    public EmojiconTextView secondMessageView;
    public View thirdMessageLayout;
    public ImageView thirdStatusView;
    public EmojiconTextView thirdMessageView;
    public RelativeLayout bubbleLayout;
    /**
     * Right paddings of the three text views as inflated, restored for continuation bubbles after
     * applyRightPadding may have widened them.
     */
    private int firstInflatedRightPadding;
    private int secondInflatedRightPadding;
    private int thirdInflatedRightPadding;

    // Day Structure
    public TextView dayTimeStampView;
    public RelativeLayout topTimeStampLayout;
    public TextView messageTimestampView;

    public MeetupChatItemRtoL(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_meetup_chat_item_rtol, this);
        rootLayout = (RelativeLayout)view.findViewById(R.id.root_view);
        bubbleLayout = (RelativeLayout) view.findViewById(R.id.messageLayout);
        firstMessageLayout = view.findViewById(R.id.measage_layout1);
        firstMessageView = (EmojiconTextView)view.findViewById(R.id.message1);
        TextView firstTimestampView = (TextView)view.findViewById(R.id.timestamp1);
        firstStatusView = (ImageView)view.findViewById(R.id.imageview_message_status1);
        secondMessageLayout = view.findViewById(R.id.measage_layout2);
        secondMessageView = (EmojiconTextView)view.findViewById(R.id.message2);
        TextView secondTimestampView = (TextView)view.findViewById(R.id.timestamp2);
        secondStatusView = (ImageView)view.findViewById(R.id.imageview_message_status2);
        thirdMessageLayout = view.findViewById(R.id.measage_layout3);
        thirdMessageView = (EmojiconTextView)view.findViewById(R.id.message3);
        TextView thirdTimestampView = (TextView)view.findViewById(R.id.timestamp3);
        thirdStatusView = (ImageView)view.findViewById(R.id.imageview_message_status3);
        dayTimeStampView = (TextView) view.findViewById(R.id.day_timeStamp);
        topTimeStampLayout = (RelativeLayout) view.findViewById(R.id.top_time_stamp);
        messageTimestampView = (TextView) view.findViewById(R.id.message_timestamp);
        // Read before any bind changes padding, so these stay the layout's own values.
        firstInflatedRightPadding = firstMessageView.getPaddingRight();
        secondInflatedRightPadding = secondMessageView.getPaddingRight();
        thirdInflatedRightPadding = thirdMessageView.getPaddingRight();

        // The status icons start hidden, and no method here makes them visible.
        firstStatusView.setVisibility(GONE);
        secondStatusView.setVisibility(GONE);
        thirdStatusView.setVisibility(GONE);

    }

    /**
     * Styles the bubble as the first of a group: a 12dp top margin after a system message, 0 when
     * the previous message has the same sender (reached from bind only after a gap of 15 minutes
     * or more), and 8dp otherwise, including a null previous message. The left margin of 120 is
     * raw pixels and the right margin is 10dp. message must already be set, since its user ID is
     * compared.
     */
    public final void applyFirstBubble(FirebaseChatMessage previousMessage, ImageView imageView, LinearLayout.LayoutParams layoutParams, LinearLayout.LayoutParams statsViewLayoutParams) {
        imageView.setBackgroundResource(R.drawable.meetup_right_chat_first_bubble_purple_3x);
        if (previousMessage != null && previousMessage.isSystemMessage){
            int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 12);
            layoutParams.setMargins(120, marginBetweenBubbles, AppUtils.convertDpToPixel(getContext(), 10), 0);
        } else if (previousMessage != null && message.getUserId().equals(previousMessage.getUserId())) {
            layoutParams.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 10), 0);
        } else {
            int marginBetweenBubbles = AppUtils.dpToPx(getResources(), 8);
            layoutParams.setMargins(120, marginBetweenBubbles, AppUtils.convertDpToPixel(getContext(), 10), 0);
        }
        // One params object is shared by all three status icons, giving each a 4dp top and 14dp
        // right margin.
        statsViewLayoutParams.setMargins(0, AppUtils.convertDpToPixel(getContext(), 4), AppUtils.convertDpToPixel(getContext(), 14), 0);
        firstStatusView.setLayoutParams(statsViewLayoutParams);
        secondStatusView.setLayoutParams(statsViewLayoutParams);
        thirdStatusView.setLayoutParams(statsViewLayoutParams);
        messageTimestampView.setPadding(0, 0, 8, 0);
    }

    /**
     * Sets only the right padding to 16dp and keeps the other three sides as they are.
     */
    public final void applyRightPadding(TextView textView) {
        int right = AppUtils.convertDpToPixel(getContext(), 16);
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), right, textView.getPaddingBottom());
    }

    /**
     * message must be non-null with non-null text, because both are used without checks. A null
     * timeStampStr hides the day header, and showTimeInChatWindow controls the per-message time.
     * Margins are built in fresh params objects each call and applied to rootLayout once the
     * branch is chosen.
     */
    public void bind(FirebaseChatMessage message, FirebaseChatMessage previousMessage, String timeStampStr, boolean showTimeInChatWindow) {
        this.message = message;
        LinearLayout.LayoutParams paramms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams statusViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 16dp converted by screen density and truncated, e.g. density 2.0 gives 32 px and density
        // 1.5 gives 24 px.
        statusViewLayoutParams.width = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        statusViewLayoutParams.height = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        ImageView bgBubbleImageView = (ImageView) findViewById(R.id.iv_bg_bubble);
        // Stays true for every first-of-group bubble; only the continuation branch clears it, so
        // those bubbles keep their inflated padding.
        boolean applyPadding = true;

        // Previous message is null or system message then it is always first message
        if (previousMessage != null) {
            /**
             * the condition will check if the previous message is the system message
             * then it will apply first bubble margin
             */
            if (previousMessage.isSystemMessage) {
                applyFirstBubble(previousMessage, bgBubbleImageView, paramms, statusViewLayoutParams);
            } else if (this.message.getUserId().equals(previousMessage.getUserId())) { // if msg send by same user

                long timeStampDifference = AppUtils.timeDifference(this.message.getTimestampStr(), previousMessage.getTimestampStr());
                // a gap of 15 minutes or more starts a new bubble group
                if (timeStampDifference >= 900000L) {
                    applyFirstBubble(previousMessage, bgBubbleImageView, paramms, statusViewLayoutParams);
                } else {
                    // A continuation bubble of the same sender within 15 minutes: it restores the
                    // inflated right paddings, uses the second-bubble drawable, has no top gap and
                    // a 16dp right margin, and puts the status icons 8dp from the right instead of
                    // 14dp.
                    applyPadding = false;
                    firstMessageView.setPadding(firstMessageView.getPaddingLeft(), firstMessageView.getPaddingTop(), firstInflatedRightPadding, firstMessageView.getPaddingBottom());
                    secondMessageView.setPadding(secondMessageView.getPaddingLeft(), secondMessageView.getPaddingTop(), secondInflatedRightPadding, secondMessageView.getPaddingBottom());
                    thirdMessageView.setPadding(thirdMessageView.getPaddingLeft(), thirdMessageView.getPaddingTop(), thirdInflatedRightPadding, thirdMessageView.getPaddingBottom());
                    bgBubbleImageView.setBackgroundResource(R.drawable.meetup_right_chat_second_bubble_purple_3x);

                    paramms.setMargins(120, 0, AppUtils.convertDpToPixel(getContext(), 16), 0);
                    statusViewLayoutParams.setMargins(0, AppUtils.convertDpToPixel(getContext(), 4), AppUtils.convertDpToPixel(getContext(), 8), 0);
                    firstStatusView.setLayoutParams(statusViewLayoutParams);
                    secondStatusView.setLayoutParams(statusViewLayoutParams);
                    thirdStatusView.setLayoutParams(statusViewLayoutParams);
                }
            } else {
                applyFirstBubble(previousMessage, bgBubbleImageView, paramms, statusViewLayoutParams);
            }
        } else {
            // With no previous message, applyFirstBubble falls through to its 8dp case.
            applyFirstBubble(previousMessage, bgBubbleImageView, paramms, statusViewLayoutParams);
        }

        //root layout margin
        rootLayout.setLayoutParams(paramms);
        // Reset on every bind so the bubble wraps the newly chosen slot.
        bubbleLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (showTimeInChatWindow) {
            // The time label is parsed from the message's own timestamp string, independent of
            // timeStampStr.
            Date chatWindowTStamp = AppUtils.parseTimestamp(this.message.getTimestampStr());
            String timeStampStrForChatWindow = AppUtils.formatChatTime(chatWindowTStamp);
            messageTimestampView.setText(timeStampStrForChatWindow);
            messageTimestampView.setVisibility(View.VISIBLE);
        } else {
            messageTimestampView.setVisibility(View.GONE);
        }
        // All three slots are hidden first; exactly one branch below shows a slot again.
        firstMessageLayout.setVisibility(View.GONE);
        secondMessageLayout.setVisibility(View.GONE);
        thirdMessageLayout.setVisibility(View.GONE);

        String rawMessage = this.message.getMessage();
        // Every occurrence of the extracted link text is wrapped in an anchor element before the
        // HTML conversion below.
        if (AppUtils.containsUrl(rawMessage)) {
            String link = AppUtils.extractUrl(rawMessage);
            String replacedLinkHtml = "<a href=\"" + link + "\">" + link + "</a>";
            rawMessage = rawMessage.replace(link, replacedLinkHtml);
        }
        // Newlines become explicit breaks so they survive the HTML conversion below.
        rawMessage = rawMessage.replace("\n", "<br/>");
        // Three spaces are replaced before two. Four spaces become one &#160; plus a plain space,
        // and "a  b" becomes "a&#160;b".
        rawMessage = rawMessage.replace("   ", "&#160;");
        rawMessage = rawMessage.replace("  ", "&#160;");

        // Any multi-line message goes to the third slot, whatever its length.
        if (rawMessage.contains("<br/>")) {
            String text = StringUtils.concat(rawMessage, "<br/>");

            thirdMessageLayout.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(AppUtils.fromHtml(text));
            // Mention spans are added on top of the converted HTML, using the message ID and its
            // mention list.
            SpannableString spannableStringTemp = MentionSpan.linkify(getContext(), spannableString, " meetup comment ", message.getId(), message.getMentions());
            AppUtils.setSpannedText(getContext(), thirdMessageView, spannableStringTemp);
            // Only first-of-group bubbles get the 16dp right padding.
            if (applyPadding)
                applyRightPadding(thirdMessageView);
            thirdMessageView.requestLayout();
            thirdMessageView.invalidate();
        } else {
            // Length is measured after the HTML substitutions, so an anchor or "&#160;" adds
            // characters. For example, a 10-character message uses the second slot, a 30-character
            // one the third, and a 50-character one the first; a short message containing a link
            // can cross into a wider slot once wrapped.
            if (rawMessage.length() <= 23) {
                secondMessageLayout.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(rawMessage));
                SpannableString spannableStringTemp = MentionSpan.linkify(getContext(), spannableString, " meetup comment ", message.getId(), message.getMentions());
                AppUtils.setSpannedText(getContext(), secondMessageView, spannableStringTemp);
                if (applyPadding)
                    applyRightPadding(secondMessageView);
                secondMessageView.requestLayout();
                secondMessageView.invalidate();
            } else if (rawMessage.length() <= 38) {
                thirdMessageLayout.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(rawMessage));
                SpannableString spannableStringTemp = MentionSpan.linkify(getContext(), spannableString, " meetup comment ", message.getId(), message.getMentions());
                AppUtils.setSpannedText(getContext(), thirdMessageView, spannableStringTemp);
                if (applyPadding)
                    applyRightPadding(thirdMessageView);
                thirdMessageView.requestLayout();
                thirdMessageView.invalidate();
            } else {
                firstMessageLayout.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(AppUtils.fromHtml(rawMessage));
                SpannableString spannableStringTemp = MentionSpan.linkify(getContext(), spannableString, " meetup comment ", message.getId(), message.getMentions());
                AppUtils.setSpannedText(getContext(), firstMessageView, spannableStringTemp);
                if (applyPadding)
                    applyRightPadding(firstMessageView);
                firstMessageView.requestLayout();
                firstMessageView.invalidate();
            }
        }

        // A non-null string means this message starts a new day block, and its header is shown.
        if (timeStampStr != null) {
            topTimeStampLayout.setVisibility(View.VISIBLE);
            dayTimeStampView.setText(timeStampStr);
        } else {
            topTimeStampLayout.setVisibility(View.GONE);
        }

        // The preview section is hidden on every bind.
        View contextMenuView = findViewById(R.id.chat_preview_layout);
        contextMenuView.setVisibility(View.GONE);
    }

    public void setRedirectionListener(ChatMessageView.RedirectionListener renameGCListener) {
    }
}
