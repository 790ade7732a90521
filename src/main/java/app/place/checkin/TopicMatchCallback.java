/*
 * Handles a CheckedInPersonCard's overall match request. On success it shows the topic name in the
 * card's topic label, coloured with the server's hex color_code. The card's percentage number is
 * set by bindUser, not here. Failures change nothing.
 */
package app.place.checkin;

import android.graphics.Color;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicMatchCallback implements Callback {

    public final CheckedInPersonCard card;

    public TopicMatchCallback(CheckedInPersonCard checkedInPersonCard) {
        this.card = checkedInPersonCard;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject content = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            // topic must be a JSON object here, because a JSON null topic fails this cast.
            JsonObject topic = (JsonObject) content.get("topic");
            Float percentMatch = content.get("percentage_match").getAsFloat();
            String topicText = ((JsonPrimitive) topic.get("topic")).getAsString();
            TextView percentageMatchTopicText = (TextView) card.findViewById(R.id.user_percentage_match_topic);
            // For example, color_code "3366cc" becomes "#3366cc", the form Color.parseColor
            // accepts.
            String colorCode = "#" + ((JsonPrimitive) topic.get("color_code")).getAsString();
            percentageMatchTopicText.setTextColor(Color.parseColor(colorCode));
            percentageMatchTopicText.setText(((JsonPrimitive) topic.get("topic")).getAsString());
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
