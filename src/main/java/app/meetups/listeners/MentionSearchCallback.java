/*
 * Applies mention search results to the comment box. The reply must hold results, q and page, and
 * results are used only when q still matches the stored comment text, ignoring case. Page 1
 * replaces the suggestion list and later pages append to it. An empty later page clears the
 * comments-enabled flag instead, and a failure dismisses the popup.
 */
package app.meetups.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MentionSearchCallback implements Callback<JsonElement> {
    public final MeetupDetailsActivity activity;

    public MentionSearchCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject out = jsonResponse.getAsJsonObject();
        JsonArray jsArr = (JsonArray) out.get("results");
        String query = ((JsonPrimitive) out.get("q")).getAsString();
        int pageNumber = ((JsonPrimitive) out.get("page")).getAsInt();
        final ArrayList<User> mentionableUsers = new ArrayList<>(jsArr.size());
        Gson gson = new GsonBuilder().create();
        // Ignores results for a query that is no longer current
        if (query.equalsIgnoreCase(MeetupDetailsActivity.getCommentText(activity).toString())) {
            // An empty page 1 still falls through and calls setUsers with an empty list.
            if (jsArr.size() == 0 && pageNumber > 1) {
                MeetupDetailsActivity.setCommentsEnabled(activity, false);
            } else {
                for (int i = 0; i < jsArr.size(); i++) {
                    JsonObject jsonObj = (JsonObject) jsArr.get(i);
                    User user = gson.fromJson(jsonObj, User.class);
                    mentionableUsers.add(user);
                }
                if (pageNumber == 1) {
                    activity.commentEditText.setUsers(mentionableUsers);
                } else {
                    activity.commentEditText.addUsers(mentionableUsers);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.commentEditText.dismissPopup();
    }
}
