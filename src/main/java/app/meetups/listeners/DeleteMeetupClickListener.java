/*
 * Click handler for the delete control on CreateMeetupActivity. Each click builds a new
 * DeleteConfirmDialog, labels its buttons Delete and Cancel, sets the title, icon and message, and
 * shows it. Deletion itself happens only when the dialog's yes handler runs.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

public class DeleteMeetupClickListener implements View.OnClickListener {

    public final CreateMeetupActivity activity;

    public DeleteMeetupClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(this, this.activity);
        confirmDialog.yesText.setText("Delete");
        confirmDialog.noText.setText("Cancel");
        confirmDialog.titleText.setText("Delete Activity");
        confirmDialog.icon.setImageResource(R.drawable.dialog_delete_confirmation);
        confirmDialog.messageText.setText(R.string.delete_meetup_message);
        confirmDialog.show();
    }
}
