package app.soldero;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles one page of people: appends the results, toggles the no-results and results views, and
 * flags the end of the list. Failures stop the loading pulse, end paging and, if nothing is
 * listed yet, show the empty view.
 */
public class PeopleListPageCallback implements Callback {

    public final DiscoverPeopleActivity activity;

    public PeopleListPageCallback(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void success(Object o, Response response) {
        BasePagedModel pageResults = (BasePagedModel) o;
        List results;

        if (!pageResults.getStatus()) return;

        // get the results
        results = (List) pageResults.getData();
        int currentPage = pageResults.getPage();

        activity.pulsarLayout.stopPulse();

        // An empty first page shows the no-results state. An empty later page only ends paging.
        if (results.size() == 0 && currentPage == 1) {
            DiscoverPeopleActivity.triggerShowNoResults(activity, true);
            activity.recyclerView.setVisibility(View.GONE);
        } else {
            DiscoverPeopleActivity.triggerShowNoResults(activity, false);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }

        // animate only if there is something to show
        if (results.size() > 0 && currentPage == 1) {
            DiscoverPeopleActivity.animateResults(activity);
        }

        activity.adapter.items.addAll(results);
        activity.adapter.notifyDataSetChanged();

        activity.adapter.notifyDataSetChanged();

        // Fewer than 10 results ends paging, so a page of 4 hides loadingFooter. A page of 10 or
        // more keeps it visible.
        if (results.size() < 10) {
            DiscoverPeopleActivity.updateEndOfList(activity, true);
            activity.loadingFooter.setVisibility(View.GONE);
        } else {
            DiscoverPeopleActivity.updateEndOfList(activity, false);
            activity.loadingFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.pulsarLayout.stopPulse();
        if (activity.adapter.items.size() == 0) {
            DiscoverPeopleActivity.triggerShowNoResults(activity, true);
            activity.recyclerView.setVisibility(View.GONE);
        }
        DiscoverPeopleActivity.updateEndOfList(activity, true);
        activity.loadingFooter.setVisibility(View.GONE);
    }
}
