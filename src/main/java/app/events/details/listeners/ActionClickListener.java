/*
 * Forwards a click on the view it is attached to into the screen's invite popup and does nothing
 * else.
 */
package app.events.details.listeners;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final EventMetaActivity screen;
    public ActionClickListener(EventMetaActivity screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        screen.showInvitePopup();
    }
}
