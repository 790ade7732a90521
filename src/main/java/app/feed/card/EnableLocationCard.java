/*
 * A dismissible feed header that asks the user to enable location; its buttons act only after
 * setCallBacks has supplied a holder. Close removes the header from the tab screen's feed adapter.
 * Enable first asks the home activity to check location permission, then removes the header the
 * same way.
 */
package app.feed.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenroza.app.R;
import com.fenroza.app.features.tabscreen.InteractTabScreen;

import app.base.HomeActivity;
import app.chat.listeners.InteractTabHolder;

public class EnableLocationCard extends FrameLayout implements View.OnClickListener {
    public EnableLocationCallbacks callbacks;

    public EnableLocationCard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.enable_location_card, this);

        findViewById(R.id.action_close).setOnClickListener(this);
        findViewById(R.id.action_enable_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_close:
                if (callbacks != null) {
                    // The callbacks object is cast to InteractTabHolder, so any other
                    // implementation of the empty interface throws ClassCastException here.
                    InteractTabScreen screen = ((InteractTabHolder) callbacks).tabScreen;
                    screen.feedAdapter.removeHeader(InteractTabScreen.getFeedHelper(screen));
                }
                break;
            case R.id.action_enable_location:
                if (callbacks != null) {
                    InteractTabHolder tabHolder = ((InteractTabHolder) callbacks);
                    ((HomeActivity) tabHolder.tabScreen.getContext()).checkLocationPermission(true);
                    tabHolder.tabScreen.feedAdapter.removeHeader(InteractTabScreen.getFeedHelper(tabHolder.tabScreen));
                }
                break;
        }
    }

    public void setCallBacks(EnableLocationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Declares no methods; it only types the holder passed to setCallBacks.
     */
    public interface EnableLocationCallbacks {

    }
}
