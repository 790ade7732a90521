/*
 * Switches the ask screen's audience to everyone: the everyone card is chosen, the city card is
 * cleared and the category ID is reset before the submit buttons are refreshed.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskNoCityClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskNoCityClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AskRecomendationActivity.getEveryoneVisibilityCard(this.activity).setChosen(true);
        AskRecomendationActivity.getCityVisibilityCard(this.activity).setChosen(false);
        // '-1' matches the fallback the city option uses when no city is stored.
        AskRecomendationActivity.setCategoryId(this.activity, "-1");
        AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
    }
}
