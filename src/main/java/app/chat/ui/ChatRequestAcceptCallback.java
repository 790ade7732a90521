/*
 * Handles the server reply to accepting a chat request shown in a card. A successful reply shows a
 * confirmation toast, opens the chat screen for that user, posts a CountedFlag on the app event
 * bus, and passes the user id and list position to the card's callback. An unsuccessful reply or a
 * network failure shows an error toast and hides the loader.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.chat.ChatRequestCardView;

import app.api.ApiClient;
import app.api.model.CountedFlag;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatRequestAcceptCallback implements Callback<JsonElement> {

    public final ChatRequestCardView cardView;
    public final FenrozaLoaderView loader;

    public ChatRequestAcceptCallback(ChatRequestCardView cardView, FenrozaLoaderView loader) {
        this.cardView = cardView;
        this.loader = loader;
    }

    @Override
    public void success(JsonElement jresponse, Response response) {
        if (ApiClient.isSuccessResponse(jresponse, response)) {
            FenrozaApp.showShortToast(cardView.getContext().getApplicationContext(), "Connection request approved...");
            // The chat screen receives the user id, the user object and a flag asking it to show
            // the acceptance message.
            Intent chatActivity = new Intent(cardView.getContext(), ChatActivity.class);
            chatActivity.putExtra("argUserID", cardView.userId);
            chatActivity.putExtra("user_obj", cardView.user);
            chatActivity.putExtra("SHOW_ACCEPT_MESSAGE", true);
            cardView.getContext().startActivity(chatActivity);

            FenrozaApp.eventBus.post(new CountedFlag(true));
            // The card may have no callback, in which case the list is not told.
            if (ChatRequestCardView.getCallback(cardView) != null) {
                ChatRequestCardView.getCallback(cardView).onRequestAccepted(cardView.userId, cardView.position);
            }

        } else {
            FenrozaApp.showShortToast(cardView.getContext().getApplicationContext(), "Something went wrong. Try again!");
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        FenrozaApp.showShortToast(cardView.getContext().getApplicationContext(), "Something went wrong. Try again!");
        loader.setVisibility(View.GONE);
    }
}
