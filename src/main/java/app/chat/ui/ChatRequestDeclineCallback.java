/*
 * Receives the reply to declining a chat request. A successful reply changes nothing, and a
 * failure only builds a text describing the error.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatRequestCardView;

import util.text.StringUtils;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatRequestDeclineCallback implements Callback<JsonElement> {

    public ChatRequestDeclineCallback(ChatRequestCardView cardView) {

    }

    @Override
    public void success(JsonElement jresponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
        StringUtils.newBuilder("declineChatRequst error = ").append(error.toString()).toString();
    }
}
