/*
 * Click listener that routes a tap through YouTubePlayerActivity.onBackPressed, so a tap takes the
 * same path as the system back button.
 */
package app.base;

import android.view.View;

import com.fenroza.app.common.activity.YouTubePlayerActivity;

public class YouTubeBackListener implements View.OnClickListener {

    public final YouTubePlayerActivity activity;

    public YouTubeBackListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
