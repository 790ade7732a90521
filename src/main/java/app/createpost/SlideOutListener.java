package app.createpost;

import android.view.View;
import android.view.animation.Animation;

import com.fenroza.app.features.posts.create.CreatePostPopup;

/**
 * Ends the slide-out of the create-post popup's category choices: once they have slid out they
 * are hidden, so they no longer take taps.
 */
public class SlideOutListener implements Animation.AnimationListener {
    public final CreatePostPopup popup;

    public SlideOutListener(CreatePostPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(popup.askQuestionView, View.GONE);
        setVisibility(popup.recommendView, View.GONE);
        setVisibility(popup.companyView, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
