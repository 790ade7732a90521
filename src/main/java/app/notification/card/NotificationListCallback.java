/*
 * Handles one page of the notification list from the server. On a successful reply, it dismisses
 * the loading page and records the page number, clearing the adapter when page 1 arrives. It then
 * either shows the empty view or filters and appends the items and updates the unread count. The
 * footer loading view is shown or hidden by page size. An unsuccessful reply or a failure shows
 * the loading page's error, and both paths stop the swipe refresh.
 */
package app.notification.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.notifications.NotificationListActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationListCallback implements Callback<JsonElement> {

    public final NotificationListActivity activity;

    public NotificationListCallback(NotificationListActivity activity) {
        this.activity = activity;
    }



    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // The loading page is dismissed only for a successful reply, and shows its error otherwise.
        LoadingPage loadingPage = activity.loadingPage;
        if(ApiClient.isSuccessResponse(jsonResponse, response)){
            if(loadingPage != null){
                loadingPage.dismiss();
            }
            JsonObject data = jsonResponse.getAsJsonObject();
            // The reply must hold a notifications array and a numeric page; a missing key makes
            // the later size or getAsInt call throw.
            JsonArray notificationList = (JsonArray) data.get("notifications");
            int page = ((JsonPrimitive) data.get("page")).getAsInt();
            activity.requestedPage = page;
            // Page 1 means a fresh load, so earlier items are dropped and the scroll listener's
            // loading flag is cleared before new items are appended.
            if(page == 1){
                if(activity.adapter != null){
                    activity.adapter.items = new JsonArray();
                    activity.adapter.notifyDataSetChanged();
                    activity.scrollListener.setLoading(false);
                }
            }

            View emptyView = activity.findViewById(R.id.no_notifications);
            // The empty view shows only when page 1 has no items; an empty later page hides it,
            // appends nothing and keeps the items already listed.
            if(notificationList.size() == 0 && page == 1){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
                // The unread count is read only in this branch, so an empty first page leaves the
                // shown count unchanged.
                activity.unreadCount = ((JsonPrimitive) data.get("unread_notifs")).getAsInt();
                activity.showUnreadCount(activity.unreadCount);
                if(activity.adapter != null){
                    activity.filterSupportedTypes(notificationList);
                    NotificationsAdapter adapter = activity.adapter;
                    adapter.items.addAll(notificationList);
                    adapter.notifyDataSetChanged();
                }
            }
            if(activity.loadingView != null){

                // Fewer than 10 items, say 7, is taken as the last page and hides the footer
                // loader; 10 or more, say 10, keeps it visible for the next page.
                if (notificationList.size() < 10) {
                    activity.loadingView.setVisibility(View.GONE);
                }else {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
            }

        }else if(loadingPage != null){
            loadingPage.showError();
        }
        // Refreshing stops for successful and unsuccessful replies alike.
        SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
        if(swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
        if(swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        activity.loadingPage.showError();
    }
}
