/*
 * When the like animation ends, this listener picks the icon resource from the post's
 * liked_by_user flag: the static selected frame if liked, the click animation if not.
 */
package app.feed.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import com.google.gson.JsonPrimitive;

public class LikeAnimatorListener extends AnimatorListenerAdapter {
    public final FeedPostCardNew card;

    public LikeAnimatorListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        boolean isLiked = ((JsonPrimitive) FeedPostCardNew.getPostData(this.card).get("liked_by_user")).getAsBoolean();
        this.card.likeIcon.setAnimation(isLiked ? R.raw.like_selected_static_frame : R.raw.like_on_click);
        // No repeats and progress 0 leave the icon still, on its first frame, ready for the next
        // tap.
        this.card.likeIcon.setRepeatCount(0);
        this.card.likeIcon.setProgress(0.0f);
    }
}
