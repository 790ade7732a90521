/*
 * Stores the parent layout's width as the card's selected rating, which both Enjoying listeners
 * use as the end radius of their reveal.
 */
package app.feed.card;

import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

public class RateUsLayoutRunnable implements Runnable {
    public final FeedRateUsCardView rateUsCard;

    public RateUsLayoutRunnable(FeedRateUsCardView cardView) {
        this.rateUsCard = cardView;
    }

    @Override
    public void run() {
        int width;
        // Before layout the width reads as 0, so the result is meaningful only if this runs after
        // the parent has been measured.
        width = FeedRateUsCardView.getParentLayout(this.rateUsCard).getWidth();
        FeedRateUsCardView.getParentLayout(this.rateUsCard).getHeight();
        FeedRateUsCardView.setSelectedRating(this.rateUsCard, width);
    }
}
