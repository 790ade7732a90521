/*
 * Dismisses the stored PopupWindow when the view it is attached to is clicked. The activity
 * argument is not kept.
 */
package app.features.polls.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.fenroza.app.features.polls.PollsActivity;

public class PollsPopupDismissListener implements View.OnClickListener {

    public final PopupWindow popup;

    public PollsPopupDismissListener(PollsActivity activity, PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }

}
