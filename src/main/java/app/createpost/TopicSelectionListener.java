/*
 * Handles a topic group tap by collapsing the layout and applying the tapped entry. The exception
 * is an entry equal to the current selection while the drop-down is not dismissed: that tap only
 * collapses.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

public class TopicSelectionListener implements TopicAdapter.TopicGroupClickListener {
    public final TopicSubSelectionLayout layout;

    public TopicSelectionListener(TopicSubSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTopicGroupClick(SuggestionEntry entry) {
        layout.setExpanded(false);
        if (layout.selectedItem != null
                && layout.selectedItem.equals(entry)) {
            if (layout.dropDownDismissed) {
                layout.applySelectedItem(entry);
            }
        } else {
            layout.applySelectedItem(entry);
        }
    }
}
