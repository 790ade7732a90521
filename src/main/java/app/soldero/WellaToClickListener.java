package app.soldero;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.wellato.WellaToActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * Opens WellaToActivity on top of the discover screen, which stays on the back stack.
 */
public class WellaToClickListener implements View.OnClickListener {

    public final DiscoverPeopleActivity activity;

    public WellaToClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WellaToActivity.class));
    }
}
