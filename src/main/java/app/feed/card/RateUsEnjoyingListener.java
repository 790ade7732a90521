package app.feed.card;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

/**
 * Only logs the CLICKED_ENJOYING_CARD event. The card argument is not stored, and no view changes.
 */
public class RateUsEnjoyingListener implements View.OnClickListener {
    public RateUsEnjoyingListener(FeedRateUsCardView cardView) {
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("RATE_US_CARD", "CLICKED_ENJOYING_CARD");
    }
}
