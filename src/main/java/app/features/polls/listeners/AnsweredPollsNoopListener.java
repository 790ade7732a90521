/*
 * PeopleAdapter listener for the answered-poll screen that takes the activity but keeps no
 * reference to it and adds no behaviour of its own.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

import app.wellato.fragments.adapters.PeopleAdapter;

public class AnsweredPollsNoopListener implements PeopleAdapter.PeopleAdapterListener {

    public AnsweredPollsNoopListener(ListUserAnsweredPollActivity listUserAnsweredPollActivity) {

    }
}
