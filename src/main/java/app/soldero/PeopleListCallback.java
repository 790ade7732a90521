package app.soldero;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends one page of people to the discover list and updates the empty, end-of-list and footer
 * views. On a request error the pulse stops and, if nothing is listed yet, the empty view is shown.
 */
public class PeopleListCallback implements Callback {

    public final DiscoverPeopleActivity activity;

    public PeopleListCallback(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void failure(RetrofitError error) {
        activity.pulsarLayout.stopPulse();
        if (activity.adapter.items.size() == 0) {
            DiscoverPeopleActivity.triggerShowNoResults(activity, true);
            activity.recyclerView.setVisibility(View.GONE);
        }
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

        // Only an empty first page counts as no results. An empty later page just ends the list.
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

        // A page with fewer than 10 items is treated as the last one. For example, 7 results hide
        // loadingFooter and mark the end of the list, while exactly 10 keep it shown.
        if (results.size() < 10) {
            DiscoverPeopleActivity.updateEndOfList(activity, true);
            activity.loadingFooter.setVisibility(View.GONE);
        } else {
            DiscoverPeopleActivity.updateEndOfList(activity, false);
            activity.loadingFooter.setVisibility(View.VISIBLE);
        }
    }
}
