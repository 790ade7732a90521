package app.account.listeners;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.features.account.AddProfilePicView;

import com.squareup.picasso.Callback;

/**
 * Picasso callback that finishes the profile picture view once its image has loaded. It hides the
 * loader and shows a badge for the picture's source. It marks the checkbox when the default
 * picture is the one shown. It then chooses among the remove, refresh and edit controls: Facebook
 * pictures get refresh, Instagram and Google pictures get none of those, and other pictures get
 * remove or edit.
 */
public class ProfilePicLoadListener implements Callback {

    public final AddProfilePicView view;

    public ProfilePicLoadListener(AddProfilePicView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.loaderView.setVisibility(View.GONE);
        ImageView fbIcon = (ImageView) view.findViewById(R.id.fb_icon);
        // The badge is hidden first so that a picture matching no provider ends up without one.
        fbIcon.setVisibility(View.GONE);
        if (AddProfilePicView.isInstagramPicture(view)) {
            fbIcon.setVisibility(View.VISIBLE);
            fbIcon.setImageResource(R.drawable.settings_page_logoutbar_icon_insta);
        } else if (AddProfilePicView.isGooglePicture(view)) {
            fbIcon.setVisibility(View.VISIBLE);
            fbIcon.setImageResource(R.drawable.settings_page_logoutbar_icon_google);
        } else if (AddProfilePicView.isFacebookPicture(view)) {
            // For Facebook the badge keeps whatever image it already has; only Instagram and
            // Google swap the drawable.
            fbIcon.setVisibility(View.VISIBLE);
        }
        view.checkboxView.setImageResource(AddProfilePicView.isDefaultPicture(view)
                ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected);
        view.checkboxView.setVisibility(View.VISIBLE);

        // Source checks run in a different order here, Facebook first, than for the badge above.
        // In the provider branches editView's visibility is left as it was.
        if (AddProfilePicView.isFacebookPicture(view)) {
            view.removeView.setVisibility(View.GONE);
            view.refreshView.setVisibility(View.VISIBLE);
        } else if (AddProfilePicView.isInstagramPicture(view)) {
            view.removeView.setVisibility(View.GONE);
            view.refreshView.setVisibility(View.GONE);
        } else if (AddProfilePicView.isGooglePicture(view)) {
            view.removeView.setVisibility(View.GONE);
            view.refreshView.setVisibility(View.GONE);
        } else {
            // A removable own picture offers remove instead of edit; the two are always shown one
            // at a time.
            if (AddProfilePicView.isRemovable(view)) {
                view.removeView.setVisibility(View.VISIBLE);
                view.editView.setVisibility(View.GONE);
            } else {
                view.editView.setVisibility(View.VISIBLE);
                view.removeView.setVisibility(View.GONE);
            }

            view.refreshView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onError() {

    }
}
