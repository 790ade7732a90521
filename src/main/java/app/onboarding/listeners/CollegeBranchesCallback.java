/*
 * Fills the branch screen's stream-to-branches map from a successful categories reply and rebuilds
 * its pickers from that map. Each category gives a stream name from category_name and a list of
 * branch strings from branches. The map is then read back to refresh the stream list and, if a
 * branch is already marked selected, the branch list for the stream named in the stream field.
 * Request failures and unsuccessful replies leave the screen as it was.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeBranchesCallback implements Callback<JsonElement> {

    public final CollectCollegeBranchActivity activity;

    public CollegeBranchesCallback(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            JsonObject object = jsonResponse.getAsJsonObject();
            JsonArray branchesArray = (JsonArray) object.get("categories");
            for (JsonElement branchResponse : branchesArray) {
                JsonObject branchObject = branchResponse.getAsJsonObject();
                String streamName = ((JsonPrimitive) branchObject.get("category_name")).getAsString();
                List<String> branchList = new ArrayList<>();
                JsonArray subBranchArray = (JsonArray) branchObject.get("branches");
                for (JsonElement b : subBranchArray) branchList.add(b.getAsJsonPrimitive().getAsString());
                // put replaces any earlier list for the same stream name, so a repeated category
                // keeps only its last branches; this method never clears the map, so streams put
                // earlier and not repeated here stay.
                CollectCollegeBranchActivity.getStreamBranches(activity).put(streamName, branchList);
            }

            Set<String> keys = CollectCollegeBranchActivity.getStreamBranches(activity).keySet();
            List<String> streamNames = new ArrayList<>(keys);
            // The stream list follows the map's key iteration order, not the order of categories
            // in the reply.
            CollectCollegeBranchActivity.refreshItems(CollectCollegeBranchActivity.getStreamAdapter(activity), streamNames, false);

            if (CollectCollegeBranchActivity.isBranchSelected(activity)) {

                String stream = activity.streamName.getText().toString();
                List<String> branchList = CollectCollegeBranchActivity.getStreamBranches(activity).get(stream);
                CollectCollegeBranchActivity.refreshItems(CollectCollegeBranchActivity.getBranchAdapter(activity), branchList, false);

            }

        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
