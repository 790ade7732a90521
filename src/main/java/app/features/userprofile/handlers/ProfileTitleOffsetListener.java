/*
 * Fades the profile title in or out as the app bar scrolls and attaches or removes its click
 * listener to match. The scroll range is read once and cached. A flag computed from the offset
 * picks between a fade to full opacity with a clickable title and a fade to zero with no listener.
 */
package app.features.userprofile.handlers;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.fenroza.app.features.userprofile.UserProfileActivity;

public class ProfileTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  public final UserProfileActivity activity;
  public final View.OnClickListener clickListener;
  public boolean expanded;
  public int totalScrollRange;

  public ProfileTitleOffsetListener(UserProfileActivity activity,
      View.OnClickListener clickListener) {
    this.activity = activity;
    this.clickListener = clickListener;
    expanded = true;
    totalScrollRange = -1;
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    // -1 marks "not yet read", so the range is fetched on the first callback only and reused
    // afterwards.
    if (totalScrollRange == -1) {
      totalScrollRange = appBarLayout.getTotalScrollRange();
    }

    // The flag is true only when the offset equals minus the cached range, e.g. range 300 and
    // offset -300. Any other offset clears it.
    if (totalScrollRange + verticalOffset == 0) {
      expanded = true;
    } else if (expanded) {
      expanded = false;
    }

    // Each callback restarts the fade with the platform's short animation time, and the click
    // listener is removed while the title is faded out.
    if (expanded) {
      activity.profileTitle.animate()
          .alpha(1f)
          .setDuration(activity.getResources()
              .getInteger(android.R.integer.config_shortAnimTime));
      activity.profileTitle.setOnClickListener(clickListener);
    } else {
      activity.profileTitle.animate()
          .alpha(0f)
          .setDuration(activity.getResources()
              .getInteger(android.R.integer.config_shortAnimTime));
      activity.profileTitle.setOnClickListener(null);

    }
  }
}
