/*
 * Retrofit callback whose success and failure handlers take no action on the response.
 */
package app.chat.listeners;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmptyCallback implements Callback{
    public EmptyCallback(MessageSummaryView host) {
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement passable = (JsonElement) o;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
