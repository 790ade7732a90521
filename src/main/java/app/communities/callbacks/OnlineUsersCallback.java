/*
 * Fills the online-users bar of the community details view from a paged API reply. When the status
 * is true it sets a cap of 12 shown items, the user list, an icon and the total count. It then
 * refreshes the bar once. A false status or a network failure leaves the bar untouched.
 */
package app.communities.callbacks;

import com.fenroza.app.R;
import com.fenroza.app.features.communities.CommunityDetailsView;
import com.fenroza.app.datamodel.User;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnlineUsersCallback implements Callback<BasePagedModel<List<User>>> {
    public final CommunityDetailsView view;

    public OnlineUsersCallback(CommunityDetailsView communityDetailsView) {
        this.view = communityDetailsView;
    }

    @Override
    public void success(BasePagedModel cms, Response response) {
        if (cms.getStatus()) {
            view.onlineUsersTopBar.setMaxItemCount(12);
            view.onlineUsersTopBar.setOnlineUsers((List) cms.getData());
            view.onlineUsersTopBar.setOnlineIcon(R.drawable.feedcard_meetup_peoplejoining_default);
            view.onlineUsersTopBar.setOnlineUserCount(cms.getTotalUsers());
            view.onlineUsersTopBar.setOnlineCountVisible(true);
            view.onlineUsersTopBar.refresh();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
