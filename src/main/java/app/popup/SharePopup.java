/*
 * A full-width share sheet for a post, shown as a focusable PopupWindow with its own animation
 * style that closes on outside touch. The constructor wires four share options and the close icon
 * to small click classes that call back into this object. WhatsApp and More go through shareToApp,
 * which builds the link locally and shares it at once. Facebook goes through shareViaLink, which
 * sends the link to the URL shortener and leaves the rest to ShareLinkCallback.
 * PopupDismissListener runs on every close.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.UrlShortenerApi;
import app.dialog.AppUtils;
import app.image.ShareHelper;
import app.session.UserPrefs;
import util.text.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

public abstract class SharePopup {
    public ImageView dismissIcon;
    public LinearLayout fenrozaOption;
    public View anchorView;
    public Context context;
    /**
     * Post JSON read by every share path for "id" and "unique_url"; nothing here assigns it, so it
     * must be set before any option is tapped.
     */
    public JsonObject postData;
    public PopupWindow popupWindow;
    public View popupView;
    public TextView titleView;
    public LinearLayout whatsAppOption;

    public SharePopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        // Initialize our popup
        this.popupView = ((LayoutInflater)this.context.getSystemService("layout_inflater"))
                .inflate(R.layout.popup_new_share, null, false);
        int appDisplayWidth = Math.round(this.context.getResources().getDisplayMetrics().widthPixels);
        // Height comes from measuring the inflated layout, so the window wraps its content.
        int appDisplayHeight= AppUtils.measureViewHeight(this.popupView);
        this.popupWindow = new PopupWindow(this.popupView, appDisplayWidth, appDisplayHeight, true);
        this.popupWindow.setContentView(this.popupView);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setAnimationStyle(R.style.CreatePostPopupAnimation);
        // Runs on every close, whichever option closed the popup.
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Set header title and bold the text
        this.titleView = (TextView) this.popupView.findViewById(R.id.textview_share_title);
        // Keeps the title's current typeface and only adds bold.
        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        // Set close (x) icon
        this.dismissIcon = (ImageView) this.popupView.findViewById(R.id.imageview_dismis_action);
        // Set Fenroza and WhatsApp share buttons
        this.fenrozaOption = (LinearLayout) this.popupView.findViewById(R.id.linearlayout_share_fenroza);
        this.whatsAppOption = (LinearLayout) this.popupView.findViewById(R.id.linearlayout_share_whatsapp);
        this.whatsAppOption.setOnClickListener(new WhatsAppShareClick(this));
        this.fenrozaOption.setOnClickListener(new FenrozaShareClick(this));
        // Set Facebook and more buttons
        this.popupView.findViewById(R.id.linearlayout_share_fb)
                .setOnClickListener(new FacebookShareClick(this));
        this.popupView.findViewById(R.id.linearlayout_share_more)
                .setOnClickListener(new OtherShareClick(this));
        // Set close icon click
        this.dismissIcon.setOnClickListener(new ShareCloseClick(this));
    }

    public void shareToApp(String target) {
        String shareId = ((JsonPrimitive) this.postData.get("id"))
                .getAsString();
        // The regex strips any run of trailing slashes, so "B//" also becomes "B".
        String encodedBaseUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.sharehub.example/").replaceAll("/+$", "");
        // Adds its own '/' after the base, less any trailing '/', e.g. base "B" or "B/",
        // unique_url "abc", id 42 gives B/post/abc?p_id=42.
        String shareUrl = encodedBaseUrl + '/' + "post" + '/'
                + (((JsonPrimitive) this.postData.get("unique_url"))
                .getAsString() + '?' + "p_id" + '=' + shareId);
        // Invite text is the share-text resource, a space, then the link.
        String shareInviteText = StringUtils.concat(this.context.getString(R.string.p_share_post_type_meet_text), " ", shareUrl);
        // The target is compared ignoring case; any other value, such as "OTHER", goes to the
        // system chooser as a plain-text SEND intent.
        if ("WHATSAPP".equalsIgnoreCase(target)) {
            ShareHelper.shareToWhatsApp(this.context, shareInviteText, "", "");
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", shareInviteText);
            shareIntent.setType("text/plain");
            ShareHelper.startChooser(
                    this.context, shareIntent,
                    this.context.getString(R.string.fenroza_content_share_title));
        }
        // Closes right after the hand-off, whatever the target.
        this.popupWindow.dismiss();
    }

    /**
     * Unlike shareToApp, adds the user id and joins the stored base without trimming or adding a
     * slash, so the base must end in '/'; base "B/", unique_url "abc", id 42 and user 9 give
     * B/post/abc?p_id=42&u_id=9.
     */
    public void shareViaLink() {
        String userId = UserPrefs.getUserId();
        String shareId = ((JsonPrimitive) this.postData.get("id")).getAsString();
        String encodedBaseUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.sharehub.example/");
        String shareUrl = encodedBaseUrl + "post" + '/'
                + (((JsonPrimitive) this.postData.get("unique_url")).getAsString()
                + '?' + "p_id" + '=' + shareId + '&' + "u_id" + '=' + userId);
        HashMap<String, Object> params = new HashMap();
        params.put("longUrl", shareUrl);
        // Asynchronous: the popup stays open here, and ShareLinkCallback closes it only after a
        // successful reply.
        UrlShortenerApi.createService()
                .shortenUrl(params, new ShareLinkCallback(this, shareUrl));
    }
}
