/*
 * Topic picker built on the post-creation popup. Closing it hides the screen's backdrop. A picked
 * topic that differs from the current interestId becomes the new interest: the label and the edit
 * action's tint are updated, and interest details are reloaded only when a poster image is
 * present.
 */
package app.events.create.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.events.create.CreateEventActivity;
import com.fenroza.app.features.posts.create.CreatePostPopup;

/**
 * InterestPopup to pick the topic of the activity
 */
public class InterestPopup extends CreatePostPopup {

    public final CreateEventActivity activity;

    public InterestPopup(final CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseRequested() {
        activity.findViewById(R.id.activity_create_event_back_drop).setVisibility(View.GONE);
    }

    @Override
    public void onPostCreated(String url, Topic topic) {
        if (topic.id != activity.interestId) {
            activity.interestId = topic.id;
            activity.interestCategoryText.setText(topic.title);
            // colorCode is stored without a leading hash, so one is prepended for
            // Color.parseColor; an unparsable code makes it throw IllegalArgumentException.
            final ColorDrawable background = new ColorDrawable(Color.parseColor("#" + topic.colorCode));
            activity.findViewById(R.id.event_interest_edit_action).setBackground(background);
            if (activity.hasPosterImage) {
                activity.loadInterestDetails();
            }
        }
    }
}
