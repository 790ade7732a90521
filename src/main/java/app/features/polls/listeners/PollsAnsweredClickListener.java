/*
 * On click, reads the card's poll unique_url and opens ListUserAnsweredPollActivity with it under
 * the pollUrl extra. The card's context is used both to build the intent and to start it.
 */
package app.features.polls.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;
import com.fenroza.app.features.polls.PollsCardView;

import com.google.gson.JsonPrimitive;

public class PollsAnsweredClickListener implements View.OnClickListener {

    public final PollsCardView card;

    public PollsAnsweredClickListener(PollsCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        final String pollUrl = ((JsonPrimitive) PollsCardView.getPoll(card).get("unique_url")).getAsString();
        Intent intent = new Intent(PollsCardView.getContext(card), ListUserAnsweredPollActivity.class);
        intent.putExtra("pollUrl", pollUrl);
        PollsCardView.getContext(card).startActivity(intent);
    }

}
