/*
 * Supplies the views a ViewSwitcher asks for through makeView(), each one a plain ImageView built
 * on the launcher's context.
 */
package app.login.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.fenroza.app.features.login.AppLauncherActivity;

/**
 * Makes the splash image switcher's two image views, each filling the switcher.
 */
public class ImageViewFactory implements ViewSwitcher.ViewFactory {
    public final AppLauncherActivity activity;

    public ImageViewFactory(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(activity);
        // CENTER_CROP scales each image to cover the whole view and crops the overflow, so no
        // empty bars show.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // FrameLayout params are used because ViewSwitcher is a FrameLayout.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
