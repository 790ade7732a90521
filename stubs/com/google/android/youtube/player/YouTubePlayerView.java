// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// view a player shows in. The real view binds to the player service of the YouTube app; the stand-in
// looks the YouTube app up the same way (missing -> SERVICE_MISSING, disabled -> SERVICE_DISABLED)
// and otherwise hands back a player that keeps its state (video, position, playing) without
// decoding video. The answer comes later on the main thread, as a service connection would.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.youtube.player.internal.PlayerImpl;
import com.google.android.youtube.player.internal.ServiceIntents;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerImpl player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!(context instanceof YouTubeBaseActivity)) {
            throw new IllegalStateException("A YouTubePlayerView can only be created with an Activity  which extends YouTubeBaseActivity as its context.");
        }
        ((YouTubeBaseActivity) context).addPlayerView(this);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.length() == 0) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        final YouTubeInitializationResult result = checkService(getContext());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != YouTubeInitializationResult.SUCCESS) {
                    listener.onInitializationFailure(YouTubePlayerView.this, result);
                    return;
                }
                boolean wasRestored = player != null;
                if (player == null) {
                    player = new PlayerImpl();
                }
                listener.onInitializationSuccess(YouTubePlayerView.this, player, wasRestored);
            }
        });
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static YouTubeInitializationResult checkService(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(ServiceIntents.getServicePackageName(context), 0);
            return info.enabled ? YouTubeInitializationResult.SUCCESS : YouTubeInitializationResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
