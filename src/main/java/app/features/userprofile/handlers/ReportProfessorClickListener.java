/*
 * Click handler for the "professor, not a student" report option. It clears the options, marks
 * this option with the pink dot, and stores its fixed reason text. It then has the activity
 * refresh the submit button with the new reason.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportProfessorClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportProfessorClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportUserActivity.clearOptions(activity); ReportUserActivity.getNotProfessorRadio(activity).setImageResource(R.drawable.pink_dot);
        ReportUserActivity.setReason(activity, "This person is a professor, not a student.");
        ReportUserActivity.updateSubmitButton(activity);
    }
}
