/*
 * On click, opens the post detail screen for the activity's postId under the argPostId extra. It
 * then finishes the improve-match activity, which removes it from the back stack.
 */
package app.features.polls.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.polls.PollsToImproveMatchActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ImproveMatchPostClickListener implements View.OnClickListener {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchPostClickListener(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getBaseContext(), PostDetailActivity.class);
        myIntent.putExtra("argPostId", activity.postId);
        activity.startActivity(myIntent);
        activity.finish();
    }

}
