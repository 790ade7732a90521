/*
 * Switches the ask screen's audience to the user's city: it may first ask for location permission,
 * then stores the saved city place ID, marks the city card chosen and refreshes the submit
 * buttons.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

import app.session.UserPrefs;

public class AskCityClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskCityClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a stored location the permission check starts, but the code still goes on with
        // whatever city ID is saved.
        if (!UserPrefs.hasLocation()) {
            this.activity.checkLocationPermission(true);
        }
        // '-1' is used when no city place ID is saved, the same value the everyone option sets.
        String placeId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");
        AskRecomendationActivity.setCategoryId(this.activity, placeId);
        AskRecomendationActivity.getEveryoneVisibilityCard(this.activity).setChosen(false);
        AskRecomendationActivity.getCityVisibilityCard(this.activity).setChosen(true);
        AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
    }
}
