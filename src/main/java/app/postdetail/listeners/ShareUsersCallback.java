/*
 * Fills the share screen's user list one page at a time from the server response. A success
 * records the page number the server returned and appends its users to the adapter. A failure or a
 * rejected response puts the loading page into its error state.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.ShareActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ShareUsersCallback implements Callback<JsonElement> {
  public final ShareActivity activity;

  public ShareUsersCallback(ShareActivity activity) {
    this.activity = activity;
  }

  @Override public void failure(RetrofitError error) {
    activity.loadingPage.showError();
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
    // The loading page is dismissed only for a success; other responses show its error state.
    JsonObject data = jsonResponse.getAsJsonObject();

    if (ApiClient.isSuccessResponse(jsonResponse, response)) {
      activity.loadingPage.dismiss();
      JsonArray users = (JsonArray) data.get("users");
      int page = ((JsonPrimitive) data.get("page")).getAsInt();
      activity.loadedPage = page;

      // An empty first page shows the no_following view; an empty later page, such as page 3,
      // appends nothing but still notifies the adapter.
      if (users.size() == 0 && activity.loadedPage == 1) {
        activity.findViewById(R.id.no_following).setVisibility(View.VISIBLE);
      } else {
        activity.adapter.users.addAll(users);
        activity.adapter.notifyDataSetChanged();
      }
    } else {
      activity.loadingPage.showError();
    }
  }
}
