/*
 * Retrofit callback for one page of search results for a tab. On a successful response it advances
 * the tab's offset, makes the tab pager visible and then either shows the no-results view or
 * appends the items to the feed adapter. When a later page comes back empty, it adds an
 * end-of-results marker and stops paging. It may bring the tab to the front, and every path,
 * failure included, ends in finishLoading.
 */
package app.feed.adapter;

import android.view.View;

import com.fenroza.app.features.search.SearchActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchResponseCallback implements Callback {
    public final SearchActivity.SearchResultsTab holder;

    public SearchResponseCallback(SearchActivity.SearchResultsTab searchResultsTab) {
        holder = searchResultsTab;
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        holder.finishLoading();
    }

    @Override
    public void success(final Object o, final Response response) {
        // The body is expected to be a Gson JsonElement whose object holds a "results" array.
        final JsonElement json = (JsonElement) o;
        final JsonObject data = json.getAsJsonObject();
        if (ApiClient.isSuccessResponse(json, response)) {
            holder.showProgress(false);
            final JsonArray items = (JsonArray) data.get("results");
            final int pageNumber = holder.pageNumber;
            // pageNumber counts items received, not pages: after pages of 20 and 15 items it is
            // 35.
            holder.pageNumber = (pageNumber + items.size());

            SearchActivity.showTabPager(holder.activity);
            // Only an empty answer to the tab's first request shows the no-results view, and that
            // view is not null-checked on this path.
            if (items.size() == 0 && holder.requestCount == 1) {
                holder.noResultsView.setVisibility(View.VISIBLE);
            } else {
                if (holder.noResultsView != null) {
                    holder.noResultsView.setVisibility(View.GONE);
                }
                // An empty later page appends one RESULTS_END item and sets loading to true, so
                // ScrollLoadListener makes no further requests.
                if (items.size() == 0 && !holder.loading) {
                    util.text.StringUtils.addJson("{\n    \"obj_type\": \"RESULTS_END\"\n}\n", items);
                    holder.loading = true;
                } else if (items.size() > 0) {
                    holder.loading = false;
                }
                // The cast assumes every tab using this callback is a PostsResultsTab, and any
                // other tab type throws ClassCastException.
                final SearchActivity.PostsResultsTab postsTab = (SearchActivity.PostsResultsTab) holder;
                FeedAdapter adapter = postsTab.getResultsAdapter();
                // The first page creates and attaches the adapter, and later pages append to its
                // items and refresh it.
                if (adapter == null) {
                    adapter = new FeedAdapter(postsTab.activity, items, SearchActivity.getResultsCallback(postsTab.activity));
                    postsTab.resultsList.setAdapter(adapter);
                } else {
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
            // A non-primary tab comes forward if it is the chosen tab, or if no tab was chosen
            // (-1) and it is tab 1 receiving a first page with results.
            if (SearchActivity.getCurrentTab(holder.activity) == holder.tabIndex && !holder.primary) {
                holder.bringToFront();
            } else if (SearchActivity.getCurrentTab(holder.activity) == -1 && holder.tabIndex == 1 &&
                    holder.requestCount == 1 && items.size() > 0 && !holder.primary) {
                holder.bringToFront();
            }
        }
        // This runs after both successful and unsuccessful responses.
        holder.finishLoading();
    }
}
