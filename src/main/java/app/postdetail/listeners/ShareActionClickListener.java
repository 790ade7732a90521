/*
 * Share button handler that compares the screen's invite object to the post value and the event
 * value and starts the matching share. Any other value does nothing.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.FenrozaShareActivity;

public class ShareActionClickListener implements View.OnClickListener {
    public final FenrozaShareActivity activity;

    public ShareActionClickListener(FenrozaShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (FenrozaShareActivity.POST_OBJECT_VALUE.equals(FenrozaShareActivity.getInviteObject(activity))) {
            activity.sharePostWithSelectedUsers();
        } else if (FenrozaShareActivity.EVENT_OBJECT_VALUE.equals(FenrozaShareActivity.getInviteObject(activity))) {
            activity.shareEventWithSelectedUsers();
        }
    }
}
