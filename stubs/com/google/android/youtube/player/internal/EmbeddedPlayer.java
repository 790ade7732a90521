// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// calls a player makes to the player service. In the real library this is an obfuscated binder
// interface whose names are not known here, so the stand-in names its members by what they do.
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

public interface EmbeddedPlayer {
    void setOnFullscreenListener(FullscreenListenerProxy listener) throws RemoteException;

    void setShowFullscreenButton(boolean show) throws RemoteException;

    void setFullscreenControlFlags(int flags) throws RemoteException;

    void cueVideo(String videoId, int timeMillis) throws RemoteException;

    void loadVideo(String videoId, int timeMillis) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    String getVideoId() throws RemoteException;

    int getCurrentTimeMillis() throws RemoteException;

    void release() throws RemoteException;
}
