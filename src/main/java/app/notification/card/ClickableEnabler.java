/*
 * A Runnable that sets the stored view clickable when run; the card argument is not kept.
 */
package app.notification.card;

import android.view.View;

public class ClickableEnabler implements Runnable {

    public final View view;

    public ClickableEnabler(NotificationCardView notificationCardView, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
