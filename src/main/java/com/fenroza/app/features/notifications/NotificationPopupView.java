/*
 * A banner that tells the user push notifications are off. Tapping the banner is handled by
 * NotificationsEnableClickListener and its close icon by NotificationsDisableClickListener. All
 * three constructors inflate the same layout through initViews, so it works whether it is built in
 * code or from XML. NotificationListActivity rewrites messageText and resets isDismissed when it
 * re-prompts.
 */
package com.fenroza.app.features.notifications;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;

import app.notification.card.NotificationsDisableClickListener;
import app.notification.card.NotificationsEnableClickListener;

public class NotificationPopupView extends LinearLayout {

    public TextView messageText;
    public ImageView closeButton;

    /**
     * Cleared by NotificationListActivity.updatePromptVisibility when it forces the prompt.
     */
    public boolean isDismissed = false;

    public NotificationPopupView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Inflates with this view as the root, so the returned view is this layout itself. The
        // click listener set on it therefore covers the whole banner.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.notification_popup, this);
        messageText = view.findViewById(R.id.notification_prompt);
        closeButton = view.findViewById(R.id.notif_prompt_close);
        messageText.setText(Html.fromHtml("<font>Push notifications are currently off.<b> Tap to turn on.</b></font>"));
        view.setOnClickListener(new NotificationsEnableClickListener(this));
        closeButton.setOnClickListener(new NotificationsDisableClickListener(this));
    }

    public NotificationPopupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NotificationPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
