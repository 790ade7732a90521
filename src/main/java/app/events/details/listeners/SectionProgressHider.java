/*
 * Share popup variant that hides the given progress view when an invite option is chosen. The
 * popup itself is built from the invite view, context and event.
 */
package app.events.details.listeners;

import android.content.Context;
import android.view.View;

import com.fenroza.app.datamodel.Event;

import app.popup.EventSharePopup;

public class SectionProgressHider extends EventSharePopup {
    public final View progressView;
    public SectionProgressHider(EventMetaActivity screen, View inviteView, Context context,
                                    Event event, View progressView) {
        super(inviteView, context, event);
        this.progressView = progressView;
    }
    @Override
    public void onInviteSelected() {
        progressView.setVisibility(View.GONE);
    }
}
