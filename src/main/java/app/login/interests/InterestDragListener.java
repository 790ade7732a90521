/*
 * Reacts to drag events on the selected-interests list of PreferenceSelectionActivity. It vibrates
 * briefly when a drag starts. When a drag ends and either end of the move lies below the adapter's
 * minCount, it recomputes the ranks and redraws the list.
 */
package app.login.interests;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.login.interestselection.SelectedInterestAdapter;
import com.woxthebox.draglistview.DragListView;

/**
 * InterestDragListener - Handles drag and drop on SelectedInterestsList.
 */
public class InterestDragListener implements DragListView.DragListListener {

    public final PreferenceSelectionActivity activity;

    public InterestDragListener(PreferenceSelectionActivity preferenceSelectionActivity) {
        activity = preferenceSelectionActivity;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Vibrates for 200 ms. From API 26 it uses VibrationEffect; older versions use the plain
        // duration overload. If there is no vibrator service, nothing happens.
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
        }
    }

    @Override
    public void onItemDragging(int i, float v, float v1) {
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        SelectedInterestAdapter adapter = PreferenceSelectionActivity.getSelectedInterestAdapter(activity);
        // With minCount 3, a move from 4 to 5 returns here with no rank change, while a move from
        // 1 to 4 goes on to updateRanks.
        if (fromPosition >= adapter.minCount && toPosition >= adapter.minCount) {
            return;
        }
        adapter.updateRanks();
        // Runs after updateRanks, so the rank set here replaces the one that call gave. With
        // minCount 3, a drop at 4 sets rank 0 and a drop at 3 keeps the computed rank.
        if (toPosition > adapter.minCount) {
            ((PeopleToMeet) adapter.getItemList().get(toPosition)).setRank(0);
        }
        // A full refresh is needed because a rerank can change the rank of many rows, not only the
        // two at the ends of the move.
        adapter.notifyDataSetChanged();
    }
}
