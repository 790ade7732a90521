/*
 * Detaches the chosen image from CreatePostActivity by resetting its image fields, hiding the
 * upload preview and recounting characters.
 */
package app.createpost;

import android.view.View;

public class ClearImageClickListener implements View.OnClickListener {
    private final CreatePostActivity host;

    public ClearImageClickListener(CreatePostActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // Set to empty rather than null because KeyboardLayoutListener calls imageUrlText.length()
        // on every layout pass.
        host.imageUrlText = "";
        host.imageUri = null;
        host.uploading = false;
        host.customImage.setImageResource(android.R.color.transparent);
        host.imageUploadContainer.setVisibility(View.GONE);
        host.updateCharacterCount();
    }
}
