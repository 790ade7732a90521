/*
 * Handles company search results for CollectWorkplaceActivity. Suggestions are shown only when the
 * reply belongs to the text still in the company name field.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CompanySearchCallback extends QueryCallback{
    public final CollectWorkplaceActivity activity;

    public CompanySearchCallback(CollectWorkplaceActivity activity, String query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        String currentQuery = activity.companyName.getText().toString();
         // Ignore results for a query the user has already typed past.
         if (query.equals(currentQuery)) {
                JsonObject responseObject = jsonResponse.getAsJsonObject();
                // Results come from the itemListElement field, and the cast assumes that field is
                // an array.
                JsonArray results = (JsonArray)responseObject.get("itemListElement");
                // The early return keeps the container visible while suggestions are shown. Only
                // an empty result list hides it.
                if(results.size() > 0) {
                    activity.workspaceAdapter.setResults(results, true);
                    this.activity.setWorkspaceSuggestionsVisible(true);
                    return;
                }
                this.activity.setWorkspaceContainerVisible(false);
            }
    }


    /**
     * Failures are ignored, so the current suggestions stay on screen.
     */
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
