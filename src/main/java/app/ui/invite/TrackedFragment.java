/*
 * Base fragment that, once its activity is created, sends a screen view to the application's
 * analytics Tracker under the fragment's simple class name; no hit is sent when no tracker is
 * returned.
 */
package app.ui.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenroza.app.application.FenrozaApp;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public abstract class TrackedFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application object must be a FenrozaApp, or this cast throws.
        Tracker tracker = ((FenrozaApp) getActivity().getApplication()).getTracker();

        if (tracker != null) {
            // Report the fragment's class name as the screen name
            tracker.set("&cd", getClass().getSimpleName());
            tracker.send(new ScreenViewBuilder().build());
        }
    }
}
