/*
 * Moves the content view, and while sliding up also the other view, by fractions of the activity's
 * introHeight on each animator frame.
 */
package app.onboarding.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

public class SlideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final OnBoardingQuestionsActivity activity;
    public final View contentView;
    public final boolean slidingUp;
    public final View otherView;

    public SlideAnimationUpdateListener(OnBoardingQuestionsActivity activity, View content, boolean slidingUp, View otherView) {
        this.activity = activity;
        this.contentView = content;
        this.slidingUp = slidingUp;
        this.otherView = otherView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // With introHeight 400 and value 0.25, sliding up gives -100 and sliding down gives -300;
        // as the value goes from 0 to 1, content moves 0 to -400 or -400 to 0.
        float multiplier = slidingUp ? -animatedValue : (animatedValue - 1.0f);
        contentView.setTranslationY(activity.introHeight * multiplier);


        // At value 0.25 the other view sits at 400 * 0.75 / 2 = 150, reaching 0 at value 1.
        if (slidingUp) otherView.setTranslationY(activity.introHeight * (1.0f - animatedValue) / 2);
    }

}
