/*
 * Dismiss listener that sets the given view to GONE whenever its popup closes, so the view takes
 * up no space until it is shown again.
 */
package app.features.polls.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.fenroza.app.features.polls.PollsActivity;

public class ViewHidingDismissListener implements PopupWindow.OnDismissListener {

    public final View view;

    public ViewHidingDismissListener(PollsActivity pollsActivity, View view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }

}
