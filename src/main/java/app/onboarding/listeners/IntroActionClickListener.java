/*
 * Click listener on the intro screen that moves the user on by calling
 * FenrozaIntroActivity.startTabScreen with the activity it was created for.
 */
package app.onboarding.listeners;

import android.view.View;

import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

public class IntroActionClickListener implements View.OnClickListener {
    public final FenrozaIntroActivity activity;

    public IntroActionClickListener(FenrozaIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FenrozaIntroActivity.startTabScreen(this.activity);
    }
}
