/*
 * Click handler for the moderators card that ignores its card argument and does nothing on click.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.ModeratorsCard;

public class ModeratorsNoOpClickListener implements View.OnClickListener {
    public ModeratorsNoOpClickListener(ModeratorsCard moderatorsCard) {
    }

    @Override
    public void onClick(View v) {
    }
}
