/*
 * Assigns the card's name, location, card container, interest flow layout and profile picture from
 * the inflated view by id. All five use findRequiredViewAsType, so a missing or wrongly typed view
 * throws while binding, naming the field in the message.
 */
package com.fenroza.app.features.soldero;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

import butterknife.internal.Utils;

public class ExpandablePeopleCard_ViewBinding implements Unbinder {
  @UiThread
  public ExpandablePeopleCard_ViewBinding(ExpandablePeopleCard target, View view) {
    target.userName = Utils.findRequiredViewAsType(view, R.id.name, "field 'userName'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(view, R.id.location, "field 'textLocation'", TextView.class);
    target.peopleCardView = Utils.findRequiredViewAsType(view, R.id.people_card_view, "field 'peopleCardView'", CardView.class);
    target.interestsLayout = Utils.findRequiredViewAsType(view, R.id.intersted_info, "field 'interestsLayout'", HorizontalFlowLayout.class);
    target.userProfilePic = Utils.findRequiredViewAsType(view, R.id.user_profile_picture, "field 'userProfilePic'", CircularImageView.class);
  }

  /**
   * The fields stay assigned after unbind; the card keeps its views for its whole lifetime.
   */
  @Override
  public void unbind() {
    // Nothing to clear.
  }
}
