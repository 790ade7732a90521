/*
 * Removes the picked image from the ask screen: it clears the stored URL and URI, resets the
 * uploading flag, blanks the preview and hides its container, then refreshes the submit buttons.
 */
package app.meetups.listeners;

import android.net.Uri;
import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class ClearImageClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public ClearImageClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.imageUrl = "";
        AskRecomendationActivity.setImageUri(this.activity, (Uri) null);
        this.activity.uploading = false;
        AskRecomendationActivity.getPostImage(this.activity).setImageResource(android.R.color.transparent);
        AskRecomendationActivity.getUploadImageContainer(this.activity).setVisibility(View.GONE);
        // Runs last so the buttons see the cleared image state.
        AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
    }
}
