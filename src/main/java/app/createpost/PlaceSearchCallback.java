/*
 * Reads a place-lookup response and sets up the activity's area, city and country locations. Each
 * result's "types" decides its level: sublocality_level_1 gives the area, locality gives the city
 * and country gives the country. The name and place id of each level are saved in the activity's
 * pending fields. Each level that has a saved place id then gets a location from
 * findOrAddLocation, whose selected, editable and visible flags depend on whether postType is
 * LOOKING_TO_MEET. This callback never clears the pending fields, so values from an earlier
 * response stay when a later one lacks that level.
 */
package app.createpost;

import java.util.ArrayList;

import app.model.PostCategory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceSearchCallback implements Callback {

  public final CreatePostActivity activity;

  public PlaceSearchCallback(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object o, Response response) {
    JsonElement jsonResponse = (JsonElement)o;

    JsonObject responseObj = jsonResponse.getAsJsonObject();
    // Any status other than "OK" leaves the activity unchanged.
    String status = ((JsonPrimitive)responseObj.get("status")).getAsString();

    if ("OK".equals(status)) {
      JsonArray results = (JsonArray)responseObj.get("results");
      // A single result can list several types and then fills several levels. A later result of
      // the same type overwrites an earlier one.
      for (int i = 0; i < results.size(); i++) {
        JsonObject jsonObject = (JsonObject)results.get(i);
        JsonArray types = (JsonArray)jsonObject.get("types");
        // Copies the types into a list so each level can be tested with contains().
        ArrayList<String> typeList = new ArrayList<String>();
        for (int j = 0; j < types.size(); j++) {
          typeList.add(types.get(j).getAsString());
        }

        // The display name is the long_name of the first address component. The id is the whole
        // result's place_id.
        if (typeList.contains("sublocality_level_1")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          // A result with no address components sets nothing for its level.
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            this.activity.pendingTitle = (((JsonPrimitive)address.get("long_name")).getAsString());
            this.activity.pendingBody = (((JsonPrimitive)jsonObject.get(
                "place_id")).getAsString());
          }
        }
        if (typeList.contains("locality")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            this.activity.pendingTag = (((JsonPrimitive)address.get("long_name")).getAsString());
            this.activity.pendingHint = (((JsonPrimitive)jsonObject.get("place_id")).getAsString());
          }
        }
        if (typeList.contains("country")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            this.activity.pendingSubtitle = (((JsonPrimitive)address.get("long_name")).getAsString());
            this.activity.pendingNote = (((JsonPrimitive)jsonObject.get("place_id")).getAsString());
          }
        }
      }

      // For example, a response with only locality and country results leaves pendingBody as it
      // was; if it was never set, the area step is skipped.
      if (this.activity.pendingBody != null) {
        // With no area location yet, one is looked up or added.
        if (this.activity.areaLocation == null) {
          this.activity.areaLocation = this.activity.findOrAddLocation(this.activity.pendingBody,
                                                                                             this.activity.pendingTitle,
                                                                                             "AREA");
        } else if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          this.activity.areaLocation.setPlaceId(
              this.activity.pendingBody);
          this.activity.areaLocation.setPlaceName(
              this.activity.pendingTitle);
          this.activity.areaLocation.setPlaceType("AREA");
        } else {
          this.activity.areaLocation = this.activity.findOrAddLocation(this.activity.pendingBody,
                                                                                             this.activity.pendingTitle,
                                                                                             "AREA");
        }
        // The area is selected in every case but can only be edited for post types other than
        // LOOKING_TO_MEET.
        this.activity.areaLocation.setSelected(true);
        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          this.activity.areaLocation.setEditable(false);
        }
      }
      // The city is selected and locked for every post type, and hidden when looking to meet.
      if (this.activity.pendingHint != null) {
        this.activity.cityLocation = this.activity.findOrAddLocation(this.activity.pendingHint,
                                                                                           this.activity.pendingTag,
                                                                                           "CITY");
        this.activity.cityLocation.setSelected(true);
        this.activity.cityLocation.setEditable(false);
        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          this.activity.cityLocation.setVisible(false);
        }
      }
      if (this.activity.pendingNote != null) {
        this.activity.countryLocation = this.activity.findOrAddLocation(this.activity.pendingNote,
                                                                               this.activity.pendingSubtitle,
                                                                               "COUNTRY");

        // When looking to meet, the country is hidden, locked and unselected. Otherwise it is only
        // selected, and its editable flag is not touched.
        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          this.activity.countryLocation.setVisible(false);
          this.activity.countryLocation.setEditable(false);
          this.activity.countryLocation.setSelected(false);
        } else {
          this.activity.countryLocation.setSelected(true);
        }
      }
    }
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
