/*
 * Handles the install referrer broadcast. It takes an invite code from the "referrer" extra,
 * stores it in Prefs under KEY_REFERRAL_CODE and reports it as an analytics event.
 */
package com.fenroza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.AppUtils;

import app.session.Prefs;

import java.util.HashMap;

public class InstallReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String invite_code = "";
        try {
            String rawReferrerString = intent.getStringExtra("referrer");
            if (rawReferrerString == null || rawReferrerString.equals("")) {
                return;
            }
            // Example: "utm_source=x&invite=ABC12" splits on & and then on =, which yields ABC12.
            // Only the first part that contains "invite" is used. If no part does, the empty
            // string is still stored and tracked.
            String split[] = rawReferrerString.split("&");

            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("invite")) {
                    // A matching part without "=" throws here. The catch prints the exception, and
                    // nothing is stored.
                    invite_code = split[i].split("=")[1];
                    break;
                }
            }

            Prefs.editor
                    .putString("KEY_REFERRAL_CODE", invite_code)
                    .commit();

            HashMap<String, String> map = new HashMap<>();
            map.put("KEY_REFERRAL_CODE", invite_code);
            AppUtils.trackEvent("Referral_Code_Playstore", map);
        }
        catch (Exception e){e.printStackTrace();}
    }
}
