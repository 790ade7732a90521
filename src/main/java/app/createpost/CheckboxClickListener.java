/*
 * Flips the activity's isPostToFacebook flag on each tap and sets the checkbox drawable to match
 * the value just written.
 */
package app.createpost;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class CheckboxClickListener implements View.OnClickListener {
    private final CreatePostRecoActivity activity;
    private final ImageView checkbox;

    public CheckboxClickListener(CreatePostRecoActivity activity, ImageView checkbox) {
        this.activity = activity;
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View view) {
        // The stored flag decides the new state rather than the image, so this listener can't
        // leave the image and the flag out of step.
        if (CreatePostRecoActivity.isPostToFacebook(activity)) {
            CreatePostRecoActivity.setPostToFacebook(activity, false);
            this.checkbox.setImageResource(R.drawable.checkbox_unselected);
        } else {
            CreatePostRecoActivity.setPostToFacebook(activity, true);
            this.checkbox.setImageResource(R.drawable.checkbox_selected);
        }
    }
}
