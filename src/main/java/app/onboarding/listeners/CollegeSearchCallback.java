/*
 * Shows college search results for one query on the college screen. A successful reply is used
 * only while the college name field still holds the exact query; a non-empty itemListElement array
 * replaces the adapter's items and opens the suggestions, while an empty one goes to
 * updateCollegeNameSuggestions with false. Failures are ignored.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeSearchCallback extends QueryCallback {

    public final CollectCollegeActivity activity;

    public CollegeSearchCallback(CollectCollegeActivity activity, String query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        String compareText = activity.collegeName.getText().toString();
        // The match is exact and case-sensitive, so a reply for "abc" is dropped once the field
        // reads "Abc" or "abc ".
        if (query.equals(compareText)) {
            JsonObject resultObject = jsonResponse.getAsJsonObject();
            JsonArray resultArray = (JsonArray) resultObject.get("itemListElement");
            if (resultArray.size() > 0) {
                CollectCollegeActivity.getCollegeAdapter(activity).setItems(
                    resultArray, true);
                CollectCollegeActivity.updateCollegeSuggestions(activity, true);
            } else {
                CollectCollegeActivity.updateCollegeNameSuggestions(activity, false);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
