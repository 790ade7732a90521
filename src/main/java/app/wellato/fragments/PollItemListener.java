/*
 * Listener handed to PollsAdapter for poll answered and poll skipped events, each identified by
 * the poll's id.
 */
package app.wellato.fragments;

import app.features.polls.listeners.PollsAdapter;

public class PollItemListener implements PollsAdapter.PollsAdapterListener {

    public PollItemListener(PollsFragment fragment) {

    }

    @Override
    public void onPollAnswered(Long poll_id) {
    }

    @Override
    public void onPollSkipped(Long poll_id) {
    }
}
