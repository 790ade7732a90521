/*
 * Click handler for the "not from my college" report option. It clears the options, marks this
 * option with the pink dot, and stores its fixed reason text. It then has the activity refresh the
 * submit button, which reads that reason.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportCollegeClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportCollegeClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportUserActivity.clearOptions(activity); ReportUserActivity.getNotFromCollegeRadio(activity).setImageResource(R.drawable.pink_dot);
        ReportUserActivity.setReason(activity, "This person is not from my college.");
        ReportUserActivity.updateSubmitButton(activity);
    }
}
