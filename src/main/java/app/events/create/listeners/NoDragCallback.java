/*
 * App bar drag callback whose canDrag always returns false, so a touch drag on the app bar itself
 * cannot expand or collapse it.
 */
package app.events.create.listeners;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;

import com.fenroza.app.features.events.create.LocationPickerActivity;

public class NoDragCallback extends AppBarLayout.Behavior.DragCallback {
    public NoDragCallback(final LocationPickerActivity activity) {

    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}
