package app.ui.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenroza.app.application.FenrozaApp;

import f.i.a.a.a.j_2;

/**
 * Base for fragments that report their screen name once the host activity is created.
 */
public abstract class TrackedFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host application must be the app's own Application subclass, or this cast throws.
        j_2 t = ((FenrozaApp) getActivity().getApplication()).getTracker();

        // With no tracker nothing is reported. Renaming a subclass changes the name it is reported
        // under.
        if (t != null) {
            // Report the fragment's class name as the screen name
            t.c("&cd", getClass().getSimpleName());
            t.a(new f.i.a.a.a.g_2().a());
        }
    }
}
