// Stand-in for Google Analytics (play-services-analytics, not served by any registry here): takes
// the install referrer (utm_source=...&utm_medium=...) from the Play Store's INSTALL_REFERRER
// broadcast and keeps its campaign fields for the next hit that a tracker sends.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    static final String ACTION = "com.android.vending.INSTALL_REFERRER";
    private static final String PREFS = "gaInstallData";
    private static final String[][] FIELDS = {
            {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
            {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!ACTION.equals(intent.getAction()) || referrer == null) {
            Log.w(GoogleAnalytics.TAG, "CampaignTrackingReceiver received unexpected intent without referrer extra");
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        Log.i(GoogleAnalytics.TAG, "CampaignTrackingReceiver received " + referrer);
    }

    /** The stored campaign's hit fields, once: the referrer is forgotten after it is taken. */
    static Map<String, String> takeCampaign(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String referrer = prefs.getString("referrer", null);
        if (referrer == null) {
            return null;
        }
        prefs.edit().remove("referrer").apply();
        Uri uri = Uri.parse("http://campaign/?" + referrer);
        Map<String, String> campaign = new HashMap<>();
        for (String[] field : FIELDS) {
            String value = uri.getQueryParameter(field[0]);
            if (value != null) {
                campaign.put(field[1], value);
            }
        }
        return campaign;
    }
}
