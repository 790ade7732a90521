/*
 * Routes an incoming deep-link URI to the screen it names and then closes itself. The first path
 * segment decides the route: static pages open in the in-app browser, a user who is not yet
 * onboarded has that segment saved as a referral code, and otherwise meetup, post or community
 * links open their detail screens. Anything unrecognised or malformed falls back to the app
 * launcher.
 */
package com.fenroza.app.features.deeplinking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import app.dialog.AppUtils;

import com.fenroza.app.common.activity.BrowserActivity;
import com.fenroza.app.features.communities.CommunityDetailsActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.session.Prefs;
import app.session.UserPrefs;

import java.util.HashMap;
import java.util.List;

public class DeepLinkRedirectionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            Uri data = intent.getData();
            // A missing URI makes getData() return null, so this line throws a
            // NullPointerException that the catch below turns into a launcher start.
            List<String> segment = data.getPathSegments();

            if (segment.size() == 0) {
                AppLauncherActivity.launch(this);
                DeepLinkRedirectionActivity.this.finish();
                return;
            }

            // Static pages are opened in the in-app browser.
            switch (segment.get(0)) {
                case "about":
                case "learn_more":
                case "terms":
                case "privacy":
                case "verify_email":
                    BrowserActivity.start(this, data);
                    DeepLinkRedirectionActivity.this.finish();
                    return;
                default:
                    break;
            }

            // Before onboarding, the first path segment is taken as a referral code.
            if (!UserPrefs.isOnboarded()) {
                // This runs after the static-page check, so any other first segment, even "meetup"
                // or "post", is stored as the referral code; commit() writes synchronously before
                // the launcher starts.
                String referralCode = segment.get(0);
                Prefs.editor.putString("KEY_REFERRAL_CODE", referralCode).commit();

                AppLauncherActivity.launch(this);
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("KEY_REFERRAL_CODE", referralCode);

                AppUtils.logEvent("Referral_Code_Deep_Link", eventArgs);
                DeepLinkRedirectionActivity.this.finish();
                return;
            }

            final String scheme = segment.get(0);
            // A link with only one segment has no id; meetup and community links then fall back to
            // the launcher. "post" never uses this id.
            final String id = segment.size() > 1 ? segment.get(1) : null;

            // For a path /meetup/42 the segments are ["meetup", "42"], so the meetup screen gets
            // id "42" along with the full URI.
            switch (scheme) {
                case "meetup":
                    if (TextUtils.isEmpty(id)) {
                        AppLauncherActivity.launch(this);
                        break;
                    } else
                        MeetupDetailsActivity.launchFromUri(this, id, data, (byte) 100);

                    break;
                case "post":
                    // Post links carry their id in the query instead, e.g. /post?p_id=7 opens post
                    // "7"; a missing p_id gives null and the launcher.
                    String postId = data.getQueryParameter("p_id");
                    if (TextUtils.isEmpty(postId)) {
                        AppLauncherActivity.launch(this);
                    } else
                        PostDetailActivity.start(this, postId, data);
                    break;
                case "community":
                    if (TextUtils.isEmpty(id)) {
                        AppLauncherActivity.launch(this);
                        break;
                    } else {
                        CommunityDetailsActivity.startWithUrl(this, id);
                    }
                    break;
                default:
                    AppLauncherActivity.launch(this);
            }

        } catch (NullPointerException | IndexOutOfBoundsException e) {
            AppLauncherActivity.launch(this);
        }
        // Reached after the routing switch or the catch; the earlier branches finish and return on
        // their own.
        DeepLinkRedirectionActivity.this.finish();
    }

}
