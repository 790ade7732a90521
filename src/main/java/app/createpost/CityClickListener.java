/*
 * Selects the city visibility option. If no location is stored it asks for location permission,
 * then sets the post visibility to the stored city place id, swaps which card is chosen, refreshes
 * the post buttons and scrolls the form to its bottom.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.session.UserPrefs;

public class CityClickListener implements View.OnClickListener {

  public final CreatePostRecoActivity activity;

  public CityClickListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!UserPrefs.hasLocation()) {
      this.activity.checkLocationPermission(true);
    }
    CreatePostRecoActivity.setPostVisibility(this.activity,
                                             UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1"));
    // Only one of the two cards is chosen at a time, so everyone is cleared before city is set.
    CreatePostRecoActivity.getEveryoneVisibilityCard(this.activity).setChosen(false);
    CreatePostRecoActivity.getCityVisibilityCard(this.activity).setChosen(true);
    CreatePostRecoActivity.refreshPostButtons(this.activity);
    CreatePostRecoActivity.getScrollView(this.activity).fullScroll(View.FOCUS_DOWN);
  }
}
