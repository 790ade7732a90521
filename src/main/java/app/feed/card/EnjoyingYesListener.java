/*
 * Handles the "enjoying" answer on the rate-us card. It logs the choice, shows the rating layout,
 * hides the feedback layout, and plays a circular reveal on the rating layout. It then reports the
 * answer through setLikeTheApp with EnjoyingYesCallback.
 */
package app.feed.card;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;

import app.api.ApiClient;

import io.codetail.animation.ViewAnimationUtils;

public class EnjoyingYesListener implements View.OnClickListener {
    public final FeedRateUsCardView rateUsCard;

    public EnjoyingYesListener(FeedRateUsCardView cardView) {
        this.rateUsCard = cardView;
    }

    @Override
    public void onClick(View view) {
        int cx;
        int cy;
        FenrozaApp.sendEvent("RATE_US_CARD", "ENJOYING_YES");
        FeedRateUsCardView.getEnjoyingLayout(this.rateUsCard).setVisibility(View.VISIBLE);
        FeedRateUsCardView.getRatingLayout(this.rateUsCard).setVisibility(View.VISIBLE);
        FeedRateUsCardView.getFeedbackLayout(this.rateUsCard).setVisibility(View.GONE);
        Rect rect = AppUtils.getViewRect(view);
        // The reveal centre is the tapped view's horizontal middle and half its height below its
        // bottom edge. With left 100, width 200, bottom 500 and height 80, the centre is (200,
        // 540).
        cx = rect.left + (view.getWidth() / 2);
        cy = rect.bottom + (view.getHeight() / 2);
        // The radius grows from 10 to the card's selected rating value, which RateUsLayoutRunnable
        // sets to the parent layout's width.
        Animator animator = ViewAnimationUtils.createCircularReveal(FeedRateUsCardView.getRatingLayout(this.rateUsCard), cx, cy, 10.0f, FeedRateUsCardView.getSelectedRating(this.rateUsCard));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        ApiClient.apiService.setLikeTheApp(new EnjoyingYesCallback(this));
    }
}
