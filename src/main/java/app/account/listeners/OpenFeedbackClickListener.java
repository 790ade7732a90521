/*
 * Click handler that opens DontLikeAppFeedbackActivity. The explicit intent is built from the
 * fragment's context and started through the fragment itself.
 */
package app.account.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;
import com.fenroza.app.features.account.UserAccountSettingFragment;

public class OpenFeedbackClickListener implements View.OnClickListener {

    public final UserAccountSettingFragment fragment;

    public OpenFeedbackClickListener(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent feedbackPageIntent = new Intent(fragment.getContext(), DontLikeAppFeedbackActivity.class);
        fragment.startActivity(feedbackPageIntent);
    }
}
