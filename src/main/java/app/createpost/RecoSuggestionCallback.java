/*
 * Applies auto-complete responses to the create-post search. A response is used only while the
 * activity wants suggestions and only if it echoes the current query, so answers to older queries
 * are dropped. The query plus the returned suggestions feed an AutoSuggestAdapter, which is
 * created on first use and updated in place afterwards.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;
import app.mcp.AutoSuggestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecoSuggestionCallback implements Callback<com.google.gson.JsonElement> {
    public final CreatePostRecoActivity activity;

    public RecoSuggestionCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        try {
            if (activity.shouldShowSuggestions) {
                // The response is expected as an array whose element 0 is the query it answers and
                // whose element 1 is an array of suggestions; any other shape throws and lands in
                // the catch below.
                com.google.gson.JsonArray responseArray = jsonResponse.getAsJsonArray();
                com.google.gson.JsonArray displayArray = new com.google.gson.JsonArray();
                if (responseArray.get(0).getAsString().equals(CreatePostRecoActivity.getSearchQuery(activity))) {
                    if (((com.google.gson.JsonArray) responseArray.get(1)).size() > 0) {
                        // The typed query goes first, so query "cat" with suggestions ["cat
                        // food","cats"] displays ["cat","cat food","cats"].
                        displayArray.add(new com.google.gson.JsonPrimitive(CreatePostRecoActivity.getSearchQuery(activity)));
                        displayArray.addAll((com.google.gson.JsonArray) responseArray.get(1));
                        CreatePostRecoActivity.getAutoSuggestContainer(activity).setVisibility(View.VISIBLE);
                        CreatePostRecoActivity.getResultsContainer(activity).setVisibility(View.GONE);
                    } else {
                        CreatePostRecoActivity.getAutoSuggestContainer(activity).setVisibility(View.GONE);
                    }
                    // The adapter is read back from the list itself, so an adapter set earlier is
                    // reused instead of recreated.
                    CreatePostRecoActivity.setSearchAdapter(activity, (AutoSuggestAdapter) CreatePostRecoActivity.getAutoSuggestList(activity).getAdapter());
                    if (CreatePostRecoActivity.getSearchAdapter(activity) == null) {
                        CreatePostRecoActivity.setSearchAdapter(activity, new AutoSuggestAdapter(activity
                                , CreatePostRecoActivity.getSearchQuery(activity), displayArray, new AutoCompleteItemListener(this)));
                        CreatePostRecoActivity.getAutoSuggestList(activity).setAdapter(CreatePostRecoActivity.getSearchAdapter(activity));
                    } else {
                        AutoSuggestAdapter adapter = CreatePostRecoActivity.getSearchAdapter(activity);
                        // With no suggestions the display array is empty and the adapter's query
                        // is cleared to "".
                        adapter.query = displayArray.size() > 0 ? CreatePostRecoActivity.getSearchQuery(activity) : "";
                        adapter.results = displayArray;
                        CreatePostRecoActivity.getSearchAdapter(activity).notifyDataSetChanged();
                    }
                    CreatePostRecoActivity.refreshPostButtons(activity);
                }
            }
        } catch (Exception e) {
            // A malformed response is reported as a key-value pair carrying the exception message
            // instead of propagating.
            ApiClient.sendPair("MCP_AUTO_COMPLETE_FAIL", e.getLocalizedMessage());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        CreatePostRecoActivity.getAutoSuggestContainer(activity).setVisibility(View.GONE);
    }
}
