/*
 * Shows a short toast with the cant_edit string whenever the view it is attached to is clicked,
 * using the stored activity only as the toast's context.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

public class AskRecomendationEditBlockedListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public AskRecomendationEditBlockedListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, R.string.cant_edit, Toast.LENGTH_SHORT).show();
    }
}
