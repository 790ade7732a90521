/*
 * Passes suggested communities to their view. When the paged reply's status is true, its data list
 * goes to SuggestedCommunitiesView.applyCommunities. A false status or a network failure leaves
 * the view as it was.
 */
package app.communities.callbacks;

import com.fenroza.app.features.communities.SuggestedCommunitiesView;

import app.model2.BasePagedModel;
import app.model2.Community;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SuggestedCommunitiesCallback implements Callback<BasePagedModel<List<Community>>> {

    public final SuggestedCommunitiesView view;

    public SuggestedCommunitiesCallback(SuggestedCommunitiesView view) {
        this.view = view;
    }

    @Override
    public void success(BasePagedModel communityBasePagedModel, Response response) {
        if (communityBasePagedModel.getStatus()) {
            // The raw List cast relies on the reply's data being a list of Community.
            SuggestedCommunitiesView.applyCommunities(view, (List) communityBasePagedModel.getData());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
