package app.onboarding.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

/**
 * Last step of the intro chain: the share-something prompt, kept invisible until then, is made
 * visible as its fade-in starts. Nothing follows it.
 */
public class ShareSomethingAnimationListener extends AnimatorListenerAdapter {
    public final FenrozaIntroActivity activity;
    public final View view;

    public ShareSomethingAnimationListener(FenrozaIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
    }
}
