/*
 * Handles the Next button of the profile photo step. It moves on only once a picture has been
 * uploaded, and otherwise asks the user for one.
 */
package app.onboarding.listeners;

import android.view.View;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;

public class NextPhotoClickListener implements View.OnClickListener {
    public final GetOnboardingProfilePicture picture;

    public NextPhotoClickListener(GetOnboardingProfilePicture picture) {
        this.picture = picture;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the check, so taps made without a picture are counted too.
        AppUtils.logEvent("Next_AddYourPhoto");
        if (this.picture.hasProfilePicture) {
            GetOnboardingProfilePicture.onNextPressed(picture);
            return;
        }
        Toast.makeText(this.picture.getApplicationContext(), "Upload your picture to continue", Toast.LENGTH_SHORT).show();
    }

}
