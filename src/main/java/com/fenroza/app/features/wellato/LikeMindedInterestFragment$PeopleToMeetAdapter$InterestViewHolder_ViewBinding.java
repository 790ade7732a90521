/*
 * Connects an interest row's views to its holder: the constructor looks up each id in the row view
 * and stores the views in interestThumb and interestName. It fails with an exception if a view is
 * missing or has another type. unbind does nothing, so the fields keep their views.
 */
package com.fenroza.app.features.wellato;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding(
      LikeMindedInterestFragment.PeopleToMeetAdapter.InterestViewHolder target, View source) {
    target.interestThumb = Utils.findRequiredViewAsType(source, R.id.interest_thumb, "field 'interestThumb'", ImageView.class);
    target.interestName = Utils.findRequiredViewAsType(source, R.id.interest_name, "field 'interestName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
