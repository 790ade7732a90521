package app.createpost;

import android.view.View;
import android.view.animation.Animation;

import com.fenroza.app.features.posts.create.CreatePostPopup;

/**
 * Starts the slide-in of the create-post popup's category choices: they are shown as the
 * animation starts, so they are visible on its first frame.
 */
public class SlideInListener implements Animation.AnimationListener {
    public final CreatePostPopup popup;

    public SlideInListener(CreatePostPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SlideOutListener.setVisibility(popup.askQuestionView, View.VISIBLE);
        SlideOutListener.setVisibility(popup.recommendView, View.VISIBLE);
        SlideOutListener.setVisibility(popup.companyView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
