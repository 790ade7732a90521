/*
 * OkayGotItDialog built on the given context whose okay action moves on past the polls by calling
 * proceedAfterPolls on the min-topic activity it holds.
 */
package app.features.polls.listeners;

import android.content.Context;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

import app.popup.OkayGotItDialog;

public class MinTopicPollsLoader extends OkayGotItDialog {
    public final MinTopicPollsActivity activity;

    public MinTopicPollsLoader(MinTopicPollsActivity minTopicPollsActivity, Context baseContext) {
        super(baseContext);
        activity = minTopicPollsActivity;

    }

    @Override
    public void onOkay() {

        activity.proceedAfterPolls();
    }
}
