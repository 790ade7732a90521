// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// YouTubePlayer handed to onInitializationSuccess. As in the real library, each call goes to the
// player service (`service`) and a RemoteException is rethrown unchecked as q. The real class is
// obfuscated; it is named here by what it does.
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

import com.google.android.youtube.player.YouTubePlayer;

public final class PlayerImpl implements YouTubePlayer {
    public final EmbeddedPlayer service;

    public PlayerImpl() {
        this(new LocalEmbeddedPlayer());
    }

    public PlayerImpl(EmbeddedPlayer service) {
        this.service = service;
    }

    @Override
    public void setFullscreenControlFlags(int controlFlags) {
        try {
            service.setFullscreenControlFlags(controlFlags);
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        try {
            service.setOnFullscreenListener(new FullscreenListenerProxy(this, listener));
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        try {
            service.setShowFullscreenButton(show);
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        try {
            service.cueVideo(videoId, timeMillis);
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        try {
            service.loadVideo(videoId, timeMillis);
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return service.isPlaying();
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    public String getVideoId() {
        try {
            return service.getVideoId();
        } catch (RemoteException e) {
            throw new q(e);
        }
    }

    @Override
    public void release() {
        try {
            service.release();
        } catch (RemoteException e) {
            throw new q(e);
        }
    }
}
