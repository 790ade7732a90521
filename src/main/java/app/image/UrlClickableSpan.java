/*
 * Clickable span that, on tap, opens its URLSpan's URL through AppUtils.openUrl instead of using
 * the span's own click handling.
 */
package app.image;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.dialog.AppUtils;

public final class UrlClickableSpan extends ClickableSpan {
    public final Context context;
    public final URLSpan urlSpan;

    public UrlClickableSpan(Context context, URLSpan urlSpan) {
        this.context = context;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(context, urlSpan.getURL());
    }
}
