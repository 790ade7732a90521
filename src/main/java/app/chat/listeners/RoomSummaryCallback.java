/*
 * Retrofit callback for one page of the conversation summary request. On failure it stops the
 * pull-to-refresh spinner and shows the loading page's error state. On success it hides the
 * loading page, sets the host's refreshing flag, clears the list for page 1 and appends each
 * parsed room. It then switches the empty state and reports the load time measured from startTime.
 */
package app.chat.listeners;

import android.view.View;

import app.api.ChatApi;

import app.model2.ChatRoom;

import com.fenroza.app.application.FenrozaApp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RoomSummaryCallback implements Callback {
    public final MessageSummaryView host;
    /**
     * Compared with System.currentTimeMillis in success, so it must come from that same clock.
     */
    public final long startTime;

    public RoomSummaryCallback(MessageSummaryView host, long startTime) {
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public void failure(RetrofitError error) {
        if (MessageSummaryView.getSwipeRefresh(host) != null)
            MessageSummaryView.getSwipeRefresh(host).setRefreshing(false);
        MessageSummaryView.getLoadingPage(host).showError();
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement passable = (JsonElement) o;
        MessageSummaryView.getLoadingPage(host).dismiss();
        MessageSummaryView.getLoadingPage(host).setVisibility(View.GONE);
        // Set before the ChatApi.isPassed check, so it becomes true even when the body reports
        // failure.
        host.refreshing = true;
        if (MessageSummaryView.getSwipeRefresh(host) != null)
            MessageSummaryView.getSwipeRefresh(host).setRefreshing(false);

        if (ChatApi.isPassed(passable)) {
            JsonObject result = passable.getAsJsonObject();
            JsonArray messages;

            int page = ((JsonPrimitive) result.get("page")).getAsInt();
            // The page number from the response is kept on the host as lastRequestCount.
            host.lastRequestCount = page;

            // Page 1 means a fresh load, so old rooms are cleared before appending; later pages,
            // e.g. page 2, append to what is already shown.
            if (page == 1) {
                if (MessageSummaryView.getAdapter(host) != null){
                    MessageSummaryView.getAdapter(host).clearItems();
                    MessageSummaryView.getAdapter(host).notifyDataSetChanged();
                    MessageSummaryView.addMissingProfileFooters(host);
                }
            }

            messages = (JsonArray) result.get("Summary");

            try {
                for (int i = 0; i < messages.size(); i++) {
                    // Each Gson element is re-serialised and parsed as an org.json object because
                    // ChatRoom is built from a JSONObject.
                    JSONObject node = new JSONObject(messages.get(i).getAsJsonObject().toString());
                    ChatRoom chatListModel = new ChatRoom(node);
                    MessageSummaryView.getAdapter(host).addItem(chatListModel);
                }
            } catch (JSONException e) {
                // entries after a malformed one are skipped
            }

            // An empty adapter after appending, e.g. page 1 with an empty Summary array, shows the
            // no-messages view.
            if (MessageSummaryView.getAdapter(host).items.size() <= 0) {
                host.noMessagesView.setVisibility(View.VISIBLE);
                host.updateEmptyState(true);
            } else {
                host.updateEmptyState(false);
            }

            MessageSummaryView.getAdapter(host).notifyDataSetChanged();
            // Measured after the list is filled, so the duration covers the request plus parsing.
            long duration = System.currentTimeMillis() - startTime;
            FenrozaApp.sendTimingEvent(host.getContext(), "NEW_CHAT", "MESSAGE_SUMMARY_LOAD", duration);
        }

    }
}
