/*
 * Popup callbacks that write a chosen topic back into the create-post activity, and hide the
 * activity's backdrop when the popup asks to close.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.posts.create.CreatePostPopup;

public class CreatePostTopicPopup extends CreatePostPopup {

    public final CreatePostActivity parent;

    public CreatePostTopicPopup(CreatePostActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onCloseRequested() {
        parent.findViewById(R.id.activity_create_post_back_drop).setVisibility(View.GONE);
    }

    @Override
    public void onPostCreated(String postType, Topic topic) {
        // The post type is overwritten only when a share type is set, but the topic id is updated
        // either way.
        if (parent.shareType != null) {
            parent.postType = postType;
        }
        parent.topicId = topic.id;
        // The labels, the topic data and the location prompt are refreshed only after both fields
        // have been written.
        parent.updatePostTypeLabels();
        parent.fetchTopic();
        parent.updateLocationPrompt();
    }
}
