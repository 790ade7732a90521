/*
 * BirthdateDialog subclass that writes the chosen age and gender into the four text views passed
 * in. clearSelection does nothing, and the fragment argument is not kept.
 */
package app.account.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.account.UserAccountSettingFragment;

public class GenderPickerDialog extends BirthdateDialog {

    public final TextView progressView;
    public final TextView ageView;
    public final TextView ageLabelView;
    public final TextView genderView;

    public GenderPickerDialog(UserAccountSettingFragment fragment, Context context, TextView progressView, TextView ageView, TextView ageLabelView, TextView genderView) {
        super(context);

        this.progressView = progressView;
        this.ageView = ageView;
        this.ageLabelView = ageLabelView;
        this.genderView = genderView;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void updateProfile(int age, String gender) {
        this.progressView.setVisibility(View.GONE);
        this.ageView.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the age into a string. Passing the int alone to setText
        // would treat it as a resource id.
        this.ageView.setText("" + age);
        this.ageLabelView.setVisibility(View.GONE);
        this.genderView.setVisibility(View.VISIBLE);
        // Only exactly "male" or "female" changes the text; any other value, null included, leaves
        // the previous gender text shown.
        if ("male".equals(gender)) {
            this.genderView.setText("Male");
        } else if ("female".equals(gender)) {
            this.genderView.setText("Female");
        }
    }
}
