/*
 * Retrofit callback for each page of users joining a meetup. A successful page 1 with no users
 * shows the empty-state view. Otherwise the users are appended and the footer is updated: a full
 * page keeps the loading footer for more, while a short page removes it and adds the end-of-list
 * view once, unless the list has already ended. Failures do nothing.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsersJoiningPageCallback implements Callback {

    public final UsersJoiningMeetupActivity activity;

    public UsersJoiningPageCallback(UsersJoiningMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {

        BasePagedModel data = (BasePagedModel) o;

        if (data.getStatus()) {
            UsersJoiningMeetupActivity.setForceReload(activity, data.getPage() == 1);

            List users = (List) data.getData();

            if (users.isEmpty() && UsersJoiningMeetupActivity.isForceReload(activity)) {
                activity.findViewById(R.id.no_following).setVisibility(View.VISIBLE);
            } else {
                // The loading flag is set to true for a short page, meaning no more pages follow,
                // e.g. 12 users with 20 per page gives true, while 20 of 20 gives false.
                UsersJoiningMeetupActivity.setLoading(activity, users.size() == 0 || users.size() < data.getItemsPerPage());
                if (UsersJoiningMeetupActivity.isLoading(activity)) {
                    // A null header view means the end-of-list footer has not been added yet,
                    // which keeps it from being added again on later short pages.
                    if (UsersJoiningMeetupActivity.getHeaderView(activity) == null) {
                        if (!UsersJoiningMeetupActivity.isEndOfList(activity)) {
                            UsersJoiningMeetupActivity.setHeaderView(activity, UsersJoiningMeetupActivity.getEndOfListView(activity));
                            UsersJoiningMeetupActivity.getAdapter(activity)
                                    .addFooter(UsersJoiningMeetupActivity.getHeaderView(activity));
                        }
                    }
                    UsersJoiningMeetupActivity.getAdapter(activity)
                            .removeFooter(UsersJoiningMeetupActivity.getLoadingView(activity));
                } else {
                    UsersJoiningMeetupActivity.getAdapter(activity)
                            .addFooter(UsersJoiningMeetupActivity.getLoadingView(activity));
                }

                UsersJoiningMeetupActivity.getAdapter(activity).users.addAll(users);
                UsersJoiningMeetupActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
