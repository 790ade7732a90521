/*
 * Stores a topic-match result on a feed card. On a successful response it writes the float
 * percentage_match as calculated_percentage_match and the topic object as percentage_match_topic
 * into the details object, then asks the card to refresh. Failures and unsuccessful responses
 * leave the details unchanged.
 */
package app.soldero;

import com.fenroza.app.features.soldero.FeedPeopleCard;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicMatchCallback implements Callback {

    public final FeedPeopleCard card;
    public final JsonObject details;

    public TopicMatchCallback(FeedPeopleCard card, JsonObject details) {
        this.card = card;
        this.details = details;
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement topicMatchResponse = (JsonElement) o;
        JsonObject topicMatchRes = topicMatchResponse.getAsJsonObject();
        if (!ApiClient.isSuccessResponse(topicMatchResponse, response)) return;
        JsonObject percentageMatchTopic = (JsonObject) topicMatchRes.get("topic");
        // Gson's getAsFloat accepts a JSON number or a numeric string, so 72.5 or "72.5" is stored
        // as 72.5.
        Float percentageCalculation = Float.valueOf(topicMatchRes.get("percentage_match").getAsFloat());
        details.addProperty("calculated_percentage_match", percentageCalculation);
        details.add("percentage_match_topic", percentageMatchTopic);
        card.refreshMatch();
    }
}
