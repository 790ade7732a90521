/*
 * Handles each page of college search results. The "results" array of a success reply either
 * creates the list adapter or is appended to the existing one; an empty first page shows the
 * no-results view instead. A network failure shows a long toast, and an unsuccessful reply changes
 * nothing.
 */
package app.college.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.college.SearchCollegeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchResultsCallback implements Callback<JsonElement> {
    public final SearchCollegeActivity activity;

    public SearchResultsCallback(SearchCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject responseBody = jsonResponse.getAsJsonObject();

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray results = (JsonArray) responseBody.get("results");
            View noResults = activity.findViewById(R.id.no_results);
            // Only an empty result with page 1 shows the no-results view; an empty later page
            // hides the view and appends nothing.
            if (results.size() == 0 && activity.page == 1) {
                if (noResults != null) {
                    noResults.setVisibility(View.VISIBLE);
                }
            } else {
                if (noResults != null) {
                    noResults.setVisibility(View.GONE);
                }
                // The adapter is built once, with hostActivity as context so
                // CollegeItemClickListener can close that activity.
                CollegeSearchAdapter adapter = (CollegeSearchAdapter) activity.resultsList.getAdapter();
                if (adapter == null) {
                    adapter = new CollegeSearchAdapter(activity.hostActivity, results);
                    activity.resultsList.setAdapter(adapter);
                } else {
                    // addAll appends this page's colleges to the adapter's array, and
                    // notifyDataSetChanged redraws the list.
                    adapter.colleges.addAll(results);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(activity.hostActivity, "Search failed. Check your connection and try again.", Toast.LENGTH_LONG).show();
    }
}
