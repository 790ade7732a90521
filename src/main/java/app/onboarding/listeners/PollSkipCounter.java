/*
 * Counts skipped polls on the onboarding questions screen: for each skip the polls adapter
 * reports, it adds one to the activity's opinionCount and has the activity refresh its poll count.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

import app.features.polls.listeners.PollsAdapter;

public class PollSkipCounter implements PollsAdapter.PollsAdapterListener {

    public final OnBoardingQuestionsActivity activity;

    public PollSkipCounter(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPollAnswered(Long pollId) {}

    @Override
    public void onPollSkipped(Long pollId) {
        // Only skipped polls raise opinionCount. Answering a poll changes nothing here.
        activity.opinionCount++;
        // Runs after the increment, so the refresh reads the new value.
        activity.updatePollCount();
    }
}
