/*
 * Handles each page of the follower list fetched for ListUserFollowerActivity and appends the
 * returned users to the activity's adapter. It shares the activity's isLoading flag with the
 * paging code: an empty page sets the flag, a non-empty page clears it, and while it is set the
 * loading footer is removed. Unsuccessful responses and network failures change nothing.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ListUserFollowerActivity;

import app.api.ApiClient;

import util.text.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowerListCallback implements Callback {
    public final ListUserFollowerActivity activity;

    public FollowerListCallback(ListUserFollowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) o;
        com.google.gson.JsonObject jsonObject = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            com.google.gson.JsonArray users = (com.google.gson.JsonArray) jsonObject.get("users");
            // An empty page while nothing is listed means there are no followers. The empty-state view is
            // shown and nothing is added.
            if (users.size() == 0 && this.activity.adapter.users.size() == 0) {
                this.activity.findViewById(R.id.no_follower).setVisibility(View.VISIBLE);
                return;
            }

            // an empty page means the end of the list has been reached
            if (users.size() == 0 && !this.activity.isLoading) {
                // A single RESULT_END object is parsed into the empty page, so the adapter gets
                // one end-marker row. Setting isLoading means a later empty page skips both
                // branches and adds no second marker.
                StringUtils.addJson("{\n    \"type\": \"RESULT_END\"\n}\n", users);
                this.activity.isLoading = true;
            } else if (users.size() > 0) {
                this.activity.isLoading = false;
            }
            this.activity.adapter.users.addAll(users);
            this.activity.adapter.notifyDataSetChanged();
            // The flag is set only by an empty page, now or earlier, so the footer goes only once
            // the list has ended.
            if (this.activity.isLoading) {
                this.activity.adapter.removeFooter(this.activity.footerView);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
