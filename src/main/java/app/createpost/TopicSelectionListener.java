package app.createpost;

import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;

public class TopicSelectionListener implements TopicGroupAdapter.TopicGroupClickListener {
    public final TopicSubSelectionLayout layout;

    public TopicSelectionListener(TopicSubSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTopicGroupClick(SuggestionEntry entry) {
        // The list always collapses first.
        layout.setExpanded(false);
        // Re-tapping an equal entry reselects it only when the drop-down is dismissed. Any other
        // entry is always selected.
        if (TopicSubSelectionLayout.getSelectedItem(layout) != null
                && TopicSubSelectionLayout.getSelectedItem(layout).equals(entry)) {
            if (layout.dropDownDismissed) {
                TopicSubSelectionLayout.selectItem(layout, entry);
            }
        } else {
            TopicSubSelectionLayout.selectItem(layout, entry);
        }
    }
}
