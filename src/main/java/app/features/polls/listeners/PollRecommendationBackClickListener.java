package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollRecommendationActivity;

/**
 * Passes a tap on the retry button to the activity's onBackPressed().
 */
public class PollRecommendationBackClickListener implements View.OnClickListener {
    public final PollRecommendationActivity activity;

    public PollRecommendationBackClickListener(PollRecommendationActivity pollRecommendationActivity) {

        activity = pollRecommendationActivity;
    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();

    }
}
