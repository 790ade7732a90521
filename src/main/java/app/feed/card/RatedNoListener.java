/*
 * Handles the "rated no" answer on the rate-us card. It logs the analytics event and sets the
 * whole parent layout to GONE, so the card stops taking space.
 */
package app.feed.card;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

public class RatedNoListener implements View.OnClickListener {
    public final FeedRateUsCardView rateUsCard;

    public RatedNoListener(FeedRateUsCardView cardView) {
        this.rateUsCard = cardView;
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("RATE_US_CARD", "RATED_NO");
        FeedRateUsCardView.getParentLayout(this.rateUsCard).setVisibility(View.GONE);
    }
}
