/*
 * Click handler that makes a tap on the edit screen's back control act like the system back
 * button, by calling onBackPressed on the activity.
 */
package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.EditMCPActivity;

public class EditMCPBackClickListener implements View.OnClickListener {
    public final EditMCPActivity activity;

    public EditMCPBackClickListener(EditMCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
