/*
 * Logs the video-play event and opens the post's preview_link. The link is read when tapped, and
 * it opens through the context given at construction rather than the card's own context.
 */
package app.feed.card;

import android.content.Context;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import com.google.gson.JsonPrimitive;

public class PlayVideoListener implements View.OnClickListener {
    public final FeedPostCardNew card;
    public final Context context;

    public PlayVideoListener(FeedPostCardNew cardNew, Context context) {
        this.card = cardNew;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendEvent("FEED_CARD", "VIDEO_PLAY_ICON");
        // preview_link is read when tapped, so it follows the post the card holds then.
        AppUtils.openLink(this.context, ((JsonPrimitive) FeedPostCardNew.getPostData(this.card).get("preview_link")).getAsString());
    }
}
