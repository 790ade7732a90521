package app.login.interests;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.login.interestselection.SelectInterestFromAdapter;
import com.fenroza.app.features.login.interestselection.SelectedInterestAdapter;

/**
 * InterestSelectionListener - Event listener for state changes in
 * SelectInterestsFromList adapter.
 */
public class InterestSelectionListener extends PreferenceSelectionActivity.InterestActionListener {

    public final PreferenceSelectionActivity activity;

    public InterestSelectionListener(PreferenceSelectionActivity preferenceSelectionActivity) {
        preferenceSelectionActivity.super();
        activity = preferenceSelectionActivity;
    }

    /**
     * Mirrors a change by id. With b 102 the matching item in the all-interests list is marked not
     * followed. With b 101 the matching item is removed from the selected list. Any other value
     * only refreshes the next button.
     */
    @Override
    public void onInterestAction(PeopleToMeet people_to_meet, byte b) {
        int i;
        if (b == 102) {
            int people_to_meet_id = people_to_meet.getId();
            SelectInterestFromAdapter adapter = PreferenceSelectionActivity.getAllInterestAdapter(activity);
            i = 0;
            // Stops at the first matching id. If no id matches, the list is left unchanged.
            while (true) {
                if (i >= adapter.interests.size()) {
                    break;
                } else if (adapter.interests.get(i).getId() == people_to_meet_id) {
                    adapter.interests.get(i).setFollowing(false);
                    adapter.notifyItemChanged(i, false);
                    break;
                } else {
                    i++;
                }
            }
        } else if (b == 101) {
            int people_to_meet_id2 = people_to_meet.getId();
            SelectedInterestAdapter adapter2 = PreferenceSelectionActivity.getSelectedInterestAdapter(activity);
            i = 0;
            while (true) {
                if (i >= adapter2.getItemList().size()) {
                    break;
                } else if (((PeopleToMeet) adapter2.getItemList().get(i)).getId() == people_to_meet_id2) {
                    adapter2.removeItem((PeopleToMeet) adapter2.getItemList().get(i));
                    break;
                } else {
                    i++;
                }
            }
        }
        // Runs for every action, so the next button always reflects the current selected count.
        PreferenceSelectionActivity.doUpdateNextButton(activity,
                PreferenceSelectionActivity.getSelectedInterestAdapter(activity).selectedCount);
    }
}
