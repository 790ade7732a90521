/*
 * Click listener set on the attend button of an expired event. Each tap only shows a short toast
 * with the expired-event message and changes no RSVP state.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

public class ExpiredMetaClickListener implements View.OnClickListener {
    public final EventMetaActivity activity;

    public ExpiredMetaClickListener(EventMetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FenrozaApp.showShortToast(this.activity, this.activity.getString(R.string.event_expired_message));
    }
}
