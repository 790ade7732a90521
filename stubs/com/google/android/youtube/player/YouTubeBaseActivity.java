// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// Activity that YouTubePlayerView needs as its context. The real one ties its player views to the
// activity's lifecycle; the stand-in players hold no resources, so it only releases them on destroy.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {
    private final List<YouTubePlayerView> playerViews = new ArrayList<>();

    void addPlayerView(YouTubePlayerView view) {
        if (!playerViews.contains(view)) {
            playerViews.add(view);
        }
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView view : playerViews) {
            view.release();
        }
        playerViews.clear();
        super.onDestroy();
    }
}
