/*
 * Switches the activity's window to resize its content for the soft keyboard, and only at the
 * moment the attached view is clicked.
 */
package app.meetups.listeners;

import android.view.View;
import android.view.WindowManager;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationSoftInputListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationSoftInputListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
