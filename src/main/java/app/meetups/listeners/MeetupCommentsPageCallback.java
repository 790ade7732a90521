/*
 * Handles one page of meetup comments from the API. On success, the page is handed to the activity
 * and its messages are merged into the adapter. It can scroll to a requested comment, then
 * subscribes to live updates and updates the visible page range. Failures are ignored.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupCommentsPageCallback implements Callback {
    public final boolean refresh;
    public final MeetupDetailsActivity activity;
    public final String scrollToId;

    public MeetupCommentsPageCallback(MeetupDetailsActivity activity, boolean refresh, String scrollToId) {
        this.activity = activity;
        this.refresh = refresh;
        this.scrollToId = scrollToId;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // Hidden before the success check, so the loader goes away even when the response is not a
        // success.
        MeetupDetailsActivity.getCardView(activity).setLoadingVisible(false);
        JsonObject json = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            int pageNumber = ((JsonPrimitive) json.get("page")).getAsInt();
            MeetupDetailsActivity.onCommentsPageLoaded(activity, json, pageNumber);
            com.google.gson.JsonArray messages = (com.google.gson.JsonArray) json.get("meetup_comments");
            if (messages.size() == 0 && !MeetupDetailsActivity.isLoadingMeetup(activity)) {
                MeetupDetailsActivity.setLoadingMeetup(activity, true);
            } else if (messages.size() > 0) {
                MeetupDetailsActivity.setLoadingMeetup(activity, false);
            }
            // The adapter is cleared before this page is added, so after a refresh only this page
            // is left.
            if (refresh) {
                MeetupDetailsActivity.getAdapter(activity).clearMessages();
            }
            // Pages above the last visible index go in front and pages below the first go at the
            // end. With a visible range of 2 to 4, page 5 is prepended, page 1 is appended and
            // page 3 adds nothing.
            if (pageNumber > MeetupDetailsActivity.getLastVisibleIndex(activity)) {
                MeetupDetailsActivity.getAdapter(activity).prependMessages(messages);
            } else if (pageNumber < MeetupDetailsActivity.getFirstVisibleIndex(activity)) {
                MeetupDetailsActivity.getAdapter(activity).appendMessages(messages);
            }
            if (MeetupDetailsActivity.getAdapter(activity).messages.size() > 0) {
                MeetupDetailsActivity.getCardView(activity).findViewById(R.id.textview_meetup_chat_disabled_message).setVisibility(View.GONE);
            }
            if (scrollToId != null) {
                final MessageAdapter messageAdapter = MeetupDetailsActivity.getAdapter(activity);
                String targetId = scrollToId;
                int position = -1;
                // Linear search by id over all loaded messages; when the id isn't found, no scroll
                // happens.
                for (int i = 0; i < messageAdapter.messages.size(); i++) {
                    if (messageAdapter.messages.get(i).getId().equals(targetId)) {
                        position = i;
                        break;
                    }
                }
                if (position < 0) {
                    position = -1;
                }
                if (position >= 0) {
                    final int scrollPosition = position;
                    // Posted to the list so the scroll runs after the list has taken in the new
                    // items.
                    activity.meetupItemsList.post(() -> activity.meetupItemsList.smoothScrollToPosition(scrollPosition));
                }
            }
            MeetupDetailsActivity.subscribeRealtimeUpdates(activity);
            // Runs last, so the range checks above still use the range as it was before this page.
            MeetupDetailsActivity.updateVisibleRange(activity, pageNumber);
        }
    }
}
