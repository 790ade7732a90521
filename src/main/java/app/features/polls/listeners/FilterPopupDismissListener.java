/*
 * Dismiss listener for the polls filter popup that hides the container layout given at
 * construction and then calls dismiss on the activity's filter popup.
 */
package app.features.polls.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenroza.app.features.polls.PollsActivity;

public class FilterPopupDismissListener implements PopupWindow.OnDismissListener {

    public final PollsActivity pollsActivity;
    public final LinearLayout layout;

    public FilterPopupDismissListener(PollsActivity pollsActivity, LinearLayout complainTypesContainer) {
        this.pollsActivity = pollsActivity;
        this.layout = complainTypesContainer;
    }

    @Override
    public void onDismiss() {

        layout.setVisibility(View.GONE);
        PollsActivity.getFilterPopup(pollsActivity).dismiss();
    }
}
