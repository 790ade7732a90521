/*
 * Opens the URL given at construction through AppUtils.openUrl on each tap. The card argument is
 * not kept.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import app.dialog.AppUtils;

public class OpenLinkClickListener implements View.OnClickListener {
    public final String url;
    public final Context context;

    /**
     * The context and URL are fixed here, so every tap opens the same link.
     */
    public OpenLinkClickListener(PostSearchCard card, Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(context, url);
    }
}
