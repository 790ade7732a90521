/*
 * Handles the asynchronous result of a like-minded users request for a LikeMindedInterestFragment.
 * A network failure shows the fragment's loading-page error, and a response with a true status
 * passes its data list to the fragment's static applyList.
 */
package app.wellato.fragments;

import com.fenroza.app.features.wellato.LikeMindedInterestFragment;

import app.model2.BaseResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikeMindedCallback implements Callback {

    public final LikeMindedInterestFragment fragment;

    public LikeMindedCallback(LikeMindedInterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.loadingPage.showError();
    }

    @Override
    public void success(Object rawResponse, Response response) {
        BaseResponse baseResponse = (BaseResponse) rawResponse;

        // A false status changes nothing here, so the loading page stays as it was.
        if (baseResponse.getStatus()) {
            List users = (List) baseResponse.getData();
            LikeMindedInterestFragment.applyList(fragment, users);
        }
    }
}
