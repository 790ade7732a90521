/*
 * Turns a successful response into ActivityDepricated items and shows them in the layout's
 * recycler view through a new adapter bound to that layout. Failures are ignored, so the list
 * keeps whatever it showed before.
 */
package app.createpost;

import android.content.Context;

import com.fenroza.app.datamodel.ActivityDepricated;
import com.fenroza.app.features.posts.create.ActivitySelectionLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivitiesCallback implements Callback {

  public final ActivitySelectionLayout layout;
  public final Context                 context;

  public ActivitiesCallback(ActivitySelectionLayout layout, Context context) {

    this.layout = layout;
    this.context = context;
  }

  @Override
  public void success(Object o, Response response) {
    
    JsonElement responseObj = (JsonElement)o;
    // Expects the response body to be a JSON object holding an "activities" array.
    JsonArray activities = (JsonArray)responseObj.getAsJsonObject().get("activities");
    // An empty array installs no adapter, so any list already shown stays in place.
    if (activities.size() > 0) {
      List<ActivityDepricated> activityList = new ArrayList<ActivityDepricated>();
      for (int i = 0; i < activities.size(); i++) {
        activityList.add(new ActivityDepricated((JsonObject)activities.get(i)));
      }

      // The adapter is an inner class of the layout, so it is created through this layout
      // instance.
      this.layout.recyclerView.setAdapter(layout.new ActivityAdapter(context, activityList));
    }
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
