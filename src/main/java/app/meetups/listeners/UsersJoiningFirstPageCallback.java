/*
 * Retrofit callback for the first page of the users-joining screen, used to read the meetup
 * itself. With a true status and at least one meetup, it stores the first meetup as share info and
 * shows its going count in the header. It marks the list as ended when the meetup has expired, and
 * in that case hides the invite action and removes the end-of-list footer. Failures do nothing.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import app.model2.BasePagedModel;
import app.model2.Meetup;

import java.text.MessageFormat;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsersJoiningFirstPageCallback implements Callback {

    public final UsersJoiningMeetupActivity activity;

    public UsersJoiningFirstPageCallback(UsersJoiningMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {

        BasePagedModel data = (BasePagedModel) o;

        List meetups = (List) data.getData();

        if (data.getStatus() && meetups != null && !meetups.isEmpty()) {

            UsersJoiningMeetupActivity.setShareInfo(activity, (Meetup) meetups.get(0));

            // MessageFormat fills {0}, e.g. 12 going gives "People joining (12)".
            UsersJoiningMeetupActivity.getHeaderText(activity)
                    .setText(MessageFormat.format("People joining ({0})", UsersJoiningMeetupActivity.getShareInfo(activity).getNumGoing()));

            UsersJoiningMeetupActivity
                    .setEndOfList(activity, UsersJoiningMeetupActivity.getShareInfo(activity).isExpired());

            if (UsersJoiningMeetupActivity.isEndOfList(activity)) {
                activity.findViewById(R.id.header_invite_action).setVisibility(View.GONE);
            }

            if (UsersJoiningMeetupActivity.isEndOfList(activity)) {
                UsersJoiningMeetupActivity.getAdapter(activity)
                        .removeFooter(UsersJoiningMeetupActivity.getHeaderView(activity));
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
