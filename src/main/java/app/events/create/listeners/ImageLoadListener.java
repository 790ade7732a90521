/*
 * Picasso callback that ends the image-loading state on the creation screen by finding its loader
 * progress bar and hiding it once a load finishes.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

public class ImageLoadListener implements com.squareup.picasso.Callback {

    public final CreateEventActivity activity;

    public ImageLoadListener(CreateEventActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        // Both onSuccess and onError hide the progress bar.
        activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
    }
}
