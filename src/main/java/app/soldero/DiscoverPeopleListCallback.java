/*
 * Retrofit callback for one page of discovered people. It clears the activity's loading flag,
 * stops the pulse, switches between the empty view and the list, and appends the page to the
 * adapter. It also keeps the activity's result count and header text in step with the server's
 * total, moves selected people forward while an interest filter is active, and sets the
 * end-of-list state from the page size.
 */
package app.soldero;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.model2.BasePagedModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscoverPeopleListCallback implements Callback {

    public final DiscoverPeopleActivity activity;

    public DiscoverPeopleListCallback(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        // isLoading is reset first on both paths, and on success this happens before the status
        // check.
        activity.isLoading = false;
        activity.pulsarLayout.stopPulse();
        if (activity.adapter.items.size() == 0) {
            DiscoverPeopleActivity.triggerShowNoResults(activity, true);
            activity.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object o, Response response) {
        BasePagedModel pageResults = (BasePagedModel) o;
        activity.isLoading = false;

        // A false status returns after isLoading is cleared but before the pulse stops or the list
        // changes.
        if (!pageResults.getStatus()) return;

        int currentPage = pageResults.getPage();
        List results = (List) pageResults.getData();
        activity.pulsarLayout.stopPulse();

        // Only an empty first page shows the no-results view; an empty later page keeps the list
        // visible with what earlier pages loaded.
        if (results.isEmpty() && currentPage == 1) {
            DiscoverPeopleActivity.triggerShowNoResults(activity, true);
            activity.recyclerView.setVisibility(View.GONE);
        } else {
            DiscoverPeopleActivity.triggerShowNoResults(activity, false);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }

        if (!results.isEmpty() && currentPage == 1) {
            DiscoverPeopleActivity.animateResults(activity);
        }

        // The header is redrawn only when the total changes: a stored count of 0 and a total of 37
        // sets 37 and redraws, while a later page reporting 37 skips this.
        if (DiscoverPeopleActivity.getResultCount(activity) != pageResults.getTotalUsers()) {
            DiscoverPeopleActivity.setResultCount(activity, pageResults.getTotalUsers());
            DiscoverPeopleActivity.refreshHeaderText(activity);
        }

        // "-1" is the id used when no interest is chosen, so promoteSelectedPeople runs only for a
        // specific interest, and it runs before the page is appended.
        if (!DiscoverPeopleActivity.getFilterId(activity).equals("-1")) {
            DiscoverPeopleActivity.promoteSelectedPeople(activity, results);
        }

        activity.adapter.items.addAll(results);
        activity.adapter.notifyDataSetChanged();

        // Fewer than 10 results marks the last page and hides loadingFooter.
        if (results.size() < 10) {
            DiscoverPeopleActivity.updateEndOfList(activity, true);
            activity.loadingFooter.setVisibility(View.GONE);
        } else {
            DiscoverPeopleActivity.updateEndOfList(activity, false);
            activity.loadingFooter.setVisibility(View.VISIBLE);
        }
    }
}
