package app.feed.card;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

public class RatingLayoutClickListener implements View.OnClickListener {
    public RatingLayoutClickListener(FeedRateUsCardView cardView) {
    }

    /**
     * Only logs the tap, like the enjoying and feedback rows. The card is not stored.
     */
    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("RATE_US_CARD", "CLICKED_RATING_CARD");
    }
}
