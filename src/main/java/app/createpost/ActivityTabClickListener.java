/*
 * Click handler that switches the post's visibility to the everyone card. It marks that card
 * chosen and the city card unchosen, stores "-1" as the visibility value, refreshes the post
 * buttons and scrolls to the bottom.
 */
package app.createpost;

import android.view.View;
import android.widget.ScrollView;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class ActivityTabClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity activity;

    public ActivityTabClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreatePostRecoActivity.getEveryoneVisibilityCard(activity).setChosen(true);
        CreatePostRecoActivity.getCityVisibilityCard(activity).setChosen(false);
        CreatePostRecoActivity.setPostVisibility(activity, "-1");
        CreatePostRecoActivity.refreshPostButtons(activity);
        CreatePostRecoActivity.getScrollView(activity).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
