/*
 * Loader match listener that keeps the activity's static echoFlag true from the moment a match
 * starts until the loader is reset. A failed match leaves the flag as it is.
 */
package app.chat.listeners;

import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class LoaderAnimationListener implements InfinityLoaderAnimation.MatchListener {
    public LoaderAnimationListener(TabScreenActivity tabScreenActivity) {

    }

    @Override
    public void onMatchFailed() {

    }

    @Override
    public void onLoaderReset() {
        TabScreenActivity.echoFlag = false;
    }

    @Override
    public void onMatchStarted() {
        TabScreenActivity.echoFlag = true;
    }
}
