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

  /**
   * Fills the profile screen from the first user returned. A false status leaves the screen
   * unchanged.
   */
  @Override public void success(Object o, Response response) {
    BaseResponse<List<User>> baseResponse = (BaseResponse<List<User>>) o;

    if (baseResponse.getStatus()) {

      // At least one user is expected, and an empty list throws here.
      activity.setUser(baseResponse.getData()
          .get(0));

      String userProfilePicUrl = activity.getUser().profilePicture;
      CircularImageView profileImageView =
          (CircularImageView) activity.findViewById(R.id.activity_user_account_profile_picture);
      // The user is read again at click time rather than captured now.
      profileImageView.setOnClickListener(view -> {

        if (activity.getUser() != null) {
          new EnlargedProfileDialog(activity, activity.getUser()).show();
        }
      });

      ImageLoader.loadUrl(this.activity, userProfilePicUrl, profileImageView);

      String fullName =
          activity.getUser().firstName + " " + activity.getUser().lastName;
      TextView fullNameTextView =
          (TextView) activity.findViewById(R.id.activity_user_account_full_name);
      fullNameTextView.setText(fullName);

      String fullNameHtml = "<b>" + fullName + "</b>";
      activity.profileTitle.setText(
          AppUtils.fromHtml(fullNameHtml));

      // The verify icon shows only for unverified users. Students who joined recently get the
      // orange variant. Other user kinds leave the icon untouched.
      if (AppUtils.isProfessionalUser()) {
        activity.verifyIcon.setVisibility(activity.getUser().isVerified() ? View.GONE : View.VISIBLE);
        activity.verifyIcon.setImageResource(R.drawable.non_verified_icon_big);
      } else if (AppUtils.isStudentUser()) {

        boolean isRecentlyJoined = activity.isRecentlyJoinedFor();
        activity.verifyIcon.setVisibility(activity.getUser().isVerified() ? View.GONE : View.VISIBLE);
        activity.verifyIcon.setImageResource(
            isRecentlyJoined ? R.drawable.non_verified_icon_big_orange
                : R.drawable.non_verified_icon_big);
      }

      // These steps run after the user is set. loadMore comes last, so posts are requested only
      // once the profile is bound.
      activity.bindUserDetails(activity.getUser());
      activity.setupToolbarMenu();
      activity.updateChatButtonFor();
      activity.addPostsSectionFor();
      activity.loadMore();
    }
  }

  @Override public void failure(RetrofitError error) {

  }
}
