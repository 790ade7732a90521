/*
 * Switches between the two comment footers of the create-meetup screen, depending on whether the
 * result reports visible. The backdrop is hidden in both cases.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.base.BaseActivity;

public class CreateMeetupFooterVisibilityListener implements
        BaseActivity.ResultCallback {
    private final CreateMeetupActivity activity;

    public CreateMeetupFooterVisibilityListener(CreateMeetupActivity
                                                        activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean visible) {
        // When visible, the first footer is hidden entirely and the second shown. Otherwise the
        // first is shown and the second made INVISIBLE, so it keeps its layout space instead of
        // collapsing as GONE would.
        if (visible) {
            activity.backdrop.setVisibility(View.GONE);

            activity.findViewById(R.id.postCommentFooterLayout).setVisibility
                    (View.GONE);
            activity.findViewById(R.id.postCommentFooterLayout2).setVisibility
                    (View.VISIBLE);
        } else {
            activity.backdrop.setVisibility(View.GONE);
            activity.findViewById(R.id.postCommentFooterLayout).setVisibility
                    (View.VISIBLE);
            activity.findViewById(R.id.postCommentFooterLayout2).setVisibility
                    (View.INVISIBLE);
        }
    }
}
