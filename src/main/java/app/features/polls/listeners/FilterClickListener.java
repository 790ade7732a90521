/*
 * Click handler for one topic card in the polls filter, which passes the tapped card, whose tag
 * holds its topic id, to the activity's toggleTopic.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

public class FilterClickListener implements View.OnClickListener {

    public final TopicsLoadCallback holder;

    public FilterClickListener(TopicsLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PollsActivity.toggleTopic(holder.activity, v);
    }
}
