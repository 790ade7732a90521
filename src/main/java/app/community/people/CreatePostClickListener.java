/*
 * Forwards a click to the hosting activity's create-post button, so the clicked view triggers the
 * same action as tapping that button.
 */
package app.community.people;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.R;

public class CreatePostClickListener implements android.view.View.OnClickListener {
    public final FeedAdapter adapter;

    public CreatePostClickListener(FeedAdapter feedAdapter) {
        this.adapter = feedAdapter;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.adapter.context).findViewById(R.id.create_post_button).performClick();
    }
}
