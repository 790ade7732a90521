/*
 * In-app share option of SharePopup: opens ShareActivity for the current post, closes the popup
 * and records an analytics event.
 */
package app.popup;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.ShareActivity;

import com.google.gson.JsonPrimitive;

public class FenrozaShareClick implements View.OnClickListener {
    public final SharePopup sharePopup;

    public FenrozaShareClick(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View view) {
        // postData must hold "id" and "type" as JSON primitives; a missing key or another JSON
        // type throws here before the activity opens.
        String postId = ((JsonPrimitive) this.sharePopup.postData.get("id")).getAsString();
        String postType = ((JsonPrimitive) this.sharePopup.postData.get("type")).getAsString();
        Intent intent = new Intent(this.sharePopup.context, ShareActivity.class);
        intent.putExtra("KEY_POST_ID", postId);
        intent.putExtra("KEY_POST_TYPE", postType);
        this.sharePopup.context.startActivity(intent);
        this.sharePopup.popupWindow.dismiss();
        FenrozaApp.sendEvent("SHARE_POST_NEW", "FENROZA_SHARE");
    }
}
