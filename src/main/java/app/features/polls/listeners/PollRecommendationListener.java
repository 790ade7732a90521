/*
 * Poll adapter listener for the recommendation screen that counts skipped polls on the activity
 * and marks a sync as pending. Answered polls change nothing here.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollRecommendationActivity;

public class PollRecommendationListener implements PollsAdapter.PollsAdapterListener {
    public final PollRecommendationActivity activity;

    public PollRecommendationListener(PollRecommendationActivity pollRecommendationActivity) {

        activity = pollRecommendationActivity;
    }

    @Override
    public void onPollAnswered(Long pollId) {

    }

    @Override
    public void onPollSkipped(Long pollId) {

        activity.pollsAnswered++;
        activity.pendingSync = true;
        // The done button appears when the count equals numRecommendations exactly, for example on
        // the fifth skip of five. A count past that does not hide it again.
        if (activity.pollsAnswered == activity.numRecommendations) {
            //Show done button
            View b = activity.doneButton;
            b.setVisibility(View.VISIBLE);

        }
    }
}
