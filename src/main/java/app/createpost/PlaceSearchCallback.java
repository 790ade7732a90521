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

  public final CreatePostScreen activity;

  public PlaceSearchCallback(CreatePostScreen activity) {
    this.activity = activity;
  }

  @Override
  public void success(Object o, Response response) {
    JsonElement jsonResponse = (JsonElement)o;

    JsonObject responseObj = jsonResponse.getAsJsonObject();
    String status = ((JsonPrimitive)responseObj.get("status")).getAsString();

    if ("OK".equals(status)) {
      JsonArray results = (JsonArray)responseObj.get("results");
      for (int i = 0; i < results.size(); i++) {
        JsonObject jsonObject = (JsonObject)results.get(i);
        JsonArray types = (JsonArray)jsonObject.get("types");
        ArrayList<String> typeList = new ArrayList<String>();
        for (int j = 0; j < types.size(); j++) {
          typeList.add(types.get(j).getAsString());
        }

        if (typeList.contains("sublocality_level_1")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            CreatePostScreen.setPendingTitle(this.activity,
                                             (((JsonPrimitive)address.get("long_name")).getAsString()));
            CreatePostScreen.setPendingBody(this.activity, (((JsonPrimitive)jsonObject.get(
                "place_id")).getAsString()));
          }
        }
        if (typeList.contains("locality")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            CreatePostScreen.setPendingTag(this.activity, (((JsonPrimitive)address.get("long_name")).getAsString()));
            CreatePostScreen.setPendingHint(this.activity, (((JsonPrimitive)jsonObject.get("place_id")).getAsString()));
          }
        }
        if (typeList.contains("country")) {
          JsonArray addresses = (JsonArray)jsonObject.get("address_components");
          if (addresses.size() > 0) {
            JsonObject address = (JsonObject)addresses.get(0);
            CreatePostScreen.setPendingSubtitle(this.activity,
                                                (((JsonPrimitive)address.get("long_name")).getAsString()));
            CreatePostScreen.setPendingNote(this.activity, (((JsonPrimitive)jsonObject.get("place_id")).getAsString()));
          }
        }
      }

      if (CreatePostScreen.getPendingBody(this.activity) != null) {
        if (CreatePostScreen.getAreaLocation(this.activity) == null) {
          CreatePostScreen.setAreaLocation(this.activity, CreatePostScreen.findOrAddLocation(this.activity,
                                                                                             CreatePostScreen.getPendingBody(
                                                                                                 this.activity),
                                                                                             CreatePostScreen.getPendingTitle(
                                                                                                 this.activity),
                                                                                             "AREA"));
        } else if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          CreatePostScreen.getAreaLocation(this.activity).setPlaceId(
              CreatePostScreen.getPendingBody(this.activity));
          CreatePostScreen.getAreaLocation(this.activity).setPlaceName(
              CreatePostScreen.getPendingTitle(this.activity));
          CreatePostScreen.getAreaLocation(this.activity).setPlaceType("AREA");
        } else {
          CreatePostScreen.setAreaLocation(this.activity, CreatePostScreen.findOrAddLocation(this.activity,
                                                                                             CreatePostScreen.getPendingBody(
                                                                                                 this.activity),
                                                                                             CreatePostScreen.getPendingTitle(
                                                                                                 this.activity),
                                                                                             "AREA"));
        }
        CreatePostScreen.getAreaLocation(this.activity).setSelected(true);
        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          CreatePostScreen.getAreaLocation(this.activity).setEditable(false);
        }
      }
      if (CreatePostScreen.getPendingHint(this.activity) != null) {
        CreatePostScreen.setCityLocation(this.activity, CreatePostScreen.findOrAddLocation(this.activity,
                                                                                           CreatePostScreen.getPendingHint(
                                                                                               this.activity),
                                                                                           CreatePostScreen.getPendingTag(
                                                                                               this.activity),
                                                                                           "CITY"));
        CreatePostScreen.getCityLocation(this.activity).setSelected(true);
        CreatePostScreen.getCityLocation(this.activity).setEditable(false);
        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          CreatePostScreen.getCityLocation(this.activity).setVisible(false);
        }
      }
      if (CreatePostScreen.getPendingNote(this.activity) != null) {
        CreatePostScreen.setCountryLocation(this.activity,
                                            CreatePostScreen.findOrAddLocation(this.activity,
                                                                               CreatePostScreen.getPendingNote(this.activity),
                                                                               CreatePostScreen.getPendingSubtitle(
                                                                                   this.activity),
                                                                               "COUNTRY"));

        if (PostCategory.LOOKING_TO_MEET.equals(this.activity.postType)) {
          CreatePostScreen.getCountryLocation(this.activity).setVisible(false);
          CreatePostScreen.getCountryLocation(this.activity).setEditable(false);
          CreatePostScreen.getCountryLocation(this.activity).setSelected(false);
        } else {
          CreatePostScreen.getCountryLocation(this.activity).setSelected(true);
        }
      }
    }
  }

  @Override
  public void failure(RetrofitError error) {
  }
}
