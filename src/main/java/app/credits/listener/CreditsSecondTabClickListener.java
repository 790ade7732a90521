/*
 * Forwards a click to CreditsActivity.showTab with the clicked view's id, so the activity picks
 * the tab from that id alone.
 */
package app.credits.listener;

import android.view.View;

import com.fenroza.app.features.credits.CreditsActivity;

public class CreditsSecondTabClickListener implements View.OnClickListener {
    public final CreditsActivity activity;

    public CreditsSecondTabClickListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditsActivity.showTab(activity, v.getId());
    }
}
