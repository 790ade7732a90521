/*
 * Static helpers for sharing the app. buildShareUrl and buildShareMessage assemble an invite link
 * and text from UserPrefs. shareToWhatsApp sends that text to WhatsApp when it is enabled, or else
 * through a generic chooser. ShareClickListener carries a prebuilt message to that method on
 * click, and shareToFacebook posts a link through a ShareDialog.
 */
package app.image;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.internal.DialogFeature;
import com.facebook.internal.DialogPresenter;
import com.facebook.share.internal.ShareDialogFeature;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenroza.app.R;
import com.fenroza.app.features.invite.InviteActivity;

import app.dialog.AppUtils;
import app.session.UserPrefs;

public class ShareHelper {
    public static void shareToFacebook(Context context, ShareDialog shareDialog, String title, String description, String url, String image_url) {
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the Facebook app is absent, which jumps straight
            // to the toast.
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);

            boolean canShareFacebookLink = ShareDialog.canShow(ShareLinkContent.class);
            boolean canShare = canShareFacebookLink;
            // When link content cannot be shown, sharing still goes ahead if the native
            // share-dialog feature can be presented; otherwise nothing happens and no message
            // appears.
            if (!canShareFacebookLink) {
                DialogFeature feature = ShareDialogFeature.SHARE_DIALOG;
                canShare = feature != null && DialogPresenter.canPresentNativeDialogWithFeature(feature);
            }
            if (canShare) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentUrl(Uri.parse(url));
                // the image URL is parsed but not applied to the content
                Uri.parse(image_url);
                // The ref string is attached to the shared link content.
                builder.setRef("Communities");

                shareDialog.show(builder.build());
            }

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "Facebook is not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openInviteScreen(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    /**
     * Opens a chooser only when some activity can handle the intent; otherwise the call does
     * nothing.
     */
    public static void startChooser(Context context, Intent intent, String title) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, title));
        }
    }

    /**
     * Holds a message built ahead of time, so later changes to the stored area or link are not
     * reflected until a new listener is made.
     */
    public final static class ShareClickListener implements View.OnClickListener {
        public final Context context;
        public final String message;
        public final String whatsAppLabel;
        public final String genericLabel;

        // the same label is used for both share paths
        public ShareClickListener(Context context, String message, String label) {
            this.context = context;
            this.message = message;
            this.whatsAppLabel = label;
            this.genericLabel = label;
        }

        public ShareClickListener(Context context, String message, String whatsAppLabel, String genericLabel) {
            this.context = context;
            this.message = message;
            this.whatsAppLabel = whatsAppLabel;
            this.genericLabel = genericLabel;
        }

        @Override
        public void onClick(View v) {
            shareToWhatsApp(context, message, whatsAppLabel, genericLabel);
        }
    }

    /** The user's share link, as buildShareMessage shares it and the home screen shortens it for the side pane's Invite. */
    public static String buildShareUrl() {
        String referralUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.invite-host.example/");
        String placeId = UserPrefs.prefs.getString("area_place_id", "");

        if (!TextUtils.isEmpty(placeId)) {
            referralUrl = referralUrl + "?aid=" + placeId;
        }
        return referralUrl;
    }

    /**
     * Picks the message resource by whether WhatsApp is enabled and formats it with the area name
     * first, then the link.
     */
    public static String buildShareMessage(Context context) {
        boolean whatsAppEnabled = isAppEnabled("com.whatsapp", context.getPackageManager());
        String referralUrl = buildShareUrl();

        String areaName = UserPrefs.prefs.getString("area_name", "");
        // Falls back to the stored city name, which may itself be empty.
        if (TextUtils.isEmpty(areaName)) {
            areaName = UserPrefs.prefs.getString("KEY_CITY_NAME", "");
        }

        return context.getResources().getString(whatsAppEnabled ? R.string.share_app_msg : R.string.share_app_msg_no_whatsapp, areaName, referralUrl);
    }

    public static View.OnClickListener createShareClickListener(Context context, String whatsAppLabel, String genericLabel) {
        // The message is built once here, when the listener is created, not on each click.
        String message = buildShareMessage(context);
        return new ShareClickListener(context, message, whatsAppLabel, genericLabel);
    }

    /**
     * A package that is installed but disabled also yields false, the same as one that is missing.
     */
    public static boolean isAppEnabled(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareToWhatsApp(Context context, String message, String whatsAppLabel, String genericLabel) {
        boolean whatsappInstalled = isAppEnabled("com.whatsapp", context.getPackageManager());
        if (whatsappInstalled) {

            // The WhatsApp label is logged before the send is attempted, so it is recorded even if
            // the send then fails.
            AppUtils.logEvent(whatsAppLabel);
            PackageManager pm = context.getPackageManager();
            try {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");


                // Setting the package makes the intent explicit, so no chooser appears and only
                // WhatsApp can receive it.
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, message);
                // Checks that WhatsApp actually exposes a matching send activity before starting
                // it.
                if (pm.queryIntentActivities(waIntent, 0).size() > 0) {
                    context.startActivity(waIntent);
                } else {
                    Toast.makeText(context, "WhatsApp is not Installed", Toast.LENGTH_SHORT).show();
                }

            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "WhatsApp is not Installed", Toast.LENGTH_SHORT).show();
            }

        } else {
            AppUtils.logEvent(genericLabel);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);

            try {
                // If no app can receive the chooser intent, the exception is swallowed and the
                // user sees nothing.
                context.startActivity(Intent.createChooser(sendIntent, "INVITE"));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
