/*
 * Reads the post id and user id encoded in the install "referrer" extra and commits them to
 * AppPrefs. It then passes the same intent on to the Google Analytics CampaignTrackingReceiver.
 */
package com.fenroza.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import app.session.AppPrefs;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class GoogleAnalyticsCampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }

        try {

            // Example: "postreferrer_123__userreferrer_456" splits on "__" into two parts, and the
            // text after the first "_" in each gives post 123 and user 456.
            if (referrer.contains("postreferrer") && referrer.contains("userreferrer")) {

                String postId = referrer.split("__")[0];
                String userId = referrer.split("__")[1];

                postId = postId.split("_")[1];
                AppPrefs.editor.putString("referred_from_post", postId);

                userId = userId.split("_")[1];
                AppPrefs.editor.putString("referred_from_user", userId);

                AppPrefs.editor.commit();

            } else if (referrer.contains("userreferrer")) {
                // Example: "userreferrer_456" yields 456, the text between the first and second
                // "_".
                String userId = referrer.split("_")[1];
                AppPrefs.editor.putString("referred_from_user", userId);
                AppPrefs.editor.commit();
            }

            // The intent is forwarded in both branches and also when neither marker is present. An
            // exception during parsing skips forwarding and is logged to Crashlytics.
            CampaignTrackingReceiver tracker = new CampaignTrackingReceiver();
            tracker.onReceive(context, intent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
