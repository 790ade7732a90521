/*
 * Keyboard result callback for the post detail screen. When the keyboard shows, firstView and the
 * counter appear and secondView hides; when it hides, the reverse happens. On showing, it also
 * jumps the comments list to its last content item.
 */
package app.postdetail.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.base.HomeActivity;

public class VisibilityToggleListener implements HomeActivity.ResultCallback {
    public final PostDetailActivity activity;
    public final View firstView;
    public final View secondView;
    public final TextView counterView;

    public VisibilityToggleListener(PostDetailActivity activity, View firstView, View secondView, TextView counterView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.counterView = counterView;
    }

    @Override
    public void onResult(boolean isKeyboardShown) {
        firstView.setVisibility(isKeyboardShown ? View.VISIBLE : View.GONE);
        secondView.setVisibility(isKeyboardShown ? View.GONE : View.VISIBLE);
        counterView.setVisibility(isKeyboardShown ? View.VISIBLE : View.GONE);

        if (isKeyboardShown) {
            // Scrolls to the last comment (getContentCount() - 1). Any exception from this is
            // caught and ignored, so the visibility changes above still stand.
            try {
                // With 8 content items this scrolls to position 7. A null list or adapter is
                // caught by the same handler.
                PostDetailActivity.getCommentsRecyclerView(activity).scrollToPosition(PostDetailActivity.getCommentsAdapter(activity).getContentCount() - 1);
            } catch (Exception e) {
            }
        }
    }
}
