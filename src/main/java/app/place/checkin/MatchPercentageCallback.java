/*
 * Handles a PlaceConvItemView's match request. On a successful response it writes the match
 * percentage, and, when a topic is present, the topic name and its colour into the item view.
 * Failures leave the view unchanged.
 */
package app.place.checkin;

import android.graphics.Color;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchPercentageCallback implements Callback {
    public final PlaceConvItemView itemView;

    public MatchPercentageCallback(PlaceConvItemView placeConvItemView) {
        itemView = placeConvItemView;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        // getAsJsonObject runs before the success check, so the body must be a JSON object even
        // for an error response.
        JsonObject content = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Float percentageValue = content.get("percentage_match").getAsFloat();
            // For example, 0.875 becomes 87.5, and intValue turns it into the text "87%".
            percentageValue *=100;
            String percentageTxt = Integer.toString(percentageValue.intValue()) + "%";
            itemView.getMatchText(itemView).setText(percentageTxt);
            // When isJsonNull() reports true, the topic text and color are left untouched.
            if (!content.get("topic").isJsonNull()) {
                JsonObject topicObj = (JsonObject) content.get("topic");
                String topicName = ((JsonPrimitive) topicObj.get("topic")).getAsString();
                String colorCode = ((JsonPrimitive) topicObj.get("color_code")).getAsString();
                itemView.getTopicText(itemView).setText(topicName);
                // Check-in messages get white topic text. Other messages use the server's hex
                // color_code with "#" in front, so "ff8800" gives "#ff8800".
                if ("CHECKIN".equals(itemView.getMessage(itemView).getType())) {
                    itemView.getTopicText(itemView).setTextColor(Color.parseColor("#ffffff"));
                } else {
                    itemView.getTopicText(itemView).setTextColor(Color.parseColor("#" + colorCode));
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
