/*
 * Task that starts the pulsing animation of the pulsar layout inside the onboarding view.
 */
package app.chat.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.features.tabscreen.InteractTabScreen;

public class OnboardingLoaderTask implements Runnable {

    public final View view;

    /**
     * The screen argument is not kept; only the view is used.
     */
    public OnboardingLoaderTask(final InteractTabScreen screen,
                           final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Assumes the view contains pulsar_layout; otherwise the lookup returns null and start
        // throws.
        PulsarLayout pulsarLayout = (PulsarLayout)view.findViewById(R.id.pulsar_layout);
        pulsarLayout.start();
    }
}
