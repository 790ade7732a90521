/*
 * Picasso callback for the event detail image: whether the load succeeds or fails, it finds the
 * image_loader_progress_bar view in the activity and hides it.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class ImageLoadListener implements com.squareup.picasso.Callback {
    public final EventDetailActivity activity;
    public ImageLoadListener(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError() {
        activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
    }
    @Override
    public void onSuccess() {
        activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
    }
}
