/*
 * ButterKnife binding for NotificationListActivity, built by ButterKnife.bind in its onCreate. It
 * fills the header views and the notification prompt, and it fails if any of these ids is missing
 * from the layout. unbind releases nothing.
 */
package com.fenroza.app.features.notifications;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class NotificationListActivity_ViewBinding implements Unbinder {
    @UiThread
    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
        target.headerAction = Utils.findRequiredViewAsType(source, R.id.header_action, "field 'headerAction'", ImageView.class);
        target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back_button, "field 'headerBack'", ImageView.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_back_title, "field 'headerTitle'", TextView.class);
        target.notificationPopupView = Utils.findRequiredViewAsType(source, R.id.notification_prompt_view, "field 'notificationPopupView'", NotificationPopupView.class);
    }

    @Override
    public void unbind() {
    }
}
