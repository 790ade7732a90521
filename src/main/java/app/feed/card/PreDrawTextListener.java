/*
 * One-shot pre-draw listener that builds the post text with clickable hashtags and mentions. Text
 * longer than the truncate-length resource is ellipsized first. Hashtag spans come next, then
 * mention links for this post's id and user_mentions, and the result is set on the text view.
 */
package app.feed.card;

import android.text.SpannableString;
import android.view.ViewTreeObserver;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.mention.text.MentionSpan;
import app.ui.grid.ClickableTagSpan;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

public class PreDrawTextListener implements ViewTreeObserver.OnPreDrawListener {
    public final FeedPostCardNew card;

    public PreDrawTextListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself before anything else, so it runs once even though setting
        // new text causes another layout pass.
        FeedPostCardNew.getPostTextView(this.card).getViewTreeObserver().removeOnPreDrawListener(this);
        boolean shouldEllipsize = this.card.linkText.length() > this.card.getContext().getResources().getInteger(R.integer.feed_post_text_truncate_length);
        String text = shouldEllipsize ? FeedPostCardNew.ellipsizeTextOf(this.card, FeedPostCardNew.getPostTextView(this.card), this.card.linkText, 4) : this.card.linkText;
        // Tag ranges are found in the same formatted text the spannable is built from, so the
        // indices line up with its characters.
        ArrayList<int[]> hashTags = ClickableTagSpan.findTagRanges(AppUtils.formatText(text).toString(), '#');
        SpannableString spannableString = new SpannableString(AppUtils.formatText(text));
        for (int i = 0; i < hashTags.size(); i++) {
            int[] row = hashTags.get(i);
            spannableString.setSpan(new ClickableTagSpan(this.card.getContext()), row[0], row[1], 0);
        }
        SpannableString linkedText = MentionSpan.linkifyLegacy(this.card.getContext(), spannableString, " post ", ((JsonPrimitive) FeedPostCardNew.getPostData(this.card).get("id")).getAsString(), (JsonArray) FeedPostCardNew.getPostData(this.card).get("user_mentions"));

        AppUtils.setLinkifiedText(this.card.getContext(), FeedPostCardNew.getPostTextView(this.card), linkedText);
        // This value decides whether the current draw goes ahead. It is true only when the text
        // was ellipsized; false cancels this frame so the next pass draws the new text.
        return shouldEllipsize;
    }
}
