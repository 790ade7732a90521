/*
 * Runs the popup's close animation and then builds two circular reveals on revealView, centred on
 * the anchor view. The first opens from radius 0 to the screen diagonal and starts at once. The
 * second runs the other way and is only stored on the popup as closeAnimator. Any exception is
 * logged to Crashlytics instead of being thrown.
 */
package app.createpost;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.posts.create.CreatePostPopup;

import app.dialog.AppUtils;

public class RevealCloseButtonRunnable implements Runnable {
    public final CreatePostPopup popup;
    public final View anchorView;
    public final View revealView;

    public RevealCloseButtonRunnable(CreatePostPopup popup, View anchorView, View revealView) {
        this.popup = popup;
        this.anchorView = anchorView;
        this.revealView = revealView;
    }

    @Override
    public void run() {
        try {
            popup.animateClose();
            int displayWidth = Math.round(popup.context.getResources().getDisplayMetrics().widthPixels);
            int screenHeight = AppUtils.getScreenHeight(popup.rootView);
            Rect bounds = AppUtils.getViewBounds(anchorView);
            // The horizontal centre is the anchor's left edge plus half its width.
            int centerx = bounds.left + anchorView.getWidth() / 2;
            // The centre sits half a view height below the anchor's top edge. For example, a
            // top of 400 and a height of 100 give y = 450.
            int centery = bounds.top + anchorView.getHeight() / 2;
            int startRadius = 0;
            // The diagonal lets the circle cover the whole screen from any centre. For example,
            // 1080 by 1920 gives sqrt(4852800), which truncates to 2202.
            int endRadius = (int) Math.sqrt((displayWidth * displayWidth + screenHeight * screenHeight));
            // The context must be an Activity for this cast. When it is finishing, no animators
            // are made and the popup's old ones stay.
            if (popup.context != null &&
                    !((Activity) popup.context).isFinishing()) {
                popup.revealAnimator = io.codetail.animation.ViewAnimationUtils.createCircularReveal(revealView, centerx, centery, startRadius, endRadius);
                popup.revealAnimator.setInterpolator(new DecelerateInterpolator());
                popup.revealAnimator.setDuration(300);
                popup.revealAnimator.start();
                // Built but not started: the same circle shrinking from endRadius to 0.
                popup.closeAnimator = io.codetail.animation.ViewAnimationUtils.createCircularReveal(revealView, centerx, centery, endRadius, startRadius);
                popup.closeAnimator.setInterpolator(new DecelerateInterpolator());
                popup.closeAnimator.setDuration(300);
            }
        } catch (Exception e) {
            //Prevent crash
            Crashlytics.logException(e);
        }
    }
}
