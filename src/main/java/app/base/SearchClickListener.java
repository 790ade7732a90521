/*
 * Handles the header search icon. It logs a HEADER/SEARCH_ICON event, then either opens
 * SearchActivity from the context or, when finishOnClick is set, finishes home instead.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.search.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

    public final Context context;
    public final HomeActivity home;
    public final boolean finishOnClick;

    public SearchClickListener(HomeActivity home, boolean finishOnClick, Context context) {
        this.home = home;
        this.finishOnClick = finishOnClick;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("HEADER", "SEARCH_ICON");
        if (!finishOnClick) {
            context.startActivity(new Intent(context, SearchActivity.class));
        } else {
            home.finish();
        }
        // Animations are turned off in both branches, so opening search and leaving the screen
        // both switch with no transition.
        home.overridePendingTransition(0, 0);
    }
}
