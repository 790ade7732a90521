/*
 * Fills the profile screen once the user request returns. On a true status the first returned user
 * is stored on the activity, and the picture, name, title and verification icon are bound from it.
 * Then the remaining profile steps run in order, ending with the first page load. A false status
 * or a failed request leaves the screen unchanged.
 */
package app.features.userprofile.handlers;

import android.view.View;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.model2.BaseResponse;
import app.popup.EnlargedProfileDialog;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileLoadCallback implements Callback {

  public final UserProfileActivity activity;

  public UserProfileLoadCallback(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override public void success(Object o, Response response) {
    BaseResponse<List<User>> baseResponse = (BaseResponse<List<User>>) o;

    if (baseResponse.getStatus()) {

      // The data list must hold at least one user; only the first is used, and it must be stored
      // before activity.user is read below.
      UserProfileActivity.setUser(activity, baseResponse.getData()
          .get(0));

      String userProfilePicUrl = activity.user.profilePicture;
      CircularImageView profileImageView =
          (CircularImageView) activity.findViewById(R.id.activity_user_account_profile_picture);
      // The click handler reads activity.user when tapped, not now, and does nothing if it is null
      // then.
      profileImageView.setOnClickListener(view -> {

        if (activity.user != null) {
          new EnlargedProfileDialog(activity, activity.user).show();
        }
      });

      ImageLoader.loadUrl(this.activity, userProfilePicUrl, profileImageView);

      String fullName =
          activity.user.firstName + " " + activity.user.lastName;
      TextView fullNameTextView =
          (TextView) activity.findViewById(R.id.activity_user_account_full_name);
      fullNameTextView.setText(fullName);

      // The title gets the same name in bold through HTML rendering.
      String fullNameHtml = "<b>" + fullName + "</b>";
      activity.profileTitle.setText(
          AppUtils.fromHtml(fullNameHtml));

      // The verification icon shows only for unverified users. Professional users get the big
      // icon. Student users get the orange one if recently joined. Other user types leave the icon
      // as it was.
      if (AppUtils.isProfessionalUser()) {
        activity.verifyIcon.setVisibility(activity.user.isVerified() ? View.GONE : View.VISIBLE);
        activity.verifyIcon.setImageResource(R.drawable.non_verified_icon_big);
      } else if (AppUtils.isStudentUser()) {

        boolean isRecentlyJoined = activity.isRecentlyJoined();
        activity.verifyIcon.setVisibility(activity.user.isVerified() ? View.GONE : View.VISIBLE);
        activity.verifyIcon.setImageResource(
            isRecentlyJoined ? R.drawable.non_verified_icon_big_orange
                : R.drawable.non_verified_icon_big);
      }

      // Details, menu, chat button and posts section are set up before the first page of posts is
      // requested.
      UserProfileActivity.bindUserDetails(activity, activity.user);
      activity.setupToolbarMenu();
      activity.updateChatButton();
      activity.addPostsSection();
      UserProfileActivity.loadNextPage(activity);
    }
  }

  @Override public void failure(RetrofitError error) {

  }
}
