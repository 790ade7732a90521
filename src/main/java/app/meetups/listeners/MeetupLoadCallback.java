/*
 * Retrofit callback that loads a meetup into the details screen. On failure it shows the loading
 * page's error state, if that page exists. On success it hides the loading container and stops the
 * loader. If the model's status is false, it then hides the header menu and shows the empty view.
 * Otherwise it binds the first returned meetup, passing the refresh flag along.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.model2.BasePagedModel;
import app.model2.Meetup;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupLoadCallback implements Callback {
    public final MeetupDetailsActivity activity;
    public final boolean refresh;
    public MeetupLoadCallback(final MeetupDetailsActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (null != activity.loadingPage){
            activity.loadingPage.showError();
        }
    }

    @Override
    public void success(Object o, Response response) {
        BasePagedModel<List<Meetup>> model = (BasePagedModel<List<Meetup>>)o;
        activity.meetupLoadingContainer.setVisibility(View.GONE);
        activity.loadingPage.stopLoader();
        boolean valid = model.getStatus();

        if (!valid){
            activity.headerMenuIcon.setVisibility(View.GONE);
            activity.emptyMeetupView.setVisibility(View.VISIBLE);
        } else {
            final List<Meetup> meetups = model.getData();

            // With a true status and an empty list, nothing is bound, and neither the loader nor
            // the empty view is shown.
            if (!meetups.isEmpty()){
                final Meetup meetup = meetups.get(0);
                MeetupDetailsActivity.setMeetupId(activity, meetup.getId());
                MeetupDetailsActivity.bindMeetup(activity, meetup, refresh);
            }
        }
    }
}
