// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// callback the player service uses to report fullscreen changes to the app's listener (an
// obfuscated class in the real library, named here by what it does).
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubePlayer;

public final class FullscreenListenerProxy {
    private final YouTubePlayer player;
    private final YouTubePlayer.OnFullscreenListener listener;

    public FullscreenListenerProxy(YouTubePlayer player, YouTubePlayer.OnFullscreenListener listener) {
        this.player = player;
        this.listener = listener;
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    public void onFullscreen(boolean isFullscreen) {
        listener.onFullscreen(isFullscreen);
    }
}
