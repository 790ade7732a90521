/*
 * Opens the preview link of a post card when the card is tapped, then records a Google Analytics
 * event for reading the full article.
 */
package app.postdetail.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;

import app.base.HomeActivity;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

public class ArticleLinkListener implements View.OnClickListener {
    public final PostDetailCardBase holder;

    public ArticleLinkListener(PostDetailCardBase holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads preview_link from the card's post JSON. If the field is absent, get returns null
        // and getAsString throws before any link opens.
        String url = ((com.google.gson.JsonPrimitive) PostDetailCardBase.getPost(holder).get("preview_link")).getAsString();
        AppUtils.openLink(holder.getContext(), url);

        // The card's context must be a HomeActivity whose application provides the tracker, or the
        // casts throw. The event is sent only after the link is opened. The &ec and &ea keys are
        // the Analytics category and action parameters.
        Tracker tracker = ((FenrozaApp) ((HomeActivity) holder.getContext()).getApplication()).getTracker();
        HitBuilder<EventBuilder> eventBuilder = new EventBuilder();
        eventBuilder.set("&ec", "POST_DETAILS");
        eventBuilder.set("&ea", "READ_FULL_ARTICLE");
        tracker.send(eventBuilder.build());
    }
}
