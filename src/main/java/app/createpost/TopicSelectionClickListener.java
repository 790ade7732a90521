/*
 * Flips the layout's expanded state on each click by passing the opposite of its expanded field to
 * setExpanded.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.TopicSelectionLayout;

public class TopicSelectionClickListener implements View.OnClickListener {
    public final TopicSelectionLayout layout;

    public TopicSelectionClickListener(TopicSelectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setExpanded(!layout.expanded);
    }
}
