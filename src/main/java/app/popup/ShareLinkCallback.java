/*
 * Handles the URL shortener's reply for a Facebook share, building a caption, heading and image
 * from the post and opening the Facebook share dialog.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.share.widget.ShareDialog;
import com.fenroza.app.R;

import app.image.ShareHelper;
import util.text.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareLinkCallback implements Callback<JsonElement> {
    public final SharePopup sharePopup;
    public final String shareUrl;

    public ShareLinkCallback(SharePopup sharePopup, String shareUrl) {
        this.sharePopup = sharePopup;
        this.shareUrl = shareUrl;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // The reply's "id" field is appended to the share-text resource to form the heading.
        String sharedPostId = ((JsonPrimitive) jsonResponse.getAsJsonObject().get("id")).getAsString();
        String shareHeading = this.sharePopup.context.getString(R.string.p_share_post_type_meet_text) + " " + sharedPostId;
        // Removes every http or https link plus one following whitespace character, e.g. "Join us
        // <link> tonight" becomes "Join us tonight".
        String text = (((JsonPrimitive) this.sharePopup.postData.get("text")).getAsString()).replaceAll("https?://\\S+\\s?", "");
        // Text over 60 characters keeps its first 60 and gets "..." appended, so the caption body
        // is at most 63 characters.
        if (text.length() > 60) {
            text = text.substring(0, 60) + "...";
        }
        // Non-empty text is trimmed and wrapped in double quotes; empty text stays empty.
        if (!text.isEmpty()) {
            text = StringUtils.newBuilder("\"").append(text.trim()).append("\"").toString();
        }
        // Image falls back from "image" to "preview_image" to a fixed default when each is empty.
        String sharedImage = ((JsonPrimitive) this.sharePopup.postData.get("image")).getAsString();
        if (TextUtils.isEmpty(sharedImage)) {
            sharedImage = ((JsonPrimitive) this.sharePopup.postData.get("preview_image")).getAsString();
        }
        if (TextUtils.isEmpty(sharedImage)) {
            sharedImage = "http://cdn.sharehub.example/posts/62350732-2f98-4100-af52-a3aa90e7ee8a.png";
        }
        // The context must be an Activity for the ShareDialog cast; the long URL held here is
        // passed as the link.
        ShareHelper.shareToFacebook(
                this.sharePopup.context, new ShareDialog((Activity) this.sharePopup.context),
                text, shareHeading, this.shareUrl, sharedImage);
        // Closes only on success; a failed request leaves the popup open.
        this.sharePopup.popupWindow.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        // DO NOT Do anything
    }
}
