/*
 * Keeps the two interest lists of PreferenceSelectionActivity in step when an interest changes in
 * one of them. Both branches match by id and walk the list in order, acting on the first match
 * only. Every call ends by refreshing the next button with the selected adapter's selectedCount.
 */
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
        // InterestActionListener is an inner class of PreferenceSelectionActivity, so its
        // constructor needs an enclosing instance; the given activity is used.
        preferenceSelectionActivity.super();
        activity = preferenceSelectionActivity;
    }

    /**
     * Mirrors a change by id. With action 102 the matching item in the all-interests list is marked not
     * followed. With action 101 the matching item is removed from the selected list. Any other value
     * only refreshes the next button.
     */
    @Override
    public void onInterestAction(PeopleToMeet interest, byte action) {
        int i;
        // Only the all-interests adapter changes here. If no item has the id, the loop ends with
        // nothing changed.
        if (action == 102) {
            int interestId = interest.getId();
            SelectInterestFromAdapter adapter = PreferenceSelectionActivity.getAllInterestAdapter(activity);
            i = 0;
            while (true) {
                if (i >= adapter.interests.size()) {
                    break;
                } else if (adapter.interests.get(i).getId() == interestId) {
                    adapter.interests.get(i).setFollowing(false);
                    // Notifies only the changed row, passing false as the payload, so the rest of
                    // the list is not rebound.
                    adapter.notifyItemChanged(i, false);
                    break;
                } else {
                    i++;
                }
            }
        } else if (action == 101) {
            // Scans the selected adapter's items. The first item with the same id is removed, and
            // later duplicates stay.
            int interestId = interest.getId();
            SelectedInterestAdapter selectedAdapter = PreferenceSelectionActivity.getSelectedInterestAdapter(activity);
            i = 0;
            while (true) {
                if (i >= selectedAdapter.getItemList().size()) {
                    break;
                } else if (((PeopleToMeet) selectedAdapter.getItemList().get(i)).getId() == interestId) {
                    // The object found in the list is what gets removed, not the interest that was
                    // passed in, since they only share an id.
                    selectedAdapter.removeItem((PeopleToMeet) selectedAdapter.getItemList().get(i));
                    break;
                } else {
                    i++;
                }
            }
        }
        // selectedCount is read after any removal above, so the button reflects the updated
        // selection.
        PreferenceSelectionActivity.doUpdateNextButton(activity,
                PreferenceSelectionActivity.getSelectedInterestAdapter(activity).selectedCount);
    }
}
