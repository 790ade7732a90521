package app.meetups.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskActionClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskActionClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click hands the activity to AppUtils.pickImage and does nothing else.
        AppUtils.pickImage(this.activity);
    }
}
