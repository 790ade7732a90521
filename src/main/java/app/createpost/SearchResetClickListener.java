package app.createpost;

import android.view.View;

import app.dialog.AppUtils;

/**
 * Passes the tap to AppUtils.pickImage with the host activity.
 */
public class SearchResetClickListener implements View.OnClickListener {
    private final CreatePostActivity host;

    public SearchResetClickListener(CreatePostActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.pickImage(host);
    }
}
