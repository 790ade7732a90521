/*
 * Decides which rows of the selected-interests drag list may be picked up or used as a drop
 * target. It looks up the item at the given position in the activity's SelectedInterestAdapter,
 * and only items with a non-negative id are allowed.
 */
package app.login.interests;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.login.interestselection.SelectedInterestAdapter;
import com.woxthebox.draglistview.DragListView;

/**
 * InterestDragCallback - Provides logic for DragList.
 */
public class InterestDragCallback implements DragListView.DragListCallback {

    public final PreferenceSelectionActivity activity;

    public InterestDragCallback(PreferenceSelectionActivity preferenceSelectionActivity) {
        activity = preferenceSelectionActivity;
    }

    @Override
    public boolean canDragItemAtPosition(int pos) {
        SelectedInterestAdapter adapter = PreferenceSelectionActivity.getSelectedInterestAdapter(activity);
        // An item with a negative id, such as -1, stays fixed: it cannot be dragged and nothing
        // can be dropped on its slot.
        return ((PeopleToMeet) adapter.getItemList().get(pos)).getId() >= 0;
    }

    @Override
    public boolean canDropItemAtPosition(int pos) {
        SelectedInterestAdapter adapter = PreferenceSelectionActivity.getSelectedInterestAdapter(activity);
        return ((PeopleToMeet) adapter.getItemList().get(pos)).getId() >= 0;
    }
}
