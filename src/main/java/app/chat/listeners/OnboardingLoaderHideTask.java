/*
 * Task that ends the onboarding loader: the swipe-refresh feed fades in from transparent over 1000
 * ms while the onboarding view fades out over 500 ms.
 */
package app.chat.listeners;

import android.view.View;

import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class OnboardingLoaderHideTask implements Runnable {

    public final InteractTabScreen screen;
    public final View view;

    public OnboardingLoaderHideTask(final InteractTabScreen tabScreen,
                              final View view) {
        this.screen = tabScreen;
        this.view = view;
    }

    @Override
    public void run() {
        InteractTabScreen.getSwipeRefresh(screen).setAlpha(0);
        InteractTabScreen.getSwipeRefresh(screen).animate().alpha(1)
                .setDuration(1000);
        view.animate().alpha(0)
                .setDuration(500);
        // The faded view is made non-clickable so the invisible overlay no longer reacts to
        // clicks.
        view.setClickable(false);
    }
}
