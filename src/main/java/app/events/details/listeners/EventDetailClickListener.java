/*
 * Routes clicks on the event detail screen by view id. The comments box and the join-discussion
 * view both open the comments screen and expect a result. The going box opens the followers list.
 * Each passes the event id, the model and the matching count; other ids are ignored.
 */
package app.events.details.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.fenroza.app.features.events.details.EventDetailActivity;
import com.fenroza.app.features.events.details.EventFollowersListActivity;

public class EventDetailClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;

    public EventDetailClickListener(EventDetailActivity eventDetailActivity) {
        this.activity = eventDetailActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids share one branch.
            case R.id.comments_box_container:
            case R.id.join_discussion:
                Intent intent = new Intent(activity, EventCommentsActivity.class);
                intent.putExtra("event_id",activity.eventId);
                intent.putExtra("eventModel",activity.event);
                // The comments screen gets commentsCount; the followers screen below gets
                // goingCount under the same key.
                intent.putExtra("meta_count",activity.commentsCount);
                // Request code 52 identifies this launch when its result reaches the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 52);
                break;
            case R.id.going_box_container:
                Intent i = new Intent(activity, EventFollowersListActivity.class);
                i.putExtra("event_id",activity.eventId);
                i.putExtra("eventModel",activity.event);
                i.putExtra("meta_count",activity.goingCount);
                // No result is expected back from the followers list.
                activity.startActivity(i);
                break;
        }
    }
}
