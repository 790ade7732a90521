/*
 * Click handler that sends every click, from whatever view, to the post detail activity's static
 * comment-submission routine.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ActionClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public ActionClickListener(PostDetailActivity postDetailActivity) {
        this.activity = postDetailActivity;
    }

    @Override
    public void onClick(View view) {
        PostDetailActivity.submitComment(activity);
    }
}
