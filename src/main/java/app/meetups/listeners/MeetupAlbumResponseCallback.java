/*
 * Casts the Retrofit result to a JsonElement and checks it with ApiClient.isSuccessResponse.
 * Neither the success branch nor failure changes any state or view.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupAlbumResponseCallback implements Callback {

    public MeetupAlbumResponseCallback(MeetupAlbumViewActivity activity) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
