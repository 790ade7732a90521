/*
 * Handles a page of chat messages for the live meetup screen. On any success reply it hides the
 * loader and marks the screen active. If ChatApi.isPassed accepts the body, it records the page
 * number and prepends each message to the adapter. It also flags the push-opened state when a
 * message matches the pending push id and runs the page-1 summary check. It then refreshes the
 * list once and sends a count event and a load-time event. A failure only shows the loader's error
 * state.
 */
package app.meetups.listeners;

import com.crashlytics.android.core.CrashlyticsCore;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.api.ChatApi;
import app.api.ApiClient;
import app.model2.LiveChatMessage;
import app.session.AppPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatMessagesLoadCallback implements Callback<JsonElement> {
    public final LiveMeetupActivity activity;
    public final long startTime;

    public ChatMessagesLoadCallback(LiveMeetupActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        this.activity.loadingPage.dismiss();

        LiveMeetupActivity.setActive(activity, true);
        if (ChatApi.isPassed(jsonResponse)) {
            JsonObject jsonObject = jsonResponse.getAsJsonObject();
            JsonArray linearlyConnectedMessages = (JsonArray) jsonObject.get("messages");
            MeetupChatAdapter adapter = LiveMeetupActivity.getMessagesAdapter(activity);

            // The body must carry a numeric page and a messages array; a missing key makes this
            // cast or get call throw.
            int page = ((JsonPrimitive) jsonObject.get("page")).getAsInt();
            LiveMeetupActivity.setLoadedPageIndex(activity, page);
            if (linearlyConnectedMessages.size() != 0) {
                LiveMeetupActivity.getScrollListener(activity).markLoading();
            }
            for (int i = 0; i < linearlyConnectedMessages.size(); i++) {
                try {
                    JSONObject jsonObj = new JSONObject(linearlyConnectedMessages.get(i).getAsJsonObject().toString());
                    LiveChatMessage cm = new LiveChatMessage(jsonObj);
                    // Inserting each message at index 0 reverses the reply's order, so [C, B, A]
                    // from the server becomes A, B, C ahead of the items already loaded; the
                    // summary check below reads element 0 as the newest.
                    adapter.items.add(0, cm);
                    // An empty pending push id skips the comparison.
                    if (LiveMeetupActivity.getPushMessageId(activity).length() > 0) {
                        if (LiveMeetupActivity.getPushMessageId(activity).equals(cm.getId())) {
                            LiveMeetupActivity.setPushOpened(activity, true);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed message is logged and skipped; the rest of the page still loads.
                    CrashlyticsCore.getInstance().logException(e);
                    e.printStackTrace();
                }
            }
            // Reports when the newest loaded message differs from the summary's message
            if (page == 1) {
                if (LiveMeetupActivity.getSummaryMessageId(activity).length() > 0) {
                    if (linearlyConnectedMessages.size() > 0) {
                        try {
                            JSONObject jsonObj = new JSONObject(linearlyConnectedMessages.get(0).getAsJsonObject().toString());
                            LiveChatMessage cm = new LiveChatMessage(jsonObj);
                            if (!LiveMeetupActivity.getSummaryMessageId(activity).equals(cm.getId())) {
                                String report = "\nRoom Id : " + LiveMeetupActivity.getRoomId(activity);
                                report += "\nUser Id : " + AppPrefs.getUserId();
                                report += "\nMessage summary message Id : " + LiveMeetupActivity.getSummaryMessageId(activity);
                                report += "\nLast chat message : " + cm.toString();
                                ApiClient.sendPair("CHAT_ISSUE : Message summary inconsistency", report);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
            FenrozaApp.sendEventWithLabel("NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", String.valueOf(linearlyConnectedMessages.size()));
            long endTime = System.currentTimeMillis();
            // startTime must be a System.currentTimeMillis reading taken when the request began: a
            // start of 1000 and an end of 1450 report 450 ms.
            FenrozaApp.sendTimingEvent(activity, "NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", endTime - startTime);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        this.activity.loadingPage.showError();
    }
}
