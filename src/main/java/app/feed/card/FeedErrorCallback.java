/*
 * Retrofit callback for a feed card request. When the call fails, it shows the generic error toast
 * through the card's context. On success it only casts the body to JsonElement.
 */
package app.feed.card;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedErrorCallback implements Callback {
    public final FeedPostCardNew card;

    public FeedErrorCallback(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void success(Object obj, Response response) {
        JsonElement jsonResponse = (JsonElement) obj;
    }

    @Override
    public void failure(RetrofitError error) {
        FenrozaApp.showToastResource(this.card.getContext(), R.string.error_occured);
    }
}
