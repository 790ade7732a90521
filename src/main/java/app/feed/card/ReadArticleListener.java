/*
 * Opens the post's preview_link, read when tapped, using the card's context. It logs the
 * read-article event after the link has been opened.
 */
package app.feed.card;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import com.google.gson.JsonPrimitive;

public class ReadArticleListener implements View.OnClickListener {
    public final FeedPostCardNew card;

    public ReadArticleListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openLink(this.card.getContext(), ((JsonPrimitive) FeedPostCardNew.getPostData(this.card).get("preview_link")).getAsString());
        FenrozaApp.sendEvent("FEED_CARD", "READ_FULL_ARTICLE");
    }
}
