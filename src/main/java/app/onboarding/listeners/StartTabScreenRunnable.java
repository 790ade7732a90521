/*
 * Opens the tab screen with app_start_flag set to true, then finishes the questions activity so it
 * leaves the back stack.
 */
package app.onboarding.listeners;

import android.content.Intent;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class StartTabScreenRunnable implements Runnable {

    public final OnBoardingQuestionsActivity activity;

    public StartTabScreenRunnable(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, TabScreenActivity.class);
        intent.putExtra("app_start_flag", true);
        activity.startActivity(intent);
        activity.finish();
    }

}
