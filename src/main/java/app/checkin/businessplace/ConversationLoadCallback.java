/*
 * Loads the place conversation messages into the activity's list view. The progress bar is hidden
 * on both success and failure. On a successful response it reads the place_conversations array and
 * either builds a new ChatMessageAdapter when the list has none yet, or appends to the adapter
 * wrapped inside the list's HeaderViewListAdapter.
 */
package app.checkin.businessplace;

import android.widget.HeaderViewListAdapter;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationLoadCallback implements Callback<JsonElement> {

    private final BusinessPlaceActivity activity;

    public ConversationLoadCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.setProgressBarVisible(false);
    }

    @Override
    public void success(JsonElement placeConversationResp, Response response) {
        activity.setProgressBarVisible(false);
        JsonObject placeDetail = placeConversationResp.getAsJsonObject();
        if (ApiClient.isSuccessResponse(placeConversationResp, response)) {
            final ChatMessageAdapter adapter;

            JsonArray messagesArray = (JsonArray) placeDetail.get("place_conversations");
            // getAdapter returns null until the first setAdapter, so the first successful load
            // creates the adapter. Later loads expect the list to have wrapped it in a
            // HeaderViewListAdapter.
            HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) activity.listView.getAdapter();
            if (listAdapter == null) {
                adapter = new ChatMessageAdapter(activity);
                adapter.addMessages(messagesArray);
                activity.listView.setAdapter(adapter);
            } else {
                adapter = (ChatMessageAdapter) listAdapter.getWrappedAdapter();
                // Messages are appended after those already loaded, so repeated loads add to the
                // list instead of replacing it.
                adapter.addMessages(messagesArray);
                adapter.notifyDataSetChanged();
            }

            // activity.isLoading is called only once the adapter holds at least one message.
            if (adapter.getCount() > 0) {
                activity.isLoading();
            }
        }
    }
}
