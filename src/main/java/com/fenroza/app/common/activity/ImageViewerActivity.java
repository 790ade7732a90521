/*
 * Shows one image in a zoomable view, loaded from the intent's data URI when there is one and
 * otherwise from the image_url extra. During a swipe, the black background fades out as soon as
 * the swipe leaves its rest position and fades back in when it returns there, each fade lasting
 * 250 ms. Going back cancels any running fade and finishes with a fade-out transition.
 */
package com.fenroza.app.common.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.TouchImageView;

import app.base.ImageViewerAnimatorListener;
import app.base.SwipeBackActivity;
import app.image.ImageLoader;

public class ImageViewerActivity extends SwipeBackActivity  {

    public String imageUrl;

    /**
     * onSwipeProgress starts a fade only when its target state differs from this value.
     */
    public boolean controlsVisible = true;

    /**
     * While true, swipe progress starts no new fade.
     */
    public boolean fadeLocked;

    public ObjectAnimator fadeAnimator;

    public TouchImageView touchImageView;
    public View blackBackground;

    @Override
    public void onSwipeProgress(float downScale, float upScale) {
        // Only a downScale of exactly 0 counts as visible; for example, 0.01 already asks for the
        // background to fade out.
        boolean willBeVisible = downScale == 0;

        if (!fadeLocked && willBeVisible != controlsVisible) {
            // Alpha runs from 0 to 1 when the background is becoming visible and from 1 to 0
            // otherwise.
            fadeAnimator = ObjectAnimator
                    .ofFloat(blackBackground, "alpha",
                            willBeVisible ? 0f : 1f, willBeVisible ? 1f : 0f)
                    .setDuration(250);
            fadeAnimator.addListener(new ImageViewerAnimatorListener(ImageViewerActivity.this,willBeVisible));
            fadeAnimator.start();
        }

    }

    @Override
    public void onBackPressed() {

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        ImageViewerActivity.this.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_viewer);

        Window window = ImageViewerActivity.this.getWindow();
        // Forces the window out of fullscreen, so the status bar stays shown behind the image.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppUtils.attachProgressBar(this, (ProgressBar) findViewById(R.id.progress_bar));

        touchImageView = (TouchImageView) findViewById(R.id.image);
        blackBackground = findViewById(R.id.black_bg);

        // A data URI takes priority over the image_url extra.
        if (getIntent().getData() != null) {
            ImageLoader.loadUri(this, getIntent().getData(), touchImageView);
        } else {
            imageUrl = getIntent().getStringExtra("image_url");
            ImageLoader.loadUrl(this, imageUrl, touchImageView);
        }
    }
}
