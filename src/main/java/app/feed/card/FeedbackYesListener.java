/*
 * When the user answers yes on the rate-us card, logs a RATE_US_CARD / FEEDBACK_YES event and
 * starts the feedback activity from the card's context.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

public class FeedbackYesListener implements View.OnClickListener {

    public final FeedRateUsCardView cardView;


    public FeedbackYesListener(FeedRateUsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("RATE_US_CARD", "FEEDBACK_YES");
        Intent intent = new Intent(cardView.getContext(), UserFeedbackActivity.class);
        // No flags are added to the intent, so it is started directly from whatever context the
        // card was built with.
        cardView.getContext().startActivity(intent);
    }
}
