/*
 * Handles the response for a page of checked-in users. It updates the activity's checked-in info,
 * then appends the users to the existing adapter or, when there is none yet, creates one and sets
 * it on the list. The progress bar is hidden on both success and failure.
 */
package app.people.ui;

import android.view.View;

import com.fenroza.app.features.people.PeopleListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserListCallback implements Callback {
	public final PeopleListActivity activity;

	public UserListCallback(PeopleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		PeopleListActivity.getProgressBar(activity).setVisibility(View.GONE);
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
		JsonObject body = jsonResponse.getAsJsonObject();

		if (ApiClient.isSuccessResponse(jsonResponse, response)) {
			JsonArray users = (JsonArray) body.get("users");

			PeopleListActivity.updateCheckedInInfo(activity, body);

			// An empty users array leaves the list untouched, though the checked-in info is still
			// updated.
			if (users.size() > 0) {
				PeopleListActivity.CheckedInPeopleAdapter adapter = PeopleListActivity.getPeopleAdapter(activity);

				if (adapter != null) {
					adapter.items.addAll(users);
					adapter.notifyDataSetChanged();
				} else {
					// CheckedInPeopleAdapter is an inner class of PeopleListActivity, so it is
					// created with activity.new.
					PeopleListActivity.CheckedInPeopleAdapter peopleAdapter = activity.new CheckedInPeopleAdapter(activity, users);
					PeopleListActivity.getListView(activity).setAdapter(peopleAdapter);
				}
			}
		}

		PeopleListActivity.getProgressBar(activity).setVisibility(View.GONE);
	}
}
