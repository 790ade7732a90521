/*
 * Click handler that applies the chosen topic filter on the polls screen. It clears the shown
 * polls, saves the selected topic ids as a JSON array in preferences, restarts paging at index 0
 * and loads the next page. It then sets the footer filter icon according to whether any topic is
 * selected, shows the loading indicator and closes the filter popup.
 */
package app.features.polls.listeners;

import android.view.View;

import app.session.UserPrefs;
import com.fenroza.app.R;
import com.fenroza.app.features.polls.PollsActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

public class ApplyFilterClickListener implements View.OnClickListener {

    public final PollsActivity activity;

    public ApplyFilterClickListener(PollsActivity pollsActivity) {
        this.activity = pollsActivity;
    }

    @Override
    public void onClick(View v) {
        PollsAdapter adapter = activity.pollsAdapter;
        if(adapter != null) {
            // Emptying the adapter first means that the page loaded for the new filter starts from
            // a blank list; a null adapter skips this step.
            adapter.items = new JsonArray();
            adapter.notifyDataSetChanged();
        }
        List<String> selectedTopics = PollsActivity.getSelectedTopics(activity);
        Gson gson = new Gson();
        // For example, selected ids 3 and 7 are saved as ["3","7"] under key_filter_topic_ids.
        String topics = gson.toJson(selectedTopics);
        UserPrefs.editor.putString("key_filter_topic_ids", topics);
        UserPrefs.editor.commit();
        PollsActivity.setPageIndex(activity, 0);
        activity.loadNextPage();
        // The pending-sync flag is reset and then set again only when at least one topic is
        // selected, and that flag alone chooses between the applied and the plain filter icon.
        PollsActivity.setPendingSync(activity, false);

        if(PollsActivity.getSelectedTopics(activity).size() > 0) {
            PollsActivity.setPendingSync(activity, true);
        }

        if(PollsActivity.isPendingSync(activity)) {
            PollsActivity.getFilterIcon(activity).setImageResource(R.drawable.footer_filter_applied);
        } else {
            PollsActivity.getFilterIcon(activity).setImageResource(R.drawable.footer_filter);
        }

        PollsActivity.setLoadingVisible(activity, true);
        PollsActivity.getFilterPopup(activity).dismiss();
    }

}
