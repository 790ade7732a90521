/*
 * Click listener that passes a tap to WebViewActivity.goBack and holds only the activity it was
 * built with.
 */
package app.base;

import android.view.View;

import com.fenroza.app.common.activity.WebViewActivity;

public class WebViewBackListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
