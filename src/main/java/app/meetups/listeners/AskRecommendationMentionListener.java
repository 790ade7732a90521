/*
 * Reacts to mention events from a MentionEditText. It switches tracking on in the activity, stores
 * the current query as pending text and asks the activity for suggestions with that text.
 */
package app.meetups.listeners;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecommendationMentionListener extends MentionEditText.MentionDetectCallback{

    public final AskRecomendationActivity activity;

    public AskRecommendationMentionListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionStart(MentionEditText text, int lastMentionedIndex) {
        AskRecomendationActivity.setTrackingEnabled(activity, true);
        // A new mention starts with an empty query, so the first suggestion request uses empty
        // pending text.
        AskRecomendationActivity.setPendingText(activity, "");
        AskRecomendationActivity.requestMentionSuggestions(activity, 1, AskRecomendationActivity.getPendingText(activity));
    }

    @Override
    public void onMentionQuery(CharSequence s, int lastMentionedIndex, int queryStartIndex) {
        AskRecomendationActivity.setTrackingEnabled(activity, true);
        // Drops the first character of s. s must be at least one character long, since
        // subSequence(1, 0) throws.
        AskRecomendationActivity.setPendingText(activity, s.subSequence(1, s.length()));
        AskRecomendationActivity.requestMentionSuggestions(activity, 1, AskRecomendationActivity.getPendingText(activity));
    }
}
