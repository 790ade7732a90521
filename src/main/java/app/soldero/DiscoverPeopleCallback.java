/*
 * Receives a page of discovered users. When the model's status is true, the result is handled 100
 * ms later on the activity's handler: results animate in and the pulse stops. An empty page then
 * shows the no-results state and hides the list, while a non-empty page is appended to the
 * adapter. A false status or a failed call changes nothing, so the pulse keeps running.
 */
package app.soldero;

import android.view.View;

import app.model2.BasePagedModel;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscoverPeopleCallback implements Callback<BasePagedModel<List<User>>> {


    public final DiscoverPeopleActivity activity;

    public DiscoverPeopleCallback(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final BasePagedModel<List<User>> models, final Response response) {
        if (models.getStatus()) {
            final List<User> data = models.getData();
            activity.mHandler.postDelayed(() -> {
                DiscoverPeopleActivity.animateResults(activity);
                activity.pulsarLayout.stopPulse();
                if (data.size() == 0) {
                    DiscoverPeopleActivity.triggerShowNoResults(activity, true);
                    // updateEndOfList gets false for an empty page and true for a non-empty one.
                    DiscoverPeopleActivity.updateEndOfList(activity, false);
                    activity.recyclerView.setVisibility(View.GONE);
                } else {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.adapter.items.addAll(data);
                    activity.adapter.notifyDataSetChanged();
                    activity.adapter.notifyDataSetChanged();
                    DiscoverPeopleActivity.updateEndOfList(activity, true);
                }
            }, 100);
        }
    }

    @Override
    public void failure(final RetrofitError error) {
    }

}
