/*
 * Takes the backend reply's id field as the link to share and builds a message from the event
 * title plus that link, then routes it by shareType. FENROZA opens the in-app share screen for the
 * event. WHATSAPP and FACEBOOK go through ShareHelper, TWITTER sends plain text to the Twitter app
 * if it is installed, and MORE opens a general chooser. Any other type does nothing, and so does a
 * network failure.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.image.ShareHelper;
import util.text.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

// Event invite to different medium via Retro-fit callback
public class ShareCallback implements Callback {
    /**
     * Supplies the event and the context used to start activities and read strings, through
     * EventSharePopup's static accessors.
     */
    public final EventSharePopup activity;
    /**
     * Compared by exact, case-sensitive equality against the five destinations below.
     */
    public final String shareType;
    /**
     * Used only by the Facebook share, passed alongside the event's poster URL.
     */
    public final String imageUrl;

    public ShareCallback(EventSharePopup activity, String shareType, String imageUrl) {
        this.activity = activity;
        this.shareType = shareType;
        this.imageUrl = imageUrl;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject jsonObject = jsonResponse.getAsJsonObject();

        // The id is used as it stands as the link placed after the description.
        String shareLink = ((JsonPrimitive) jsonObject.get("id")).getAsString();

        String title = EventSharePopup.getEvent(activity).title;
        // The event title fills the format argument of the share text resource.
        String description = EventSharePopup.getContext(activity).getString(R.string.p_share_event_text, title);
        String shareableContent = StringUtils.join(description, "\n", shareLink);

        // FENROZA does not use the built text; it passes only the event id and the invite markers.
        if ("FENROZA".equals(shareType)) {
            Intent intent = new Intent(EventSharePopup.getContext(activity), FenrozaShareActivity.class);
            intent.putExtra(FenrozaShareActivity.EVENT_ID_KEY, EventSharePopup.getEvent(activity).id);
            intent.putExtra(FenrozaShareActivity.INVITE_OBJECT_KEY, FenrozaShareActivity.EVENT_OBJECT_VALUE);
            intent.putExtra(FenrozaShareActivity.INVITE_PEOPLE_KEY, FenrozaShareActivity.INVITE_ALL_VALUE);
            EventSharePopup.getContext(activity).startActivity(intent);
        }
        else if ("WHATSAPP".equals(shareType)) {
            ShareHelper.shareToWhatsApp(EventSharePopup.getContext(activity), shareableContent, "", "");
        }
        else if ("TWITTER".equals(shareType)) {
            Context context = EventSharePopup.getContext(activity);
            PackageManager packageManager = context.getPackageManager();
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Throws NameNotFoundException when the app is not installed, which skips the
                // launch and shows the toast instead.
                packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
                intent.setPackage("com.twitter.android");
                intent.putExtra(Intent.EXTRA_TEXT, shareableContent);
                // setPackage restricts the chooser to the Twitter app.
                context.startActivity(Intent.createChooser(intent, "Share with"));
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "Twitter is not Installed", Toast.LENGTH_SHORT).show();
            }
        }
        else if ("FACEBOOK".equals(shareType)) {
            // The SDK is initialised before the ShareDialog is built. The dialog needs an
            // Activity, so the popup's context must be one or the cast fails.
            FacebookSdk.sdkInitialize(EventSharePopup.getContext(activity));
            ShareDialog shareDialog = new ShareDialog(((Activity) EventSharePopup.getContext(activity)));
            ShareHelper.shareToFacebook(
                    EventSharePopup.getContext(activity), shareDialog, title, description,
                    imageUrl, EventSharePopup.getEvent(activity).posterUrl);
        }
        else if ("MORE".equals(shareType)) {
            // Plain-text send with no target package, so the user can pick any app from
            // ShareHelper's chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareableContent);
            sendIntent.setType("text/plain");
            ShareHelper.startChooser(EventSharePopup.getContext(activity), sendIntent, EventSharePopup.getContext(activity).getString(R.string.fenroza_content_share_title));
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
