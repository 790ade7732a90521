package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationActionClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationActionClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    /**
     * Submits through the activity's runSubmitPost, with no checks in this listener.
     */
    @Override
    public void onClick(View view) {
        AskRecomendationActivity.runSubmitPost(activity);
    }
}
