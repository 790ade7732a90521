/*
 * Click handler for the topic sub-selection header: a dismissed drop-down ignores taps, a locked
 * one shows a cannot-edit toast, and otherwise each tap flips the expanded state.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

public class TopicSubSelectionClickListener implements View.OnClickListener {
    public final TopicSubSelectionLayout layout;

    public TopicSubSelectionClickListener(TopicSubSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Dismissal is checked first, so a drop-down that is both dismissed and locked shows no
        // toast.
        if (layout.dropDownDismissed) {
            return;
        }
        if (layout.dropDownLocked) {
            FenrozaApp.showToastResource(layout.getContext(), R.string.cant_edit);
        } else {
            layout.setExpanded(!layout.expanded);
        }
    }
}
