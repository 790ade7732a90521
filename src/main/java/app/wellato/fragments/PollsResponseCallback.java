/*
 * Applies one page of polls from the API to a PollsFragment. On a network failure or an
 * unsuccessful response it shows the loading page's error. On success it dismisses the loading
 * page, then either shows the empty-state view for an empty first page or appends the page to the
 * adapter, managing the end marker and the loading footer.
 */
package app.wellato.fragments;

import android.view.View;

import com.fenroza.app.R;
import app.dialog.AppUtils;

import app.api.ApiClient;

import util.text.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsResponseCallback implements Callback {

    public final PollsFragment fragment;

    public PollsResponseCallback(PollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.loadingPage.showError();
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        JsonObject json = ((JsonElement) jsonResponse).getAsJsonObject();
        // Dismissed only for a success status; a failed status shows the error.
        if (ApiClient.isSuccessResponse((JsonElement) jsonResponse, response)) {
            fragment.loadingPage.dismiss();
            // The cast expects the polls member to be a JSON array.
            JsonArray jsonArray = (JsonArray) json.get("polls");

            // An empty first page means there are no polls at all, so the list is left untouched
            // and no footer is added.
            if (jsonArray.size() == 0 && fragment.page == 1) {
                fragment.rootView.findViewById(R.id.no_polls).setVisibility(View.VISIBLE);
                return;
            }

            // The first empty page after page 1 appends a single POLLS_END entry and sets
            // reachedEnd. An empty page while reachedEnd is already true adds nothing: if page 3
            // is empty a marker is added, and if page 4 is also empty none is added.
            if (jsonArray.size() == 0 && !fragment.reachedEnd) {
                StringUtils.addJson("{\n    \"type\": \"POLLS_END\"\n}\n", jsonArray);
                fragment.reachedEnd = true;
            } else if (jsonArray.size() > 0) {
                fragment.reachedEnd = false;
            }

            // Created on the first page that reaches this point and then reused, so repeated pages
            // never stack footers.
            if (fragment.footerView == null) {
                fragment.footerView = AppUtils.createFooterView(fragment.getActivity());
                fragment.adapter.addFooter(fragment.footerView);
            }
            // Once the end is reached the footer is removed, but footerView keeps its reference,
            // so the null check above does not add it back.
            if (fragment.reachedEnd) {
                if (fragment.footerView != null) fragment.adapter.removeFooter(fragment.footerView);
            }
            // Appends rather than replaces, so pages accumulate; notifyDataSetChanged then rebinds
            // the whole list.
            fragment.adapter.items.addAll(jsonArray);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.loadingPage.showError();
        }

    }
}
