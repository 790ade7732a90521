/*
 * Confirmation dialog for leaving the recommendation post screen; a no answer does nothing and
 * keeps the user where they are.
 */
package app.createpost;

import android.content.Context;

import app.login.callbacks.LaunchRouter;
import app.popup.YesNoDialog;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class CreatePostRecoBackHandler extends YesNoDialog {

    public final CreatePostRecoActivity activity;

    public CreatePostRecoBackHandler(CreatePostRecoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onYes() {
        activity.finish();
        // Only a deep-link launch is routed to the home intent after finishing, and passing 0, 0
        // turns off both the enter and exit animations of that switch.
        if (activity.hasDeepLink) {
            activity.startActivity(LaunchRouter.buildHomeIntent(activity));
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNo() {

    }
}
