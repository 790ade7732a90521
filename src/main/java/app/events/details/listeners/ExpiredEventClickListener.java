/*
 * Shows a short toast with the event_expired_message string on each click on its view and takes no
 * other action.
 */
package app.events.details.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.details.EventDetailActivity;

public class ExpiredEventClickListener implements View.OnClickListener {
    public final EventDetailActivity activity;
    public ExpiredEventClickListener(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        FenrozaApp.showShortToast(activity, activity.getString(R.string.event_expired_message));
    }
}
