/*
 * Forwards a click on its view to the screen's onBackPressed, so the button acts like the system
 * back key.
 */
package app.events.details.listeners;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final EventMetaActivity screen;
    public BackClickListener(EventMetaActivity screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View view) {
        screen.onBackPressed();
    }
}
