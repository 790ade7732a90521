package app.mcp;

import android.view.View;

import com.fenroza.app.features.mcp.EditMCPActivity;

/**
 * The submit button delegates straight to EditMCPActivity.savePost; this listener does no checks
 * of its own.
 */
public class EditMCPSubmitClickListener implements View.OnClickListener {

    public final EditMCPActivity activity;

    public EditMCPSubmitClickListener(EditMCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        EditMCPActivity.savePost(activity);
    }
}
