/*
 * Click listener that does nothing; the activity passed in is not stored.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

public class PollsNoopClickListener implements View.OnClickListener {

    public PollsNoopClickListener(PollsActivity activity) { }

    @Override
    public void onClick(View view) { }

}
