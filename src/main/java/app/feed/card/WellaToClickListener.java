/*
 * Click handler on a poll suggestion card. It opens WellaToActivity with the open_tab extra set to
 * 1, then logs a FEED / IMPROVE_NETWORK event.
 */
package app.feed.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.PollSuggestionCardView;
import com.fenroza.app.features.wellato.WellaToActivity;

public class WellaToClickListener implements View.OnClickListener {

    public final PollSuggestionCardView owner;

    public WellaToClickListener(final PollSuggestionCardView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        final Context context = this.owner.getContext();
        final Intent wellaTo = new Intent(context, WellaToActivity.class);
        wellaTo.putExtra("open_tab", 1);
        context.startActivity(wellaTo);
        // Logged after startActivity, so if starting the activity throws, no event is sent.
        FenrozaApp.sendEvent("FEED", "IMPROVE_NETWORK");
    }

}
