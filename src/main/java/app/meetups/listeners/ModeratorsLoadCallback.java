/*
 * Loads a page of moderators into a moderators card. On a success response it resets the adapter's
 * list and reports the page's user count to the card listener, if one is set. It then hides the
 * see-all view when fewer than 10 users arrive, appends the users to the card's list and
 * refreshes.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.features.meetups.ModeratorsCard;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModeratorsLoadCallback implements Callback {
    public final ModeratorsCard card;

    @Override
    public void success(Object result, Response response) {
        JsonElement o = (JsonElement) result;
        JsonObject val = o.getAsJsonObject();
        if (ApiClient.isSuccessResponse(o, response)) {
            JsonArray users = (JsonArray) val.get("users");
            int pageNumber = ((JsonPrimitive) val.get("page")).getAsInt();
            this.card.adapter.setModerators(new JsonArray());
            // An empty first page only reports zero and stops, leaving see-all as it was.
            if (users.size() == 0 && pageNumber == 1) {
                if (this.card.listener != null) {
                    this.card.listener.onModeratorChanged(users.size());
                }
                return;
            }
            if (this.card.listener != null) {
                this.card.listener.onModeratorChanged(users.size());
            }
            // A page of 10 or more keeps see-all shown; for example, 7 users hides it.
            if (users.size() < 10) {
                this.card.seeAllView.setVisibility(View.GONE);
            }
            this.card.moderators.addAll(users);
            this.card.adapter.notifyDataSetChanged();
            this.card.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }

    public ModeratorsLoadCallback(ModeratorsCard card) {
        this.card = card;
    }
}
