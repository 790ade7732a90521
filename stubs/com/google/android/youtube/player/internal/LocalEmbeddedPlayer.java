// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// player service side, kept in this process. It decodes no video; it keeps what the player was told
// (cued or loaded video and start position, playing, the fullscreen button and flags, the
// fullscreen listener).
package com.google.android.youtube.player.internal;

final class LocalEmbeddedPlayer implements EmbeddedPlayer {
    private FullscreenListenerProxy fullscreenListener;
    private boolean showFullscreenButton = true;
    private int fullscreenControlFlags = 1 | 2;
    private String videoId;
    private int startMillis;
    private boolean playing;
    private boolean released;

    @Override
    public void setOnFullscreenListener(FullscreenListenerProxy listener) {
        checkNotReleased();
        this.fullscreenListener = listener;
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        checkNotReleased();
        this.showFullscreenButton = show;
    }

    boolean isFullscreenButtonShown() {
        return showFullscreenButton;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        checkNotReleased();
        this.fullscreenControlFlags = flags;
    }

    int getFullscreenControlFlags() {
        return fullscreenControlFlags;
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        checkNotReleased();
        this.videoId = videoId;
        this.startMillis = timeMillis;
        this.playing = false;
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        checkNotReleased();
        this.videoId = videoId;
        this.startMillis = timeMillis;
        this.playing = true;
    }

    @Override
    public boolean isPlaying() {
        return playing && !released;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public int getCurrentTimeMillis() {
        return startMillis;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        fullscreenListener = null;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
