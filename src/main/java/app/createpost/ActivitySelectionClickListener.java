/*
 * Handles taps on the activity selection layout: when an activity is chosen and editing is
 * allowed, each tap flips the list between shown and hidden, and when selection is disabled the
 * tap only shows a cannot-edit toast.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.ActivitySelectionLayout;

public class ActivitySelectionClickListener implements View.OnClickListener {
    public final ActivitySelectionLayout layout;

    public ActivitySelectionClickListener(ActivitySelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // With no activity selected and editing allowed, a tap does nothing.
        if (ActivitySelectionLayout.getSelectedActivity(layout) != null
                && !ActivitySelectionLayout.isSelectionDisabled(layout)) {
            layout.setListVisible(!ActivitySelectionLayout.isListVisible(layout));
        }
        if (ActivitySelectionLayout.isSelectionDisabled(layout)) {
            FenrozaApp.showToastResource(layout.getContext(), R.string.cant_edit);
        }
    }
}
