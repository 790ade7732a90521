/*
 * Retrofit callback for the suggested users shown in the interact feed; it stores the result on
 * the tab and fills the feed's users slot if page one has already placed it.
 */
package app.chat.listeners;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.tabscreen.InteractTabScreen;

import app.model2.FeedFilter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedUsersCallback implements Callback {

    public final InteractTabScreen screen;

    public FeedUsersCallback(final InteractTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void success(Object o, Response response) {
        FeedFilter users = (FeedFilter)o;
        // Any exception, such as data that is not a List, is logged to Crashlytics rather than
        // thrown.
        try {
            InteractTabScreen.setUsersRequest(screen, users);
            // The result is stored even when empty, but the slot is filled only for a non-negative
            // index and a non-empty list; otherwise FeedDataCallback uses the stored result.
            if(InteractTabScreen.getNewUsersIndex(screen) >= 0 && !((List) users.getData()).isEmpty()) {
                screen.feedAdapter.updateSuggestedUsers(users, InteractTabScreen.getNewUsersIndex(screen));
            }
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
