/*
 * Handles a tap on a feed card's comment action. A viewer who is neither a member nor the post's
 * owner gets a toast asking them to join. Anyone else triggers analytics events, and the post
 * detail screen opens for the card's post with the keyboard flag set.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.session.UserPrefs;

public class CommentClickListener implements View.OnClickListener {
    public final FeedPostCardNew card;
    public final boolean isMember;

    public CommentClickListener(FeedPostCardNew cardNew, boolean isMember) {
        this.card = cardNew;
        this.isMember = isMember;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logEvent("Tapped to comment from feed");
        // Both conditions must hold to block the tap, so the post's owner can comment even when
        // isMember is false.
        if (!isMember && !FeedPostCardNew.getOwnerId(card).equals(UserPrefs.getCurrentUserId())) {
            FenrozaApp.showShortToast(this.card.getContext(), "Join this community to comment");
        } else {
            AppUtils.logEvent("Comment On Feed");
            FenrozaApp.logFacebookEvent(this.card.getContext().getApplicationContext(), "Start Write Comment");
            Intent in = new Intent(this.card.getContext(), PostDetailActivity.class);
            in.putExtra("argPostId", FeedPostCardNew.getPostId(this.card));
            in.putExtra("ARG_SHOW_KEYBOARD", true);
            this.card.getContext().startActivity(in);
        }
    }
}
