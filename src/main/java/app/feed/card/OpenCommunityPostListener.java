/*
 * Opens the post detail screen for the card's post. When the card's context is a
 * CommunityDetailsActivity, the screen is started for a result with request code 946, so that
 * activity can receive a result from it. Any other context starts it normally.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.posts.details.PostDetailActivity;

public class OpenCommunityPostListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public OpenCommunityPostListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(this.card.getContext(), PostDetailActivity.class);
        in.putExtra("argPostId", FeedPostCardNew.getPostId(this.card));
        // The instanceof check decides whether a result can be requested, because only an Activity
        // host can call startActivityForResult.
        if (this.card.getContext() instanceof CommunityDetailsActivity) {
            ((CommunityDetailsActivity) this.card.getContext()).startActivityForResult(in, 946);
        } else {
            this.card.getContext().startActivity(in);
        }

    }
}
