/*
 * Global layout listener that treats a large gap between the root view height and the content view
 * height as the soft keyboard being open. When that happens it posts one scroll runnable to the
 * form's scroll view, chosen by which field has focus. Each runnable holds this listener so it can
 * reach the activity.
 */
package app.events.create.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.events.create.CreateEventActivity;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CreateEventActivity activity;
    public final View contentView;

    public LayoutChangeListener(CreateEventActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
        float density = activity.getResources().getDisplayMetrics().density;
        // The threshold is 100 density-independent pixels, so at density 2.0 only a height
        // difference above 200 px counts as the keyboard being shown.
        int threshold = (int) (100 * density);
        // A large height difference means the soft keyboard is shown: keep the focused field in view.
        if (heightDiff > threshold) {
            if (activity.descriptionInput.isFocused()) {
                CreateEventActivity.getScrollView(activity).post(new ScrollTopRunnable(this));
            } else if (CreateEventActivity.getLocationInput(activity).isFocused()) {
                CreateEventActivity.getScrollView(activity).post(new ScrollPosterRunnable(this, density));
            } else if (activity.activityTitleInput.isFocused()) {
                CreateEventActivity.getScrollView(activity).post(new ScrollTitleRunnable(this, density));
            }
        }
    }
}
