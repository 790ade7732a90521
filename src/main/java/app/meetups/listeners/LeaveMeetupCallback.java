/*
 * Retrofit callback for a leave-meetup request sent from the meetup details screen. On failure it
 * sets the going flag back, posts a RoomWithFlag event with a false flag and shows the header menu
 * again. On success it updates the meetup model and clears the stored joined meetup id. It then
 * refreshes the details card, removes the logged user's avatar and animates the main button.
 * Finally it notifies the card's listener, posts a NamedValue event with the meetup id, shows a
 * toast and closes the activity.
 */
package app.meetups.listeners;

import android.view.View;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.api.model.RoomWithFlag;
import app.api.model.NamedValue;
import app.model.TopicCache;
import app.session.UserPrefs;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaveMeetupCallback implements Callback {
    public final MeetupDetailsActivity activity;
    public LeaveMeetupCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {// reset the going to true again
        MeetupDetailsActivity.getMeetup(activity).setIsGoing(true);
        EventBus.getDefault().post(new RoomWithFlag(MeetupDetailsActivity.getMeetup(activity).getId(), false));
        MeetupDetailsActivity.showHeaderMenu(activity);
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        MeetupDetailsActivity.getMeetup(activity).setIsGoing(false);
        // The count is lowered locally and is not read from the response; for example, 3 going
        // becomes 2.
        MeetupDetailsActivity.getMeetup(activity).setNumGoing(MeetupDetailsActivity.getMeetup(activity).getNumGoing() - 1);
        MeetupDetailsActivity.getMeetup(activity).getUsersGoing().remove(TopicCache.getLoggedUser());
        UserPrefs.setJoinedMeetupId("");
        MeetupDetailsCardView cardView = MeetupDetailsActivity.getCardView(activity);

        // After the decrement, a count of exactly 1 switches the card to its single-participant
        // view. Any other count, including 0, refreshes the name list instead.
        if(cardView.meetup.getNumGoing() == 1){
            cardView.showSoloParticipant();
        } else {
            cardView.updateParticipantsNames();
        }
        cardView.updateParticipantsCount();
        int childCount = cardView.overlappingQueueLayout.getChildCount();
        for(int i = 0; i < childCount; i++){
            View v = cardView.overlappingQueueLayout.getChildAt(i);
            // An avatar view is matched when its tag equals the logged user's id; views without a
            // tag are skipped.
            if (v != null && null != v.getTag() && ((String)v.getTag()).equals(TopicCache.getLoggedUser().id)) {
                cardView.overlappingQueueLayout.removeView(v);
                if(cardView.othersCountView != null){
                    TextView textView = (TextView) cardView.othersCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
                    // When an extra-attendee counter exists, it is set to the new total going,
                    // written as a plain integer.
                    textView.setText(String.format("%d", cardView.meetup.getNumGoing()));
                }
            }
        }
        AppUtils.animateView(cardView.btnMainAction, 0, 200, true, new MeetupJoinAnimationListener(cardView));

        if (null != cardView.listener)
            cardView.listener.onMeetupAction();

        cardView.setPreviousCommentsVisible(false);
        cardView.chatStatusTv.setVisibility(View.VISIBLE);
        cardView.refreshActionButton();

        EventBus.getDefault().post(new NamedValue(MeetupDetailsActivity.getMeetup(activity).getId()));
        FenrozaApp.showToastResource(activity, R.string.toast_leave_meetup);
        activity.finish();

    }
}
