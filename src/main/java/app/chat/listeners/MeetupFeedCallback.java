/*
 * Receives a page of the meetup feed and turns it into adapter updates on the meetup tab screen.
 * The flow is: stop the refresh spinner, maybe show the location prompt, dismiss the loader, then
 * split the page at a separator item into nearby and far-away lists. The far list is handed to the
 * adapter as pending items and the nearby list is applied directly. Paging flags (end of list,
 * more items, more pages) and the loading flag are updated last. Any failed request ends loading
 * and shows the loader's error view.
 */
package app.chat.listeners;

import app.api.model.NearbyMeetupsCount;
import app.dialog.AppUtils;
import app.features.userprofile.handlers.MeetupFeedAdapter;
import app.model2.BaseResponse;
import app.model2.MeetupFeedItem;
import app.session.UserPrefs;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.tabscreen.MeetupTabScreen;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupFeedCallback implements Callback {

  public final MeetupTabScreen meetupTabScreen;

  public MeetupFeedCallback(MeetupTabScreen meetupTabScreen) {
    this.meetupTabScreen = meetupTabScreen;
  }

  @Override public void success(Object o, Response response) {
    // Unchecked cast: the raw Callback delivers Object, and a different payload type would throw
    // ClassCastException here.
    BaseResponse<List<MeetupFeedItem<?>>> baseResponse = (BaseResponse<List<MeetupFeedItem<?>>>) o;

    // Responses that arrive while the screen is hidden, or that carry a false status, are dropped;
    // the else branch still ends the refresh, the loader and the loading state.
    if (meetupTabScreen.isShown() && baseResponse.getStatus()) {

      if (meetupTabScreen.meetupFeedSwipeRefreshLayout != null) {
        meetupTabScreen.meetupFeedSwipeRefreshLayout.setRefreshing(false);
      }

      float locationAccuracy =
          UserPrefs.prefs.getFloat("KEY_LOCATION_ACCURACY", 0.0f);
      boolean isLocationPermissionGranted = AppUtils.isLocationGranted();

      // The prompt needs all four conditions. The prompt must not have been dismissed, location
      // permission must be missing and GPS must be off. The stored accuracy must also be 0 (the
      // preference default when nothing is stored) or above 500.
      if (!meetupTabScreen.isPromptDismissed() && !isLocationPermissionGranted
          && !AppUtils.isGpsEnabled(meetupTabScreen.getContext())
          && (locationAccuracy == 0.0F || locationAccuracy > 500)) {
        meetupTabScreen.showLocationPrompt();
        meetupTabScreen.setLocationPromptShown(true);
      }

      meetupTabScreen.loaderView.dismiss();

      int noOfItemsPerPage = baseResponse.getItemsPerPage();
      int currentPage = baseResponse.getPage();

      meetupTabScreen.setCurrentPage(baseResponse.getPage());
      List<MeetupFeedItem<?>> newItems = baseResponse.getData();

      List<MeetupFeedItem<?>> meetupsWithIn5Km = new ArrayList<>();
      List<MeetupFeedItem<?>> meetupsAfter5Km = new ArrayList<>();
      boolean isAfter5Km = false;

      // Walks the page in order. Items before the separator count as nearby. The separator and
      // everything after it go to the far list, because the separator also falls through to the
      // add below.
      for (int i = 0; i < newItems.size(); i++) {

        if (newItems.get(i).getType()
            .equals("FAR_AWAY_MEETUPS_SEPARATOR")) {

          isAfter5Km = true;

          // Only feed types 50 and 53 read the nearby count from the separator's JSON, and an
          // event is posted only when that count is positive.
          if (meetupTabScreen.getFeedType() == 50
              || meetupTabScreen.getFeedType() == 53) {
            int meetupsWithIn5KmCount =
                ((JsonPrimitive) ((JsonObject) newItems.get(i).getFeedItem()).get("meetups_less_then_5km"))
                    .getAsInt();
            if (meetupsWithIn5KmCount > 0) {
              FenrozaApp.eventBus.post(new NearbyMeetupsCount(meetupsWithIn5KmCount));
            }
          }

          // When the separator is the first item and the adapter is still empty, there are no
          // nearby meetups. The whole remainder becomes pending items and the method returns
          // before touching adapter.items. For example, with 20 items per page and 12 returned,
          // the end of the list is set to true.
          if (i == 0 && meetupTabScreen.getFeedAdapter()
              .getContentCount() == 0) {

            if (newItems.size() < noOfItemsPerPage) {
              meetupTabScreen.setEndOfList(true);
            } else {
              meetupTabScreen.setEndOfList(false);
            }

            meetupTabScreen.setSeparatorItem(newItems.remove(i));
            meetupTabScreen.getFeedAdapter().setPendingItems(newItems);
            meetupTabScreen.updateEmptyState();
            meetupTabScreen.setLoading(false);
            return;
          }
        }
        MeetupFeedItem feedItem = newItems.get(i);

        if (!isAfter5Km) {
          meetupsWithIn5Km.add(feedItem);
        } else {
          meetupsAfter5Km.add(feedItem);
        }
      }

      if (isAfter5Km) {
        // Index 0 of the far list is always the separator, since it was added first after
        // isAfter5Km flipped, so removing it leaves only real far-away meetups.
        meetupTabScreen.setSeparatorItem(meetupsAfter5Km.remove(0));
        meetupTabScreen.getFeedAdapter().setPendingItems(meetupsAfter5Km);
        newItems = meetupsWithIn5Km;
      }

      if (meetupTabScreen.getFeedAdapter() != null) {

        if (!meetupTabScreen.isAppendMode()) {

          MeetupFeedAdapter adapter = meetupTabScreen.getFeedAdapter();
          // Replace mode swaps in this list object itself rather than copying into the old one.
          adapter.items = newItems;
          adapter.notifyDataSetChanged();

        } else {
          MeetupFeedAdapter adapter = meetupTabScreen.getFeedAdapter();
          // With 10 items and 1 header, the insert is reported from position 11.
          int positionStart = adapter.items
              .size() + adapter.getHeaderCount();
          adapter.items
              .addAll(newItems);
          adapter.notifyItemRangeInserted(positionStart, newItems.size());
        }

        // This counts only the nearby items when a separator was present. For example, 8 nearby
        // plus a separator plus 11 far items with 20 per page gives 8 < 20, so the list is marked
        // ended.
        boolean hasMoreItems = newItems.size() >= noOfItemsPerPage;

        if (!hasMoreItems) {
          meetupTabScreen.setEndOfList(true);

          if (meetupTabScreen.getFeedAdapter().getContentCount() > 0) {
            meetupTabScreen.setEndMessageShown(true);
          }
        }
        meetupTabScreen.setHasMorePages(currentPage >= 1);
        meetupTabScreen.updateEmptyState();
        meetupTabScreen.setHasMoreItems(hasMoreItems);
        meetupTabScreen.setLoading(false);
      }
    } else {
      if (meetupTabScreen.meetupFeedSwipeRefreshLayout != null) {
        meetupTabScreen.meetupFeedSwipeRefreshLayout.setRefreshing(false);
      }
      if (meetupTabScreen.loaderView != null) {
        meetupTabScreen.loaderView.dismiss();
      }
      meetupTabScreen.setLoading(false);
    }
  }

  /**
   * Unlike the false-status branch, a failed request shows the loader's error view instead of
   * dismissing it.
   */
  @Override public void failure(RetrofitError error) {
    meetupTabScreen.meetupFeedSwipeRefreshLayout.setRefreshing(false);
    LoadingPage loaderView = meetupTabScreen.loaderView;
    if (loaderView != null) {
      loaderView.showError();
    }
    meetupTabScreen.setLoading(false);
  }
}
