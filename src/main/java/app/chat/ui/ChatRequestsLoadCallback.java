/*
 * Processes one page of chat requests from the server for the request list fragment. Every reply
 * clears the fragment's isLoading flag. A successful one dismisses the loading page and sets the
 * screen's request count to the server total. It then appends the page to the adapter, or marks
 * the list finished when the page is empty. The empty-list message appears when the first page is
 * empty. Unsuccessful replies and failures show the loading page's error state.
 */
package app.chat.ui;

import android.view.View;

import com.fenroza.app.R;

import util.text.StringUtils;
import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatRequestsLoadCallback implements Callback<JsonElement> {

    public final ChatRequestListFragment fragment;

    public ChatRequestsLoadCallback(ChatRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(JsonElement jresponse, Response response) {
        fragment.isLoading = false;
        // The body is read as a JSON object before the success check, so a non-object body throws
        // here.
        JsonObject data = jresponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jresponse, response)) {
            fragment.loadingPage.dismiss();
            JsonArray requestJsonArray = (JsonArray) data.get("chat_requests");
            int requestCount = ((JsonPrimitive) data.get("total_chat_requests")).getAsInt();
            // The fragment's listener must be a ChatRequestCountUpdater; the server total
            // overwrites the local count.
            if(ChatRequestListFragment.getListener(this.fragment) != null){
                ChatRequestCountUpdater updater = ((ChatRequestCountUpdater)ChatRequestListFragment.getListener(this.fragment));
                updater.activity.requestCount = requestCount;
                updater.activity.requestCountText.setText(String.valueOf(requestCount));
            }
            if (requestJsonArray.size() > 0) {
                // The footer is built once, only while the fragment is attached, and added only if
                // the total exceeds 10. A total of 25 adds it and 8 does not. Later pages do not
                // revisit this choice.
                if (fragment.loadMoreFooter == null && fragment.getActivity() != null) {
                    fragment.loadMoreFooter = new LoadMoreFooter(fragment.getActivity());
                    fragment.loadMoreFooter.setOnClickListener(new ChatRequestLoadMoreListener(ChatRequestsLoadCallback.this));
                    if(requestCount > 10) {
                        fragment.adapter.addFooter(fragment.loadMoreFooter);
                    }
                }

                fragment.adapter.requests.addAll(requestJsonArray);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // An empty page ends paging and removes the footer if one was built.
                fragment.isFinished = true;
                if (fragment.loadMoreFooter != null) {
                    fragment.adapter.removeFooter(fragment.loadMoreFooter);
                }
            }

            // The empty-list message depends on the page number the server reports, not on the
            // fragment's page field.
            if (((JsonPrimitive) data.get("page")).getAsInt() == 1 && requestJsonArray.size() == 0) {
                fragment.rootView.findViewById(R.id.empty_list_msg).setVisibility(View.VISIBLE);
            }
        } else {
            fragment.loadingPage.showError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.isLoading = false;
        String errorStr = StringUtils.newBuilder("error = ").append(error.toString()).toString();
        fragment.loadingPage.showError();
    }
}
