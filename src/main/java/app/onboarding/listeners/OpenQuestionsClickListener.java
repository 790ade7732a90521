/*
 * Moves the user from the topics screen to the questions screen.
 */
package app.onboarding.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.fenroza.app.features.onboarding.OnBoardingTopicsActivity;

public class OpenQuestionsClickListener implements View.OnClickListener {
    public final OnBoardingTopicsActivity topicsActivity;

    public OpenQuestionsClickListener(OnBoardingTopicsActivity topicsActivity) {
        this.topicsActivity = topicsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), OnBoardingQuestionsActivity.class);
        topicsActivity.startActivity(intent);
        // Finishing the topics activity removes it from the back stack, so Back on the questions
        // screen does not return to it.
        topicsActivity.finish();
    }
}
