/*
 * Assigns UserCardView's four view fields from the inflated layout when ButterKnife.bind runs in
 * the card's constructor. Each lookup needs a view with that id and type, and it fails with the
 * quoted field name otherwise. unbind clears nothing.
 */
package com.fenroza.app.features.people;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

public class UserCardView_ViewBinding implements Unbinder {
  @UiThread
  public UserCardView_ViewBinding(UserCardView target, View source) {
    // The third argument only labels the error raised when the view is missing or of another type.
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTV'", TextView.class);
    target.userWorkDesignationTV = Utils.findRequiredViewAsType(source, R.id.user_work_desigantion_tv, "field 'userWorkDesignationTV'", TextView.class);
    target.userPlaceTV = Utils.findRequiredViewAsType(source, R.id.user_place_tv, "field 'userPlaceTV'", TextView.class);
    target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.user_profile_circular_img_vw, "field 'userProfileImage'", CircularImageView.class);
    // The indicator is only required to exist; the card keeps no reference to it.
    ImageView onlineStatusIndicator = Utils.findRequiredViewAsType(source, R.id.user_online_status_indicator, "field 'onlineStatusIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
