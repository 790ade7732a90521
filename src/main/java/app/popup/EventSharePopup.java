/*
 * A full-width share sheet for an event, shown as a focusable PopupWindow that closes on outside
 * touch. The constructor inflates the layout, sizes the window to the screen width and the
 * measured layout height, and routes all six buttons to this object's onClick. A share target
 * builds a long event link, hands it to the URL shortener together with a ShareCallback holding
 * the target and that link, and closes the popup; the close button only closes it. Subclasses
 * supply onInviteSelected.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Event;

import app.api.UrlShortenerApi;
import app.dialog.AppUtils;
import app.session.UserPrefs;

import java.util.HashMap;

public abstract class EventSharePopup implements View.OnClickListener {
    public View anchorView;
    public Context context;
    public Event event;
    public TextView headerText;
    public View popupView;
    public int popupWidth;
    public int popupHeight;
    public int popupOffset;
    public PopupWindow popupWindow;
    /**
     * Read during construction; the stored user info map must hold an "id" entry, since toString
     * is called on it here.
     */
    public String userId = UserPrefs.getUserInfoMap().get("id").toString();

    public EventSharePopup(View anchorView, Context context, Event event) {
        this.context = context;
        this.event = event;
        this.anchorView = anchorView;
        this.popupView = ((LayoutInflater)this.context.getSystemService("layout_inflater"))
                .inflate(R.layout.popup_share, null, false);
        // The popup spans the full display width in pixels.
        this.popupWidth = Math.round(this.context.getResources().getDisplayMetrics().widthPixels);
        // Height comes from measuring the inflated layout before it is attached, so the window
        // wraps its content.
        this.popupHeight = AppUtils.measureViewHeight(this.popupView);
        this.popupOffset = AppUtils.getStatusBarHeight(this.context);
        this.popupWindow = new PopupWindow(this.popupView, this.popupWidth, this.popupHeight, true);

        this.popupWindow.setContentView(this.popupView);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup; transparent keeps the
        // layout's own look.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismiss events go to ShareDismissListener, which is given this popup.
        this.popupWindow.setOnDismissListener(new ShareDismissListener(this));
        this.headerText = (TextView) this.popupView.findViewById(R.id.share_popup_header_text);
        this.headerText.setText("Invite to this activity");
        this.popupView.findViewById(R.id.share_popup_fenroza).setOnClickListener(this);
        this.popupView.findViewById(R.id.share_popup_whatsapp).setOnClickListener(this);
        this.popupView.findViewById(R.id.share_popup_twitter).setOnClickListener(this);
        this.popupView.findViewById(R.id.share_popup_facebook).setOnClickListener(this);
        this.popupView.findViewById(R.id.share_popup_more).setOnClickListener(this);
        this.popupView.findViewById(R.id.share_popup_close).setOnClickListener(this);
    }

    public static Event getEvent(EventSharePopup eventSharePopup) {
        return eventSharePopup.event;
    }

    public static Context getContext(EventSharePopup eventSharePopup) {
        return eventSharePopup.context;
    }

    public abstract void onInviteSelected();

    @Override
    public void onClick(View view) {
        // Stays null for the close button and any other id, which skips the share request below.
        String shareTarget = null;
        switch (view.getId()) {
            case R.id.share_popup_close:
                popupWindow.dismiss();
                break;
            case R.id.share_popup_facebook:
                shareTarget = "FACEBOOK";
                break;
            case R.id.share_popup_fenroza:
                shareTarget = "FENROZA";
                break;
            case R.id.share_popup_more:
                shareTarget = "MORE";
                break;
            case R.id.share_popup_twitter:
                shareTarget = "TWITTER";
                break;
            case R.id.share_popup_whatsapp:
                shareTarget = "WHATSAPP";
                break;
        }
        if (shareTarget != null) {
            // The stored base is joined without adding a slash, so it must end in '/'; base "B/",
            // unique URL "party", event id 7 and user 12 give B/event/party?e_id=7&u_id=12.
            String shareUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.sharehub.example/");
            String url = shareUrl
                    + "event" + '/' + event.uniqueUrl
                    + '?' + "e_id" + '=' + event.id
                    + '&' + "u_id" + '=' + userId;
            HashMap<String, Object> urlMap = new HashMap<>();
            urlMap.put("longUrl", url);
            // The shortener call is asynchronous; the popup closes here without waiting for the
            // reply.
            UrlShortenerApi.createService().shortenUrl(urlMap, new ShareCallback(this, shareTarget, url));
            popupWindow.dismiss();
        } else {
            return;
        }
    }
}
