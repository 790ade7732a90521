/*
 * Retrofit callback passed with the block-chat request. Its constructor ignores the dialog it
 * receives, and success and failure both do nothing.
 */
package app.features.userprofile.handlers;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlockUserCallback implements Callback {

    public BlockUserCallback(BlockUserDialog blockUserDialog) {
    }

    @Override
    public void success(Object o, Response response) {
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
