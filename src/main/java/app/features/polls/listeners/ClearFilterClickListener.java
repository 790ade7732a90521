/*
 * Click handler that empties the polls screen's selected topic list in place and resets the topic
 * card colors; this handler neither saves anything nor reloads the polls.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

import java.util.List;

public class ClearFilterClickListener implements View.OnClickListener {

    public final PollsActivity activity;

    public ClearFilterClickListener(PollsActivity pollsActivity) {
        this.activity = pollsActivity;
    }

    @Override
    public void onClick(View v) {
        List<String> selectedTopics = PollsActivity.getSelectedTopics(activity);

        selectedTopics.clear();
        PollsActivity.clearTopicColors(activity);
    }
}
