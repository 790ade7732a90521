/*
 * Fills the live meetup's member strip from a paged user response. A false status changes nothing,
 * and an empty or missing list sets the count to '0'; otherwise the count shows the total and the
 * strip is rebuilt with one view per user.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupMembersLoadCallback implements Callback {
    public final LiveMeetupActivity activity;

    public GroupMembersLoadCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        BasePagedModel model = (BasePagedModel) result;
        if (!model.getStatus()) {
            return;
        }
        List<User> users = (List<User>) model.getData();
        if (users == null || users.isEmpty()) {
            this.activity.groupChatMembersCount.setText("0");
            return;
        }
        // The count shows getTotalUsers, not the page size: for example, 5 users with a total of
        // 40 displays '40'.
        int total = model.getTotalUsers();
        this.activity.groupChatMembersCount.setText(String.valueOf(total));
        // Old views are removed first so that repeated loads do not stack duplicates.
        this.activity.groupChatMembers.removeAllViews();
        for (User user : users) {
            View memberView = LiveMeetupActivity.getMembersPreview(this.activity).createUserView(this.activity, user);
            this.activity.groupChatMembers.addItem(memberView);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
