/*
 * Handles declining the feedback prompt on the rate-us card. It logs the analytics event and then
 * sets the card's parent layout to GONE, so the card no longer takes space.
 */
package app.feed.card;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

public class FeedbackNoListener implements View.OnClickListener {
    public final FeedRateUsCardView rateUsCard;

    public FeedbackNoListener(FeedRateUsCardView cardView) {
        this.rateUsCard = cardView;
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("RATE_US_CARD", "FEEDBACK_NO");
        FeedRateUsCardView.getParentLayout(this.rateUsCard).setVisibility(View.GONE);
    }
}
