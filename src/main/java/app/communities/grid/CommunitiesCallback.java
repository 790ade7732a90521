/*
 * Receives a Retrofit response for a communities page and hands it to
 * CommunitiesListFragment.onPageLoaded, but only when the paged model's status is true and the
 * fragment is still attached. Failures are ignored, so nothing is shown or retried when the
 * request fails.
 */
package app.communities.grid;

import com.fenroza.app.features.communities.fragment.CommunitiesListFragment;

import app.model2.BasePagedModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunitiesCallback implements  Callback{
    public final CommunitiesListFragment fragment;

    public CommunitiesCallback(CommunitiesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast is unchecked, so the request must produce a BasePagedModel.
        BasePagedModel communityBasePagedModel = (BasePagedModel) o;

        if(communityBasePagedModel.getStatus()) {
            // This skips a fragment that was detached before the response arrived.
            if(fragment.isAdded()) {
                CommunitiesListFragment.onPageLoaded(fragment, communityBasePagedModel);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
