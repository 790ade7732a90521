/*
 * Picasso callback that fades a round image in once it has loaded, from 20% to full opacity over
 * 500 ms.
 */
package app.mcp;

import android.view.animation.LinearInterpolator;

import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.mcp.MCPActivity;
import com.squareup.picasso.Callback;

public class ImageFadeInCallback implements Callback {

    public final CircularImageView imageView;

    public ImageFadeInCallback(MCPActivity activity, CircularImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        imageView.setAlpha(0.2F);
        // A ViewPropertyAnimator starts on its own, so no start call is needed.
        imageView.animate().setInterpolator(new LinearInterpolator()).alpha(1.0F).setDuration(500L);
    }

    @Override
    public void onError() {
    }
}
