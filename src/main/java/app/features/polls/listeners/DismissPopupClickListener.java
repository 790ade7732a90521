/*
 * Click handler that closes the polls filter popup and leaves both the selected topics and the
 * saved filter untouched.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

public class DismissPopupClickListener implements View.OnClickListener {

    public final PollsActivity activity;

    public DismissPopupClickListener(PollsActivity pollsActivity) {
        this.activity = pollsActivity;
    }

    @Override
    public void onClick(View v) {
        PollsActivity.getFilterPopup(activity).dismiss();
    }
}
