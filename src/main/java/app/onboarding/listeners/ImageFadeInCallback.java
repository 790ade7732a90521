/*
 * Fades a circular image in once the image loader reports a successful load; load errors leave it
 * as it is, and the activity argument is not stored.
 */
package app.onboarding.listeners;

import android.view.animation.LinearInterpolator;

import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.squareup.picasso.Callback;

public class ImageFadeInCallback implements Callback {

    public final CircularImageView circularImage;

    public ImageFadeInCallback(OnBoardingQuestionsActivity activity, CircularImageView circularImage) {
        this.circularImage = circularImage;
    }

    @Override
    public void onSuccess() {
        // Opacity is set to 20% first, then animates linearly to full over 500 ms.
        circularImage.setAlpha(0.20f);
        circularImage.animate().setInterpolator(new LinearInterpolator()).alpha(1f).setDuration(500L);
    }

    @Override
    public void onError() {}

}
