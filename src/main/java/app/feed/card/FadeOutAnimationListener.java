/*
 * Once its animation ends, this listener fades the card's highlight arrow to full transparency.
 * Start and repeat events are ignored.
 */
package app.feed.card;

import android.view.animation.Animation;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final FeedPostCardNew card;

    public FadeOutAnimationListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Alpha 0 only hides the arrow: it keeps its place in the layout.
        FeedPostCardNew.getHighlightArrow(this.card).animate().alpha(0.0f).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
