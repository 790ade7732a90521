/*
 * Forwards a click to CreditsActivity.showTab with the clicked view's id, so the view id alone
 * decides which tab shows.
 */
package app.credits.listener;

import android.view.View;

import com.fenroza.app.features.credits.CreditsActivity;

public class CreditsTabClickListener implements View.OnClickListener {
    public final CreditsActivity activity;

    public CreditsTabClickListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditsActivity.showTab(activity, v.getId());
    }
}
