/*
 * Swaps the ask screen's two comment footers when a result arrives: success shows the cursor,
 * hides the first footer and shows the second, while failure shows the first and makes the second
 * invisible.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

import app.base.BaseActivity;

public class InputFocusFooterListener implements BaseActivity.ResultCallback {
    public final AskRecomendationActivity activity;

    public InputFocusFooterListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.activity.editText.setCursorVisible(true);
            this.activity.findViewById(R.id.postCommentFooterLayout).setVisibility(View.GONE);
            this.activity.findViewById(R.id.postCommentFooterLayout2).setVisibility(View.VISIBLE);
            return;
        }
        this.activity.findViewById(R.id.postCommentFooterLayout).setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the second footer's space in the layout.
        this.activity.findViewById(R.id.postCommentFooterLayout2).setVisibility(View.INVISIBLE);
    }
}
