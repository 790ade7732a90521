/*
 * Sends a new college suggestion, using the trimmed name and city from the suggestion form.
 */
package app.college.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.college.SuggestCollegeActivity;

import app.api.ApiClient;

public class SuggestSubmitClickListener implements View.OnClickListener {
    public final SuggestCollegeActivity activity;

    public SuggestSubmitClickListener(SuggestCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String collegeName = activity.nameInput.getText().toString().trim();
        String collegeCity = activity.cityInput.getText().toString().trim();

        // The success toast is shown before the request is sent and whatever its outcome, because
        // SuggestSubmitCallback does nothing with the reply.
        Toast toast = Toast.makeText(activity, activity.getString(R.string.college_suggest_success_toast), Toast.LENGTH_SHORT);
        toast.show();
        ApiClient.apiService.suggestCollege(collegeName, collegeCity, new SuggestSubmitCallback(this));
    }
}
