package app.feed.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

import app.api.ApiClient;

public class RateUsListener implements View.OnClickListener {
    public final FeedRateUsCardView rateUsCard;

    public RateUsListener(FeedRateUsCardView cardView) {
        this.rateUsCard = cardView;
    }

    /**
     * Logs RATED_YES, hides the card, opens the app's Play Store page and tells the server the
     * user went to rate it.
     */
    @Override
    public void onClick(View view) {
        FenrozaApp.sendEvent("RATE_US_CARD", "RATED_YES");
        FeedRateUsCardView.getParentLayout(this.rateUsCard).setVisibility(View.GONE);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenroza.app"));
        view.getContext().startActivity(rateIntent);
        ApiClient.apiService.setPlayStoreRated(new RateUsSuccessCallback(this));
    }
}
