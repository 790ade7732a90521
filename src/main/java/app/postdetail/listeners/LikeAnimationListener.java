/*
 * When the like icon's animation ends, this resets the icon to match the post's current like
 * state. The "liked_by_user" flag in the post data picks the static liked frame or the tap
 * animation. It also sets the repeat count to zero and rewinds the animation so the icon sits on
 * its first frame until the next tap.
 */
package app.postdetail.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import com.google.gson.JsonPrimitive;

public class LikeAnimationListener extends AnimatorListenerAdapter {

    public final PostDetailActivity activity;

    public LikeAnimationListener(PostDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Read when the animation ends rather than when it starts, so the icon reflects the value
        // after the toggle was applied to the post data.
        boolean likedByUser = ((JsonPrimitive) PostDetailActivity.getPostData(activity).get("liked_by_user")).getAsBoolean();
        // Set the animation based on whether the post is liked/not liked
        PostDetailActivity.getLikeIcon(activity).setAnimation(likedByUser
                ? R.raw.like_selected_static_frame
                : R.raw.like_on_click);
        PostDetailActivity.getLikeIcon(activity).setRepeatCount(0);
        // Reset the animation progress to the beginning
        PostDetailActivity.getLikeIcon(activity).setProgress(0f);
    }
}
